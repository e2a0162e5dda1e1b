package com.crashlytics.android.answers;

/**
 * Defines the set of possible event types recorded by Answers.
 */
enum EventType {
  /**
   * START, RESUME, PAUSE and STOP are logged by ActivityLifecycleListener callbacks.
   */
  START, RESUME, PAUSE, STOP, CRASH, INSTALL, CUSTOM, PREDEFINED
}
