package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.q;
import android.widget.Toast;

import c.aw;
import c.h;
import c.k;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.ReferralFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;

class FirstGiftCallback implements k<PassStatusResponse> {
  final SkipDialog skipDialog;

  FirstGiftCallback( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }
  @Override
  public void onFailure(h<PassStatusResponse> call, Throwable t) {
    skipDialog.progressDialog.dismiss();
    Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(h<PassStatusResponse> call, aw<PassStatusResponse> response) {
    if (response.b()) {
      skipDialog.progressDialog.dismiss();
      skipDialog.hasFirstGift = response.c().isPass();
      skipDialog.sendAnalyticsEvent("Hadiah Pertama", "Lewati", "Lewati Hadiah Pertama");
      if (skipDialog.hasFirstGift) {
        skipDialog.submitByCountry();
      }else{
        skipDialog.fragmentClass = ReferralFragment.class;
        try {
          skipDialog.fragment = (Fragment) skipDialog.fragmentClass.newInstance();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
        skipDialog.fragmentManager = ((q) skipDialog.activity).getSupportFragmentManager();
        skipDialog.fragmentTransaction = skipDialog.fragmentManager.a();
        skipDialog.fragmentTransaction.a(R.id.fragment_container_home, skipDialog.fragment);
        skipDialog.fragmentTransaction.b();
      }
    } else if (response.a() == 404) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
    }else if(response.a() == 500){
      skipDialog.progressDialog.dismiss();
      //tampilkan text error
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
    }
  }
}
