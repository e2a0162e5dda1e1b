/*
 * Facebook SDK access-token tracker tied to a RegisterUser screen; its token-change callback
 * performs no work.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class AccessTokenChangeTracker extends AccessTokenTracker {
    final RegisterUser user;

    AccessTokenChangeTracker(RegisterUser user) {
        this.user = user;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

    }
}
