/*
 * Handles a ContactInfo reply for BeforeRegisterFragment, using its package-private fields
 * directly. On success it saves the phone number and verified flag, then picks the next step from
 * redirectFlag. A value of 1 opens DepositFragment, 2 opens ReferralFragment, 3 opens
 * PilihNominalFragment, and any other value asks HomePage to fetch pulsa by country. Codes 404 and
 * 500 show a maintenance toast. Other codes parse the error body into the fragment's blockedTitle
 * and blockedContent.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;
import com.torrezo.telkowallet.isipulsa.fragment.PilihNominalFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PhoneNumberCallback implements Callback<ContactInfo> {
    final BeforeRegisterFragment fragment;

    PhoneNumberCallback(BeforeRegisterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(Call<ContactInfo> call, Throwable th) {
        // A network or conversion failure shows only a generic toast; no preferences or fields
        // change.
        fragment.loadingHelper.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(Call<ContactInfo> call, Response<ContactInfo> response) {
        // The loader is dismissed once, before any branch, so every response code closes it.
        fragment.loadingHelper.dismiss();
        if (response.isSuccessful()) {
            // Assumes a successful response has a body. SharedPreferences.apply updates memory at
            // once and writes to disk in the background.
            fragment.verifEditor.putString("PHONE_NUMBER", response.body().getPhoneNumber());
            fragment.verifEditor.putBoolean("VERIF", response.body().isVerified());
            fragment.verifEditor.apply();
            // Example: redirectFlag 2 takes the second branch and opens ReferralFragment with no
            // arguments.
            if(fragment.redirectFlag == 1){
                fragment.pendingBundle = new Bundle();
                // Uses the same arguments RedirectClickListener gives DepositFragment: deposit 0
                // and empty nominal and provider.
                fragment.pendingBundle.putInt("deposit",0);
                fragment.pendingBundle.putString("nominal", "");
                fragment.pendingBundle.putString("provider", "");
                fragment.pendingFragment = new DepositFragment();
                fragment.pendingFragment.setArguments(fragment.pendingBundle);
                // The fragmentManager field holds the FragmentTransaction returned by
                // beginTransaction.
                fragment.fragmentManager = fragment.getFragmentManager().beginTransaction();
                fragment.fragmentManager.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragment.fragmentManager.replace(R.id.fragment_container_home, fragment.pendingFragment);
                fragment.fragmentManager.commit();
            } else if(fragment.redirectFlag == 2) {
                fragment.pendingFragment = new ReferralFragment();
                fragment.fragmentManager = fragment.getFragmentManager().beginTransaction();
                fragment.fragmentManager.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragment.fragmentManager.replace(R.id.fragment_container_home, fragment.pendingFragment);
                fragment.fragmentManager.commit();
            } else if(fragment.redirectFlag == 3){
                fragment.pendingFragment = new PilihNominalFragment();
                fragment.fragmentManager = fragment.getFragmentManager().beginTransaction();
                fragment.fragmentManager.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
                fragment.fragmentManager.replace(R.id.fragment_container_home, fragment.pendingFragment);
                fragment.fragmentManager.commit();
            }else {
                HomePage.getInstance().fetchPulsaByCountry();
            }

        } else if (response.code() == 404) {
            // 404 and 500 show the same maintenance wording.
            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if (response.code() == 500) {
            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {
            try {
                Gson gson = new GsonBuilder().create();
                // Gson returns null for an empty body, so the null check below keeps the texts
                // unchanged in that case.
                fragment.inputState = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                if (fragment.inputState != null) {
                    fragment.blockedTitle.setText(R.string.titlegagalregister);
                    fragment.blockedContent.setText(fragment.inputState.getMessage());
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
    }
}
