/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state, using
 * only a Context supplied by the caller.
 */
package com.selnedex.omd.dhruv.AsyncTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connectivity check Login.isConnectingToInternet does, for screens given only a Context.
 */
public class InternetConnectionDetector {
    private Context _context;

    public InternetConnectionDetector(Context context) {
        _context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true at the first connected network. It returns false when the service or
            // the list is null, or when no entry is connected.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }
}
