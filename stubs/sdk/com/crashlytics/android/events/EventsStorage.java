// Stand-in for the Crashlytics (Fabric) events storage: only a parameter type.
package com.crashlytics.android.events;

interface EventsStorage {
}
