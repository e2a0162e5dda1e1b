/*
 * Outgoing body with a long nominal and a signature, serialized by Gson. Because nominal is a
 * primitive, it is written as 0 when never set.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.webview;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest {
	@SerializedName("nominal")
	private long nominal;
	@SerializedName("signature")
	private String signature;

	public PaymentRequest() {
	}

	public void setNominal(long nominal) {
		this.nominal = nominal;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
