// Stand-in for the Facebook share SDK's obfuscated share dialog: it can always show, and showing does nothing visible.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.a.c_2;

public final class i {

    public i(Fragment fragment) {
    }

    public static boolean a(Class<?> contentType) {
        return true;
    }

    public void a(c_2 content) {
    }
}
