/*
 * Handles the result of ReferralFragment's captcha request, and each path first dismisses the
 * shared loading dialog. On success the HTML body goes to a new CaptchaFragment as "htmlCaptcha",
 * and that fragment is pushed onto the back stack. Codes 404 and 500 show a maintenance toast. Any
 * other error body is parsed as ErrorResponse, and its message is shown in a non-cancelable
 * UrlErrorDialog that DismissTimerTask closes 3500 ms later.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.application.model.ErrorResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.dialog.UrlErrorDialog;

import java.io.IOException;
import java.util.Timer;

class CaptchaResponseCallback implements retrofit2.Callback<String> {
    final ReferralFragment fragment;
    CaptchaResponseCallback(ReferralFragment referralfragment) {
        fragment = referralfragment;
    }
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        fragment.loadingHelper.dismiss();
        Toast.makeText(fragment.getActivity(), R.string.wording_failure, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // jika response berhasil
        if (response.isSuccessful()) {
            fragment.loadingHelper.dismiss();
            fragment.inputText  = response.body();
            fragment.arguments              = new Bundle();
            fragment.arguments.putString("htmlCaptcha", fragment.inputText);
            fragment.nextFragment       = new CaptchaFragment();
            fragment.nextFragment.setArguments(fragment.arguments);
            fragment.transaction           = fragment.getFragmentManager().beginTransaction();
            fragment.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The back-stack entry lets Back return from the captcha screen to the referral
            // screen.
            fragment.transaction.addToBackStack( null);
            fragment.transaction.replace(R.id.fragment_container_home, fragment.nextFragment);
            fragment.transaction.commit();
        } else if(response.code()==404) {
            fragment.loadingHelper.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else if(response.code()==500){
            fragment.loadingHelper.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.sistem_maintenance, Toast.LENGTH_SHORT).show();
        } else {
            fragment.loadingHelper.dismiss();

            try {
                Gson errorGson		= new GsonBuilder().create();
                // Reading errorBody().string() can throw IOException. That is only printed below,
                // so in that case no dialog is shown.
                fragment.responseModel = errorGson.fromJson(
                        response.errorBody().string(), ErrorResponse.class);

                fragment.loadingHelper.dismiss();
                fragment.loadingDialog= new UrlErrorDialog(fragment.getActivity(), fragment.responseModel.getMessage());
                fragment.loadingDialog.setCancelable(false);
                fragment.loadingDialog.show();
                final Timer timer = new Timer();
                // The dialog is stored on the fragment so that DismissTimerTask can reach it, and
                // the timer is handed over so the task can cancel it after its single run.
                timer.schedule(new DismissTimerTask(this, timer), 3500);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
