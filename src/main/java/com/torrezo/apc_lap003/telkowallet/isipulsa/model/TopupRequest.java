/*
 * Outgoing request body with phone_number, topup_code and signature fields. It has no getters, so
 * it is only read through Gson serialization after the setters fill it.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

public class TopupRequest {
	@SerializedName("phone_number")
	private String phoneNumber;

	@SerializedName("topup_code")
	private String topupCode;

	@SerializedName("signature")
	private String signature;

	public TopupRequest() {
	}

	public void setTopupCode(String topupCode) {
		this.topupCode = topupCode;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
