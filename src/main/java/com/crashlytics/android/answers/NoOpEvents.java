/*
 * EventsStrategy whose methods all ignore their arguments and do nothing; DisableEventsTask
 * installs it so that later tasks calling AnswersCore's strategy have no effect.
 */
package com.crashlytics.android.answers;

// no-op equivalent of EnabledEventsStrategy
class NoOpEvents implements EventsStrategy{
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
        // Reports false without flushing anything.
        return false;
    }

    @Override
    public void scheduleFlush() {
    }
}
