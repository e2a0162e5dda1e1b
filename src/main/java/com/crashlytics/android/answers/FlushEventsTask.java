/*
 * Calls flush on whichever strategy AnswersCore holds when run executes, so after
 * DisableEventsTask it reaches NoOpEvents; exceptions are caught.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class FlushEventsTask implements Runnable {
  final AnswersCore answersCore;

  FlushEventsTask(AnswersCore answersCore) {
    this.answersCore = answersCore;
  }

  @Override
  public void run() {
    try {
      answersCore.eventsStrategy.flush();
    } catch (Exception e) {
      f.i().e("Answers", "Failed to flush events", e);
    }
  }
}
