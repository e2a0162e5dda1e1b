package com.crashlytics.android.answers;

/**
 * Interface for determining if an event should be dropped.
 */
interface EventFilter {
  /**
   * True keeps the event; false drops it.
   */
  boolean accepts(SessionEvent se);
}
