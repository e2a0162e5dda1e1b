/*
 * Gson-mapped model for one promo entry. Each public field is bound to a JSON key by
 * @SerializedName, so Gson fills it when a response is parsed. The getters return the fields
 * unchanged, and getPeriod reads the field bound to "periode".
 */
package com.torrezo.apc_lap003.telkowallet.promo.model;

import com.google.gson.annotations.SerializedName;

public class PromoItem {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("periode")
    public String periode;

    @SerializedName("image_url")
    public String imageUrl;

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getId() {
        return this.id;
    }

    /**
     * @return promo content.
     */
    public String getContent() {
        return this.content;
    }

    /**
     * @return promo time period.
     */
    public String getPeriod() {
        return this.periode;
    }
}
