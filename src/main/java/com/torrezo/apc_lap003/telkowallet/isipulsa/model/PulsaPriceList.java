/*
 * Gson-mapped price list for one provider, with one voucher object for each fixed tier key from
 * pulsa_5 through pulsa_100. A tier missing from the JSON leaves its field null, so each getter
 * can return null.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.model;

import com.google.gson.annotations.SerializedName;

public class PulsaPriceList {

	@SerializedName("provider")
	private String provider;

	@SerializedName("pulsa_5")
	private PulsaVoucher pulsa5;

	@SerializedName("pulsa_10")
	private PulsaVoucher pulsa10;

	@SerializedName("pulsa_25")
	private PulsaVoucher pulsa25;

	@SerializedName("pulsa_50")
	private PulsaVoucher pulsa50;

	@SerializedName("pulsa_100")
	private PulsaVoucher pulsa100;

	public PulsaVoucher getPulsa5() {
		return pulsa5;
	}

	/**
	 * The provider has a setter but no getter, so it can be filled in or overwritten after parsing
	 * and is then only written back out.
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	public PulsaVoucher getPulsa10() {
		return pulsa10;
	}

	public PulsaVoucher getPulsa25() {
		return pulsa25;
	}

	public PulsaVoucher getPulsa50() {
		return pulsa50;
	}

	public PulsaVoucher getPulsa100() {
		return pulsa100;
	}
}
