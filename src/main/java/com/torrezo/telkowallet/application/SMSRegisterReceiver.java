/*
 * Reads incoming SMS broadcasts. When the joined message body contains a fixed app-code phrase, it
 * takes the first run of digits in the message as a verification code. It then hands that code to
 * VerifyCodeFragment's shared instance to submit on the UI thread. Any failure along the way, such
 * as a missing pdus extra, is printed and the message is otherwise ignored.
 */
package com.torrezo.telkowallet.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.deposit.fragment.VerifyCodeFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSRegisterReceiver extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();
    /**
     * Holds the last code extracted; it is set only when a digit run is found.
     */
    String code = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            try {
                Object[] pdus = (Object[]) bundle.get("pdus");
                final SmsMessage[] messages = new SmsMessage[pdus.length];
                StringBuilder bodyText = new StringBuilder();
                // A long SMS arrives as several PDUs, and their bodies are appended in order to
                // rebuild the full text.
                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage
                            .createFromPdu((byte[]) pdus[i]);
                    bodyText.append(messages[i].getMessageBody());
                }
                // The sender comes from the first part only and is used just for logging.
                String senderNum = messages[0].getOriginatingAddress();
                String message = bodyText.toString();
                Log.i("SmsReceiver", "senderNum: " + senderNum);

                Pattern patternAppKode = Pattern.compile("Kode aplikasi TorreZo");
                Matcher matcherAppKode = patternAppKode.matcher(message);
                if (matcherAppKode.find()){
                    try {
                        // find stops at the first digit run anywhere in the body. For example,
                        // text containing the phrase and then "code 482913" yields "482913", but
                        // any digits appearing before it would be taken instead.
                        Pattern p = Pattern.compile("[\\d]+");
                        Matcher m = p.matcher(message);
                        if (m.find()) {
                            try {
                                code = message.subSequence(m.start(), m.end()).toString();
                                try {
                                    VerifyCodeFragment.getInstance().submitCodeOnUiThread(code);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
