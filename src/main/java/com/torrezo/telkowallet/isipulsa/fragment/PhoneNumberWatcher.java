/*
 * Reacts to each edit of the phone field in IsiPulsaFragment. It takes the first six characters of
 * the country code plus the number as a prefix. Once the combined text reaches 11 characters and
 * the prefix differs from the last one loaded, it loads the product list for the full number. It
 * also toggles the contact, reset, shortcut and nominal views depending on whether the field is
 * empty. All the work happens in onTextChanged, and the other two callbacks do nothing.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneNumberWatcher implements TextWatcher {

    final IsiPulsaFragment fragment;

    PhoneNumberWatcher(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            // With fewer than six combined characters, substring throws. The exception is printed
            // and textValue keeps its previous value.
            fragment.textValue = (fragment.countryCode + fragment.phoneInput.getText().toString()).substring(0, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reload the product list only when the number prefix changes
        if(fragment.isFreshInputFlag && !fragment.lastPrefix.equals(fragment.textValue)) {
            // Loading waits for at least 11 characters. Setting isFreshInputFlag to false blocks
            // further loads until the length drops below 11 again.
            if((fragment.countryCode+fragment.phoneInput.getText()).length() >= 11){
                fragment.isFreshInputFlag = false;
                fragment.lastPrefix = (fragment.countryCode+fragment.phoneInput.getText().toString()).substring(0, 6);
                // Cleared before loading because PriceListCallback appends to this list.
                fragment.productItems.clear();
                fragment.loadProductList(fragment.countryCode+fragment.phoneInput.getText().toString());
            }
        } else if ((fragment.countryCode + fragment.phoneInput.getText().toString()).length() < 11) {
            fragment.isFreshInputFlag = true;
        }

        if(fragment.phoneInput.getText().toString().length() > 0) {

            fragment.firstLaunch = false;

            fragment.contactButton.setVisibility(View.INVISIBLE);
            fragment.resetButton.setVisibility(View.VISIBLE);
            fragment.shortcutLayout.setVisibility(View.GONE);

        } else if (fragment.phoneInput.getText().toString().length() == 0) {

            // Forgetting the prefix lets the same number load its products again after the field
            // has been emptied.
            fragment.lastPrefix = "";
            fragment.contactButton.setVisibility(View.VISIBLE);
            fragment.resetButton.setVisibility(View.INVISIBLE);
            fragment.nominalLayout.setVisibility(View.INVISIBLE);

            if(!"".equals(fragment.historyPhone)){
                fragment.firstLaunch = true;
                fragment.shortcutLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
