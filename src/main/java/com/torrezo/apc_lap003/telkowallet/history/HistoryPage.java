/*
 * Gson-mapped page of history results: "data" holds the HistoryItem list and "total" an integer
 * read from the JSON.
 */
package com.torrezo.apc_lap003.telkowallet.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryPage {
  @SerializedName("data")
  public List<HistoryItem> data;
  @SerializedName("total")
  public int total;

  public List<HistoryItem> getData() {
    return data;
  }

  public int getTotal() {
    return total;
  }
}
