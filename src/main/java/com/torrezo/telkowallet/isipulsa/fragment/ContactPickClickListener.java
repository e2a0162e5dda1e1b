/*
 * Opens the system phone-contact picker when clicked. The picked contact comes back through the
 * fragment's activity-result callback under request code 1.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickClickListener implements View.OnClickListener {

    final PilihNominalFragment fragment;

    ContactPickClickListener(PilihNominalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        fragment.startActivityForResult(intent, 1);
    }
}
