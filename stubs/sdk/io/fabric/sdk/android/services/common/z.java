// Stand-in for Fabric's obfuscated id manager: i() the device identifiers, c() the app id, b() the installer, d()/g() the platform, l() limit ad tracking.
package io.fabric.sdk.android.services.common;

import java.util.Map;

public interface z {

    Map<aa, String> i();

    String c();

    String b();

    String d();

    String g();

    Boolean l();
}
