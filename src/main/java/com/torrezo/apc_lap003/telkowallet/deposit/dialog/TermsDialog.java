/*
 * Shows the terms dialog from the dialog_syarat layout without a title bar. It wires
 * btn_tutup_syarat to a TermsCloseClickListener that dismisses the dialog.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.torrezo.apc_lap003.telkowallet.R;

public class TermsDialog extends Dialog {
    Button closeButton;
    private Activity activity;

    public TermsDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_syarat);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // findViewById finds the button only after setContentView above has inflated the layout.
        closeButton = (Button) findViewById(R.id.btn_tutup_syarat);
        closeButton.setOnClickListener(new TermsCloseClickListener(this));

    }
}
