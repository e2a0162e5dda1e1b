/*
 * Broadcast receiver that saves the "referrer" extra of an incoming intent to the
 * prefs_referral_receiver preferences, then passes the same intent on to Google Analytics'
 * CampaignTrackingReceiver.
 */
package com.torrezo.telkowallet.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");

        Log.v("referrer", String.valueOf(referrer));

        if(referrer != null) {

            SharedPreferences prefsReferrerReceiver = context.getSharedPreferences("prefs_referral_receiver", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorReferrerReceiver = prefsReferrerReceiver.edit();

            editorReferrerReceiver.putString("receiver_referrer", referrer);
            // commit writes synchronously, so the value is on disk before onReceive returns and
            // the process can be stopped.
            editorReferrerReceiver.commit();

        }

        new CampaignTrackingReceiver().onReceive(context, intent);

    }

}
