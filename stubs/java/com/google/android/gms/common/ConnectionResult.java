// Stand-in for Google Play services' connection result: carries an error code.
package com.google.android.gms.common;

public class ConnectionResult {
    int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
