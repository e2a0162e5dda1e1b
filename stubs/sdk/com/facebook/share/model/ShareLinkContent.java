// Stand-in for the Facebook share SDK's ShareLinkContent and its Builder: nothing is shared, so it carries nothing and the builder keeps no values.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    ShareLinkContent() {
    }

    public static final class Builder {

        public Builder setContentTitle(String title) {
            return this;
        }

        public Builder setContentDescription(String description) {
            return this;
        }

        public Builder setContentUrl(Uri url) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
