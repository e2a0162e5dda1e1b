// Stand-in for the Answers kit's (Fabric) event files sender: send(files) tells whether the batch was sent.
package com.crashlytics.android.answers;

import java.io.File;
import java.util.List;

interface EventsFileSender {

    boolean send(List<File> files);
}
