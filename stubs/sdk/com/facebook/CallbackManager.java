// Stand-in for the Facebook SDK's CallbackManager: the app only creates one and keeps it.
package com.facebook;

public final class CallbackManager {

    private CallbackManager() {
    }

    public static final class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
