/*
 * A login screen that signs the user in through AsyncLogin and can remember credentials in a
 * private SQLite table. When the screen is created, it makes sure the table exists, and if a saved
 * row is found it starts a login with that row straight away. Otherwise the button starts a login
 * with the typed fields. Each login shows the progress bar, hides the form and runs AsyncLogin
 * with this activity. The public methods show the failure dialogs or, on success, store the
 * company and user values in static fields, optionally save the credentials, and open UserDesk.
 */
package com.selnedex.omd.dhruv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnedex.omd.dhruv.AsyncTask.AsyncLogin;

import java.util.ArrayList;

public class Login extends Activity {
    public static Boolean imgFlag = false;
    /**
     * Set from the login result in loginSucceeded, together with companyid, companyname and
     * userid.
     */
    static String url = "";
    public static int server = 72;
    public static int companyid = 0;
    public static int userid = 0;
    /**
     * Set to 1 while the checkbox is ticked and 0 otherwise. It stays 0 unless ticked, so a
     * successful automatic login with a saved row does not insert that row again.
     */
    static int checkremember;
    static String companyname;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long firstTime = 0;
    EditText txtusername, txtpassword;

    String username, pass;
    Button btnlogin;
    CheckBox chkopt;
    ArrayList<String> lstCompanyID;
    ArrayList<String> lstUserId;
    private Boolean checktrue = false;
    private SQLiteDatabase sqLiteDatabase = null;
    int count;
    Cursor cursor;
    ProgressBar progressBar;
    LinearLayout linearLayoutLoginOne;
    private String stringsUserID;
    private String stringsCompanyId;
    private Context _context;

    private String DB_NAME = "DEMO_DB";
    private String TABLE_NAME = "Login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        progressBar = (ProgressBar) findViewById(R.id.pbLogin);
        linearLayoutLoginOne = (LinearLayout) findViewById(R.id.linearLayoutLoginOne);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "fonts/Roboto-Light.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        sqLiteDatabase = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        // Column 0 is loginid, column 1 is username and column 2 is password. onCreate reads the
        // credentials by these positions.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(loginid integer primary key autoincrement,username string,password string)");

        // Permits all thread-policy operations, including network and disk access on the main
        // thread, on API levels above Gingerbread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new
                    StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        txtpassword = (EditText) findViewById(R.id.txtpassword);
        txtusername = (EditText) findViewById(R.id.txtusername);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        final CheckBox chkServer = (CheckBox) findViewById(R.id.chkserver);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = txtusername.getText().toString();
                String pass = txtpassword.getText().toString();
                startLogin(str, pass);
            }
        });
        chkServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chkServer.isChecked())
                    checkremember = 1;
                else checkremember = 0;
            }
        });

        // Log in automatically with remembered credentials, if any
        cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_NAME + ";", null);
        count = cursor.getCount();

        // Only the first stored row is used. If reading it throws, username and pass keep their
        // earlier field values, which are null on a fresh instance, and startLogin is still
        // called.
        if (count > 0) {
            try
            {
                cursor.moveToFirst();
                username = cursor.getString(1);
                pass = cursor.getString(2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            startLogin(username, pass);
        }
        // Closing here is fine because the credentials have already been copied out of the cursor
        // before startLogin runs its task.
        cursor.close();
    }

    /**
     * Shows a connection-error dialog that can't be dismissed by tapping outside it. Its OK button
     * only closes the dialog, leaving the form as it is.
     */
    public void responseNull() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Login.this);
        alertDialogBuilder.setTitle("Error");

        alertDialogBuilder.setMessage("Internet Connection Problem");
        alertDialogBuilder.setIcon(R.drawable.failtwo);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        alertDialogBuilder.show();
    }

    public void responseZero() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("Wrong Username/Password");
        builder1.setTitle("Error!!!");
        builder1.setPositiveButton(
                "OK",
                null);
        builder1.setCancelable(true);
        builder1.setIcon(android.R.drawable.ic_delete);
        AlertDialog alert11 = builder1.create();
        alert11.show();
        // Deletes every remembered row, so a saved login that was rejected is not retried
        // automatically on the next launch.
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    /**
     * The received cid, CompanyName, URL and id go into static fields that stay readable after
     * this activity finishes. The credentials are inserted only when checkremember is 1.
     */
    public void loginSucceeded(Integer cid, String CompanyName, String URL, Integer id, String username, String pwd) {
        companyid = cid;
        companyname = CompanyName;
        url = URL;
        userid = id;
        if (checkremember == 1) {
            sqLiteDatabase.execSQL("insert into " + TABLE_NAME + "(username,password)VALUES(?,?)", new Object[]{username, pwd});
        }
        // Finishing before starting UserDesk takes this screen off the back stack, so Back from
        // UserDesk does not return here.
        finish();
        Intent intent = new Intent(getBaseContext(), UserDesk.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public void startLogin(String username, String pass) {
        progressBar.setVisibility(View.VISIBLE);
        linearLayoutLoginOne.setVisibility(View.GONE);
        AsyncLogin asyncLogin = new AsyncLogin();

        // The progress bar, the form layout and this activity are passed to the task after the two
        // credential strings.
        asyncLogin.execute(username, pass, progressBar, linearLayoutLoginOne, this);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * its info array is null, or when no entry is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back pressed twice within two seconds exits the app
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long second = System.currentTimeMillis();
            // Example: a press at 10000 ms stores 10000 and shows the toast. A press at 11500 ms
            // is 1500 apart, so the app exits. A press at 13000 ms instead would be 3000 apart, so
            // the toast shows again and 13000 is stored.
            if (second - firstTime > 2000) {
                Toast.makeText(this, "Do you want to Exit!", Toast.LENGTH_SHORT).show();
                firstTime = second;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
