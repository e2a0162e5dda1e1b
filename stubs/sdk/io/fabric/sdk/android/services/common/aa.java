// Stand-in for Fabric's obfuscated device identifier types.
package io.fabric.sdk.android.services.common;

public enum aa {
    ANDROID_ID, ANDROID_ADVERTISING_ID, FONT_TOKEN
}
