/*
 * Carries the message and error strings that Gson reads from an error body; each is null when its
 * key is absent.
 */
package com.torrezo.apc_lap003.telkowallet.application.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("message")
    private String message;
    
    @SerializedName("error")
    private String error;

    
    public String getMessage()
    {
        return message;
    }
    
    public String getError()
    {
        return error;
    }
}
