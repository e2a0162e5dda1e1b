// Stand-in for the Facebook SDK's obfuscated current profile holder: there is never a Facebook profile, so a() is null.
package com.facebook;

import android.os.Parcelable;

public abstract class au implements Parcelable {

    public static au a() {
        return null;
    }
}
