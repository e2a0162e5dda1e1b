/*
 * Handles the outcome of the deposit request, and every path first dismisses the progress dialog
 * shown by submitDeposit. On HTTP 200, if the fragment is still added, it logs an analytics event
 * and stores the response body as HTML in htmlPrefs under "dataHTML". It then replaces the home
 * container with a PaymentWebViewFragment carrying the same arguments the deposit screen received.
 * Any other status, or a transport failure, only shows a short maintenance toast when an activity
 * is still attached.
 */
package com.torrezo.apc_lap003.telkowallet.isipulsa.deposit;

import android.os.Bundle;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentWebViewFragment;

class DepositCallback implements Callback<String> {
    final DepositFragment fragment;

    DepositCallback(DepositFragment depositFragment) {
        fragment = depositFragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        fragment.progressHelper.dismiss();
        if (fragment.getActivity() != null) Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            fragment.progressHelper.dismiss();
            // Checked after dismissing, so the dialog closes even when the user has left; the
            // steps below need an attached activity.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.sendEvent("Isi Kas", "Isi Kas", "Isi Kas sebesar " + fragment.amountField.getText().toString());
            fragment.htmlData = response.body();

            fragment.htmlEditor.putString("dataHTML", fragment.htmlData);
            // commit writes synchronously, so the HTML is stored before the next fragment is
            // created.
            fragment.htmlEditor.commit();

            fragment.fragmentArgs = new Bundle();
            fragment.nextFragment = new PaymentWebViewFragment();
            fragment.fragmentTransaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();

            // These keys and values mirror the ones DepositFragment reads from its own arguments,
            // so the payment screen gets the same deposit, nominal, provider and price data.
            fragment.fragmentArgs.putInt("deposit", fragment.depositValue);
            fragment.fragmentArgs.putString("nominal", fragment.nominalText);
            fragment.fragmentArgs.putString("provider", fragment.providerText);
            fragment.fragmentArgs.putInt("price5", fragment.priceFive);
            fragment.fragmentArgs.putInt("price10", fragment.priceTen);
            fragment.fragmentArgs.putInt("price25", fragment.priceTwentyFive);
            fragment.fragmentArgs.putInt("price50", fragment.priceFifty);
            fragment.fragmentArgs.putInt("price100", fragment.priceHundred);

            fragment.nextFragment.setArguments(fragment.fragmentArgs);

            fragment.fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            fragment.fragmentTransaction.replace(R.id.fragment_container_home, fragment.nextFragment);
            // Unlike commit, this does not throw if the activity has already saved its state,
            // which can happen when the response arrives late.
            fragment.fragmentTransaction.commitAllowingStateLoss();

        } else if (response.code() == 404) {
            fragment.progressHelper.dismiss();
            if (fragment.getActivity() != null) Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            fragment.progressHelper.dismiss();
            if (fragment.getActivity() != null) Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {
            fragment.progressHelper.dismiss();
            if (fragment.getActivity() != null) Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        }
    }
}
