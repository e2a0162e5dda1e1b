// Stand-in for the Facebook AccountKit SDK's LoginType.
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE
}
