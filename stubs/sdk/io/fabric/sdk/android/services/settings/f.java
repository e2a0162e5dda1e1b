// Stand-in for Fabric's obfuscated settings controller: only a parameter type.
package io.fabric.sdk.android.services.settings;

public interface f {
}
