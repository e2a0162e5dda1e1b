/*
 * Shows a dialog without a title bar using the dialog_reward_diambil layout. It keeps the creating
 * Activity so it can apply a fade transition when the dialog is created.
 */
package com.torrezo.apc_lap003.telkowallet.deposit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrezo.apc_lap003.telkowallet.R;

public class RewardDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public RewardDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward_diambil);
        // overridePendingTransition acts on the owning Activity, not on the dialog, which is why
        // the constructor stores that Activity.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
