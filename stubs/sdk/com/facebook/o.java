// Stand-in for the Facebook SDK's obfuscated callback manager factory.
package com.facebook;

public final class o {

    public static n create() {
        return new n();
    }
}
