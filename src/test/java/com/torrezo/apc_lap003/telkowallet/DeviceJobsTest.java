/*
 * Runs the app under Robolectric with HostApplication and checks flows that depend on the device:
 * the first start with its permission alert and accessibility detour, opened push notifications
 * routed by category, the install-referrer broadcast, losing the network, the crash handler's
 * restart and the update dialog. Each test gets a new AppHost in setUp and closes it in tearDown,
 * so no state carries between tests. The tests start an activity, read the intent it starts
 * through AppHost helpers and launch that intent as the next screen. Where work finishes later,
 * they poll with runUntil until its result shows.
 */
package com.torrezo.apc_lap003.telkowallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.torrezo.apc_lap003.telkowallet.accessibilityservice.AccessIntro;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.luckydraw.LuckyDrawFragment;
import com.torrezo.apc_lap003.telkowallet.luckydraw.RewardFragment;
import com.torrezo.apc_lap003.telkowallet.notification.fragment.NotificationFragment;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.ShowPromo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.ExitDialogFragment;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device's jobs: the first start on a fresh phone, push notifications, install referrer, connectivity, crash restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DeviceJobsTest {
    /**
     * Recreated before each test and closed after it. The tests read and change the backend's
     * records through its backend field.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Tells AppHost which component is in the foreground: the splash screen when onTop is true,
     * otherwise a launcher component. Push handling behaves differently in the two cases, as the
     * end of eachPushCategoryOpensItsScreen shows.
     */
    private static void appOnTop(boolean onTop) {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.onTop(onTop ? new ComponentName(app, SplashScreen.class) : new ComponentName("com.android.launcher", "Launcher"));
    }

    /** A push as OneSignal hands it to the app when the user opens it. */
    private static void push(String message, String category, String contentId) throws Exception {
        // The additional data carries the category that selects the target screen and a content
        // id. The test calls openNotification directly on the test thread, passing true as its
        // third argument.
        OneSignal.openNotification(message, new JSONObject().put("category", category)
                .put("url", "http://127.0.0.1/lucky").put("contents_id", contentId), true);
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The intent of the notification the app shows for a category, as tapping it sends it. */
    private static Intent tapNotification(int category) {
        // Notifications are looked up by an id equal to the push category, so the push with
        // category "1" is read back with id 1.
        Notification notification = shadowOf(notifications()).getNotification(category);
        // The PendingIntent's saved intent is what a tap would deliver, so the tests launch it
        // directly instead of tapping.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static Fragment shownOnHome(HomePage home, Class<? extends Fragment> type) {
        // A one-element array lets the lambda given to runUntil hand its last lookup back to this
        // method.
        Fragment[] shown = new Fragment[1];
        // runUntil repeats the check, with 30 as its bound, until it returns true; the first
        // argument names what it waits for.
        AppHost.runUntil(type.getSimpleName() + " on the home screen", 30, () -> {
            // Fires the decor view's pre-draw listeners on each round, so work that the screen
            // holds back until its next draw can run before the container is checked.
            home.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            // Only the fragment that currently occupies fragment_container_home is checked.
            shown[0] = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
            return type.isInstance(shown[0]);
        });
        return shown[0];
    }

    private static AlertDialog alertShown() {
        // The wait goes on while the latest dialog is not an AlertDialog, or is one that is not
        // showing.
        AppHost.runUntil("an alert", 30, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFreshPhoneAsksGrantsDetoursToAccessibilityAndLandsOnHome() {
        // Puts the device into its first-start state; the splash screen then shows the permission
        // alert checked below.
        AppHost.freshPhone();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Dialog permissionAlert = alertShown();
        // The title is read from the text of the appcompat alertTitle view.
        assertEquals(splash.getString(R.string.permission_alert), ((TextView) permissionAlert
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        AppHost.grantAsked(splash);
        // After the grant, the alert must be dismissed, not merely covered by the next screen.
        assertFalse(permissionAlert.isShowing());

        // The splash starts AccessIntro, with a bound of 60, and then the accessibility settings
        // screen. Both are read in that order from the splash's queue of started activities.
        AccessIntro intro = AppHost.launch(AccessIntro.class, AppHost.started(splash, AccessIntro.class, 60));
        Intent settings = AppHost.nextStarted(splash, 5);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        // The user goes back from the intro to the settings beneath it, switches the service on and comes back.
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
        AppHost.accessibility(true);
        // The return from settings arrives as a cancelled result for the settings intent. With the
        // service now switched on, the splash goes on to HomePage.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);

        HomePage home = AppHost.launch(HomePage.class, AppHost.started(splash, HomePage.class, 5));
        AppHost.kasShown(home);
        // The token saved on the device must equal the one the backend issued for AppHost.IMEI, so
        // registration took place during this first start.
        assertEquals(host.backend.tokenOf(AppHost.IMEI), AppHost.token());
        // No dialog shown during the flow, the permission alert included, may still be showing
        // once the home screen is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aPushOfAPromoOpensThatPromo() throws Exception {
        host.startApp();
        appOnTop(true);
        push("Promo baru untuk Anda", "1", "3");
        // Opening the category-1 notification opens HomePage, which must in turn start ShowPromo,
        // with a bound of 10.
        HomePage home = AppHost.launch(HomePage.class, tapNotification(1));
        ShowPromo promo = AppHost.launch(ShowPromo.class, AppHost.started(home, ShowPromo.class, 10));
        TextView period = (TextView) promo.findViewById(R.id.tv_periode);
        // The expected period belongs to the promo behind contents_id "3", so the wait ends only
        // once that promo has loaded.
        AppHost.runUntil("the promo's period", 30, () -> "1 - 30 April 2019".equals(period.getText().toString()));
    }

    @Test
    public void eachPushCategoryOpensItsScreen() throws Exception {
        host.startApp();
        appOnTop(true);
        // Each pair is a push category and the fragment HomePage must show for it. Several
        // categories share a target: "2", "11" and "12" all open DepositAmountFragment, and "5"
        // and "6" both open RewardFragment.
        Object[][] screens = {{"0", ExitDialogFragment.class}, {"2", DepositAmountFragment.class},
                {"4", LuckyDrawFragment.class}, {"5", RewardFragment.class}, {"6", RewardFragment.class},
                {"10", NotificationFragment.class}, {"11", DepositAmountFragment.class}, {"12", DepositAmountFragment.class}};
        for (Object[] screen : screens) {
            push("Kabar untuk Anda", (String) screen[0], "0");
            // The category string is parsed to find the notification id, so "10" is read back as
            // 10.
            HomePage home = AppHost.launch(HomePage.class, tapNotification(Integer.parseInt((String) screen[0])));
            // The unchecked cast holds because every second element in screens is a Fragment
            // class.
            shownOnHome(home, (Class<? extends Fragment>) screen[1]);
        }
        // With another app on top no notification shows; the next home screen opens the pushed screen itself.
        notifications().cancelAll();
        appOnTop(false);
        push("Kabar untuk Anda", "10", "0");
        // The loop above already posted id 10; cancelAll cleared it, so null here means this push
        // posted nothing.
        assertNull(shadowOf(notifications()).getNotification(10));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The bound of 60 covers the splash screen's whole start. The pushed category then shows
        // NotificationFragment with no tap at all.
        shownOnHome(AppHost.launch(HomePage.class, AppHost.started(splash, HomePage.class, 60)), NotificationFragment.class);
    }

    @Test
    public void theInstallReferrerReachesTheBackendAtTheFirstStart() {
        // Another device is registered first, and the code it returns is sent as the referrer's
        // utm_content. Null is passed as the second argument.
        String friend = host.backend.registerDevice("359999990000000", null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=friend&utm_medium=invite&utm_content=" + friend));
        // Idling the main looper delivers the broadcast to its receiver before the splash starts,
        // so the referrer is in place when the device registers.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.startSplash();
        // The backend must record the referring code on the user that the splash registered.
        assertEquals(friend, host.backend.user(AppHost.token()).referredBy);
    }

    @Test
    public void losingTheNetworkWithTheAppOnTopWarns() {
        host.startApp();
        appOnTop(true);
        // Toasts are counted from here, because earlier screens may already have shown some.
        int before = ShadowToast.shownToastCount();
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the shadow ConnectivityManager reports that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // One lost connection with the app on top yields six toasts, all counted from before; a
        // change in how often the app warns means changing this number.
        assertEquals(6, ShadowToast.shownToastCount() - before);
        assertEquals(app.getString(R.string.wording_tidak_ada_koneksi_internet), ShadowToast.getTextOfLatestToast());
    }

    /** Stops the app's crash handler where it ends the process, so the test JVM lives on. */
    @Implements(android.os.Process.class)
    public static class ProcessEnds extends ShadowProcess {
        /**
         * For tests that use this shadow, killProcess throws instead of ending the JVM. The throw
         * unwinds the crash handler into assertThrows after the handler has done everything that
         * comes before killProcess.
         */
        @Implementation
        protected static void killProcess(int pid) {
            throw new ProcessEnded();
        }
    }

    /**
     * Its own type lets assertThrows tell the end of the process apart from the
     * IllegalStateException handed to the handler.
     */
    static class ProcessEnded extends RuntimeException {
    }

    @Test
    @Config(shadows = ProcessEnds.class)
    public void aCrashRestartsTheAppAtItsSplash() {
        HomePage home = AppHost.launch(HomePage.class, AppHost.startSplash());
        // Read after the app has started, so this is whatever default handler is in place once
        // HomePage is up.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Calls the handler directly on the current thread with a new exception; the handler must
        // reach killProcess, which throws here.
        assertThrows(ProcessEnded.class, () -> handler.uncaughtException(Thread.currentThread(), new IllegalStateException()));
        // Before ending the process, the handler must have started SplashScreen from the home
        // activity, within a bound of 5, with an extra named error.
        Intent restart = AppHost.started(home, SplashScreen.class, 5);
        assertTrue(restart.hasExtra("error"));
        // Launching that restart intent must still reach HomePage within 60, so the error extra
        // does not block a normal start.
        AppHost.started(AppHost.launch(SplashScreen.class, restart), HomePage.class, 60);
    }

    @Test
    public void theUpdateDialogClosesTheAppOrOpensTheStore() {
        // A normal start runs first, while the backend still reports the app's own version.
        AppHost.startSplash();
        // This version differs from the V.1.0.0 that aboutShowsTheVersion expects, so the next
        // splash shows the update dialog.
        host.backend.appVersion = "V.1.0.1";
        SplashScreen closing = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The negative button must finish the splash, closing the app.
        alertShown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closing.isFinishing());

        // A second splash shows the dialog again, this time to test the positive button.
        SplashScreen updating = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog update = alertShown();
        assertEquals(updating.getString(R.string.wording_harap_update_aplikasi_anda),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must start a market-scheme intent for this package's store page and
        // finish the splash.
        assertEquals("market://details?id=" + updating.getPackageName(),
                AppHost.nextStarted(updating, 5).getDataString());
        assertTrue(updating.isFinishing());
    }
}
