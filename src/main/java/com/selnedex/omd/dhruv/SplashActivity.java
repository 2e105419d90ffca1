package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    long Delay = 4000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        Login.server = 72;
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                finish();
                    finish();

                        Intent mainIntent = new Intent(SplashActivity.this,Login.class);
                        SplashActivity.this.startActivity(mainIntent);

            }
        }, Delay);
    }
}
