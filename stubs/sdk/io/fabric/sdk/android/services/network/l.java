// Stand-in for Fabric's obfuscated HTTP request factory: only a parameter type.
package io.fabric.sdk.android.services.network;

public interface l {
}
