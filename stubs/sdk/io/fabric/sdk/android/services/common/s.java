// Stand-in for Fabric's obfuscated common settings: only a parameter type.
package io.fabric.sdk.android.services.common;

public interface s {
}
