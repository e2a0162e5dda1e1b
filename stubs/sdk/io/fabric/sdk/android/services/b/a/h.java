// Stand-in for Fabric's obfuscated retry state: b() the delay for the current retry, e() the next state, f() a fresh state.
package io.fabric.sdk.android.services.b.a;

public class h {

    private final int retryCount;
    private final c_2 backoff;
    private final d retryPolicy;

    public h(c_2 backoff, d retryPolicy) {
        this(0, backoff, retryPolicy);
    }

    private h(int retryCount, c_2 backoff, d retryPolicy) {
        this.retryCount = retryCount;
        this.backoff = backoff;
        this.retryPolicy = retryPolicy;
    }

    public long b() {
        return backoff.a(retryCount);
    }

    public h e() {
        return new h(retryCount + 1, backoff, retryPolicy);
    }

    public h f() {
        return new h(backoff, retryPolicy);
    }
}
