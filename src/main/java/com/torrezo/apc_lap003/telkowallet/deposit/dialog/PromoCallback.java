package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.support.v4.app.Fragment;
import android.support.v7.app.q;
import android.widget.Toast;

import c.aw;
import c.h;
import c.k;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse2;

class PromoCallback implements k<BalanceResponse2> {
  final SkipDialog skipDialog;

  PromoCallback( SkipDialog skipDialog) {
    this.skipDialog = skipDialog;
  }
  @Override
  public void onFailure(h<BalanceResponse2> call, Throwable t) {
    skipDialog.progressDialog.dismiss();
    Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_failure), Toast.LENGTH_SHORT).show();
    skipDialog.requestIndonesiaStatus();
  }

  @Override
  public void onResponse(h<BalanceResponse2> call, aw<BalanceResponse2> response) {
    if (response.b()) {
      skipDialog.progressDialog.dismiss();
      SkipDialog.pendingCount = response.c().getPendingCount();

      skipDialog.totalAmount = response.c().getTotalAmount();
      skipDialog.remainingCount = response.c().getRemainingCount();

      if (skipDialog.remainingCount > 0) {

        skipDialog.fragmentClass = FollowersFragment.class;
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
      } else {

        skipDialog.fragmentClass = DepositAmountFragment.class;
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
    } else if (response.a() == 400) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_terjadi_kesalahan), Toast.LENGTH_SHORT).show();
    } else if (response.a() == 404) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.sistem_maintenance), Toast.LENGTH_SHORT).show();
    } else if (response.a() == 500) {
      skipDialog.progressDialog.dismiss();
      Toast.makeText(skipDialog.activity, skipDialog.activity.getString(R.string.wording_server_error_coba_cobalagi_nanti), Toast.LENGTH_SHORT).show();
    }
  }
}
