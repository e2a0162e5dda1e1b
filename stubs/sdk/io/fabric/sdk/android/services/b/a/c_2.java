// Stand-in for Fabric's obfuscated backoff: a(retries) is the delay in milliseconds.
package io.fabric.sdk.android.services.b.a;

public interface c_2 {

    long a(int retries);
}
