// Stand-in for the Answers kit's (Fabric) session event builder: only a parameter type.
package com.crashlytics.android.answers;

class EventBuilder {
}
