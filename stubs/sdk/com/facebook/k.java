// Stand-in for the Facebook SDK's obfuscated access token tracker base: no token ever changes, so tracking does nothing.
package com.facebook;

public abstract class k {

    public void startTracking() {
    }
}
