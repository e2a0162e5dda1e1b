/*
 * Opens the system phone-contact picker. Request code 1 ties the chosen contact to this code in
 * the fragment's onActivityResult.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickListener implements View.OnClickListener {
    final IsiPulsaFragment fragment;

    ContactPickListener(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        this.fragment.startActivityForResult(intent, 1);
    }
}
