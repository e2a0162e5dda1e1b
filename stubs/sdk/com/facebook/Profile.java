// Stand-in for the Facebook SDK's Profile: there is never a Facebook profile, so getCurrentProfile() is null.
package com.facebook;

import android.os.Parcelable;

public abstract class Profile implements Parcelable {

    public static Profile getCurrentProfile() {
        return null;
    }
}
