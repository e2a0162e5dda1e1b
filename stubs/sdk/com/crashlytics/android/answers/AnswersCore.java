// Stand-in for the Answers kit's (Fabric) core: only the fields that its event tasks read and write.
package com.crashlytics.android.answers;

import android.content.Context;

class AnswersCore {

    EventsStrategy eventsStrategy;
    SessionMetadataBuilder sessionMetadataBuilder;
    FilesManagerProvider filesManagerProvider;
    String appVersionName;
    String appBuildVersion;
    Context context;
    EventFilter eventFilter;
}
