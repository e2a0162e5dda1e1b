// Stand-in for the Facebook AccountKit SDK's login result: getAccessToken() the token (here the phone number), getError() the error, wasCancelled() whether cancelled.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {

    String getAccessToken();

    AccountKitError getError();

    boolean wasCancelled();
}
