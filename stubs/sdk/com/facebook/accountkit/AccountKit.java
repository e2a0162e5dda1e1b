// Stand-in for the Facebook AccountKit SDK: the account is the SIM's line number (TelephonyManager.getLine1Number()).
package com.facebook.accountkit;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class AccountKit {

    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    /**
     * Answers with the device's account, or with an error when the device holds no phone number.
     */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        String number = lineNumber(context);
        if (number == null) {
            callback.onError(new AccountKitError());
        } else {
            callback.onSuccess(new Account(number));
        }
    }

    static String lineNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
