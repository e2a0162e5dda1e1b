// Stand-in for the Twitter kit's TwitterAuthConfig: the keys are not used, as there is no Twitter sign-in.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
