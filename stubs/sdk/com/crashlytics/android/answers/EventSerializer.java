// Stand-in for the Answers kit's (Fabric) event serializer: only made and passed along.
package com.crashlytics.android.answers;

class EventSerializer {
}
