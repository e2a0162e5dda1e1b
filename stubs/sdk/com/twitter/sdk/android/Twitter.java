// Stand-in for the Twitter kit (Fabric): the app only hands it to Fabric.with, which starts nothing.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
