/*
 * Gson-mapped pair of nominal and price, both kept as JSON strings; there are only getters, so the
 * values come solely from parsing.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

public class NominalPrice {

    @SerializedName("nominal")
    String nominal;
    @SerializedName("price")
    String price;

    public String getNominal() {
        return nominal;
    }

    public String getPrice() {
        return price;
    }
}
