/*
 * Hides the soft keyboard when Enter is pressed, getting the input method service through the
 * fragment's activity.
 */
package com.torrezo.telkowallet.isipulsa.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardKeyListener implements View.OnKeyListener {

    final PilihNominalFragment fragment;

    HideKeyboardKeyListener(PilihNominalFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN hides the keyboard once per press, not again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Returning false lets the event still reach the view's default handling.
                    return false;
                default:
                    break;
            }
        }
        return false;
    }
}
