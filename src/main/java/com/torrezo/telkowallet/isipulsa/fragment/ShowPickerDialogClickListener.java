/*
 * Each click builds a new CountryCodeDialog from the activity and IsiPulsaFragment's
 * operatorItems, stores it in countryCodeDialog and shows it, so the field holds only the latest
 * dialog.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.view.View;

import com.torrezo.apc_lap003.telkowallet.isipulsa.dialog.CountryCodeDialog;

class ShowPickerDialogClickListener implements View.OnClickListener {
   final IsiPulsaFragment outer;

   ShowPickerDialogClickListener(IsiPulsaFragment outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(View v) {
      this.outer.countryCodeDialog = new CountryCodeDialog(this.outer.getActivity(), this.outer.operatorItems);
      this.outer.countryCodeDialog.show();
   }
}
