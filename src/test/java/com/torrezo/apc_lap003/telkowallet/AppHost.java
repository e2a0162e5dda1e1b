package com.torrezo.apc_lap003.telkowallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.ExitDialogFragment;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;
import com.torrezo.telkowallet.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** The message of the dialog shown last, once one shows (a progress spinner, which says nothing, is none). */
    public static String dialogMessage() {
        runUntil("a dialog", 30, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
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

    /** The fragment of this type once it shows in the home screen's container; pre-draws so that fragment animations end. */
    public static <T extends Fragment> T shown(HomePage home, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        runUntil(type.getSimpleName(), 30, () -> {
            home.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            shown[0] = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
            return type.isInstance(shown[0]) && shown[0].isResumed();
        });
        return type.cast(shown[0]);
    }

    /** A phone with SIMs of the given operators in slots 1 (and 2), read afresh by the app's DeviceInfo; none = no SIM. */
    public static void sims(String... operators) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (int slot = 0; slot < 2; slot++) {
            boolean in = slot < operators.length;
            phone.setSimState(slot, in ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
            if (in) {
                infos.add(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot)
                        .setCarrierName(operators[slot]).setDisplayName(operators[slot]).buildSubscriptionInfo());
            }
        }
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(infos);
        ReflectionHelpers.setStaticField(DeviceInfo.class, "instance", null);
        ExitDialogFragment.setActive(false);
    }

    /** The USSD code that the app dialed last (ACTION_CALL), e.g. "*888#", or null. */
    public static String dialed() {
        String code = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(i.getAction())) {
                code = i.getData().getSchemeSpecificPart() + "@" + i.getIntExtra("simSlot", -1);
            }
        }
        return code;
    }

    /** The phone shows the operator's USSD reply: the dialog's texts reach the app's AccessService. */
    public static void ussdReply(String... texts) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.getText().addAll(Arrays.asList(texts));
        Robolectric.setupService(AccessService.class).onAccessibilityEvent(event);
    }
}
