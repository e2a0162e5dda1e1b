/*
 * Request body built by BeforeRegisterFragment.registerPhone and RegisterUser.submitRegistration.
 * Gson maps the fields to phone_number, email and is_verify, and only the verification flag lacks
 * a setter.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("is_verify")
    private boolean verified;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isVerified() {
        return verified;
    }
}
