// Stand-in for Fabric's obfuscated current time provider: only made and passed along.
package io.fabric.sdk.android.services.common;

public class ah {
}
