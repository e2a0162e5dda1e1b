/*
 * Assembles a SessionEventMetadata from idManager values, device identifiers, the value m.m
 * returns for the context and the two version strings given at construction.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import io.fabric.sdk.android.services.common.aa;
import io.fabric.sdk.android.services.common.m;
import io.fabric.sdk.android.services.common.z;

import java.util.Map;
import java.util.UUID;

class SessionMetadataBuilder {

    private final Context context;
    private final z idManager;
    private final String appVersionName;
    private final String appBuildVersion;

    public SessionMetadataBuilder(Context context, z idManager, String appVersionName, String appBuildVersion) {
        this.context = context;
        this.idManager = idManager;
        this.appVersionName = appVersionName;
        this.appBuildVersion = appBuildVersion;
    }

    /**
     * Each call draws a new random UUID as the session id, so every build gets its own session id.
     */
    public SessionEventMetadata build() {
        Map<aa, String> deviceIdentifiers = idManager.i();
        String appIdentifier = idManager.c();
        String installerPackageName = idManager.b();
        // Identifiers absent from the map come back null from Map.get and are passed on as null
        // rather than rejected.
        String androidId = deviceIdentifiers.get(aa.ANDROID_ID);
        String advertisingId = deviceIdentifiers.get(aa.ANDROID_ADVERTISING_ID);
        Boolean limitAdTrackingEnabled = idManager.l();
        String betaDeviceToken = deviceIdentifiers.get(aa.FONT_TOKEN);
        String osVersion = m.m(context);
        String developmentPlatformProvider = idManager.d();
        String developmentPlatformName = idManager.g();
        String sessionId = UUID.randomUUID().toString();

        // Arguments are positional, so their order must match SessionEventMetadata's constructor;
        // several are Strings, and swapping two would still compile.
        return new SessionEventMetadata(
                appIdentifier,
                sessionId,
                installerPackageName,
                androidId,
                advertisingId,
                limitAdTrackingEnabled,
                betaDeviceToken,
                osVersion,
                developmentPlatformProvider,
                developmentPlatformName,
                appVersionName,
                appBuildVersion);
    }

}
