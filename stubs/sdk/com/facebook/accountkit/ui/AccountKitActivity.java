// Stand-in for the Facebook AccountKit login screen and its ResponseType: shows nothing and finishes at once with the SIM's line number as result.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.j;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("account_kit_log_in_result", new j(this)));
        finish();
    }

    public enum ResponseType {
        TOKEN
    }
}
