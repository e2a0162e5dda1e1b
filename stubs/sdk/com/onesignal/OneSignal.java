// Stand-in for the OneSignal push SDK: hands the app the player id and the opened notifications that a run gives it.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public final class OneSignal {

    /**
     * Player id that a run sets; idsAvailable answers only once it is set. There is no push
     * registration, so the registration id is always null.
     */
    public static String playerId;

    private static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        if (playerId != null) {
            handler.idsAvailable(playerId, null);
        }
    }

    /**
     * For a run: delivers an opened notification to the handler registered by init(), if any.
     */
    public static void openNotification(String message, JSONObject additionalData, boolean isActive) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(message, additionalData, isActive);
        }
    }

    public interface IdsAvailableHandler {

        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationOpenedHandler {

        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    public static final class Builder {

        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
