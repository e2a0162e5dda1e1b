// Stand-in for Google sign-in (Play services Auth): signs in with a Google account that the device holds, picked in the system account chooser, or cancels.
package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final class GoogleSignInApi {

        public static Intent getSignInIntent(GoogleApiClient client) {
            return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        }

        /**
         * A result without a chosen account (cancelled, or no data) is unsuccessful.
         */
        public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            return new GoogleSignInResult(accountName == null ? null : new GoogleSignInAccount(accountName));
        }
    }
}
