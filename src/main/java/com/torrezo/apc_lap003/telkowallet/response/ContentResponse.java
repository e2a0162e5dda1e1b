/*
 * Gson model holding the single "content" string of a JSON reply; the field stays null when that
 * key is absent.
 */
package com.torrezo.apc_lap003.telkowallet.response;

import com.google.gson.annotations.SerializedName;

public class ContentResponse {

    @SerializedName("content")
    private String content;


    public String getContent() {
        return content;
    }
}
