/*
 * Gson model for one notification entry. @SerializedName maps the JSON keys to private fields,
 * which are read through getters only, with is_redeem exposed as isRedeemed. Keys absent from the
 * JSON leave null, 0 or false.
 */
package com.torrezo.apc_lap003.telkowallet.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {
    @SerializedName("url")
    private String url;

    @SerializedName("content")
    private String content;

    @SerializedName("category")
    private int category;

    @SerializedName("reward_result")
    private String rewardResult;

    @SerializedName("is_redeem")
    private boolean redeemed;

    public String getContent() {
        return content;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public int getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getRewardResult() {
        return rewardResult;
    }
}
