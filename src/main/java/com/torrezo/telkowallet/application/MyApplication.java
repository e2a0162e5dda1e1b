/*
 * Application subclass that sets up the process: multidex in attachBaseContext, then in onCreate
 * the key-hash log, Localytics, Account Kit, the Lato font override, six preference files with
 * their editors, and OneSignal with its open and id handlers. The preference editors and the
 * notifUrl and additionalData fields are package-visible state that OneSignalOpenedHandler and
 * OneSignalIdsHandler write through, so onCreate must have run before either handler fires.
 * showNotification maps a category number to a HomePage redirect extra and posts a local
 * notification. getTracker lazily builds one shared Analytics tracker.
 */
package com.torrezo.telkowallet.application;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.util.Log;

import com.facebook.accountkit.AccountKit;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.localytics.android.Localytics;
import com.torrezo.apc_lap003.telkowallet.R;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.application.service.EmptyService;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    /**
     * There is one preferences file per concern, each opened in onCreate. The matching editor is
     * kept and reused for every later write instead of being created per call, so these stay null
     * until onCreate runs.
     */
    SharedPreferences prefsMain, prefsNotif, prefsLucky, prefsRedirect, prefsPromo, prefsRp;
    SharedPreferences.Editor editorMain, editorNotif, editorLucky, editorRedirect, editorPromo, editorRp;

    /**
     * Loaded from the checkNotifClick key of AOP_PREFS1 at startup; a stored 1 triggers the reset
     * in onCreate.
     */
    int notifClick = 0;
    PackageInfo packageInfo;
    /**
     * Static, so the count is shared by the whole process; onCreate sets it back to 0 when
     * notifClick is 1.
     */
    static int notifCount = 0;
    /**
     * Title shown on every notification that showNotification builds.
     */
    static String appTitle = "TorreZo";
    /**
     * Filled by OneSignalOpenedHandler with the message and its extra data; it is only read back
     * for logging.
     */
    String additionalData = "";
    /**
     * URL taken from the last opened notification payload; showNotification stores it in AOP_LUCKY
     * for category 4.
     */
    String notifUrl;

    /**
     * Every handled category builds the same notification and differs only in the redirect extra
     * sent to HomePage. The category also serves as the PendingIntent request code and the
     * notification id, so a newer notification of the same category replaces the older one.
     * Categories 5 and 6 both redirect to "bonus", and 11 and 12 both to "reward"; any other
     * number posts nothing. Example: category 2 opens HomePage with redirect "kas" under
     * notification id 2.
     */
    final void showNotification(String contentText, int idKategori) {
        if (idKategori == 0) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "notif");
            // Because the category is the request code, each category gets its own PendingIntent
            // rather than sharing one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            // In the vibration pattern the first value is a delay, then the values alternate
            // between on and off: wait 300 ms, vibrate 300, pause 300, vibrate 300, pause 300.
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // FLAG_AUTO_CANCEL removes the notification from the shade once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 2) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "kas");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 1) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "promo");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 4) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "lucky");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            // Only category 4 saves extra state: the last payload URL and the category, under the
            // same AOP_LUCKY keys that OneSignalOpenedHandler writes.
            editorLucky.putString("urlLucky", notifUrl);
            editorLucky.putString("kategori", String.valueOf(idKategori));
            editorLucky.apply();
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 11) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "reward");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);

            // Only category 11 also posts an EmptyService event on the default EventBus, matching
            // what the open handler does for this category.
            EventBus.getDefault().post(new EmptyService());
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 12) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "reward");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);

            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 5) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "bonus");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 6) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "bonus");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        } else if (idKategori == 10) {
            Intent intent = new Intent(this, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("redirect", "notifikasi");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, idKategori, intent, 0);
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(appTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.ic_logo_torrezo)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{300, 300, 300, 300, 300})
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(idKategori, notification);
        }
    }

    private Tracker tracker;

    /**
     * The method is synchronized so that concurrent first calls create only one tracker, and later
     * calls return the cached one. Auto activity tracking and exception reporting are switched on
     * once, when the tracker is created.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can load on devices without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of the installed package.
     * ApiService.country picks which package is looked up: the "Indonesia" value chooses the base
     * package, and any other value chooses the ".malaysia" one. A missing package or digest
     * algorithm is printed, and then nothing is logged.
     */
    public void printKeyHashes() {
        try {
            String country = ApiService.country;
            if ("Indonesia".equalsIgnoreCase(country)) {
                packageInfo = getPackageManager().getPackageInfo(
                        "com.torrezo.apc_lap003.telkowallet",
                        PackageManager.GET_SIGNATURES);
            } else {
                packageInfo = getPackageManager().getPackageInfo(
                        "com.torrezo.apc_lap003.telkowallet.malaysia",
                        PackageManager.GET_SIGNATURES);
            }
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        printKeyHashes();

        // Enable Localytics Auto Integrate
        Localytics.autoIntegrate(this);

        AccountKit.initialize(getApplicationContext());

        prefsMain = getSharedPreferences("AOP_PREFS", MODE_PRIVATE);
        editorMain = prefsMain.edit();
        // The same Lato asset replaces the DEFAULT, MONOSPACE and SANS_SERIF Typeface fields, so
        // views using these built-in faces draw in Lato. Each call loads the asset again and also
        // replaces the system font map again.
        FontOverride.overrideFont(this, "DEFAULT", "Lato-Regular.ttf");
        FontOverride.overrideFont(this, "MONOSPACE", "Lato-Regular.ttf");
        FontOverride.overrideFont(this, "SANS_SERIF", "Lato-Regular.ttf");

        prefsNotif = getSharedPreferences("AOP_PREFS1", MODE_PRIVATE);
        editorNotif = prefsNotif.edit();

        prefsLucky = getSharedPreferences("AOP_LUCKY", MODE_PRIVATE);
        editorLucky = prefsLucky.edit();

        prefsRedirect = getSharedPreferences("AOP_REDIRECT", MODE_PRIVATE);
        editorRedirect = prefsRedirect.edit();

        prefsPromo = getSharedPreferences("AOP_PROMO", MODE_PRIVATE);
        editorPromo = prefsPromo.edit();

        prefsRp = getSharedPreferences("AOP_IC_RP", MODE_PRIVATE);
        editorRp = prefsRp.edit();

        // Read with a default of 0. When it equals 1, the count is reset and AOP_PREFS1 is cleared
        // entirely, which also removes the flag itself and the stored idOnesignal until
        // idsAvailable writes the id again.
        notifClick = prefsNotif.getInt("checkNotifClick", 0);

        if (notifClick == 1) {
            notifCount = 0;
            editorNotif.clear();
            editorNotif.apply();
        }

        //Notification
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new OneSignalOpenedHandler(this,this))
                .init();

        // Registered only after editorNotif exists, because OneSignalIdsHandler writes the user id
        // through it.
        OneSignal.idsAvailable(new OneSignalIdsHandler(this));

    }
}
