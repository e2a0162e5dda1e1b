/*
 * Replaces AnswersCore's events strategy with a NoOpEvents first and only then disables the old
 * one; any exception is caught, so run returns normally.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class DisableEventsTask implements Runnable {
  final AnswersCore answersCore;

  DisableEventsTask(AnswersCore answersCore) {
    this.answersCore = answersCore;
  }

  @Override
  public void run() {
    try {
      EventsStrategy eventsStrategyOld = answersCore.eventsStrategy;
      answersCore.eventsStrategy = new NoOpEvents();
      eventsStrategyOld.disable();
    } catch (Exception e) {
      f.i().e("Answers", "Failed to disable events", e);
    }
  }
}
