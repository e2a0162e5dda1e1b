// Stand-in for the Facebook AccountKit SDK's AccountKitError: the only error is that the device holds no phone number.
package com.facebook.accountkit;

public final class AccountKitError {

    AccountKitError() {
    }

    public Type getErrorType() {
        return Type.NO_PHONE_NUMBER;
    }

    public enum Type {
        NO_PHONE_NUMBER;

        public String getMessage() {
            return "The device holds no phone number";
        }
    }
}
