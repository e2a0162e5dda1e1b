/*
 * Gson row for one reported SIM balance; pulsa and kuota stay as the server's text.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model.items;

import com.google.gson.annotations.SerializedName;

/**
 * A SIM balance the app reported, as the backend keeps it.
 */
public class SimItem {
    @SerializedName("sim_code")
    private int simCode;

    @SerializedName("date")
    private String date;

    @SerializedName("pulsa")
    private String pulsa;

    @SerializedName("kuota")
    private String kuota;

    /**
     * Returns the sim_code value; the getter is named for a slot, the key for a code.
     */
    public int getSimSlot() {
        return simCode;
    }

    public String getDate() {
        return date;
    }

    public String getPulsa() {
        return pulsa;
    }

    public String getKuota() {
        return kuota;
    }
}
