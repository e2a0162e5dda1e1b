/*
 * Gson model whose "data" array becomes a list of SimItem.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model.items;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepositItemsResponse {

    @SerializedName("data")
    public List<SimItem> items;

    /**
     * Returns the parsed list itself; it is null when the reply has no "data" key.
     */
    public List<SimItem> getItems() {
        return this.items;
    }
}
