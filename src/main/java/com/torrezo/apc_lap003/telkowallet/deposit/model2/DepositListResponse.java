/*
 * Gson model for a history page: the "data" array becomes HistoryItem entries and "total" becomes
 * an int.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DepositListResponse {

    @SerializedName("data")
    public List<HistoryItem> items;

    @SerializedName("total")
    public int total;

    public int getTotal() {
        return this.total;
    }

    public List<HistoryItem> getItems() {
        return this.items;
    }
}
