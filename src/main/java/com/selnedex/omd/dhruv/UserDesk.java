/*
 * Screen shown after login, with two buttons. Each one closes this screen and opens either the
 * vehicle list or the report list, with a slide animation.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * The desk after login: opens the vehicle list or the report list.
 */
public class UserDesk extends Activity {
    Button btnvehicles, btnreports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_desk);
        // The font is applied before the buttons are looked up. Buttons are TextViews, so they get
        // it too.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf");
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        btnvehicles = (Button) findViewById(R.id.btnvehicles);
        btnreports = (Button) findViewById(R.id.btnreports);
        btnvehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs before the next screen starts, so this desk is not left on the
                // back stack behind it.
                finish();
                startActivity(new Intent(getBaseContext(), listvehiclenew.class));
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        btnreports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(getBaseContext(), ReportList.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }
}
