/*
 * Gson model of the ringgit kas status reply: each field is filled from the JSON key in its
 * annotation and exposed only through a getter, so the app reads but never sets it. Keys absent
 * from a reply leave numbers at 0, booleans false and strings null.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/**
 * Kas status in ringgit: amounts are decimal strings with two places, e.g. "12.50".
 */
public class BalanceResponse {
    /**
     * Money arrives as text, not as a number as in RupiahBalanceResponse, so callers parse it;
     * e.g. new BigDecimal("12.50") keeps both decimal places.
     */
    @SerializedName("balance")
    private String balance;

    @SerializedName("amount")
    private String amount;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Because the annotation fixes the JSON key, Java field and getter names can change freely;
     * the key is_verify is read through isVerified().
     */
    @SerializedName("is_verify")
    private boolean isVerify;

    @SerializedName("has_transaction")
    private boolean hasTransaction;

    @SerializedName("status_pass")
    private boolean statusPass;

    @SerializedName("pending_count")
    private int pendingCount;

    @SerializedName("pending_index")
    private int pendingIndex;

    @SerializedName("pending_rewards")
    private int pendingRewards;

    @SerializedName("retry_count")
    private int retryCount;

    @SerializedName("max_count")
    private int maxCount;

    /**
     * Counts and values such as total_amount are ints here even though balance and amount are
     * strings; a decimal in these keys fails Gson parsing.
     */
    @SerializedName("total_amount")
    private int totalAmount;

    @SerializedName("remaining_count")
    private int remainingCount;

    @SerializedName("rank")
    private int rank;

    @SerializedName("status")
    private int status;

    @SerializedName("bonus_value")
    private int bonusValue;

    @SerializedName("total_reward")
    private int totalReward;

    @SerializedName("pending_total")
    private int pendingTotal;

    @SerializedName("balance_value")
    private int balanceValue;

    @SerializedName("pending_value")
    private int pendingValue;

    /**
     * is_loading comes from the server reply, not from local UI state.
     */
    @SerializedName("is_loading")
    private boolean isLoading;

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isVerified() {
        return isVerify;
    }

    public boolean hasTransaction() {
        return hasTransaction;
    }

    public boolean isStatusPass() {
        return statusPass;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public int getPendingRewards() {
        return pendingRewards;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public int getBonusValue() {
        return bonusValue;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public int getPendingTotal() {
        return pendingTotal;
    }

    public int getBalanceValue() {
        return balanceValue;
    }

    public int getPendingValue() {
        return pendingValue;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
