// Stand-in for the Answers kit's (Fabric) session metadata: made with its twelve values and keeps none.
package com.crashlytics.android.answers;

class SessionEventMetadata {

    SessionEventMetadata(String appBundleId, String sessionId, String installerPackageName, String androidId,
            String advertisingId, Boolean limitAdTrackingEnabled, String betaDeviceToken, String osVersion,
            String developmentPlatformProvider, String developmentPlatformName, String appVersionName,
            String appBuildVersion) {
    }
}
