/*
 * Contract with one initialize method, which takes a context, an EventsStorage passed as
 * eventsFilesManager, an id manager, a settings controller, EventsSettings, a preference store,
 * common settings and an HTTP request factory.
 */
package com.crashlytics.android.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.s;
import io.fabric.sdk.android.services.common.z;

/**
 * Initializes Crashlytics events with the given collaborators.
 */
interface EventsInitializer {
  void initialize(
      final Context context,
      final EventsStorage eventsFilesManager,
      final z idManager,
      final io.fabric.sdk.android.services.settings.f settingsController,
      final EventsSettings settings,
      final io.fabric.sdk.android.services.d.c_2 preferences,
      final s commonSettings,
      final io.fabric.sdk.android.services.network.l httpRequestFactory);
}
