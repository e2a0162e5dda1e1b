// Stand-in for Google sign-in's GoogleSignInAccount: the id is the name of the chosen device account.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
