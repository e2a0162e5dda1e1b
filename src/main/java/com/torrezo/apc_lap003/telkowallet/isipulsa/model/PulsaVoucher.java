/*
 * Gson-mapped voucher tier holding a topup code and an integer price; the price reads as 0 when
 * the JSON omits it.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

public class PulsaVoucher {

	@SerializedName("topup_code")
	String topupCode;

	@SerializedName("price")
	int price;

	public int getPrice() {
		return price;
	}

	public String getTopupCode() {
		return topupCode;
	}
}
