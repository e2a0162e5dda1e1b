/*
 * Gson-mapped reply holding the JSON keys pulsa, kuota, sim_code and messages; only messages can
 * be read back here, while the other three have setters only.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.model;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @SerializedName("pulsa")
    private String pulsa;
    @SerializedName("kuota")
    private String kuota;
    @SerializedName("sim_code")
    private int simCode;
    @SerializedName("messages")
    private String messages;

    public String getMessages() {
        return messages;
    }

    public void setSimCode(int simCode) { this.simCode = simCode; }

    public void setPulsa(String pulsa) {
        this.pulsa = pulsa;
    }

    public void setKuota(String kuota){this.kuota = kuota;}
}
