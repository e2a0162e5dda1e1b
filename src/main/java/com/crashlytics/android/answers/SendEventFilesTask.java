/*
 * Asks AnswersCore's current strategy to send its event files; with NoOpEvents installed nothing
 * happens, and any exception is caught inside run.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class SendEventFilesTask implements Runnable {
  final AnswersCore answersCore;

  SendEventFilesTask(AnswersCore answersCore) {
    this.answersCore = answersCore;
  }

  @Override
  public void run() {
    try {
      answersCore.eventsStrategy.sendEvents();
    } catch (Exception e) {
      f.i().e("Answers", "Failed to send events files", e);
    }
  }
}
