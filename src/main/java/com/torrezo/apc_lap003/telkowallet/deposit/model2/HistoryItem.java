/*
 * Gson row for one pulsa purchase; all six values remain strings, so nominal must be parsed before
 * summing, and date with time before ordering.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model2;

import com.google.gson.annotations.SerializedName;

/**
 * One pulsa purchase in the history.
 */
public class HistoryItem {
    @SerializedName("status")
    private String status;

    @SerializedName("nominal")
    private String nominal;

    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("number")
    private String number;

    /**
     * second_time is read from its own key; nothing here links it to time.
     */
    @SerializedName("second_time")
    private String secondTime;

    public String getStatus() {
        return status;
    }

    public String getNominal() {
        return nominal;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getNumber() {
        return number;
    }

    public String getSecondTime() {
        return secondTime;
    }
}
