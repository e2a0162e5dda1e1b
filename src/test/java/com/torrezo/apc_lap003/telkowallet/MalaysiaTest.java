package com.torrezo.apc_lap003.telkowallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.telkowallet.isipulsa.fragment.IsiPulsaFragment;
import com.torrezo.telkowallet.isipulsa.fragment.SaldoTidakCukupMalayFragment;
import com.torrezo.telkowallet.isipulsa.fragment.SuksesTopUpMalayFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * The Malaysian variant (-Dtelkowallet.country=Malaysia): its top-up from the Isi Pulsa tab, and the Malaysian
 * branches of the kas and the pulsa check.
 *
 * ApiService.country is an interface constant, fixed when ApiService first loads in a sandbox's class loader, and the
 * app's MyApplication.onCreate reads it before any @Before runs. The instrumentedPackages below name a package that
 * holds no class: it instruments nothing, but it makes this class's sandbox key differ from every other test class's,
 * so Robolectric runs these tests in a sandbox (class loader) of their own. @BeforeClass runs in that sandbox before
 * its first application is made, so the app's classes load there with the setting on; @AfterClass clears it again
 * before the test classes that run next load theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, instrumentedPackages = "com.torrezo.apc_lap003.telkowallet.malaysia")
public class MalaysiaTest {
    private final AppHost host;

    public MalaysiaTest() throws Exception {
        host = new AppHost();
    }

    @BeforeClass
    public static void malaysia() {
        System.setProperty("telkowallet.country", "Malaysia");
    }

    @AfterClass
    public static void indonesia() {
        System.clearProperty("telkowallet.country");
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The first start with a Celcom SIM, up to the home screen, of a user whose number is verified and who has kas (sen). */
    private HomePage start(int kas) {
        AppHost.phone("Celcom");
        Intent home = AppHost.startSplash();
        String token = AppHost.token();
        host.backend.user(token).verified = true;
        host.backend.credit(token, kas);
        return AppHost.catchCrashes(AppHost.launch(HomePage.class, home));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps (the view at button in) the row of the list whose text at id starts with text, once it is laid out. */
    private static void tap(HomePage home, RecyclerView list, int id, String text, int button) {
        View[] row = new View[1];
        AppHost.runUntil(text, 30, () -> {
            home.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            for (int i = 0; i < list.getChildCount(); i++) {
                row[0] = text(list.getChildAt(i), id).startsWith(text) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        row[0].findViewById(button).performClick();
    }

    @Test
    public void topUpFromTheIsiPulsaTab() {
        HomePage home = start(1500);
        assertEquals("RM 15", AppHost.kasShown(home));
        home.findViewById(R.id.btn_isi).performClick();
        View isi = AppHost.shown(home, IsiPulsaFragment.class).getView();

        isi.findViewById(R.id.rl_country_code_malay).performClick();
        RecyclerView codes = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_kode_negara);
        codes.scrollToPosition(codes.getAdapter().getItemCount() - 1);
        tap(home, codes, R.id.tv_item_kode_negara, "Malaysia", R.id.rl_item_kode_negara);
        assertEquals("+60", text(isi, R.id.tv_country_code));

        ((TextView) isi.findViewById(R.id.et_nomor_isi_pulsa_malay)).setText("131234567");
        tap(home, (RecyclerView) isi.findViewById(R.id.recycler_view_nom_malay), R.id.tv_product_nominal, "RM 10", R.id.ll_product);
        assertEquals("celcom", text(isi, R.id.tv_op_product));
        isi.findViewById(R.id.btn_beli_malay).performClick();

        View done = AppHost.shown(home, SuksesTopUpMalayFragment.class).getView();
        assertEquals(home.getString(R.string.permintaan_isi_pulsa_sukses_malay) + "60131234567"
                + home.getString(R.string.dengan_nominal_sukses_isi_pulsa_malay) + "RM 10"
                + home.getString(R.string.sedang_di_proses_isi_pulsa_malay), text(done, R.id.tv_content_pengisian_malay));
        TextView kas = (TextView) home.findViewById(R.id.tv_deposit);
        AppHost.runUntil("the kas after the top-up", 30, () -> "RM 4.5".equals(kas.getText().toString()));
        assertEquals(450, host.backend.kas(AppHost.token()));

        // Beli lagi: RM 4.50 is short of RM 10.50.
        done.findViewById(R.id.btn_beli_lagi_dialog_malay).performClick();
        View shortOfKas = AppHost.shown(home, SaldoTidakCukupMalayFragment.class).getView();
        assertEquals("Nominal : RM 10 Kas : 4.5 Provider : celcom", text(shortOfKas, R.id.tv_total_saldo_anda_malay));
        shortOfKas.findViewById(R.id.btn_back_saldo_tidak_cukup_malay).performClick();
        AppHost.shown(home, SuksesTopUpMalayFragment.class).getView().findViewById(R.id.btn_nomor_lain_dialog_malay).performClick();
        AppHost.shown(home, IsiPulsaFragment.class);
    }

    @Test
    public void kasAndPulsaCheckAreInRinggit() {
        HomePage home = start(1234);
        assertEquals("RM 12.34", AppHost.kasShown(home));

        String[] dialed = new String[1];
        AppHost.runUntil("the pulsa check's USSD call", 30, () -> (dialed[0] = AppHost.dialed()) != null);
        assertEquals("*124# on slot 0", dialed[0]);
        AppHost.ussdReply("Baki: RM5.50. Sah sehingga 31/12/2025", "OK");
        TextView pulsa = (TextView) home.findViewById(R.id.tvPulsa);
        AppHost.runUntil("the pulsa", 30, () -> "RM 5.5".equals(pulsa.getText().toString()));
        AppHost.ussdReply("Baki: RM12.50. Sah sehingga 31/12/2025", "OK");
        AppHost.runUntil("a pulsa of four digits of sen", 30, () -> "RM 12.5".equals(pulsa.getText().toString()));
    }
}
