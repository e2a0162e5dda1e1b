/*
 * Handles the buy-again button: it parses the displayed price and nominal back to numbers, checks
 * the price against the fragment's stored deposit balance, and either opens
 * SaldoTidakCukupFragment or calls submitTopUp.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.os.Bundle;
import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class TopUpClickListener implements View.OnClickListener {
   final PulsaThankYouFragment outer;
   final String priceText;
   final String nominalText;
   final String operator;
   final String phoneNumber;

   TopUpClickListener(PulsaThankYouFragment outer, String priceText, String nominalText, String operator, String phoneNumber) {
      this.outer = outer;
      this.priceText = priceText;
      this.nominalText = nominalText;
      this.operator = operator;
      this.phoneNumber = phoneNumber;
   }

   @Override
   public void onClick(View v) {
      // Stripping "Rp " and commas turns "Rp 10,500" into 10500; any other leftover non-digit text
      // makes parseInt throw.
      int priceValue = Integer.parseInt(this.priceText.replace("Rp ", "").replace(",", ""));
      int nominalValue = Integer.parseInt(this.nominalText.replace("Rp ", "").replace(",", ""));
      // Not enough balance: go to the top-up page instead
      if(this.outer.depositBalance < priceValue) {
         this.outer.fragmentArgs = new Bundle();
         // The insufficient-balance screen gets the nominal as bare digits, for example "10000".
         this.outer.fragmentArgs.putString("nominal", this.nominalText.replace("Rp ", "").replace(",", ""));
         this.outer.fragmentArgs.putInt("deposit", this.outer.depositBalance);
         this.outer.fragmentArgs.putString("trigerKembali", "");
         this.outer.fragmentArgs.putString("provider", this.operator);
         this.outer.fragmentArgs.putInt("price5", 0);
         this.outer.fragmentArgs.putInt("price10", 0);
         this.outer.fragmentArgs.putInt("price25", 0);
         this.outer.fragmentArgs.putInt("price50", 0);
         this.outer.fragmentArgs.putInt("price100", 0);
         this.outer.childFragment = new SaldoTidakCukupFragment();
         this.outer.childFragment.setArguments(this.outer.fragmentArgs);
         this.outer.transaction = this.outer.getFragmentManager().beginTransaction();
         this.outer.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
         // Back navigation returns here from the insufficient-balance screen.
         this.outer.transaction.addToBackStack(null);
         this.outer.transaction.replace(R.id.fragment_container_home, this.outer.childFragment);
         this.outer.transaction.commit();
      } else {
         // The price goes on as a digit string, for example "10500", and the top-up code is the
         // one from this fragment's arguments.
         this.outer.submitTopUp(nominalValue, this.phoneNumber, String.valueOf(priceValue), this.outer.topUpCode);
      }

   }
}
