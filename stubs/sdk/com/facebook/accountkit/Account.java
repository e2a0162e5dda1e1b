// Stand-in for the Facebook AccountKit SDK's Account: getPhoneNumber() is the phone number.
package com.facebook.accountkit;

public class Account {

    private final String phoneNumber;

    Account(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
