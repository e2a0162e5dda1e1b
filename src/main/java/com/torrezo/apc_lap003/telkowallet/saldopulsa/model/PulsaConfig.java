/*
 * Holds one string per operator, filled by Gson from the JSON keys in the SerializedName
 * annotations. Without setters, fields hold only what deserialization set, and an absent key
 * leaves its field null.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.model;

import com.google.gson.annotations.SerializedName;

/**
 * One value per operator (USSD code, reply pattern or price).
 */
public class PulsaConfig {
    /**
     * Gson matches on the annotation string, not the field name, so a field can be renamed freely
     * but changing the string breaks the mapping.
     */
    @SerializedName("telkomsel")
    private String telkomsel;

    @SerializedName("indosat")
    private String indosat;

    @SerializedName("xl")
    private String xl;

    @SerializedName("tri")
    private String tri;

    @SerializedName("axis")
    private String axis;

    @SerializedName("smart")
    private String smart;

    @SerializedName("digi")
    private String digi;

    @SerializedName("maxis")
    private String maxis;

    @SerializedName("celcom")
    private String celcom;

    @SerializedName("umobile")
    private String umobile;

    @SerializedName("xox")
    private String xox;

    /**
     * Getters return the stored string as is, with no fallback for an absent key.
     */
    public String getTelkomsel() {
        return telkomsel;
    }

    public String getIndosat() {
        return indosat;
    }

    public String getXl() {
        return xl;
    }

    public String getTri() {
        return tri;
    }

    public String getAxis() {
        return axis;
    }

    public String getSmart() {
        return smart;
    }

    public String getDigi() {
        return digi;
    }

    public String getMaxis() {
        return maxis;
    }

    public String getCelcom() {
        return celcom;
    }

    public String getUmobile() {
        return umobile;
    }

    public String getXox() {
        return xox;
    }
}
