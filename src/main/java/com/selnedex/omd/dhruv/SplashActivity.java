/*
 * Shows a splash screen, sets Login.server to 72 (so SearchListAsync uses the portal host) and,
 * after Delay milliseconds, finishes and opens Login. The TimerTask runs on the timer's own
 * thread. onDestroy cancels the timer.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    /**
     * In milliseconds, so the splash lasts four seconds.
     */
    long Delay = 4000;
    Timer timer = new Timer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        Login.server = 72;
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                finish();

                        Intent mainIntent = new Intent(SplashActivity.this,Login.class);
                        SplashActivity.this.startActivity(mainIntent);

            }
        }, Delay);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends stops the timer, so Login does not open after all.
        timer.cancel();
        super.onDestroy();
    }
}
