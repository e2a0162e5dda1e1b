/*
 * One row of the cash deposit history, filled by Gson from the annotated keys; all five values
 * stay strings as sent, so total needs parsing before arithmetic and date before sorting.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/**
 * One cash deposit in the kas history.
 */
public class CashTransaction {
    @SerializedName("invoice")
    private String invoice;

    @SerializedName("status")
    private String status;

    @SerializedName("date")
    private String date;

    @SerializedName("paycode")
    private String paycode;

    @SerializedName("total")
    private String total;

    public String getInvoice() {
        return invoice;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getTotal() {
        return total;
    }
}
