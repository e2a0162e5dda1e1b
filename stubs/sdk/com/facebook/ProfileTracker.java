// Stand-in for the Facebook SDK's ProfileTracker: never called back, as no profile ever changes.
package com.facebook;

public abstract class ProfileTracker {

    public void startTracking() {
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
