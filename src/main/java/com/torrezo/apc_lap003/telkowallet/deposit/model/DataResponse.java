/*
 * Generic Gson wrapper exposing whatever value sits under the JSON data key.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse<T> {
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
