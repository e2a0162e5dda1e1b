// Stand-in for the Crashlytics crash report kit (Fabric): reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public static void logException(Throwable throwable) {
    }
}
