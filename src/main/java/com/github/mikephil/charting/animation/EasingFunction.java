package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

/**
 * Apply an easing function to a specific animation phase.
 */
@SuppressLint("NewApi")
public interface EasingFunction extends TimeInterpolator {

    /**
     * Receives the elapsed animation fraction from 0 to 1 and returns the eased phase.
     */
    @Override
    float getInterpolation(float input);

}
