// Stand-in for Fabric's obfuscated file store: a() is its directory.
package io.fabric.sdk.android.services.d;

import java.io.File;

public interface a_2 {

    File a();
}
