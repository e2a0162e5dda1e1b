// Stand-in for the Facebook SDK's obfuscated callback manager handed to LoginButton; it carries nothing.
package com.facebook;

public final class n {

    n() {
    }
}
