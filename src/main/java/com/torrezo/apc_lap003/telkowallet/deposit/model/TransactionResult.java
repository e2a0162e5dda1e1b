/*
 * Gson model for status_code, ref_code and signature. All three are private with setters and no
 * getters, and Gson reads and writes the private fields directly through reflection.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class TransactionResult {
    @SerializedName("status_code")
    private int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @SerializedName("ref_code")
    private String refCode;

    @SerializedName("signature")
    private String signature;
}
