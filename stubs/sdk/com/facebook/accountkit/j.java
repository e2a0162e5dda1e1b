// Stand-in for the Facebook AccountKit SDK's obfuscated login result: the SIM's line number, or an error when the device holds none.
package com.facebook.accountkit;

import android.content.Context;
import android.os.Parcel;

public final class j implements AccountKitLoginResult {

    public static final Creator<j> CREATOR = new Creator<j>() {
        @Override
        public j createFromParcel(Parcel source) {
            return new j(source.readString());
        }

        @Override
        public j[] newArray(int size) {
            return new j[size];
        }
    };

    private final String phoneNumber;

    public j(Context context) {
        this(AccountKit.lineNumber(context));
    }

    private j(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String a() {
        return phoneNumber;
    }

    @Override
    public AccountKitError b() {
        return phoneNumber == null ? new AccountKitError() : null;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
    }
}
