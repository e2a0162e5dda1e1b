/*
 * Gson model for a JSON object holding a total count and a data array of CashTransaction items;
 * both fields are public.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse {
    @SerializedName("total")
    public int total;

    public int getTotal() {
        return total;
    }

    @SerializedName("data")
    public List<CashTransaction> data;

    public List<CashTransaction> getData() {
        return data;
    }


}
