/*
 * Applies the result of a balance request to SuksesTopUpMalayFragment's header, and every outcome
 * hides progressKas and shows tvDeposit. A successful body saves the verified flag and balance
 * fields, then counts tvDeposit up from zero through AmountAnimatorListener. Code 406, other error
 * codes and network failures show the reload text and set the HomePage badge count to 0, and only
 * 406 also calls HomePage.getInstance().submitDepositRequest().
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

class BalanceCallback implements retrofit2.Callback<BalanceResponse> {
   final SuksesTopUpMalayFragment outer;

   BalanceCallback(SuksesTopUpMalayFragment outer) {
      this.outer = outer;
   }

   @Override
   public void onFailure(retrofit2.Call<BalanceResponse> call, Throwable t) {
      this.outer.progressKas.setVisibility(View.GONE);
      this.outer.tvDeposit.setVisibility(View.VISIBLE);
      HomePage.setBadgeCount(0);
      this.outer.tvDeposit.setText(R.string.muat_ulang);
   }

   @Override
   public void onResponse(retrofit2.Call<BalanceResponse> call, retrofit2.Response<BalanceResponse> response) {
      if(response.isSuccessful()) {
         this.outer.progressKas.setVisibility(View.GONE);
         this.outer.tvDeposit.setVisibility(View.VISIBLE);
         this.outer.verifEditor.putBoolean("VERIF", response.body().isVerified());
         // apply() writes the VERIF flag to disk in the background, while the in-memory
         // preferences change at once.
         this.outer.verifEditor.apply();
         HomePage.setBadgeCount(1);
         this.outer.pendingText = response.body().getBalance();
         // kasSaldo keeps the balance as a double; parseDouble throws on non-numeric text before
         // pendingCount and the later fields are set.
         this.outer.kasSaldo = Double.parseDouble(this.outer.pendingText);
         this.outer.pendingCount = response.body().getPendingCount();
         this.outer.pendingTotal = response.body().getPendingTotal();
         this.outer.isLoading = response.body().isLoading();
         // Dropping the point turns "1234.56" into 123456, which is animated from 0 over one
         // second; a balance beyond the int range, or one with another separator such as a comma,
         // makes parseInt throw.
         ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(this.outer.pendingText.replace(".", "")));
         animator.setDuration(1000L);
         animator.addUpdateListener(new AmountAnimatorListener(this));
         animator.start();
         if(this.outer.pendingTotal > 0) {
            this.outer.imageRp.setVisibility(View.VISIBLE);
         }
      } else if(response.code() == 406) {
         this.outer.progressKas.setVisibility(View.GONE);
         this.outer.tvDeposit.setVisibility(View.VISIBLE);
         HomePage.setBadgeCount(0);
         this.outer.tvDeposit.setText(R.string.muat_ulang);
         HomePage.getInstance().submitDepositRequest();
      } else {
         this.outer.progressKas.setVisibility(View.GONE);
         this.outer.tvDeposit.setVisibility(View.VISIBLE);
         HomePage.setBadgeCount(0);
         this.outer.tvDeposit.setText(R.string.muat_ulang);
      }

   }
}
