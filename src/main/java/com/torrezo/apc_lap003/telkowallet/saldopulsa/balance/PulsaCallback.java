/*
 * Handles the result of a Retrofit call returning BalanceResponse for the slot selected by
 * simCode. A failed call shows the wording_failure toast, then clears and applies both preference
 * editors of that slot. A successful response whose message equals "Sukses", ignoring case, clears
 * them the same way, and any other message keeps them. Unsuccessful HTTP responses are only
 * logged, and only for 404 and 500.
 */
package com.torrezo.apc_lap003.telkowallet.saldopulsa.balance;

import android.util.Log;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class PulsaCallback implements Callback<BalanceResponse> {
    final RincianSaldoFragment fragment;
    /**
     * 1 selects the kirimPulsa and kirimKuota editors and 2 their second-slot variants; any other
     * value makes both callbacks leave the preferences untouched.
     */
    final int simCode;

    PulsaCallback(RincianSaldoFragment fragment, int simCode) {

        this.fragment = fragment;
        this.simCode = simCode;
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
        if (simCode == 1) {
            fragment.kirimPulsaEditor.clear();
            fragment.kirimPulsaEditor.apply();
            fragment.kirimKuotaEditor.clear();
            fragment.kirimKuotaEditor.apply();
        } else if (simCode == 2) {
            fragment.kirimPulsa2Editor.clear();
            fragment.kirimPulsa2Editor.apply();
            fragment.kirimKuota2Editor.clear();
            fragment.kirimKuota2Editor.apply();
        }
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {

        if (response.isSuccessful()) {
            // Comparing from the literal keeps a null message from throwing here; a null message
            // simply counts as not a success.
            if ("Sukses".equalsIgnoreCase(response.body().getMessages())) {
                if (simCode == 1) {
                    fragment.kirimPulsaEditor.clear();
                    fragment.kirimPulsaEditor.apply();
                    fragment.kirimKuotaEditor.clear();
                    fragment.kirimKuotaEditor.apply();
                } else if (simCode == 2) {
                    fragment.kirimPulsa2Editor.clear();
                    fragment.kirimPulsa2Editor.apply();
                    fragment.kirimKuota2Editor.clear();
                    fragment.kirimKuota2Editor.apply();
                }
            }
        } else {
            // Other error codes fall through with no log and no toast.
            if (response.code() == 404) {
                Log.v("error404", "error");
            } else if (response.code() == 500) {
                Log.v("error500", "error");
            }
        }
    }
}
