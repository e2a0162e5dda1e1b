/*
 * Handles the pass-status reply that SkipDialog.submitBalance requests after a successful skip. On
 * success it records whether the user passed and logs an analytics event. It then either continues
 * with submitByCountry or replaces the home container with ReferralFragment. Every branch hides
 * the shared progress dialog, and errors become short toasts chosen by status code, all through
 * package fields of the SkipDialog it was built with.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.ReferralFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;

class FirstGiftCallback implements Callback<PassStatusResponse> {
  final SkipDialog skipDialog;

  FirstGiftCallback( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }
  @Override
  public void onFailure(Call<PassStatusResponse> call, Throwable t) {
    // A call with no response only shows a generic failure toast; nothing is retried here.
    skipDialog.progressDialog.dismiss();
    Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(Call<PassStatusResponse> call, Response<PassStatusResponse> response) {
    if (response.isSuccessful()) {
      skipDialog.progressDialog.dismiss();
      // isPass decides the next step: true continues to submitByCountry, which shows the progress
      // dialog again for its own request.
      skipDialog.hasFirstGift = response.body().isPass();
      // Sent before the branch, so the event is logged whichever way isPass goes.
      skipDialog.sendAnalyticsEvent("Hadiah Pertama", "Lewati", "Lewati Hadiah Pertama");
      if (skipDialog.hasFirstGift) {
        skipDialog.submitByCountry();
      }else{
        skipDialog.fragmentClass = ReferralFragment.class;
        try {
          // If instantiation fails, the exception is only printed and fragment keeps its previous
          // value, null on the first run, which the replace below then receives.
          skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        // The cast requires the dialog's activity to be an AppCompatActivity whose layout has
        // fragment_container_home.
        skipDialog.fragmentManager = ((AppCompatActivity) skipDialog.activity).getSupportFragmentManager();
        skipDialog.fragmentTransaction = skipDialog.fragmentManager.beginTransaction();
        skipDialog.fragmentTransaction.replace(R.id.fragment_container_home, skipDialog.fragment);
        skipDialog.fragmentTransaction.commit();
      }
    } else if (response.code() == 404) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
    }else if(response.code() == 500){
      skipDialog.progressDialog.dismiss();
      //tampilkan text error
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
    } else {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
    }
  }
}
