// Stand-in for Fabric's obfuscated exponential backoff: base times power to the number of retries.
package io.fabric.sdk.android.services.b.a;

public class e implements c_2 {

    private final long baseTimeMillis;
    private final int power;

    public e(long baseTimeMillis, int power) {
        this.baseTimeMillis = baseTimeMillis;
        this.power = power;
    }

    @Override
    public long a(int retries) {
        return (long) (baseTimeMillis * Math.pow(power, retries));
    }
}
