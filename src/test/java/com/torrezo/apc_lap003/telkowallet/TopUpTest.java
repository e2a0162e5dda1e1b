/*
 * Drives top-up, deposit and the kas hub from the home screen under Robolectric against the
 * backend that AppHost holds. setUp makes a new host, resets the nominal screen's remembered
 * operator, starts the app and keeps the page and token for the tests, and tearDown closes the
 * host. The helpers chain a user's steps: verifyPhone through AccountKit, pick5k from the Isi tab
 * to the 5k tile for an XL number, depositForm from the kas hub, and followLink to stand in for a
 * WebView's navigation. Expected amounts come from the backend's config, so checks follow its
 * prices.
 */
package com.torrezo.apc_lap003.telkowallet;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.fragment.RiwayatFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.deposit.DepositFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentWebViewFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.balance.ExitDialogFragment;
import com.torrezo.telkowallet.isipulsa.fragment.CaptchaFragment;
import com.torrezo.telkowallet.isipulsa.fragment.PilihNominalFragment;
import com.torrezo.telkowallet.isipulsa.fragment.PulsaThankYouFragment;
import com.torrezo.telkowallet.isipulsa.fragment.SaldoTidakCukupFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top-up (Indonesia), deposit and the kas hub, from the home screen, and the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class TopUpTest {
    /** An XL number: its prices differ from the stored Telkomsel defaults. */
    private static final String XL_NUMBER = "081712345678";

    /**
     * Set in setUp before each test and shared by the helpers.
     */
    private AppHost host;
    private HomePage home;
    private String token;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // A static field keeps its value across tests that share a class loader, so it is cleared
        // before the app starts.
        ReflectionHelpers.setStaticField(PilihNominalFragment.class, "lastOperator", "");
        home = host.startApp();
        token = AppHost.token();
        AppHost.kasShown(home);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private int price5k() {
        // The XL price for the 5k tile, as the backend's config holds it.
        return host.backend.config().getAsJsonObject("pulsa_5k").get("xl").getAsInt();
    }

    /** Verifies the SIM's number as a user does: drawer, Daftar, Lanjut, AccountKit. */
    private void verifyPhone() {
        AppHost.openDrawerItem(home, R.id.nav_register);
        AppHost.shown(home, BeforeRegisterFragment.class).getView().findViewById(R.id.btn_lanjut_register).performClick();
        AppHost.accountKitLogin(home);
        // Waits for the VERIF flag, read with a default of false.
        AppHost.settle(home, "the verified phone", () -> AppHost.prefs("AOP_PREFS_VERIF").getBoolean("VERIF", false));
        // Then the app goes back to the home screen, which puts the balance screen in its own container.
        AppHost.shown(home, ExitDialogFragment.class);
        // Waits until the fragment in fragment_container_rincian has its view attached, the sign
        // the home screen is back.
        AppHost.settle(home, "the home screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container_rincian)
                .getView().isAttachedToWindow());
    }

    /** Robolectric's WebView loads nothing: follows its page's link and hands where it lands to the app's own client. */
    private static void followLink(View web) throws Exception {
        WebView page = (WebView) web;
        // The last HTML given to loadDataWithBaseURL is followed to its landing URL, which the
        // app's own WebViewClient then receives.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, AppHost.followLink(shadowOf(page).getLastLoadDataWithBaseURL().data));
    }

    /** Isi tab, the XL number typed, the 5k tile picked once the kas and the reply's prices are in. */
    private View pick5k() {
        home.findViewById(R.id.btn_isi).performClick();
        View page = AppHost.shown(home, PilihNominalFragment.class).getView();
        View prices = page.findViewById(R.id.progress_bar_indo);
        // Both progress bars must be gone, so the kas and the first price reply have come in
        // before the number is typed.
        AppHost.settle(home, "the kas and the prices", () -> home.findViewById(R.id.progress_kas).getVisibility() == View.GONE
                && prices.getVisibility() == View.GONE);
        EditText number = page.findViewById(R.id.et_nomor_isi_pulsa);
        // A number left in the field is cleared with the reset button before the XL number goes
        // in.
        if (number.length() > 0) {
            page.findViewById(R.id.btn_reset_nomor).performClick();
        }
        number.setText(XL_NUMBER);
        // Waits again for the price bar to be gone, for the prices that come with the XL number.
        AppHost.settle(home, "the XL prices", () -> prices.getVisibility() == View.GONE);
        page.findViewById(R.id.ll_nominal_5).performClick();
        return page;
    }

    /** A verified user's way to the deposit form: the toolbar kas button, then Isi saldo on the kas hub. */
    private View depositForm() {
        verifyPhone();
        home.findViewById(R.id.btn_deposit).performClick();
        // From the kas hub, Isi saldo opens the deposit form.
        AppHost.shown(home, DepositAmountFragment.class).getView().findViewById(R.id.btn_isi_saldo_jumlah).performClick();
        return AppHost.shown(home, DepositFragment.class).getView();
    }

    private static String digits(View text) {
        // Keeps only digits, e.g. "Rp 5,500" becomes "5500", so the checks ignore currency and
        // grouping.
        return ((TextView) text).getText().toString().replaceAll("\\D", "");
    }

    @Test
    public void topUpShowsAndChargesTheBackendsPrice() {
        verifyPhone();
        host.backend.credit(token, 20000);
        View page = pick5k();
        // The tile shows the backend's XL price, which differs from the stored Telkomsel defaults.
        assertEquals(String.valueOf(price5k()), digits(page.findViewById(R.id.tv_harga_5)));
        page.findViewById(R.id.btn_beli).performClick();
        View thanks = AppHost.shown(home, PulsaThankYouFragment.class).getView();
        assertTrue(digits(thanks.findViewById(R.id.tv_content_pengisian)).contains(String.valueOf(price5k())));
        // The kas drops by exactly that price, e.g. 20000 - 5500 = 14500.
        assertEquals(20000 - price5k(), host.backend.kas(token));
    }

    @Test
    public void depositPaysThroughThePaymentPageIntoTheKas() throws Exception {
        View form = depositForm();
        ((EditText) form.findViewById(R.id.et_isi_deposit)).setText("20000");
        form.findViewById(R.id.img_lanjut_isi_deposit).performClick();
        // The payment page's link, followed, pays the deposit; the app then shows RiwayatFragment.
        followLink(AppHost.shown(home, PaymentWebViewFragment.class).getView().findViewById(R.id.wv_isi_deposit));
        AppHost.shown(home, RiwayatFragment.class);
        assertEquals(20000, host.backend.kas(token));
    }

    @Test
    public void kasButtonOpensTheHubWithTheBackendsKas() {
        host.backend.credit(token, 25000);
        home.findViewById(R.id.btn_deposit).performClick();
        View hub = AppHost.shown(home, DepositAmountFragment.class).getView();
        // The hub's kas text, stripped to digits, must read the credited 25000.
        AppHost.settle(home, "the kas on the hub", () -> digits(hub.findViewById(R.id.tv_deposit_jumlah)).equals("25000"));
    }

    // ---- branches

    @Test
    public void tooLittleKasLeadsToSaldoTidakCukup() {
        // With no credit the kas is 0, so Beli leads to SaldoTidakCukupFragment and no purchase is
        // made.
        pick5k().findViewById(R.id.btn_beli).performClick();
        AppHost.shown(home, SaldoTidakCukupFragment.class);
        assertTrue(host.backend.user(token).purchases.isEmpty());
    }

    @Test
    public void anUnverifiedPhoneRegistersThroughAccountKitAndComesBack() {
        host.backend.credit(token, 20000);
        // Credited but not verified: Beli leads to registration first.
        pick5k().findViewById(R.id.btn_beli).performClick();
        AppHost.shown(home, BeforeRegisterFragment.class).getView().findViewById(R.id.btn_lanjut_register).performClick();
        AppHost.accountKitLogin(home);
        // After AccountKit the app comes back to the nominal screen without charging, so the kas
        // stays 20000.
        AppHost.shown(home, PilihNominalFragment.class);
        assertTrue(host.backend.user(token).verified);
        assertEquals(20000, host.backend.kas(token));
    }

    @Test
    public void aCaptchaPageComesFirstAndTheTopUpGoesThroughAfterIt() throws Exception {
        verifyPhone();
        host.backend.credit(token, 20000);
        // Makes the backend require a captcha before the purchase.
        host.backend.captcha = true;
        pick5k().findViewById(R.id.btn_beli).performClick();
        View captcha = AppHost.shown(home, CaptchaFragment.class).getView().findViewById(R.id.wv_recaptcha_isi_pulsa);
        // Nothing is charged while the captcha page is shown.
        assertEquals(20000, host.backend.kas(token));
        followLink(captcha);
        AppHost.shown(home, PulsaThankYouFragment.class);
        // Following the captcha's link lets the top-up go through and charge the XL price.
        assertEquals(20000 - price5k(), host.backend.kas(token));
    }

    @Test
    public void depositRefusesAnEmptyOrTooSmallAmount() {
        View form = depositForm();
        EditText amount = form.findViewById(R.id.et_isi_deposit);
        form.findViewById(R.id.img_lanjut_isi_deposit).performClick();
        // An empty amount sets the "empty" error on the field.
        assertEquals(home.getString(R.string.error_kolom_nominal_deposit_kosong), amount.getError().toString());
        amount.setText("10000");
        form.findViewById(R.id.img_lanjut_isi_deposit).performClick();
        // An amount of 10000 is refused as too small, and no deposit reaches the backend.
        assertEquals(home.getString(R.string.error_kolom_nominal_terlalu_kecil), amount.getError().toString());
        assertTrue(host.backend.user(token).deposits.isEmpty());
    }
}
