/*
 * Runnable that sets BackgroundManager's scheduledFuture to null and then calls notifyBackground
 * on the same manager.
 */
package com.crashlytics.android.answers;

class BackgroundResetTask implements Runnable {
    final BackgroundManager backgroundManager;

    BackgroundResetTask(BackgroundManager backgroundManager) {
      this.backgroundManager = backgroundManager;
    }

    @Override
    public void run() {
      backgroundManager.scheduledFuture.set(null);
      backgroundManager.notifyBackground();
    }
}
