/*
 * Gson model that reads only the message field of a JSON object.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
