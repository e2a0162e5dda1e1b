// Stand-in for Fabric's obfuscated event file storage: analytics record nothing, so nothing is stored.
package io.fabric.sdk.android.services.c;

import android.content.Context;

import java.io.File;

public class p {

    public p(Context context, File directory, String workingFileName, String targetDirectoryName) {
    }
}
