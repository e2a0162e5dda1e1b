/*
 * Completes the registration request started from DepositAmountFragment. Every outcome first
 * dismisses the loading dialog. On success the returned phone number and verification flag are
 * saved to the verification preferences, and clickCount then picks the next screen. A failure, a
 * 404 or a 500 shows a toast.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;

class RegisterCallback implements retrofit2.Callback<ContactInfo> {
    final DepositAmountFragment fragment;

    RegisterCallback(DepositAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<ContactInfo> call, Throwable t) {
        fragment.loadingHelper.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(retrofit2.Call<ContactInfo> call, retrofit2.Response<ContactInfo> response) {
        fragment.loadingHelper.dismiss();

        if (response.isSuccessful()) {
            Toast.makeText(fragment.getActivity(), "Registrasi Sukses.", Toast.LENGTH_SHORT).show();
            fragment.verifPrefsEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            fragment.verifPrefsEditor.putBoolean("VERIF", response.body().isVerified());
            // apply() writes to disk asynchronously, but readers of the same preferences see the
            // new values in memory at once.
            fragment.verifPrefsEditor.apply();
            // clickCount 1 opens DepositFragment with deposit 0 and empty nominal and provider,
            // and 2 opens ReferralFragment; any other value saves the data but stays on this
            // screen.
            if (fragment.clickCount == 1) {
                fragment.fragmentArgs = new Bundle();
                fragment.fragmentArgs.putInt("deposit", 0);
                fragment.fragmentArgs.putString("nominal", "");
                fragment.fragmentArgs.putString("provider", "");
                fragment.pendingFragment = new DepositFragment();
                fragment.pendingFragment.setArguments(fragment.fragmentArgs);
                fragment.transaction = fragment.getFragmentManager().beginTransaction();
                fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.transaction.replace(R.id.fragment_container_home, fragment.pendingFragment);
                // There is no addToBackStack call, so back navigation does not return to this
                // fragment after the replace.
                fragment.transaction.commit();
            } else if (fragment.clickCount == 2) {
                fragment.pendingFragment = new ReferralFragment();
                fragment.transaction = fragment.getFragmentManager().beginTransaction();
                fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragment.transaction.replace(R.id.fragment_container_home, fragment.pendingFragment);
                fragment.transaction.commit();
            }
        } else {
            // Status codes other than 404 and 500 end here without any message to the user.
            if (response.code() == 404) {
                Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
            } else if (response.code() == 500) {
                Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
