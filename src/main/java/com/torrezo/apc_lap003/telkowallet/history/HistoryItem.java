/*
 * Gson-mapped history entry: the JSON keys category, content and date fill the public fields, and
 * the getters return them unchanged.
 */
package com.torrezo.apc_lap003.telkowallet.history;

import com.google.gson.annotations.SerializedName;

public class HistoryItem {
  @SerializedName("category")
  public int category;
  @SerializedName("content")
  public String content;
  @SerializedName("date")
  public String date;

  public int getCategory() {
    return category;
  }

  public String getContent() {
    return content;
  }

  public String getDate() {
    return date;
  }
}
