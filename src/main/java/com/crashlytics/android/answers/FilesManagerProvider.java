/*
 * Creates a new EventsFilesManager on each call, wiring an EventSerializer, an ah instance and a p
 * storage built from the directory that fileStore.a() returns plus two fixed names.
 */
package com.crashlytics.android.answers;

import android.content.Context;
import android.os.Looper;

import io.fabric.sdk.android.services.c.p;
import io.fabric.sdk.android.services.common.ah;
import io.fabric.sdk.android.services.d.a_2;

import java.io.File;
import java.io.IOException;

class FilesManagerProvider {
  final Context context;
  final a_2 fileStore;

  public FilesManagerProvider(Context context, a_2 fileStore) {
    this.context = context;
    this.fileStore = fileStore;
  }

  /**
   * Must be called off the main thread: a caller on the main looper gets IllegalStateException.
   * IOException is declared for the caller to handle.
   */
  public EventsFilesManager createFilesManager() throws IOException {
    // check if we are on the main thread
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
    }

    final EventSerializer eventSerializer = new EventSerializer();
    final ah transform = new ah();
    final File sessionEventFilesDir = fileStore.a();
    final p eventStorage = new p(context, sessionEventFilesDir, "session_analytics.tap", "session_analytics_to_send");
    return new EventsFilesManager(context, eventSerializer, transform, eventStorage);
  }
}
