// Stand-in for the Facebook AccountKit SDK's obfuscated login type.
package com.facebook.accountkit.ui;

public enum bs {
    PHONE
}
