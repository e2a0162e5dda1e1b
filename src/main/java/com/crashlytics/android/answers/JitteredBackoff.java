package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.b.a.c_2;

import java.util.Random;

/**
 * Wraps another c_2 and scales the value it returns for a retry count by a random factor within
 * jitterPercent of 1.
 */
class JitteredBackoff implements c_2 {
  final c_2 delegate;
  final double jitterPercent;
  final Random random;

  public JitteredBackoff(c_2 delegate, double jitterPercent) {
    this(delegate, jitterPercent, new Random());
  }

  /**
   * The jitterPercent range is checked before the null checks, so a bad percent is reported first;
   * a percent of 0 gives a fixed factor of 1.
   */
  public JitteredBackoff(c_2 delegate, double jitterPercent, Random random) {
    if (jitterPercent < 0 || jitterPercent > 1) {
      throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
    } else if (delegate == null) {
      throw new NullPointerException("backoff must not be null");
    } else if (random == null) {
      throw new NullPointerException("random must not be null");
    }

    this.delegate = delegate;
    this.jitterPercent = jitterPercent;
    this.random = random;
  }

  /**
   * With jitterPercent 0.1 the factor spans 0.9 to 1.1; a nextDouble of 0.25 gives 0.9 + 0.2 *
   * 0.25 = 0.95.
   */
  double nextJitter() {
    double min = 1.0 - jitterPercent;
    double max = 1.0 + jitterPercent;
    return min + ((max - min) * random.nextDouble());
  }

  @Override
  public long a(int numRetries) {
    // The product is cast to long, which truncates: a delegate value of 1000 times 0.95 gives 950.
    return (long) (nextJitter() * delegate.a(numRetries));
  }
}
