/*
 * Gson model of the rupiah kas status reply, parsed from every secure/balance call and from
 * secure/followers. Fields map by their annotated keys and have getters only.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

/**
 * Kas status in rupiah (whole numbers). Gson fills what the answer carries; the rest stays 0, false or null.
 */
public class RupiahBalanceResponse {
    /**
     * Amounts are ints, so whole rupiah up to 2,147,483,647 fit; a fractional value such as
     * 10000.5, or one above that limit, makes Gson fail the whole reply.
     */
    @SerializedName("balance")
    private int balance;

    @SerializedName("cash_amount")
    private int cashAmount;

    @SerializedName("amount")
    private int amount;

    @SerializedName("deposit")
    private int deposit;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Keys from is_verify down to pending_rewards, plus the count keys below, share names with the
     * ringgit BalanceResponse, so either model can answer these keys.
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

    @SerializedName("total_reward")
    private int totalReward;

    @SerializedName("bonus_count")
    private int bonusCount;

    @SerializedName("pending")
    private int pending;

    @SerializedName("reward")
    private int reward;

    @SerializedName("status")
    private int status;

    @SerializedName("rank")
    private int rank;

    /**
     * response_code is a value inside the JSON body, separate from the HTTP status code the Call
     * reports.
     */
    @SerializedName("response_code")
    private int responseCode;

    /**
     * Stays 0 on any reply that omits follower_count, which cannot be told apart from a real count
     * of zero.
     */
    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("retry_count")
    private int retryCount;

    @SerializedName("max_count")
    private int maxCount;

    @SerializedName("total_amount")
    private int totalAmount;

    @SerializedName("remaining_count")
    private int remainingCount;

    /**
     * pending_nominal and pending_price are separate whole-rupiah keys; nothing here derives one
     * from the other.
     */
    @SerializedName("pending_nominal")
    private int pendingNominal;

    @SerializedName("pending_price")
    private int pendingPrice;

    /**
     * is_requesting is read from the reply, not kept as local request state.
     */
    @SerializedName("is_requesting")
    private boolean isRequesting;

    public int getBalance() {
        return balance;
    }

    public int getCashAmount() {
        return cashAmount;
    }

    public int getAmount() {
        return amount;
    }

    public int getDeposit() {
        return deposit;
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

    public int getTotalReward() {
        return totalReward;
    }

    public int getBonusCount() {
        return bonusCount;
    }

    public int getPending() {
        return pending;
    }

    public int getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public int getFollowerCount() {
        return followerCount;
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

    public int getPendingNominal() {
        return pendingNominal;
    }

    public int getPendingPrice() {
        return pendingPrice;
    }

    public boolean isRequesting() {
        return isRequesting;
    }
}
