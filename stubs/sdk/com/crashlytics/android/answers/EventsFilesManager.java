// Stand-in for the Answers kit's (Fabric) event files manager: stores nothing and tells no listener.
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.services.c.p;
import io.fabric.sdk.android.services.common.ah;

class EventsFilesManager {

    EventsFilesManager(Context context, EventSerializer serializer, ah currentTimeProvider, p eventStorage) {
    }

    void registerListener(AnswersCore listener) {
    }
}
