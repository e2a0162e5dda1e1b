// Stand-in for Fabric's obfuscated activity lifecycle callbacks base.
package io.fabric.sdk.android;

import android.app.Application;

public abstract class d implements Application.ActivityLifecycleCallbacks {
}
