package com.torrezo.apc_lap003.telkowallet;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;
import com.torrezo.telkowallet.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the device (permissions, SIM, accessibility setting), the backend stand-in on a
 * loopback port, and the main looper that the app's timers and callbacks run on.
 */
public class AppHost {
    public static final String IMEI = "358240051111110";
    public static final String LINE_NUMBER = "081234567890";

    public final BackendServer backend;

    public AppHost() throws Exception {
        // Retrofit hands its callbacks to the main thread on the device (Dalvik); the JVM under Robolectric says so too.
        System.setProperty("java.vm.name", "Dalvik");
        backend = BackendServer.start(0);
        System.setProperty("telkowallet.url", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(IMEI);
        shadowOf(telephony).setDeviceId(0, IMEI);
        shadowOf(telephony).setLine1Number(LINE_NUMBER);
        shadowOf(telephony).setSimOperatorName("Telkomsel");
        shadowOf(telephony).setNetworkOperatorName("Telkomsel");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        SubscriptionManager subscriptions = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        shadowOf(subscriptions).setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setCarrierName("Telkomsel").setDisplayName("Telkomsel").buildSubscriptionInfo());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + AccessService.class.getCanonicalName());
    }

    public void close() {
        backend.stop();
    }

    /** Starts the app at its launcher, SplashScreen, and follows it to the home screen. */
    public HomePage startApp() {
        return launch(HomePage.class, startSplash());
    }

    /** Runs SplashScreen until it starts the home screen, and returns that intent. */
    public static Intent startSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = nextStarted(splash, 60);
        if (!HomePage.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the start went to " + next);
        }
        return next;
    }

    /** The message of the dialog shown last, once one shows. */
    public static String dialogMessage() {
        runUntil("a dialog", 30, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The kas amount shown in the home screen's toolbar, once the balance call has answered. */
    public static String kasShown(HomePage home) {
        TextView kas = (TextView) home.findViewById(R.id.tv_deposit);
        runUntil("the kas balance on the home screen", 30,
                () -> kas.getVisibility() == View.VISIBLE && kas.getText().toString().matches(".*\\d.*"));
        return kas.getText().toString();
    }

    /** Runs the main looper (timers included) until the condition holds, or fails after the given seconds. */
    public static void runUntil(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next activity that the given one started, once there is one. */
    public static Intent nextStarted(Activity from, int seconds) {
        Intent[] next = new Intent[1];
        runUntil("an activity started by " + from.getClass().getSimpleName(), seconds,
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The texts of every shown TextView in the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (graphics mode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- a fresh phone and the user's answers to it

    /** The permission groups as the phones of API 23-25 grant them: a grant of one covers the group. */
    private static final String[][] GROUPS = {
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE},
            {Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS},
            {Manifest.permission.READ_CONTACTS}, {Manifest.permission.WRITE_EXTERNAL_STORAGE}};

    /** A phone the app never ran on: no permission granted yet, and the app's accessibility service off. */
    public static void freshPhone() {
        for (String[] group : GROUPS) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(group);
        }
        accessibility(false);
    }

    /** The user switches the app's accessibility service on or off in the settings. */
    public static void accessibility(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? app.getPackageName() + "/" + AccessService.class.getCanonicalName() : "");
    }

    /** The user allows what the activity asked for last; the system grants each asked permission's group. */
    public static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        for (String[] group : GROUPS) {
            if (!Collections.disjoint(Arrays.asList(group), Arrays.asList(asked.requestedPermissions))) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(group);
            }
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
    }

    /** The latest start of an activity of this type: the queue is the whole app's, hands out the latest first,
     *  and starts of other types that came after it are dropped. */
    public static Intent started(Activity from, Class<? extends Activity> type, int seconds) {
        Intent[] next = new Intent[1];
        runUntil("a started " + type.getSimpleName(), seconds, () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Puts the given activity's task on top, as the ActivityManager reports the running tasks. */
    public static void onTop(ComponentName activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = activity;
        task.topActivity = activity;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }
}
