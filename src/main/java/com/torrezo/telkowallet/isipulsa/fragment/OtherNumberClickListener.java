/*
 * Replaces the thank-you screen in the home container with PilihNominalFragment, using a fade and
 * the fragment's shared childFragment and transaction fields.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.R;

class OtherNumberClickListener implements View.OnClickListener {
   final PulsaThankYouFragment outer;

   OtherNumberClickListener(PulsaThankYouFragment outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.childFragment = new PilihNominalFragment();
      this.outer.transaction = this.outer.getFragmentManager().beginTransaction();
      this.outer.transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
      this.outer.transaction.replace(R.id.fragment_container_home, this.outer.childFragment);
      // No back stack entry is added, so back navigation does not return to the thank-you screen.
      this.outer.transaction.commit();
   }
}
