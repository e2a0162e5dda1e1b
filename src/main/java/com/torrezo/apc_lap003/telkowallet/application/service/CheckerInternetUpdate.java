/*
 * Reacts to a broadcast by checking whether an active network exists. It acts only when the base
 * activity of the top task belongs to this app's package: it logs when connected and shows a
 * no-connection toast when not.
 */
package com.torrezo.apc_lap003.telkowallet.application.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.torrezo.apc_lap003.telkowallet.R;

public class CheckerInternetUpdate extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connection is judged only by whether an active network exists; that network's connected
        // state is not read.
        boolean isConnected = activeNetworkInfo != null;
        // Asks for at most one running task and takes the package of that task's base activity, at
        // index 0.
        final String activeActivity = ((ActivityManager.RunningTaskInfo) ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).baseActivity.getPackageName();

        // only warn while this app is in the foreground
        if ("com.torrezo.apc_lap003.telkowallet".equals(activeActivity)) {
            if (isConnected) {
                Log.v("connection", "connect");

            } else {
                // The loop runs for i = 0 through 5, so the same toast is queued six times.
                for (int i = 0; i <= 5; i++)
                    Toast.makeText(context, R.string.wording_tidak_ada_koneksi_internet, Toast.LENGTH_SHORT).show();

            }
        }
    }
}
