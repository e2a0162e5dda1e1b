/*
 * Gson model reading one integer from the JSON key event_id, exposed read-only.
 */
package com.torrezo.apc_lap003.telkowallet.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationEventId {
    @SerializedName("event_id")
    private int eventId;

    public int getEventId() {
        return eventId;
    }
}
