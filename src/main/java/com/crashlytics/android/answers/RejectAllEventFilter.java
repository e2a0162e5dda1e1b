package com.crashlytics.android.answers;

/**
 * Package private event filter that rejects all events.
 */
class RejectAllEventFilter implements EventFilter {
  @Override
  public boolean accepts(SessionEvent sessionEvent) {
    return false;
  }
}
