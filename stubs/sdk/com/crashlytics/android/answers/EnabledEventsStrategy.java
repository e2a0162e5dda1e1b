// Stand-in for the Answers kit's (Fabric) enabled events strategy: sends, stores and flushes nothing.
package com.crashlytics.android.answers;

import android.content.Context;

/**
 * Keeps none of its constructor arguments; every method ignores its input and does nothing, and
 * flush always returns false.
 */
class EnabledEventsStrategy implements EventsStrategy {

    EnabledEventsStrategy(String appVersionName, String appBuildVersion, Context context,
            EventsFilesManager filesManager, EventFilter eventFilter, SessionEventMetadata metadata) {
    }

    @Override
    public void sendEvents() {
    }

    @Override
    public void processEvent(EventBuilder builder) {
    }

    @Override
    public void setAnalyticsSettingsData(io.fabric.sdk.android.services.settings.b_2 analyticsSettingsData, String protocolAndHostOverride) {
    }

    @Override
    public void disable() {
    }

    @Override
    public boolean flush() {
        return false;
    }

    @Override
    public void scheduleFlush() {
    }
}
