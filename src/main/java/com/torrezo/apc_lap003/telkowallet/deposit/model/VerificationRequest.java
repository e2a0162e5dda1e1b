/*
 * Gson model for verification_code, email, phone_number and is_verify. Only the code has a setter;
 * the other three have only getters. Gson sets private fields directly, so those three get their
 * values when Gson parses JSON into this type.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class VerificationRequest {
    @SerializedName("verification_code")
    private String verificationCode;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("is_verify")
    private boolean verified;

    public String getEmail() {
        return email;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isVerified() {
        return verified;
    }
}
