package com.torrezo.apc_lap003.telkowallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;
import com.torrezo.telkowallet.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

    // ---- registration, referral and SMS (issue 10)

    /** Taps an item of the home screen's drawer. */
    public static void drawer(HomePage home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view_dash)).getMenu().performIdentifierAction(item, 0);
    }

    /**
     * runUntil for a screen that changes: runs the main looper's due tasks one at a time, each followed by a pre-draw
     * (a support fragment's exit animation ends only on one, and a plain idle then spins for ever).
     */
    public static void settle(Activity activity, String what, BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (main.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                LockSupport.parkNanos(2_000_000);
            } else {
                main.runOneTask();
            }
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        }
    }

    /** The fragment in the home screen's container once it is of this type. */
    public static <T extends Fragment> T shown(HomePage home, Class<T> type) {
        FragmentManager fragments = home.getSupportFragmentManager();
        settle(home, type.getSimpleName(), () -> type.isInstance(fragments.findFragmentById(R.id.fragment_container_home))
                && fragments.findFragmentById(R.id.fragment_container_home).isResumed());
        return type.cast(fragments.findFragmentById(R.id.fragment_container_home));
    }

    /** The AccountKit login screen that the app asked for, once it did. */
    public static Intent accountKitStarted(HomePage home) {
        Intent[] login = new Intent[1];
        runUntil("the AccountKit login", 30, () -> {
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            login[0] = next != null && AccountKitActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : login[0];
            return login[0] != null;
        });
        return login[0];
    }

    /** Runs that login screen (the stand-in answers with the SIM's line number, or an error without one) and hands its result back. */
    public static void accountKitLogin(HomePage home) {
        Intent login = accountKitStarted(home);
        AccountKitActivity kit = Robolectric.buildActivity(AccountKitActivity.class, login).create().get();
        shadowOf(home).receiveResult(login, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
    }

    /** Where a served page's first link lands: fetches it and follows its meta refresh, as the WebView would. */
    public static String followLink(String html) throws IOException {
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        if (!link.find()) {
            throw new AssertionError("no link in " + html);
        }
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(link.group(1)).build()).execute()) {
            Matcher refresh = Pattern.compile("url=([^\"]+)\"").matcher(page.body().string());
            return refresh.find() ? refresh.group(1) : link.group(1);
        }
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from a numeric sender, text in GSM 7-bit (the characters it shares with ASCII). */
    public static byte[] smsDeliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(sender.length());
        pdu.write(0x81); // unknown type, ISDN numbering
        for (int i = 0; i < sender.length(); i += 2) {
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (sender.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // GSM 7-bit default alphabet
        pdu.write(new byte[] {0x42, 0x10, 0x10, 0, 0, 0, 0}, 0, 7); // 2024-01-01 00:00:00 +0
        pdu.write(text.length());
        byte[] septets = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            if (!String.valueOf(text.charAt(i)).matches("[ -#%-?A-Za-z]")) {
                throw new IllegalArgumentException("not in the shared GSM 7-bit set: " + text.charAt(i));
            }
            int bit = i * 7;
            septets[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            if (bit % 8 > 1) {
                septets[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
            }
        }
        pdu.write(septets, 0, septets.length);
        return pdu.toByteArray();
    }
}
