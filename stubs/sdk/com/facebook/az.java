// Stand-in for the Facebook SDK's obfuscated profile tracker base: no profile ever changes, so tracking does nothing.
package com.facebook;

public abstract class az {

    public void startTracking() {
    }
}
