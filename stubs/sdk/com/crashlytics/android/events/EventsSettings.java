// Stand-in for the Crashlytics (Fabric) events settings: only a parameter type.
package com.crashlytics.android.events;

interface EventsSettings {
}
