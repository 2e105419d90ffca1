/*
 * Checks the launch path: SplashActivity starts Login, and the Login form then shows. The test
 * prints the field hints, the remember checkbox state and the button text for a reader. It asserts
 * only the target class and that the login layout is visible.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: SplashActivity, the launcher, reaches the Login form (the README's start command prints it). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensLogin() {
        TestBackend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent is polled because the splash may start Login only after setup returns.
        Intent next = TestBackend.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        // Login is built from the intent the splash started, so it gets any extras the splash put
        // on it.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        EditText user = login.findViewById(R.id.txtusername);
        EditText password = login.findViewById(R.id.txtpassword);
        CheckBox remember = login.findViewById(R.id.chkserver);
        Button button = login.findViewById(R.id.btnlogin);
        System.out.println("Screen reached: " + login.getClass().getSimpleName()
                + "\n  user name: [" + user.getHint() + "]\n  password: [" + password.getHint() + "]"
                + "\n  " + remember.getText() + ": " + remember.isChecked() + "\n  button: " + button.getText());
        // The printed lines above are not checked; only this visibility assertion can fail the
        // test beyond the class name.
        assertEquals(View.VISIBLE, login.findViewById(R.id.linearLayoutLoginOne).getVisibility());
    }
}
