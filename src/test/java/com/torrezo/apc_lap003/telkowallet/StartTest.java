/*
 * Drives the splash screen and home screen under Robolectric against the backend that AppHost
 * holds, with a new AppHost made before each test and closed after it. Tests either go the whole
 * way with startApp or call startSplash, which hands back the home Intent, change the backend or
 * the device, and then launch HomePage or a new SplashScreen. The first startSplash registers the
 * device, so a second one is a returning start. Checks read the app's preferences, the dialog
 * message shown and the backend's tokens.
 */
package com.torrezo.apc_lap003.telkowallet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.splashscreen.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: first and returning start, the home screen, and the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void firstStartRegistersTheDeviceAndLandsOnHome() {
        HomePage home = host.startApp();
        // The token the app stores is the one the backend issued for this IMEI.
        assertEquals(host.backend.tokenOf(AppHost.IMEI), AppHost.token());
        assertEquals(home, HomePage.getInstance());
    }

    @Test
    public void returningStartFetchesTheConfigAndLandsOnHome() {
        AppHost.startSplash();
        // The second start is a returning one, and it copies the backend's Telkomsel USSD code
        // into AOP_CONFIG_USSD.
        AppHost.startSplash();
        assertEquals(host.backend.config().getAsJsonObject("ussd_pulsa").get("telkomsel").getAsString(),
                AppHost.prefs("AOP_CONFIG_USSD").getString("ussd_pulsa_telkomsel", null));
    }

    @Test
    public void anInstalledVersionNewerThanTheBackendsGoesOnWithoutAnUpdate() {
        AppHost.startSplash();
        // The backend now reports an older version than the installed one; the test passes if the
        // second start completes.
        host.backend.appVersion = "V.0.9.5";
        AppHost.startSplash();
    }

    @Test
    public void returningStartShowsMaintenanceWhenTheBackendSaysSo() {
        AppHost.startSplash();
        host.backend.maintenance = true;
        // setup() takes the activity through create, start and resume, so the maintenance reply is
        // handled here.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(splash.getString(R.string.sistem_maintenance), AppHost.dialogMessage());
        // No next activity: the splash stays on the maintenance dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsTheKasThatTheBackendHolds() {
        Intent home = AppHost.startSplash();
        host.backend.credit(AppHost.token(), 25000);
        // 25000 is shown as "Rp 25,000", with a comma grouping thousands.
        assertEquals("Rp 25,000", AppHost.kasShown(AppHost.launch(HomePage.class, home)));
    }

    @Test
    public void aStaleTokenIsReplacedByRegisteringAgain() {
        Intent home = AppHost.startSplash();
        // commit writes at once, so the launched page reads "stale" as its token.
        AppHost.prefs("AOP_PREFS").edit().putString("token_authentication", "stale").commit();
        AppHost.launch(HomePage.class, home);
        AppHost.runUntil("a new token", 30, () -> !"stale".equals(AppHost.token()));
        assertEquals(host.backend.tokenOf(AppHost.IMEI), AppHost.token());
    }

    @Test
    public void aRootedDeviceIsTurnedAway() {
        // A TAGS value containing test-keys is what marks the device as rooted here.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(splash.getString(R.string.wording_rooted), AppHost.dialogMessage());
        // Turned away before registering, so the backend holds no token for the IMEI.
        assertNull(host.backend.tokenOf(AppHost.IMEI));
    }

    @Test
    public void homeWithoutInternetSaysSo() {
        Intent home = AppHost.startSplash();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection when HomePage starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomePage page = AppHost.launch(HomePage.class, home);
        assertEquals(page.getString(R.string.wording_tidak_ada_koneksi_internet), AppHost.dialogMessage());
    }
}
