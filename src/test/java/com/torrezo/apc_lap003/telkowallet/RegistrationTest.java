/*
 * Drives the registration and referral screens under Robolectric against the backend that AppHost
 * holds as host.backend, checking both what the app shows and what that backend records for the
 * user. A new AppHost is made before each test and closed after it, so each test starts the app
 * afresh through host.startApp and reaches its screen from the home page, the drawer or the kas
 * hub. The small static helpers act on the view of the fragment currently shown. openKas and
 * openReferral chain a user's taps, and passReferralCaptcha is shared by the two tests that go on
 * from a passed captcha. me() reads the backend's record of the user for the token the app holds.
 */
package com.torrezo.apc_lap003.telkowallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.accountkit.j;
import com.torrezo.apc_lap003.telkowallet.deposit.dialog.UrlErrorDialog;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BeforeRegisterFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.BelumIsiKasFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.CaptchaFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.DepositAmountFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.FollowersFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.ReferralFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.RegisterUser;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.RegisteredFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.fragment.VerifyCodeFragment;
import com.torrezo.apc_lap003.telkowallet.invite.InviteFriendFragment;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.telkowallet.backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone verification, registration by SMS code, referral code, first-gift skip, followers' bonus and inviting friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RegistrationTest {
    /**
     * The number typed into the registration form; host.backend.smsCode(PHONE) gives the code the
     * backend expects for it.
     */
    private static final String PHONE = "081299887766";
    /**
     * A second device registered through registerDevice: with no code it yields a referral code to
     * type, and with my code it makes that device my follower.
     */
    private static final String FRIEND_IMEI = "358240052222220";

    /**
     * Replaced in setUp for each test, so no backend or app state carries from one test to the
     * next.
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
     * Looks the user up by the token the app stores at the moment of the call, so each assertion
     * reads the backend's record afresh.
     */
    private Store.User me() {
        return host.backend.user(AppHost.token());
    }

    /**
     * findViewById gives null for an id outside the fragment's view, so a wrong id fails here with
     * a NullPointerException.
     */
    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
    }

    private static void type(Fragment screen, int id, String text) {
        ((TextView) screen.getView().findViewById(id)).setText(text);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /**
     * The flag is read with a default of false, so a missing key counts as not yet verified.
     */
    private static void waitVerified(HomePage home) {
        AppHost.settle(home, "the verified phone", () -> AppHost.prefs("AOP_PREFS_VERIF").getBoolean("VERIF", false));
    }

    /** The kas hub, from the kas in the home screen's toolbar. */
    private static void openKas(HomePage home) {
        TextView kas = home.findViewById(R.id.tv_deposit);
        // The regex matches any text holding at least one digit, e.g. "Rp 0" passes, while an
        // empty text or one without digits keeps settle waiting.
        AppHost.settle(home, "the kas", () -> kas.getVisibility() == View.VISIBLE && kas.getText().toString().matches(".*\\d.*"));
        // Clicked only after the kas has come in, so the hub opens with a balance to show.
        home.findViewById(R.id.btn_deposit).performClick();
    }

    /** A new user's way to the referral code: kas hub → Ambil bonus → verify the phone (flag 2) → ReferralFragment. */
    private static ReferralFragment openReferral(HomePage home) {
        // For a user with no followers the kas hub opens on DepositAmountFragment, whose bonus
        // button leads to registration.
        openKas(home);
        click(AppHost.shown(home, DepositAmountFragment.class), R.id.btn_bonus_anda);
        click(AppHost.shown(home, BeforeRegisterFragment.class), R.id.btn_lanjut_register);
        // The AccountKit result verifies the phone; from the bonus path the app then moves on to
        // the referral code.
        AppHost.accountKitLogin(home);
        return AppHost.shown(home, ReferralFragment.class);
    }

    @Test
    public void verifyingThePhoneWithAccountKitRegistersIt() {
        HomePage home = host.startApp();
        // For an unverified user this drawer item opens BeforeRegisterFragment; once verified, the
        // same item opens RegisteredFragment.
        AppHost.openDrawerItem(home, R.id.nav_register);
        click(AppHost.shown(home, BeforeRegisterFragment.class), R.id.btn_lanjut_register);
        AppHost.accountKitLogin(home);
        waitVerified(home);
        // The backend stores the SIM's own number, so the phone was taken from the device and not
        // typed.
        assertEquals(AppHost.LINE_NUMBER, me().phone);
        assertTrue(me().verified);

        AppHost.openDrawerItem(home, R.id.nav_register);
        RegisteredFragment registered = AppHost.shown(home, RegisteredFragment.class);
        // The shown text is the string resource followed directly by the number, with nothing
        // added between them.
        assertEquals(home.getString(R.string.andatelahterdaftar) + AppHost.LINE_NUMBER,
                text(registered, R.id.tv_content_telah_terdaftar));
    }

    @Test
    public void aDeviceWithoutItsNumberRegistersBySmsCode() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no line number on the SIM, the AccountKit step ends on the RegisterUser form
        // instead of verifying at once.
        shadowOf(telephony).setLine1Number(null);
        HomePage home = host.startApp();
        AppHost.openDrawerItem(home, R.id.nav_register);
        click(AppHost.shown(home, BeforeRegisterFragment.class), R.id.btn_lanjut_register);
        AppHost.accountKitLogin(home);

        RegisterUser form = AppHost.shown(home, RegisterUser.class);
        type(form, R.id.et_nomor_telepon_user, PHONE);
        type(form, R.id.et_email_user, "budi@example.com");
        click(form, R.id.btn_pn_lanjut);
        VerifyCodeFragment verify = AppHost.shown(home, VerifyCodeFragment.class);
        assertEquals(PHONE, text(verify, R.id.tv_nomor_hp_user));

        // The SMS carries the backend's code for PHONE inside its text. The test types no code, so
        // verification can only come from the app reading the incoming SMS.
        String sms = "Kode aplikasi TorreZo Anda " + host.backend.smsCode(PHONE) + ". Jangan berikan kepada siapa pun.";
        AppHost.receiveSms("62811000123", sms);
        waitVerified(home);
        assertTrue(me().verified);
        assertEquals("budi@example.com", me().email);
        // The typed number, not the SIM's, is what the app keeps as PHONE_NUMBER.
        assertEquals(PHONE, AppHost.prefs("AOP_PREFS_VERIF").getString("PHONE_NUMBER", null));
    }

    /** A friend's referral code typed and its captcha passed: the app then asks for the balance that picks the next screen. */
    private String passReferralCaptcha(HomePage home) throws Exception {
        // Registered with no referrer; the code it returns is what gets typed as the referral
        // code.
        String friend = host.backend.registerDevice(FRIEND_IMEI, null);
        ReferralFragment referral = openReferral(home);
        type(referral, R.id.et_referal, friend);
        ((CheckBox) referral.getView().findViewById(R.id.check_syarat_dan_ketentuan)).setChecked(true);
        // The terms box is ticked first; the unknown-code test shows that without it Lanjut does
        // not go on.
        click(referral, R.id.btn_lanjut);

        // Robolectric's WebView loads nothing: the test follows the page's link and hands where it lands to the app's client.
        WebView page = AppHost.shown(home, CaptchaFragment.class).getView().findViewById(R.id.wv_recaptcha);
        // The data of the last loadDataWithBaseURL call is the page's HTML; followLink gives the
        // URL its link lands on.
        String landing = AppHost.followLink(shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Handing that URL to the app's WebViewClient lets the app see the captcha's landing,
        // which it then acts on.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, landing);
        // Returned so callers can compare it with the backend's referredBy.
        return friend;
    }

    @Test
    public void aReferralCodeIsConfirmedThroughItsCaptchaPage() throws Exception {
        HomePage home = host.startApp();
        String friend = passReferralCaptcha(home);
        // DepositAmountFragment appears once the balance request after the captcha succeeds.
        AppHost.shown(home, DepositAmountFragment.class);
        assertEquals(friend, me().referredBy);
        assertTrue(me().pass);
    }

    @Test
    public void aLostConnectionAfterTheCaptchaIsTriedAgainAfterAPause() throws Exception {
        HomePage home = host.startApp();
        // The count is taken before the flow so that only toasts shown after this point are
        // counted.
        int toasts = ShadowToast.shownToastCount();
        passReferralCaptcha(home);
        // Cut right after the captcha, so the balance request that follows fails and is reported
        // with a toast.
        host.connected(false);
        AppHost.settle(home, "the failed balance", () -> ShadowToast.shownToastCount() > toasts);
        // Twenty steps of 100 ms move the main looper two seconds on, with short real sleeps so
        // work on other threads can post back. Exactly one new toast after that span shows the
        // retries do not toast again.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // After reconnecting, a later retry reaches the backend and the app goes on to the hub.
        host.connected(true);
        AppHost.shown(home, DepositAmountFragment.class);
    }

    @Test
    public void followersBonusIsClaimedAfterAPaidDeposit() throws Exception {
        HomePage home = host.startApp();
        // Registering the friend with my code from AOP_PREFS (key spelled "refferal_code") gives
        // me one follower.
        host.backend.registerDevice(FRIEND_IMEI, AppHost.prefs("AOP_PREFS").getString("refferal_code", null));
        // The user paid a deposit earlier: the payment page's link, followed.
        AppHost.deposit(20000, true);
        // The reward is read from the backend's config, so the expected kas follows whatever it is
        // set to.
        int reward = host.backend.config().get("referral_reward").getAsInt();

        openKas(home);
        // With a follower, the kas button opens FollowersFragment rather than the hub seen in
        // openReferral.
        FollowersFragment followers = AppHost.shown(home, FollowersFragment.class);
        // The follower count starts with "1" once the backend's follower list has been loaded.
        AppHost.settle(home, "the followers", () -> text(followers, R.id.tv_followers).startsWith("1"));
        click(followers, R.id.btn_ambil);
        AppHost.shown(home, DepositAmountFragment.class);
        // E.g. with a reward of 5000 the kas becomes 25000: the paid deposit plus one reward.
        assertEquals(20000 + reward, host.backend.kas(AppHost.token()));
        // The toast text is also the failure message, so a failed check shows what the toast said
        // instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Bonus"));
    }

    @Test
    public void invitingFriendsSharesMyCode() {
        HomePage home = host.startApp();
        home.findViewById(R.id.btn_ajak).performClick();
        InviteFriendFragment invite = AppHost.shown(home, InviteFriendFragment.class);
        // The code shown on the invite screen is the backend's refCode for this user.
        assertEquals(me().refCode, text(invite, R.id.tv_code_ajak_saya));
        click(invite, R.id.btn_ajak_teman);
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity hands back each started intent once, so settle keeps taking
        // intents until a chooser turns up.
        AppHost.settle(home, "the share chooser", () -> (chooser[0] = shadowOf(home).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(me().refCode, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aCancelledAccountKitLoginRegistersBySmsCodeAndKeepsTheEntryPointsRedirect() {
        HomePage home = host.startApp();
        openKas(home);
        click(AppHost.shown(home, DepositAmountFragment.class), R.id.btn_bonus_anda);
        click(AppHost.shown(home, BeforeRegisterFragment.class), R.id.btn_lanjut_register);
        // A login result is rebuilt from a Parcel: a null string and the int 1 are written, and
        // the position is rewound to 0 before j.CREATOR reads them back.
        Parcel cancelled = Parcel.obtain();
        cancelled.writeString(null);
        cancelled.writeInt(1);
        cancelled.setDataPosition(0);
        // The result goes to the request code the AccountKit start used, with RESULT_CANCELED.
        shadowOf(home).receiveResult(AppHost.accountKitStarted(home), Activity.RESULT_CANCELED,
                new Intent().putExtra("account_kit_log_in_result", j.CREATOR.createFromParcel(cancelled)));

        // A cancelled login falls back to the SMS-code form.
        RegisterUser form = AppHost.shown(home, RegisterUser.class);
        type(form, R.id.et_nomor_telepon_user, PHONE);
        click(form, R.id.btn_pn_lanjut);
        VerifyCodeFragment verify = AppHost.shown(home, VerifyCodeFragment.class);
        // Picks a code sure to be wrong: "000000", or "111111" when the backend's code happens to
        // be "000000".
        type(verify, R.id.et_kode_verifikasi, "000000".equals(host.backend.smsCode(PHONE)) ? "111111" : "000000");
        click(verify, R.id.btn_lanjut_verif_code);
        AppHost.settle(home, "the refusal", () -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the backend's user unverified.
        assertFalse(me().verified);

        type(verify, R.id.et_kode_verifikasi, host.backend.smsCode(PHONE));
        click(verify, R.id.btn_lanjut_verif_code);
        // The right code leads to ReferralFragment, the same place the bonus entry leads after
        // AccountKit.
        AppHost.shown(home, ReferralFragment.class);
        assertTrue(me().verified);
    }

    @Test
    public void anUnknownReferralCodeIsRefusedAndTheFirstGiftCanBeSkipped() {
        HomePage home = host.startApp();
        ReferralFragment referral = openReferral(home);
        // A code that no registered device holds.
        type(referral, R.id.et_referal, "ZZZZZZ");
        click(referral, R.id.btn_lanjut);
        // With the terms unticked, Lanjut stores nothing under lanjutorlewati.
        assertFalse(AppHost.prefs("AOP_LANJUT_LEWATI").contains("lanjutorlewati"));
        ((CheckBox) referral.getView().findViewById(R.id.check_syarat_dan_ketentuan)).setChecked(true);
        click(referral, R.id.btn_lanjut);
        // The backend's refusal is shown in an UrlErrorDialog, and referredBy stays null.
        AppHost.settle(home, "the refusal", () -> ShadowDialog.getLatestDialog() instanceof UrlErrorDialog);
        assertEquals("Kode referral tidak ditemukan",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_kode_salah)).getText().toString());
        assertNull(me().referredBy);

        click(referral, R.id.btn_lewati);
        // Declining the skip keeps the same ReferralFragment instance on screen and leaves pass
        // false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tidak).performClick();
        assertFalse(me().pass);
        assertTrue(AppHost.shown(home, ReferralFragment.class) == referral);
        click(referral, R.id.btn_lewati);
        // Agreeing to the skip sets pass and moves on to the kas hub.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setuju).performClick();
        AppHost.shown(home, DepositAmountFragment.class);
        assertTrue(me().pass);
    }

    @Test
    public void claimingWithoutAPaidDepositAsksToFillTheKas() {
        HomePage home = host.startApp();
        // A follower but no paid deposit, unlike followersBonusIsClaimedAfterAPaidDeposit.
        host.backend.registerDevice(FRIEND_IMEI, AppHost.prefs("AOP_PREFS").getString("refferal_code", null));
        openKas(home);
        click(AppHost.shown(home, FollowersFragment.class), R.id.btn_ambil);
        BelumIsiKasFragment refused = AppHost.shown(home, BelumIsiKasFragment.class);
        assertEquals("Isi kas terlebih dahulu untuk mengklaim bonus", text(refused, R.id.tv_belum_isi_kas));
        // The refused claim credits nothing, so the kas stays 0.
        assertEquals(0, host.backend.kas(AppHost.token()));
    }
}
