/*
 * Loads one font from the app assets and applies it to every TextView under a given view tree,
 * walking nested groups recursively.
 */
package com.selnedex.omd.dhruv;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one font from the assets on every TextView (buttons, edit boxes included) under a view.
 */
public class FontChangeCrawler {
    private Typeface typeface;

    public FontChangeCrawler(AssetManager assets, String fontPath) {
        // The font is created once here, and every view in the walk shares this one Typeface.
        typeface = Typeface.createFromAsset(assets, fontPath);
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            // Groups are descended into before the TextView check. Views that are neither a group
            // nor a TextView are left as they are.
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
