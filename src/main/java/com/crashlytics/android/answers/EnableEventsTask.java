/*
 * Builds session metadata and a fresh EventsFilesManager, registers AnswersCore as its listener,
 * then installs a new EnabledEventsStrategy from AnswersCore's version strings, context, filter
 * and that metadata.
 */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.f;

class EnableEventsTask implements Runnable {
    final AnswersCore answersCore;

    EnableEventsTask(AnswersCore answersCore) {
        this.answersCore = answersCore;
    }

    @Override
    public void run() {
        try {
            SessionEventMetadata metadata = answersCore.sessionMetadataBuilder.build();
            // createFilesManager throws IllegalStateException on the main thread, so this task has
            // to run elsewhere; any exception lands in the catch and eventsStrategy keeps its
            // previous value.
            EventsFilesManager eventsFilesManager = answersCore.filesManagerProvider.createFilesManager();

            eventsFilesManager.registerListener(answersCore);

            answersCore.eventsStrategy = new EnabledEventsStrategy(
                    answersCore.appVersionName,
                    answersCore.appBuildVersion,
                    answersCore.context,
                    eventsFilesManager,
                    answersCore.eventFilter,
                    metadata);
        } catch (Exception e) {
            f.i().e("Answers", "Failed to enable events", e);
        }
    }
}
