/*
 * Swaps SuksesTopUpMalayFragment for a new IsiPulsaFragment in the home container with a fade,
 * keeping the new fragment and transaction in that fragment's nextFragment and bundleTransaction
 * fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class ReplaceFragmentClickListener implements View.OnClickListener {
   final SuksesTopUpMalayFragment outer;

   ReplaceFragmentClickListener(SuksesTopUpMalayFragment outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.nextFragment = new IsiPulsaFragment();
      this.outer.bundleTransaction = this.outer.getFragmentManager().beginTransaction();
      this.outer.bundleTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
      this.outer.bundleTransaction.replace(R.id.fragment_container_home, this.outer.nextFragment);
      // With no back stack entry, back navigation does not return to this screen.
      this.outer.bundleTransaction.commit();
   }
}
