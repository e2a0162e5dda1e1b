// Stand-in for Google Analytics' HitBuilders: hits are never recorded, so they carry nothing.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

/**
 * Setters ignore their arguments and build() returns an empty map, unlike real hits.
 */
public final class HitBuilders {

    public static final class ScreenViewBuilder {

        public Map<String, String> build() {
            return Collections.emptyMap();
        }
    }

    public static final class EventBuilder {

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public Map<String, String> build() {
            return Collections.emptyMap();
        }
    }
}
