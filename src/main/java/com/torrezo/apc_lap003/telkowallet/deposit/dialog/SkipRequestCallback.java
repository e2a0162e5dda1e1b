/*
 * Handles the reply to the skip request sent by SkipDialog.submitDeposit. Success hides the
 * progress dialog and moves on to submitBalance. No response, or a 404, opens a non-cancelable
 * alert with close and retry buttons, while 500 and other codes only show a toast. The alert
 * buttons receive this callback, through which the retry handlers reach the dialog to resend.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.AlertDialog;
import android.widget.Toast;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.torrezo.apc_lap003.telkowallet.R;

class SkipRequestCallback implements Callback<String> {
  final SkipDialog skipDialog;

  SkipRequestCallback( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }
  @Override
  public void onFailure(Call<String> call, Throwable t) {
    skipDialog.progressDialog.dismiss();
    AlertDialog.Builder builder = new AlertDialog.Builder(skipDialog.activity);
    // The no-response case uses the error_404 string, while an actual 404 below shows the
    // maintenance message instead.
    builder.setMessage(skipDialog.activity.getString(R.string.error_404));
    // The alert cannot be cancelled by the back key or a touch outside, so the user has to pick
    // one of its two buttons.
    builder.setCancelable(false);
    builder.setNegativeButton(
            skipDialog.activity.getString(R.string.button_dialog_tutup),
            new DismissListener( this));
    builder.setPositiveButton(
            skipDialog.activity.getString(R.string.button_dialog_coba_lagi),
            new RetryListener( this));
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  @Override
  public void onResponse(Call<String> call, Response<String> response) {
    // The body is not read; any successful code moves the chain on.
    if (response.isSuccessful()) {
      skipDialog.progressDialog.dismiss();
      skipDialog.submitBalance();
    } else if (response.code() == 404) {
      skipDialog.progressDialog.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(skipDialog.activity);
      builder.setMessage(skipDialog.activity.getString(R.string.sistem_maintenance));
      builder.setCancelable(false);
      builder.setNegativeButton(
              skipDialog.activity.getString(R.string.button_dialog_tutup),
              new CancelListener( this));
      builder.setPositiveButton(
              skipDialog.activity.getString(R.string.button_dialog_coba_lagi),
              new RetryCancelListener( this));

      // create alert dialog
      AlertDialog alertDialog = builder.create();

      // show it
      alertDialog.show();
    }else if(response.code() == 500){
      // 500 and the fallback codes offer no retry button, only a short toast.
      skipDialog.progressDialog.dismiss();
      //tampilkan text error
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
    }else {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
    }
  }
}
