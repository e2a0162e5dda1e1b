// Stand-in for the Fabric SDK entry point: starts no kit, so nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
