// Stand-in for Play services' ConnectionResult: only a type, since the stand-in client never fails to connect.
package com.google.android.gms.common;

public interface ConnectionResult {

    boolean hasResolution();

    int getErrorCode();
}
