/*
 * Gson model of the signed-in user's session data, mapping the server's JSON keys to private
 * fields. Absent keys leave the defaults: null for the strings, false for verified and 0 for id.
 */
package com.torrezo.apc_lap003.telkowallet.user.session;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("imei")
    private String imei;

    @SerializedName("is_verify")
    private boolean verified;

    @SerializedName("id")
    private int id;

    @SerializedName("provider")
    private String provider;

    @SerializedName("token_auth")
    private String tokenAuth;

    @SerializedName("ref_code")
    private String refCode;

    @SerializedName("players_id")
    private String playersId;

    public String getPlayersId() {
        return this.playersId;
    }

    public void setPlayersId(String playersId) {
        this.playersId = playersId;
    }

    public int getId() {
        return this.id;
    }

    /**
     * imei can be set here, but no getter for it is shown.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTokenAuth() {
        return this.tokenAuth;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getRefCode() {
        return this.refCode;
    }

    public boolean isVerified() {
        return this.verified;
    }
}
