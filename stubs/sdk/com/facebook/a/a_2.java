// Stand-in for the Facebook SDK's obfuscated app events logger factory: records nothing.
package com.facebook.a;

import android.content.Context;

public final class a_2 {

    public static void a(Context context) {
    }
}
