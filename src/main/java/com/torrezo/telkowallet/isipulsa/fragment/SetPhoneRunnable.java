/*
 * Sets the country-code label and saves the code on the fragment with every plus sign removed, so
 * "+62" is stored as "62".
 */
package com.torrezo.telkowallet.isipulsa.fragment;

class SetPhoneRunnable implements Runnable {
    final IsiPulsaFragment fragment;
    final String code;

    SetPhoneRunnable(IsiPulsaFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        this.fragment.countryCodeText.setText(this.code);
        // Reads the text back from the label after setting it and strips "+" before handing it to
        // setCountryCode.
        this.fragment.setCountryCode(this.fragment.countryCodeText.getText().toString().replace("+", ""));
    }
}
