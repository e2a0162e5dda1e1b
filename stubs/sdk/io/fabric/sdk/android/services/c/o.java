// Stand-in for Fabric's obfuscated files sender: a(files) tells whether the batch was sent.
package io.fabric.sdk.android.services.c;

import java.io.File;
import java.util.List;

public interface o {

    boolean a(List<File> files);
}
