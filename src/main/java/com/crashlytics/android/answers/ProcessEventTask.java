/*
 * Hands one EventBuilder to AnswersCore's current strategy and flushes right after only when the
 * flush flag is set; if processEvent throws, the flush is skipped and the exception is caught.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class ProcessEventTask implements Runnable {
  final AnswersCore answersCore;
  final EventBuilder eventBuilder;
  final boolean flush;

  ProcessEventTask(AnswersCore answersCore, EventBuilder eventBuilder, boolean flush) {
    this.answersCore = answersCore;
    this.eventBuilder = eventBuilder;
    this.flush = flush;
  }

  @Override
  public void run() {
    try {
      answersCore.eventsStrategy.processEvent(eventBuilder);
      if (flush) {
        answersCore.eventsStrategy.flush();
      }
    } catch (Exception e) {
      f.i().e("Answers", "Failed to process event", e);
    }
  }
}
