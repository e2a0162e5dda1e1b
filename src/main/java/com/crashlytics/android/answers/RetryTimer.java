package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.b.a.h;

/**
 * Gates retries on the time since the last failure; its h is replaced by the result of e() on each
 * failure and of f() on reset.
 */
class RetryTimer {

  /*package*/ long lastFailureTime;
  private h backoffState;

  public RetryTimer(h backoffState) {
    if (backoffState == null) {
      throw new NullPointerException("retryState must not be null");
    }

    this.backoffState = backoffState;
  }

  public void reset() {
    lastFailureTime = 0;
    backoffState = backoffState.f();
  }

  public boolean canRetry(long currentTimeNanos) {
    // backoff delay is in milliseconds, convert to nanoseconds
    long backoffDelayNanos = 1000000L * backoffState.b();
    // If b() returns 1000, the gate is 1,000,000,000 ns, so a failure at time T allows a retry
    // from T plus one second.
    return (currentTimeNanos - lastFailureTime) >= backoffDelayNanos;
  }

  public void recordFailure(long failureTimeNanos) {
    lastFailureTime = failureTimeNanos;
    backoffState = backoffState.e();
  }
}
