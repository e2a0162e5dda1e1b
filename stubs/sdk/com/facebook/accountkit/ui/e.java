// Stand-in for the Facebook AccountKit SDK's obfuscated response type.
package com.facebook.accountkit.ui;

public enum e {
    TOKEN
}
