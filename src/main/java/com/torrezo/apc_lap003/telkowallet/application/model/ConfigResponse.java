/*
 * Holds the app configuration that Gson fills from a JSON object, mapping each key through
 * @SerializedName onto a field that only a getter exposes. The ussd, regex and price entries share
 * the type parameter T, so the type the caller hands Gson fixes their JSON shape. The carrier
 * prefixes and country codes are string arrays. There are no setters, so values come only from
 * deserialization.
 */
package com.torrezo.apc_lap003.telkowallet.application.model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse<T> {

    @SerializedName("app_version")
    private String appVersion;

    /**
     * When app_maintenance is missing from the JSON, this keeps its default of false.
     */
    @SerializedName("app_maintenance")
    private boolean maintenance;

    @SerializedName("ussd_pulsa")
    private T ussdPulsa;

    @SerializedName("ussd_kuota")
    private T ussdKuota;

    @SerializedName("regex_pulsa")
    private T regexPulsa;

    @SerializedName("regex_kuota")
    private T regexKuota;

    @SerializedName("pulsa_5k")
    private T pulsa5k;

    @SerializedName("pulsa_10k")
    private T pulsa10k;

    @SerializedName("pulsa_25k")
    private T pulsa25k;

    @SerializedName("pulsa_50k")
    private T pulsa50k;

    @SerializedName("pulsa_100k")
    private T pulsa100k;

    /**
     * The carrier prefix keys are upper-case in the JSON, unlike the other keys. A missing key
     * leaves its array null.
     */
    @SerializedName("PREFIX_TELKOMSEL")
    private String[] prefixTelkomsel;

    @SerializedName("PREFIX_INDOSAT")
    private String[] prefixIndosat;

    @SerializedName("PREFIX_XL")
    private String[] prefixXl;

    @SerializedName("PREFIX_AXIS")
    private String[] prefixAxis;

    @SerializedName("PREFIX_THREE")
    private String[] prefixThree;

    @SerializedName("PREFIX_SMARTFREN")
    private String[] prefixSmartfren;

    @SerializedName("country_code")
    private String[] countryCode;


    /**
     * @return The appVersion
     */
    public String getVersion() {
        return appVersion;
    }


    public boolean isMaintenance() {
        return maintenance;
    }

    /**
     * @return The ussdPulsa
     */
    public T getUssdPulsa() {
        return ussdPulsa;
    }

    /**
     * @return The ussdKuota
     */
    public T getUssdKuota() {
        return ussdKuota;
    }

    /**
     * @return The regexPulsa
     */
    public T getRegexPulsa() {
        return regexPulsa;
    }

    /**
     * @return The regexKuota
     */
    public T getRegexKuota() {
        return regexKuota;
    }


    /**
     * The price getters are named getPrice while the keys and fields are pulsa_*; for example,
     * getPrice5k reads pulsa_5k.
     */
    public T getPrice5k() {
        return pulsa5k;
    }


    public T getPrice10k() {
        return pulsa10k;
    }


    public T getPrice25k() {
        return pulsa25k;
    }


    public T getPrice50k() {
        return pulsa50k;
    }


    public T getPrice100k() {
        return pulsa100k;
    }


    /**
     * Returns the parsed array itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public String[] getPrefixTelkomsel() {
        return prefixTelkomsel;
    }

    /**
     * @return The prefixIndosat
     */
    public String[] getPrefixIndosat() {
        return prefixIndosat;
    }

    /**
     * @return The prefixXl
     */
    public String[] getPrefixXl() {
        return prefixXl;
    }

    public String[] getPrefixAxis() {
        return prefixAxis;
    }

    /**
     * Reads the PREFIX_THREE key. The getter's name does not match the key.
     */
    public String[] getPrefixTri() {
        return prefixThree;
    }

    public String[] getPrefixSmart() {
        return prefixSmartfren;
    }

    public String[] getCountryCodes() {
        return countryCode;
    }
}
