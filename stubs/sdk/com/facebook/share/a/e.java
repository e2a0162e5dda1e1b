// Stand-in for the Facebook share SDK's obfuscated link content builder: nothing is shared, so the values are not kept.
package com.facebook.share.a;

import android.net.Uri;

public final class e {

    public e setContentTitle(String title) {
        return this;
    }

    public e setContentDescription(String description) {
        return this;
    }

    public e setContentUrl(Uri url) {
        return this;
    }

    public c_2 build() {
        return new c_2();
    }
}
