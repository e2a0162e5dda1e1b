// Stand-in for the Facebook share SDK's obfuscated link content: nothing is shared, so it carries nothing.
package com.facebook.share.a;

public final class c_2 {

    c_2() {
    }
}
