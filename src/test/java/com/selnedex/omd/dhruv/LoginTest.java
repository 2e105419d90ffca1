/*
 * Drives Login through real clicks against TestBackend and checks where each answer leads. The
 * right password opens UserDesk with the static company fields filled. A wrong password is refused
 * after Login.server moves to 50, and server is then back at 72. No answer gives a connection
 * dialog, and an answer without the account opens nothing. A remembered login is replayed from the
 * DEMO_DB database, and back pressed twice exits. Login.server and checkremember are static, so
 * freshStart resets them before each test. Tests that point dhruv.backend elsewhere call
 * TestBackend.start() in finally.
 */
package com.selnedex.omd.dhruv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.Permission;

/** Login against the backend replacement: the desk, wrong password, no answer, remember-me, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() {
        TestBackend.start();
        Login.server = 72;
        Login.checkremember = 0;
    }

    @Test
    public void rightPasswordOpensUserDesk() {
        login("demo", "demo123", false);
        // The desk opens only after the answer arrives, so the application's started activities
        // are polled.
        Intent next = TestBackend.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(UserDesk.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Login.companyid);
        assertEquals(101, Login.userid);
        assertEquals("Sunrise Logistics", Login.companyname);
    }

    @Test
    public void wrongPasswordIsRetriedOnTheOtherServerThenRefused() throws Exception {
        login("demo", "wrong", false);
        for (int i = 0; Login.server != 50; i++) { // one message at a time, to see the state between the two answers
            // 1000 steps bound the loop, so a missing retry fails the test instead of hanging it.
            assertTrue("no retry on server 50", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        assertEquals("Wrong Username/Password", message());
        // After the refusal, Login.server is back at 72.
        assertEquals(72, Login.server);
    }

    @Test
    public void noAnswerShowsConnectionProblem() throws Exception {
        int port;
        // Binding port 0 gets a free port. Closing the socket leaves nothing listening there when
        // the login connects.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        System.setProperty("dhruv.backend", "http://127.0.0.1:" + port);
        try {
            login("demo", "demo123", false);
            assertEquals("Internet Connection Problem", message());
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void answerWithoutTheAccountOpensNothing() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body holds only an "out" field and no account details.
            byte[] body = "{\"out\":\"1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("dhruv.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Login login = login("demo", "demo123", false);
            View form = login.findViewById(R.id.linearLayoutLoginOne);
            // The form showing again means the answer was handled; only then is it checked that
            // nothing started.
            TestBackend.waitFor(() -> form.getVisibility() == View.VISIBLE);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            server.stop(0);
            TestBackend.start();
        }
    }

    @Test
    public void rememberedLoginLogsInByItselfAndAWrongOneIsDeleted() {
        // With remember checked, the successful login is stored in the Login table of DEMO_DB.
        login("demo", "demo123", true);
        TestBackend.waitFor(() -> shadowOf(app).getNextStartedActivity());

        Login.checkremember = 0; // the next start is a new process
        Robolectric.buildActivity(Login.class).setup();
        Intent next = TestBackend.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(UserDesk.class.getName(), next.getComponent().getClassName());

        SQLiteDatabase db = app.openOrCreateDatabase("DEMO_DB", 0, null);
        // Changing the stored password makes the replayed login fail.
        db.execSQL("update Login set password = ?", new Object[]{"changed"});
        Robolectric.buildActivity(Login.class).setup();
        assertEquals("Wrong Username/Password", message());
        // The failed remembered login deletes the row, so the next start shows the form instead of
        // replaying it.
        assertEquals(0, db.rawQuery("select * from Login", null).getCount());
    }

    @Test
    public void backTwiceExits() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        System.setSecurityManager(new SecurityManager() { // turns System.exit into an exception
            // checkPermission is overridden to allow everything, so only exit is blocked.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The first back press returns true and only shows the toast.
            assertTrue(login.onKeyUp(KeyEvent.KEYCODE_BACK, back));
            assertEquals("Do you want to Exit!", ShadowToast.getTextOfLatestToast());
            SecurityException exit = assertThrows(SecurityException.class,
                    () -> login.onKeyUp(KeyEvent.KEYCODE_BACK, back));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Runs even when an assertion fails, so later tests keep a working System.exit.
            System.setSecurityManager(null);
        }
    }

    /**
     * The checkbox is clicked before the fields are filled, and only when remember is true.
     */
    private static Login login(String user, String password, boolean remember) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        if (remember) {
            login.findViewById(R.id.chkserver).performClick();
        }
        ((EditText) login.findViewById(R.id.txtusername)).setText(user);
        ((EditText) login.findViewById(R.id.txtpassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    private static String message() {
        // Waits until any alert dialog exists and returns the latest one.
        AlertDialog dialog = TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog());
        return shadowOf(dialog).getMessage().toString();
    }
}
