/*
 * Gson-mapped wrapper for a promo list reply, holding the "total" count and the "data" array of
 * PromoItem.
 */
package com.torrezo.apc_lap003.telkowallet.promo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoListResponse {

    @SerializedName("total")
    public int total;

    @SerializedName("data")
    public List<PromoItem> data;

    public List<PromoItem> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
