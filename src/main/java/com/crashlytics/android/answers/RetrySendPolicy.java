/*
 * Sends a batch of event files only once RetryTimer allows it, then resets the timer on success or
 * records the failure time.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.b.a.c_2;
import io.fabric.sdk.android.services.b.a.d;
import io.fabric.sdk.android.services.b.a.e;
import io.fabric.sdk.android.services.b.a.h;
import io.fabric.sdk.android.services.c.o;

import java.io.File;
import java.util.List;

class RetrySendPolicy implements o {
  private final EventsFileSender eventsFileManager;
  private final RetryTimer retryTimer;

  RetrySendPolicy(EventsFileSender eventsFileSender, RetryTimer retryTimer) {
    this.eventsFileManager = eventsFileSender;
    this.retryTimer = retryTimer;
  }

  public static RetrySendPolicy create(EventsFileSender eventsFileSender) {
    // Delays come from an e built with 1000L and 8, jittered by up to 10% either way, and paired
    // with a d built with 5 inside an h.
    c_2 backoffStrategy =
        new JitteredBackoff(
            new e(
                1000L,
                8
            ),
            0.1
        );
    d retryLimit = new d(5);
    h retryState = new h(backoffStrategy, retryLimit);
    RetryTimer retryTimer = new RetryTimer(retryState);
    return new RetrySendPolicy(eventsFileSender, retryTimer);
  }

  @Override
  public boolean a(List<File> batch) {
    boolean sendSucceeded = false;
    // One timestamp serves both the check and the recorded failure; a batch skipped by the timer
    // returns false, just like a failed send.
    long currentTimeNanos = System.nanoTime();
    if (retryTimer.canRetry(currentTimeNanos)) {
      if (eventsFileManager.send(batch)) {
        retryTimer.reset();
        sendSucceeded = true;
      } else {
        retryTimer.recordFailure(currentTimeNanos);
      }
    }
    return sendSucceeded;
  }
}
