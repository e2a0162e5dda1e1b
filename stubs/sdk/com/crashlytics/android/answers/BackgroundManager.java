// Stand-in for the Answers kit's (Fabric) background manager: holds the scheduled reset and does nothing on a pause, resume or background.
package com.crashlytics.android.answers;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundManager {

    final AtomicReference<ScheduledFuture<?>> scheduledFuture = new AtomicReference<>();

    void notifyBackground() {
    }

    void onActivityPaused() {
    }

    void onActivityResumed() {
    }
}
