/*
 * Title-less dialog showing one message string passed to its constructor, written into its text
 * view in onCreate when the dialog is first shown. It implements a click listener, but onClick
 * takes no action for any view id.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.R;

public class UrlErrorDialog extends Dialog implements
        android.view.View.OnClickListener {
    TextView messageText;
    String message;
    private Activity activity;

    public UrlErrorDialog(Activity a, String msg) {
        super(a);
        this.activity = a;
        this.message =msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_url_salah);
        messageText =(TextView) findViewById(R.id.tv_message_kode_salah);
        messageText.setText(message);
    }
}
