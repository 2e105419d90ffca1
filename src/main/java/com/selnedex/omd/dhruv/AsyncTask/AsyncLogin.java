/*
 * Checks a user name and password against the login service in the background and reports the
 * result to the Login screen. doInBackground sends both values as query parameters, reads the
 * company and user details from the JSON reply and sets condition. onPostExecute restores the form
 * views and calls the matching Login callback. A reply whose "out" is "0" switches the shared
 * Login.server value and, when it was 72, starts a new login against server 50.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnedex.omd.dhruv.Login;
import com.selnedex.omd.dhruv.ServiceHandler;

import org.json.JSONObject;

public class AsyncLogin extends AsyncTask {
    String asyncUserName;
    String asyncUserPass;
    ProgressBar sp;
    LinearLayout _LinearLayout;
    Login login;
    /**
     * Only _userid gets an initial value of 0; _companyId stays null until a reply is parsed.
     */
    Integer _companyId, _userid = 0;
    String _companyname, _url;
    /**
     * 0 reply unusable, 1 all fields read, 2 no response, 3 rejected because "out" equals "0".
     */
    int condition = 0;

    @Override
    protected Object doInBackground(Object[] params) {
        asyncUserName = String.valueOf(params[0]);
        asyncUserPass = String.valueOf(params[1]);
        sp = (ProgressBar) params[2];
        _LinearLayout = (LinearLayout) params[3];
        login = (Login) params[4];
        ServiceHandler sh = new ServiceHandler();
        // Default that differs from "0", so a reply without a readable "out" is never treated as a
        // rejection.
        String res = "9";
        Uri uri;
        if(Login.server == 50) {
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("portal.example")
                    .path("android/alogin.aspx")
                    .appendQueryParameter("uid", asyncUserName)
                    .appendQueryParameter("pass", asyncUserPass)
                    .build();
        }else{
            uri = new Uri.Builder()
                    .scheme("http")
                    .authority("login.example")
                    .path("android/alogin.aspx")
                    .appendQueryParameter("uid", asyncUserName)
                    .appendQueryParameter("pass", asyncUserPass)
                    .build();
        }

        String jsonStr = sh.makeServiceCall(uri.toString(), ServiceHandler.GET);

        if (jsonStr != null) {
            try {
                JSONObject jObj = new JSONObject(jsonStr);
                res = jObj.getString("out");
                _companyId = jObj.getInt("companyid");
                _companyname = jObj.getString("CompanyName");
                _url = jObj.getString("LogoPath");
                _userid = jObj.getInt("userid");
                // Reached only if every field read above succeeded.
                condition=1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonStr==null){
            condition=2;
        }else if (res.equals("0")){
            condition=3;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        sp.setVisibility(View.GONE);
        _LinearLayout.setVisibility(View.VISIBLE);
        // A parse failure that is not a rejection leaves condition 0, and only the views are
        // restored.
        if (condition==1) {
            login.loginSucceeded(_companyId,_companyname,_url,_userid,asyncUserName,asyncUserPass);

        }
        if (condition==2){
            login.responseNull();
        }
        if (condition==3){
            // Retry once on the other server before reporting a failed login
            if (Login.server == 72) {
                // Trace: starting at 72, a rejection sets 50 and logs in again; a second rejection
                // finds 50, sets 72 and calls responseZero, so the next attempt starts at 72
                // again.
                Login.server = 50;
                login.startLogin(asyncUserName, asyncUserPass);

            }else {
                Login.server = 72;
                login.responseZero();

            }
        }
    }

}
