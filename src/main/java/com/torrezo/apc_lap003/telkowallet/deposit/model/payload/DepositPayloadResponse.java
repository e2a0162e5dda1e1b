/*
 * Gson model whose "data" array becomes a list of SimDetailItem.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepositPayloadResponse {

    @SerializedName("data")
    public List<SimDetailItem> items;

    /**
     * Returns the parsed list itself; it is null when the reply has no "data" key.
     */
    public List<SimDetailItem> getItems() {
        return this.items;
    }
}
