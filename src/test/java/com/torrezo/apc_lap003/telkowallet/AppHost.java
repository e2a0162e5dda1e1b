package com.torrezo.apc_lap003.telkowallet;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.service.AccessService;
import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.device.info.DeviceInfo;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentRequest;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.BalanceFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.ExitDialogFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.RincianSaldoFragment;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;
import com.torrezo.telkowallet.application.ProgressDialogHelper;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;
import com.torrezo.telkowallet.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        registerMedia(app);
        // The app's singletons outlive a test under Robolectric: a reply that an earlier test left in flight may still
        // dismiss the progress dialog of that test's screen, whose window is gone.
        ReflectionHelpers.setField(ProgressDialogHelper.getInstance(), "dialog", null);
    }

    /** Points the app at the backend, or, as when the connection is lost, at a loopback port where nothing listens. */
    public void connected(boolean on) throws IOException {
        try (ServerSocket nothing = new ServerSocket(0)) {
            System.setProperty("telkowallet.url", on ? backend.url() : "http://127.0.0.1:" + nothing.getLocalPort());
        }
    }

    public void close() {
        backend.stop();
        crashed();
    }

    /** Starts the app at its launcher, SplashScreen, and follows it to the home screen. */
    public HomePage startApp() {
        return catchCrashes(launch(HomePage.class, startSplash()));
    }

    /**
     * The home screen has set the app's CrashHandler, which ends the process: from now on an uncaught exception is kept
     * instead, and fails the test at the next wait or at close().
     */
    public static HomePage catchCrashes(HomePage home) {
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        return home;
    }

    private static Throwable crash;

    private static void crashed() {
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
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
            crashed();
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

    /** The media players that the app made (the sound of the lucky draw and of the reward page), in order. */
    public final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The device plays the app's raw sound: MediaPlayer.create(context, R.raw.wepe) finds its media. */
    private void registerMedia(Application app) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.wepe),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Presses the home screen's drawer item, as a user does, and returns the screen (fragment) it opens, once shown. */
    public static <T extends Fragment> T openDrawerItem(HomePage home, int itemId) {
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
        ((NavigationView) home.findViewById(R.id.nav_view_dash)).getMenu().performIdentifierAction(itemId, 0);
        return screenAfter(home, before);
    }

    /** The screen (fragment) that replaced the given one on the home screen, once shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T screenAfter(HomePage home, Fragment before) {
        Fragment[] now = new Fragment[1];
        settle(home, "the next screen", () -> (now[0] = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home))
                != before && now[0] != null && now[0].isResumed());
        return (T) now[0];
    }

    /**
     * runUntil for a screen that changes: runs the main looper's due tasks one at a time, each followed by a pre-draw
     * (a support fragment's exit animation ends only on one, and a plain idle then spins for ever). A view that the
     * condition reads and that isn't laid out yet counts as not yet.
     */
    public static void settle(Activity activity, String what, BooleanSupplier condition) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        BooleanSupplier drawn = () -> {
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            try {
                return condition.getAsBoolean();
            } catch (NullPointerException viewNotThereYet) {
                return false;
            }
        };
        while (!drawn.getAsBoolean()) {
            crashed();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (main.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                LockSupport.parkNanos(2_000_000);
            } else {
                main.runOneTask();
            }
        }
    }

    /** The app's own ApiService and the headers it sends (its stored token, its signature), for steps taken on the backend's routes. */
    public static ApiService api() {
        return new RetrofitProvider().retrofit().create(ApiService.class);
    }

    /** The token that the backend issued to this device, as the app stored it. */
    public static String token() {
        return prefs("AOP_PREFS").getString("token_authentication", null);
    }

    public static String auth() {
        return "Bearer " + token();
    }

    public static String sig() {
        return SignatureUtil.buildAppSignature(RuntimeEnvironment.getApplication()).replace("\n", "");
    }

    /** A cash deposit on the backend's routes as the deposit screen makes it; paid: its payment page's link is followed. */
    public static void deposit(long nominal, boolean paid) throws IOException {
        PaymentRequest payment = new PaymentRequest();
        payment.setNominal(nominal);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(api().submitPayment(auth(), sig(), "id", payment).execute().body());
        if (paid && link.find()) {
            new OkHttpClient().newCall(new Request.Builder().url(link.group(1)).build()).execute().close();
        }
    }

    /**
     * A fresh phone with SIMs of the given operators in slots 1 (and 2); none = no SIM. The statics that the app keeps
     * from an earlier test's phone (DeviceInfo, the no-SIM dialog's flag, the balance screens) are reset.
     */
    public static void phone(String... operators) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (int slot = 0; slot < 2; slot++) {
            telephony.setSimState(slot, slot < operators.length ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
            if (slot < operators.length) {
                infos.add(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot)
                        .setCarrierName(operators[slot]).setDisplayName(operators[slot]).buildSubscriptionInfo());
            }
        }
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(infos);
        ReflectionHelpers.setStaticField(DeviceInfo.class, "instance", null);
        ReflectionHelpers.setStaticField(BalanceFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(RincianSaldoFragment.class, "currentInstance", null);
        ExitDialogFragment.setActive(false);
    }

    /** The USSD code that the app dialed last (ACTION_CALL) and the SIM slot it asked for, e.g. "*888# on slot 0"; or null. */
    public static String dialed() {
        String dial = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(i.getAction())) {
                dial = i.getData().getSchemeSpecificPart() + " on slot " + i.getIntExtra("simSlot", -1);
            }
        }
        return dial;
    }

    /** The phone shows the operator's USSD reply: the dialog's texts reach the app's AccessService. */
    public static void ussdReply(String... texts) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.getText().addAll(Arrays.asList(texts));
        Robolectric.setupService(AccessService.class).onAccessibilityEvent(event);
    }

    /** An SMS from the given number reaches the phone: SMS_RECEIVED with one SMS-DELIVER PDU (GSM 7-bit, ASCII text). */
    public static void receiveSms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);  // no SMSC address: the phone's own
        pdu.write(0x04);  // SMS-DELIVER, no more messages
        pdu.write(from.length());
        pdu.write(0x81);  // sender: digits of unknown type, as semi-octets
        for (int i = 0; i < from.length(); i += 2) {
            pdu.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | from.charAt(i) - '0');
        }
        pdu.write(0x00);  // protocol identifier
        pdu.write(0x00);  // data coding: GSM 7-bit default alphabet
        pdu.write(new byte[] {0x52, 0x10, 0x51, 0x21, 0x43, 0x65, 0x00}, 0, 7);  // time stamp
        pdu.write(body.length());
        int bits = 0;
        int septets = 0;
        for (char c : body.toCharArray()) {
            if (c > 126 || "@$_[]{}\\^~|`".indexOf(c) >= 0) {
                throw new IllegalArgumentException("not in the GSM 7-bit default alphabet as ASCII: " + c);
            }
            septets |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, septets >>= 8) {
                pdu.write(septets & 0xFF);
            }
        }
        if (bits > 0) {
            pdu.write(septets);
        }
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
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

    /** The fragment of this type once it shows in the home screen's container; pre-draws so that fragment animations end. */
    public static <T extends Fragment> T shown(HomePage home, Class<T> type) {
        Fragment[] shown = new Fragment[1];
        settle(home, type.getSimpleName(), () -> type.isInstance(shown[0] = home.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_home)) && shown[0].isResumed());
        return type.cast(shown[0]);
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
}
