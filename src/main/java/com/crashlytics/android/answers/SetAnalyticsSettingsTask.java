/*
 * Passes settings data and a protocol-and-host override to whichever strategy AnswersCore holds
 * when run executes. NoOpEvents ignores both, so settings delivered while events are disabled are
 * not kept by the strategy. Exceptions are caught.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class SetAnalyticsSettingsTask implements Runnable {
  final AnswersCore answersCore;
  final io.fabric.sdk.android.services.settings.b_2 analyticsSettingsData;
  final String protocolAndHostOverride;

  SetAnalyticsSettingsTask(
      AnswersCore answersCore,
      io.fabric.sdk.android.services.settings.b_2 analyticsSettingsData,
      String protocolAndHostOverride) {
    this.answersCore = answersCore;
    this.analyticsSettingsData = analyticsSettingsData;
    this.protocolAndHostOverride = protocolAndHostOverride;
  }

  @Override
  public void run() {
    try {
      answersCore.eventsStrategy.setAnalyticsSettingsData(analyticsSettingsData, protocolAndHostOverride);
    } catch (Exception e) {
      f.i().e("Answers", "Failed to set analytics settings data", e);
    }
  }
}
