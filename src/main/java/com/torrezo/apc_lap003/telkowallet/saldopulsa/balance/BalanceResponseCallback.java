/*
 * Receives the Retrofit result of a balance upload and wipes the fragment's stored balance and
 * quota preferences for one SIM. A network failure and a successful reply whose message is
 * "Sukses" clear the same set of editors, and a failure also shows a toast. Other successful
 * replies leave the data untouched. Codes 404 and 500 are only logged.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.util.Log;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse;

class BalanceResponseCallback implements retrofit2.Callback<BalanceResponse> {
    final BalanceFragment balanceFragment;

    /**
     * simCode 1 selects the SIM 1 kirim editors and 2 the SIM 2 ones, and any other value clears
     * nothing; pulsaEditor and kuotaEditor are cleared for either SIM.
     */
    final int simCode;

    BalanceResponseCallback(BalanceFragment fragment, int i) {
        balanceFragment = fragment;
        simCode = i;
    }

    @Override
    public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
        Toast.makeText(balanceFragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();

        if (simCode == 1) {
            // Each clear() takes effect only when that editor is applied, so every editor needs
            // its own apply(), which writes to disk asynchronously.
            balanceFragment.kirimPulsaEditor.clear();
            balanceFragment.kirimPulsaEditor.apply();
            balanceFragment.kirimKuotaEditor.clear();
            balanceFragment.kirimKuotaEditor.apply();
            balanceFragment.pulsaEditor.clear();
            balanceFragment.pulsaEditor.apply();
            balanceFragment.kuotaEditor.clear();
            balanceFragment.kuotaEditor.apply();
        }
        else if (simCode == 2) {
            balanceFragment.kirimPulsa2Editor.clear();
            balanceFragment.kirimPulsa2Editor.apply();
            balanceFragment.kirimKuota2Editor.clear();
            balanceFragment.kirimKuota2Editor.apply();
            balanceFragment.pulsaEditor.clear();
            balanceFragment.pulsaEditor.apply();
            balanceFragment.kuotaEditor.clear();
            balanceFragment.kuotaEditor.apply();
        }
    }

    @Override
    public void onResponse(retrofit2.Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
        if (response.isSuccessful()) {
            // The literal comes first and the match ignores case, so "SUKSES" also counts and a
            // null message does not.
            if ("Sukses".equalsIgnoreCase(response.body().getMessages())) {
                if (simCode == 1) {
                    balanceFragment.kirimPulsaEditor.clear();
                    balanceFragment.kirimPulsaEditor.apply();
                    balanceFragment.kirimKuotaEditor.clear();
                    balanceFragment.kirimKuotaEditor.apply();
                    balanceFragment.pulsaEditor.clear();
                    balanceFragment.pulsaEditor.apply();
                    balanceFragment.kuotaEditor.clear();
                    balanceFragment.kuotaEditor.apply();
                }
                else if (simCode == 2) {
                    balanceFragment.kirimPulsa2Editor.clear();
                    balanceFragment.kirimPulsa2Editor.apply();
                    balanceFragment.kirimKuota2Editor.clear();
                    balanceFragment.kirimKuota2Editor.apply();
                    balanceFragment.pulsaEditor.clear();
                    balanceFragment.pulsaEditor.apply();
                    balanceFragment.kuotaEditor.clear();
                    balanceFragment.kuotaEditor.apply();
                }
            }
        }
        else if (response.code() == 404) {
            Log.v("error404", "error");
        }
        else if (response.code() == 500) {
            Log.v("error500", "error");
        }
    }
}
