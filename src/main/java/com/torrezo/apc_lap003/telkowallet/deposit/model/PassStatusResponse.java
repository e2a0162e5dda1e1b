/*
 * Gson model mapping status_code and pass. The pass flag can be read, while the status code can
 * only be set.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class PassStatusResponse {
    @SerializedName("status_code")
    private int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @SerializedName("pass")
    private boolean pass;

    public boolean isPass() {
        return pass;
    }
}
