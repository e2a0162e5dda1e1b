/*
 * Gson-mapped operator entry holding an operator name, a phone number and the nominal/price list
 * parsed from the "product" JSON key.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperatorProducts {

    @SerializedName("operator")
    String operator;
    @SerializedName("phone_number")
    String phoneNumber;
    /**
     * Exposed both publicly and through getProducts; stays null when the JSON has no product key.
     */
    @SerializedName("product")
    public List<NominalPrice> products;

    public String getOperator() {
        return operator;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public List<NominalPrice> getProducts() {
        return products;
    }
}
