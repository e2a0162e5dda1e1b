/*
 * Facebook profile tracker that forwards each new current profile to RegisterUser.saveAccessToken
 * whenever the SDK reports a profile change.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

class ProfileChangeTracker extends ProfileTracker {
    final RegisterUser user;

    ProfileChangeTracker(RegisterUser user) {
        this.user = user;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        user.saveAccessToken(currentProfile);
    }
}
