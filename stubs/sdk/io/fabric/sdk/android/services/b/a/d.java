// Stand-in for Fabric's obfuscated retry policy: only carried along by the retry state, as its limit is never asked.
package io.fabric.sdk.android.services.b.a;

public class d {

    public d(int maxRetries) {
    }
}
