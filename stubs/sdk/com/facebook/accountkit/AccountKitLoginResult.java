// Stand-in for the Facebook AccountKit SDK's login result: a() the token (here the phone number), b() the error, c() whether cancelled.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {

    String a();

    AccountKitError b();

    boolean c();
}
