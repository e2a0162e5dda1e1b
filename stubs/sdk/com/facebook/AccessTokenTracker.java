// Stand-in for the Facebook SDK's AccessTokenTracker: never called back, as no token ever changes.
package com.facebook;

public abstract class AccessTokenTracker {

    public void startTracking() {
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
