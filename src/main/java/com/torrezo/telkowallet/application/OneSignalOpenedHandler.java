/*
 * Handles a tapped OneSignal notification. It records the message and extra data on MyApplication,
 * then maps the payload's category to a redirect target stored in AOP_REDIRECT, also saving a
 * promo id, a lucky URL or a reward flag for some categories. If the top task's base activity
 * belongs to one of the app's own packages, it posts the notification again through
 * MyApplication.showNotification. An error such as a missing category, url or contents_id key
 * skips the rest and is only printed.
 */
package com.torrezo.telkowallet.application;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.torrezo.apc_lap003.telkowallet.application.service.EmptyService;
import com.onesignal.OneSignal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class OneSignalOpenedHandler implements OneSignal.NotificationOpenedHandler {

    final MyApplication application;

    private final Context context;

    OneSignalOpenedHandler(MyApplication application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
        try {
            if (additionalData != null) {
                // This summary string is kept on the application, but it is only read back for the
                // log line at the end.
                application.additionalData = message + "\nFull additionalData:\n" + additionalData.toString();
                if (additionalData.has("actionSelected"))
                    application.additionalData += "Pressed ButtonID: " + additionalData.getString("actionSelected");
                Log.v("isi data notif", application.additionalData);
                // getString throws when a key is absent, so all three keys must be present before
                // any redirect is written.
                String category = additionalData.getString("category");
                String url = additionalData.getString("url");
                String contentId = additionalData.getString("contents_id");
                Log.v("gegegege2", category);
                // Stored on the application so that showNotification can save it to AOP_LUCKY for
                // category 4.
                application.notifUrl = url;
                // Categories are compared as strings. A value outside these nine leaves the stored
                // redirect unchanged, but it still reaches showNotification below.
                if ("1".equals(category)) {
                    application.editorRedirect.putString("redirect", "promo");
                    application.editorRedirect.apply();
                    application.editorPromo.putString("idPromo", contentId);
                    application.editorPromo.apply();
                    Log.v("notif", "notif_promo");
                } else if ("4".equals(category)) {
                    application.editorRedirect.putString("redirect", "lucky");
                    application.editorRedirect.apply();
                    application.editorLucky.putString("urlLucky", application.notifUrl);
                    application.editorLucky.putString("kategori", category);
                    application.editorLucky.apply();
                    Log.v("notif", "notif_lucky");
                } else if ("10".equals(category)) {
                    application.editorRedirect.putString("redirect", "notifikasi");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_lucky");
                } else if ("0".equals(category)) {
                    application.editorRedirect.putString("redirect", "notif");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_biasa");
                } else if ("2".equals(category)) {
                    application.editorRedirect.putString("redirect", "kas");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_kas");
                } else if ("11".equals(category)) {
                    // Posts an EmptyService event to subscribers of the default EventBus before
                    // the reward redirect and the newFollower flag are written.
                    EventBus.getDefault().post(new EmptyService());
                    application.editorRedirect.putString("redirect", "reward");
                    application.editorRedirect.apply();
                    application.editorRp.putString("showRp", "newFollower");
                    application.editorRp.apply();
                    Log.v("notif", "notif_reward");
                } else if ("12".equals(category)) {
                    application.editorRedirect.putString("redirect", "reward");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_reward2");
                } else if ("6".equals(category)) {
                    application.editorRedirect.putString("redirect", "bonus");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_bonus");
                } else if ("5".equals(category)) {
                    application.editorRedirect.putString("redirect", "bonus");
                    application.editorRedirect.apply();
                    Log.v("notif", "notif_bonus");
                }
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the top task is inspected; the notification is shown again locally only
                // when that task's base activity comes from one of the two app package names.
                ComponentName cn = am.getRunningTasks(1).get(0).baseActivity;
                String packageName = cn.getPackageName();
                if ("com.torrezo.apc_lap003.telkowallet".equals(packageName)
                        || "com.torrezo.apc_lap003.telkowallet.malaysia".equals(packageName)) {
                    // parseInt turns the category into showNotification's id, so "4" becomes 4; a
                    // non-numeric category throws and is caught below.
                    application.showNotification(message, Integer.parseInt(category));
                }
            }
            Log.d("OneSignalExample", "message:\n" + message + "\nadditionalMessage:\n" + application.additionalData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
