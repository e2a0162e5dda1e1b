/*
 * Handles the Indonesia status reply requested by SkipDialog.requestIndonesiaStatus. A successful
 * reply stores the pending count, total amount and remaining count on the dialog. It then swaps
 * the home container to FollowersFragment when the remaining count is above zero, and to
 * DepositAmountFragment otherwise. Unsuccessful replies dismiss the progress dialog and show a
 * toast picked by status code. A call with no response also sends the same request again.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;

class PromoCallback implements Callback<RupiahBalanceResponse> {
  final SkipDialog skipDialog;

  PromoCallback( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }
  @Override
  public void onFailure(Call<RupiahBalanceResponse> call, Throwable t) {
    skipDialog.progressDialog.dismiss();
    Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    // requestIndonesiaStatus enqueues a fresh PromoCallback, so while calls keep failing this
    // repeats, showing a toast each time, with no limit or delay.
    skipDialog.requestIndonesiaStatus();
  }

  @Override
  public void onResponse(Call<RupiahBalanceResponse> call, Response<RupiahBalanceResponse> response) {
    if (response.isSuccessful()) {
      skipDialog.progressDialog.dismiss();
      // pendingCount is static, so the value is shared by every SkipDialog in the process and
      // outlives this one.
      SkipDialog.pendingCount = response.body().getPendingCount();

      skipDialog.totalAmount = response.body().getTotalAmount();
      skipDialog.remainingCount = response.body().getRemainingCount();

      // Example: remainingCount 3 opens FollowersFragment; 0 or a negative value opens
      // DepositAmountFragment.
      if (skipDialog.remainingCount > 0) {

        skipDialog.fragmentClass = FollowersFragment.class;
        try {
          skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        skipDialog.fragmentManager = ((AppCompatActivity) skipDialog.activity).getSupportFragmentManager();
        skipDialog.fragmentTransaction = skipDialog.fragmentManager.beginTransaction();
        // commit schedules the replace on the main thread rather than running it at once.
        skipDialog.fragmentTransaction.replace(R.id.fragment_container_home, skipDialog.fragment);
        skipDialog.fragmentTransaction.commit();
      } else {

        skipDialog.fragmentClass = DepositAmountFragment.class;
        try {
          skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }

        skipDialog.fragmentManager = ((AppCompatActivity) skipDialog.activity).getSupportFragmentManager();
        skipDialog.fragmentTransaction = skipDialog.fragmentManager.beginTransaction();
        skipDialog.fragmentTransaction.replace(R.id.fragment_container_home, skipDialog.fragment);
        skipDialog.fragmentTransaction.commit();
      }
    } else if (response.code() == 400) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
    } else if (response.code() == 404) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
    } else if (response.code() == 500) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
    } else {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
    }
  }
}
