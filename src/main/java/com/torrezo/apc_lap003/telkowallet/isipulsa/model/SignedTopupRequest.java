/*
 * Outgoing request body that callers fill through setters and Gson serializes as phone_number,
 * nominal and signature. It names the amount by nominal, where TopupRequest uses a topup code.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

public class SignedTopupRequest {
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("nominal")
    private String nominal;

    @SerializedName("signature")
    private String signature;

    /**
     * Fields stay null until set, and Gson by default leaves null fields out of the JSON.
     */
    public SignedTopupRequest(){}

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
