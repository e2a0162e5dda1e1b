package com.crashlytics.android.answers;

import android.annotation.SuppressLint;
import android.content.Context;

import io.fabric.sdk.android.services.d.c_2;
import io.fabric.sdk.android.services.d.d;

/**
 * Class used for storing analytics specific preferences in the "settings" preference store.
 * <p>
 * Used to remember whether analytics has been launched before.
 */
class AnalyticsPreferences {
  private final c_2 preferences;

  AnalyticsPreferences(c_2 preferenceStore) {
    preferences = preferenceStore;
  }

  public static AnalyticsPreferences create(Context context) {
    // All instances made by create share the "settings" store and the "analytics_launched" key.
    c_2 preferenceStore = new d(context, "settings");
    return new AnalyticsPreferences(preferenceStore);
  }

  @SuppressLint("CommitPrefEdits")
  public void markLaunched() {
    // Only ever writes true; nothing here sets the flag back to false.
    preferences.a(preferences.b().putBoolean("analytics_launched", true));
  }

  @SuppressLint("CommitPrefEdits")
  public boolean hasLaunched() {
    // Returns false when the key has never been written.
    return preferences.a().getBoolean("analytics_launched", false);
  }
}
