// Stand-in for the Facebook AccountKit SDK's obfuscated account type that AccountKit.b answers with.
package com.facebook.accountkit;

public final class c_2 extends Account {

    c_2(String phoneNumber) {
        super(phoneNumber);
    }
}
