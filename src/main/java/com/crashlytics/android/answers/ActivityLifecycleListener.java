/*
 * Turns activity lifecycle callbacks into events: start, resume, pause and stop each pass the
 * activity to EventLogger with the matching EventType. Pause and resume also notify
 * BackgroundManager.
 */
package com.crashlytics.android.answers;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.d;

class ActivityLifecycleListener extends d {
    private final EventLogger eventLogger;
    private final BackgroundManager backgroundManager;

    public ActivityLifecycleListener(EventLogger eventLogger, BackgroundManager backgroundManager) {
        this.eventLogger = eventLogger;
        this.backgroundManager = backgroundManager;
    }

    /**
     * Empty overrides: creation, destruction and saved instance state produce no event and no
     * BackgroundManager call.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        eventLogger.onLifecycle(activity, EventType.PAUSE);
        backgroundManager.onActivityPaused();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        eventLogger.onLifecycle(activity, EventType.RESUME);
        backgroundManager.onActivityResumed();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop only log; BackgroundManager hears about pause and resume alone.
        eventLogger.onLifecycle(activity, EventType.START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        eventLogger.onLifecycle(activity, EventType.STOP);
    }
}
