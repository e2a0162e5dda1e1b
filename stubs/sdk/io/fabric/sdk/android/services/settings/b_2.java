// Stand-in for Fabric's obfuscated analytics settings data: only a parameter type.
package io.fabric.sdk.android.services.settings;

public interface b_2 {
}
