package com.torrezo.apc_lap003.telkowallet;

import android.support.design.widget.NavigationView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pulsa and quota checks by USSD and SMS, and usage detail per SIM, from the app's start: the phone plays the
 * operator's USSD reply through the app's AccessService and its reply SMS as SMS_RECEIVED; the backend stand-in keeps
 * what the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class BalanceCheckTest {
    /**
     * Fed as a USSD reply by the error tests, which expect the trouble text on screen and nothing
     * recorded at the backend.
     */
    private static final String ERROR = "Connection problem or invalid MMI code.";

    private AppHost host;
    private HomePage home;

    @Before
    public void setUp() throws Exception {
        // A new host per test means a new backend on a free port with an empty record. It also
        // re-grants the permissions and resets the progress dialog left by an earlier test.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        AppHost.phone("Telkomsel");  // later tests find AppHost's own phone, not this test's
        // Running close after the phone reset stops the backend. It then fails the test with any
        // uncaught exception the app threw after catchCrashes.
        host.close();
    }

    /** Starts the app on a phone with these SIMs, and returns what the balance screen dialed on opening. */
    private String start(String... operators) {
        // The SIMs must be set before startApp, because the splash and home screens read them
        // while starting.
        AppHost.phone(operators);
        home = host.startApp();
        String[] dial = new String[1];
        // dialed drains the app's queue of started activities. The dial made on opening is
        // therefore consumed here, and a later click sees only its own dial.
        AppHost.settle(home, "the check on opening", () -> (dial[0] = AppHost.dialed()) != null);
        return dial[0];
    }

    private void awaitText(int id, String expected) {
        // Using settle rather than runUntil lets fragment animations end on pre-draw. A view that
        // is not laid out yet, and throws NullPointerException, counts as not yet.
        AppHost.settle(home, expected, () -> expected.equals(text(id)));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String click(int id) {
        home.findViewById(id).performClick();
        // This is null when the click started no ACTION_CALL, as for a quota check sent by SMS.
        return AppHost.dialed();
    }

    /** What the backend holds of the SIM checks, newest first, once it holds the given number of them. */
    private List<JsonObject> sent(int count) {
        // The list is read once and polled by size. With a count of 0 the wait ends at once, and
        // the assert only checks that the list is empty.
        List<JsonObject> sims = host.backend.user(AppHost.token()).sims;
        AppHost.settle(home, count + " checks at the backend", () -> sims.size() >= count);
        assertEquals(count, sims.size());
        return sims;
    }

    private static void assertSent(JsonObject sim, int simCode, String pulsa, String kuota) {
        // The sim_code is the slot number counted from 1, so SIM 1 is 1 and SIM 2 is 2.
        assertEquals(simCode, sim.get("sim_code").getAsInt());
        assertEquals(pulsa, sim.get("pulsa").getAsString());
        assertEquals(kuota, sim.get("kuota").getAsString());
    }

    private static String lastSms(SmsManager manager) {
        ShadowSmsManager.TextSmsParams sms = shadowOf(manager).getLastSentTextMessageParams();
        // The result reads as text and address, e.g. "INFO DATA to 234".
        return sms.getText() + " to " + sms.getDestinationAddress();
    }

    // ---- the jobs

    @Test
    public void pulsaCheckByUssdShowsTheFigureAndSendsIt() {
        assertEquals("*888# on slot 0", start("Telkomsel"));
        AppHost.ussdReply("Sisa pulsa Anda Rp 25000 s/d 31-12-2025", "OK");
        // The reply's 25000 is shown with a grouping comma as "Rp 25,000". It is sent in that same
        // form, with an empty kuota.
        awaitText(R.id.tvPulsa, "Rp 25,000");
        assertSent(sent(1).get(0), 1, "Rp 25,000", "");
    }

    @Test
    public void quotaCheckByUssdShowsTheQuotaAndSendsIt() {
        start("Telkomsel");
        assertEquals("*888*3*1# on slot 0", click(R.id.btn_kuota_sim_1_single));
        AppHost.ussdReply("Sisa kuota Anda 750 MB s/d 31-12-2025", "OK");
        // The figure and its unit sit in separate views: "750" here and "MB" next to it.
        awaitText(R.id.tv_kuota_sim_1_single, "750");
        assertEquals("MB", text(R.id.tv_satuan_kuota_1_single));
        assertSent(sent(1).get(0), 1, "", "750 MB");
    }

    @Test
    public void quotaCheckBySmsShowsTheOperatorsReply() {
        start("Tri");
        // The Tri quota check is sent as an SMS to 234, not dialed, so no call intent follows.
        assertNull(click(R.id.btn_kuota_sim_1_single));
        assertEquals("INFO DATA to 234", lastSms(SmsManager.getDefault()));
        // Until the reply SMS arrives, the quota line shows the waiting text.
        assertEquals(home.getString(R.string.menunggu_sms), text(R.id.tv_kuota_sim_1_single));
        AppHost.receiveSms("234", "Sisa kuota internet Anda 500 MB berlaku s/d 31-12-2025");
        awaitText(R.id.tv_kuota_sim_1_single, "500");
        assertSent(sent(1).get(0), 1, "", "500 MB");
    }

    @Test
    public void usageDetailListsWhatTheCheckSent() {
        start("Telkomsel");
        AppHost.ussdReply("Sisa pulsa Anda Rp 25000 s/d 31-12-2025", "OK");
        sent(1);
        ((NavigationView) home.findViewById(R.id.nav_view_dash)).getMenu().performIdentifierAction(R.id.nav_saldopulsa, 0);
        // Entries in the usage list end with a space. With one SIM the SIM selector stays hidden.
        AppHost.settle(home, "the SIM 1 list", () -> AppHost.texts(home).contains("Rp 25,000 "));
        assertEquals(View.GONE, home.findViewById(R.id.spin_rincian).getVisibility());
    }

    // ---- single and dual SIM

    @Test
    public void aDualSimPhoneChecksSim2OnItsOwnSlotAndListsIt() {
        assertEquals("*888# on slot 0", start("Telkomsel", "Tri"));
        assertEquals("*111# on slot 1", click(R.id.btn_pulsa_sim_2));
        AppHost.ussdReply("Pulsa Anda Rp 12000 berlaku s/d 31-12-2025", "OK");
        awaitText(R.id.tv_pulsa_sim_2, "Rp 12,000");
        assertSent(sent(1).get(0), 2, "Rp 12,000", "");

        assertNull(click(R.id.btn_kuota_sim_2));
        // Subscription id 2 is the SIM in slot 1, matching setId(slot + 1) in AppHost.phone.
        assertEquals("INFO DATA to 234", lastSms(SmsManager.getSmsManagerForSubscriptionId(2)));
        AppHost.receiveSms("234", "Sisa kuota internet Anda 500 MB berlaku s/d 31-12-2025");
        awaitText(R.id.tv_kuota_sim_2, "500");
        assertSent(sent(2).get(0), 2, "", "500 MB");

        ((NavigationView) home.findViewById(R.id.nav_view_dash)).getMenu().performIdentifierAction(R.id.nav_saldopulsa, 0);
        AppHost.settle(home, "the spinner", () -> home.findViewById(R.id.spin_rincian) != null);
        ((Spinner) home.findViewById(R.id.spin_rincian)).setSelection(1);
        AppHost.settle(home, "the SIM 2 list", () -> AppHost.texts(home).containsAll(Arrays.asList("500 MB ", "Rp 12,000 ")));
        // The month shows in three letters, as SIM 1's list does ("Mei" has no fourth).
        String month = new SimpleDateFormat("MMMM", new Locale("id", "ID")).format(new Date()).substring(0, 3);
        assertEquals(month, ((TextView) home.findViewById(R.id.bln_rincian)).getText().toString());
    }

    @Test
    public void aPhoneWithoutSimSaysSo() {
        // With no operators both slots are absent, so the app shows the no-SIM dialog and dials
        // nothing.
        AppHost.phone();
        home = host.startApp();
        assertEquals(home.getString(R.string.wording_tidak_ada_sim), AppHost.dialogMessage());
        assertNull(AppHost.dialed());
    }

    // ---- the error reply and the no-package reply

    @Test
    public void anErrorReplyToThePulsaCheckShowsTheTroubleAndSendsNothing() {
        start("Telkomsel");
        AppHost.ussdReply(ERROR, "OK");
        awaitText(R.id.tvPulsa, home.getString(R.string.ada_kendala_ketika_pengecekan_enter));
        assertTrue(sent(0).isEmpty());
    }

    @Test
    public void aNoPackageReplyByUssdSaysSoAndSendsIt() {
        start("Telkomsel");
        click(R.id.btn_kuota_sim_1_single);
        // The reply carries the menu lines and the dialog's buttons as separate texts, as a real
        // USSD dialog does.
        AppHost.ussdReply("Maaf Anda tidak memiliki kuota internet\n9.Back\n0.Home\n", "Send", "Cancel");
        awaitText(R.id.tv_kuota_sim_1_single, home.getString(R.string.internet_tidak_ada));
        assertSent(sent(1).get(0), 1, "", home.getString(R.string.internet_tidak_ada));
    }

    @Test
    public void aNoPackageReplyBySmsSaysSoAndSendsIt() {
        start("Tri");
        click(R.id.btn_kuota_sim_1_single);
        // The SMS wording differs from the USSD one, yet the screen and the backend are expected
        // to get the no-package string.
        AppHost.receiveSms("234", "Kamu belum terdaftar dalam paket internet ini. Cek *123# untuk mendapatkan paket menarik dari 3");
        awaitText(R.id.tv_kuota_sim_1_single, home.getString(R.string.tidak_ada_paket));
        assertSent(sent(1).get(0), 1, "", home.getString(R.string.tidak_ada_paket));
    }

    // ---- the two slips

    @Test
    public void anErrorReplyToTheFirstQuotaCheckOnASingleSimShowsTheTroubleNotZero() {
        start("Telkomsel");
        click(R.id.btn_kuota_sim_1_single);
        AppHost.ussdReply(ERROR, "OK");
        awaitText(R.id.tv_kuota_sim_1_single, home.getString(R.string.ada_kendala_ketika_pengecekan_enter));
        assertTrue(sent(0).isEmpty());
    }

    @Test
    public void indosatsQuotaSmsShowsOnASingleSimPhone() {
        start("Indosat");
        assertEquals("*123*3*8*1*3# on slot 0", click(R.id.btn_kuota_sim_1_single));
        assertEquals(home.getString(R.string.menunggu_sms), text(R.id.tv_kuota_sim_1_single));
        AppHost.receiveSms("363", "Paket internet Anda: Sisa 1.5GB dan 500MB. Berlaku s/d 31-12-2025");
        // Both amounts in the reply are summed in MB. For example, 1.5GB is 1500 MB and 500MB is
        // 500 MB, giving 2000 on screen and "2000 MB" at the backend.
        awaitText(R.id.tv_kuota_sim_1_single, "2000");
        assertSent(sent(1).get(0), 1, "", "2000 MB");
    }
}
