// Stand-in for the Facebook SDK's AccessToken: i() is the user id, which LoginButton takes from the SIM's line number.
package com.facebook;

public final class AccessToken {

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String i() {
        return userId;
    }
}
