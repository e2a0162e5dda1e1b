/*
 * Gson wrapper whose data array becomes the list of NotificationItem; the list stays null when the
 * JSON has no data key.
 */
package com.torrezo.apc_lap003.telkowallet.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {
    @SerializedName("data")
    public List<NotificationItem> data;

    public List<NotificationItem> getData() {
        return data;
    }
}
