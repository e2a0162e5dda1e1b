// Stand-in for the Answers kit's (Fabric) events strategy: the members that its event tasks call.
package com.crashlytics.android.answers;

interface EventsStrategy {

    void sendEvents();

    void processEvent(EventBuilder builder);

    void setAnalyticsSettingsData(io.fabric.sdk.android.services.settings.b_2 analyticsSettingsData, String protocolAndHostOverride);

    void disable();

    boolean flush();

    void scheduleFlush();
}
