// Stand-in for the Facebook AccountKit SDK's login result that AccountKitActivity hands back: the SIM's line number, or an error when the device holds none,
// or cancelled when the user left the login screen (the parcel's second field).
package com.facebook.accountkit;

import android.content.Context;
import android.os.Parcel;

public final class j implements AccountKitLoginResult {

    public static final Creator<j> CREATOR = new Creator<j>() {
        @Override
        public j createFromParcel(Parcel source) {
            return new j(source.readString(), source.readInt() != 0);
        }

        @Override
        public j[] newArray(int size) {
            return new j[size];
        }
    };

    private final String phoneNumber;
    private final boolean cancelled;

    public j(Context context) {
        this(AccountKit.lineNumber(context), false);
    }

    private j(String phoneNumber, boolean cancelled) {
        this.phoneNumber = phoneNumber;
        this.cancelled = cancelled;
    }

    @Override
    public String getAccessToken() {
        return phoneNumber;
    }

    @Override
    public AccountKitError getError() {
        return phoneNumber == null && !cancelled ? new AccountKitError() : null;
    }

    @Override
    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeInt(cancelled ? 1 : 0);
    }
}
