// Stand-in for the Answers kit's (Fabric) event logger: logs nothing.
package com.crashlytics.android.answers;

import android.app.Activity;

class EventLogger {

    void onLifecycle(Activity activity, EventType type) {
    }
}
