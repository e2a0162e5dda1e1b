/*
 * Hides the soft keyboard when Enter is pressed in the field this listener is attached to.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
    final IsiPulsaFragment fragment;

    EnterKeyListener(IsiPulsaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per key press, not again on
        // key release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // Returning false leaves the key unconsumed, so the view's own Enter handling still runs.
        return false;
    }
}
