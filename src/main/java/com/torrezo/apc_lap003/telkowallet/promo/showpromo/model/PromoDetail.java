/*
 * Gson-mapped promo detail. It is used as the request body, where only setId is called, and as the
 * parsed reply, which is read through the content, period and image URL getters.
 */
package com.torrezo.apc_lap003.telkowallet.promo.showpromo.model;

import com.google.gson.annotations.SerializedName;

public class PromoDetail {
    @SerializedName("id")
    private int id;

    @SerializedName("content")
    private String content;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("periode")
    private String periode;



    public String getContent() {
        return content;
    }

    public String getPeriode() { return  periode; }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }
}
