/*
 * Drives the screens in the home screen's drawer against the backend: transaction history with its
 * deposit and purchase tabs, paging and empty views, promos, notifications, the lucky draw page,
 * rewards and about. setUp creates an AppHost and starts the app up to HomePage for each test, and
 * tearDown closes the host. Tests add data through AppHost.deposit or direct API calls, open a
 * drawer item, then use AppHost.settle to wait until lists, web pages or dialogs reach the
 * expected state before checking row views. The helpers scroll to find rows, read WebView content
 * through its shadow, pick a chooser out of the started activities and trigger a refresh listener
 * by reflection.
 */
package com.torrezo.apc_lap003.telkowallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrezo.apc_lap003.telkowallet.about.ui.AboutFragment;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.fragment.TransactionHistoryFragment;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.TopupRequest;
import com.torrezo.apc_lap003.telkowallet.luckydraw.LuckyDrawFragment;
import com.torrezo.apc_lap003.telkowallet.luckydraw.RewardWebFragment;
import com.torrezo.apc_lap003.telkowallet.promo.fragment.PromoFragment;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.ShowPromo;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History, promos, notifications, lucky draw, rewards and about, each opened from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class InfoScreensTest {
    /**
     * Used both to register the phone and as the top-up target, so the purchase row's number can
     * be checked against it.
     */
    private static final String PHONE = "6281234567890";

    private AppHost host;
    /**
     * The HomePage returned by startApp; every helper settles against it.
     */
    private HomePage home;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        home = host.startApp();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** The list with this id in the fragment, once it shows the given number of rows. */
    private RecyclerView rows(Fragment screen, int listId, int count) {
        RecyclerView[] list = new RecyclerView[1];
        // Needs the adapter count to match and at least one child to be laid out, so later row
        // lookups find bound views. A count of 0 can never settle here, because such a list has no
        // children; the empty-view tests check visibility instead.
        AppHost.settle(home, count + " rows", () -> (list[0] = (RecyclerView) screen.getView().findViewById(listId))
                .getAdapter().getItemCount() == count && list[0].getChildCount() > 0);
        return list[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition returns
        // null for a position that has no bound view.
        list.scrollToPosition(position);
        AppHost.settle(home, "row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private WebView page(Fragment screen, int webViewId, String containing) {
        WebView web = (WebView) screen.getView().findViewById(webViewId);
        // Only the last loadDataWithBaseURL call is checked, so a page loaded any other way never
        // matches.
        AppHost.settle(home, "the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(containing));
        return web;
    }

    /** The next chooser that the app started, or null: the home screen's own starts (its USSD dial) are passed over. */
    private Intent chooser() {
        // Takes started intents off the queue until it finds a chooser; each intent skipped is no
        // longer available to later nextStarted calls.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** A pull to refresh, as SwipeRefreshLayout starts it. */
    private static SwipeRefreshLayout pull(Fragment screen, int id) {
        SwipeRefreshLayout swipe = screen.getView().findViewById(id);
        // setRefreshing(true) only shows the spinner, so the listener is read from the private
        // mListener field and called as a user's pull would call it.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        return swipe;
    }

    @Test
    public void historyListsDepositsAndTopUpsAndARowOpensItsDetail() throws Exception {
        // Adds a paid deposit of 20000, then a phone registration and a top-up, then an unpaid
        // deposit of 50000. The assertions below show the newest first: row 0 is the unpaid 50000
        // deposit and row 1 is the paid 20000 deposit.
        AppHost.deposit(20000, true);
        ContactInfo phone = new ContactInfo();
        phone.setPhoneNumber(PHONE);
        AppHost.api().registerPhoneNumber(AppHost.auth(), "id", AppHost.sig(), phone).execute();
        TopupRequest topUp = new TopupRequest();
        topUp.setPhoneNumber(PHONE);
        topUp.setTopupCode("telkomsel-10");
        assertTrue(AppHost.api().topUp(AppHost.auth(), AppHost.sig(), "id", topUp).execute().isSuccessful());
        AppHost.deposit(50000, false);

        Fragment history = AppHost.openDrawerItem(home, R.id.nav_riwayattransaksi);
        RecyclerView deposits = rows(history, R.id.recycler_view_trans, 2);
        assertEquals("Menunggu...", text(row(deposits, 0), R.id.tv_status_transaksi));
        assertEquals("sukses", text(row(deposits, 1), R.id.tv_status_transaksi));
        row(deposits, 0).performClick();
        // The detail opens as a dialog. It shows the six-hour payment notice for the unpaid
        // deposit, and that text is empty for the paid one.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("Rp 50,000", text(detail.getWindow().getDecorView(), R.id.tv_total_detil));
        assertEquals("Pembayaran Hanya Berlaku Selama 6 Jam\nKe Depan", text(detail.getWindow().getDecorView(), R.id.tv_pemberitahuan_isi_kas));
        // Closing the detail before the next click means the latest dialog is the new detail.
        detail.findViewById(R.id.btn_tutup_detil).performClick();
        row(deposits, 1).performClick();
        View paid = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The detail must show the same invoice as the row that opened it.
        assertEquals(text(row(deposits, 1), R.id.tv_invoice), text(paid, R.id.tv_invoice_detil));
        assertEquals("Rp 20,000", text(paid, R.id.tv_total_detil));
        assertEquals("", text(paid, R.id.tv_pemberitahuan_isi_kas));

        ((TabLayout) history.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 holds the purchases. Its one row is the telkomsel-10 top-up, which shows a nominal
        // of 10000.
        View purchase = row(rows(history, R.id.recycler_view_riwayat_transaksi, 1), 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, purchase.getLayoutParams().width);
        assertEquals("10000", text(purchase, R.id.tv_nominal));
        assertEquals(PHONE, text(purchase, R.id.tv_no_isi_pulsa));
        assertEquals("sukses", text(purchase, R.id.tv_status));
    }

    @Test
    public void aRejectedTokenLeavesNoSpinnerOverThePurchasesOrTheRewards() {
        // Overwrites the stored auth token with a value the backend rejects, so both the history
        // and the rewards requests fail.
        AppHost.prefs("AOP_PREFS").edit().putString("token_authentication", "stale").commit();
        Fragment history = AppHost.openDrawerItem(home, R.id.nav_riwayattransaksi);
        ((TabLayout) history.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Fragment[] purchases = new Fragment[1];
        // The child fragments are searched again on each round, since the purchases page may not
        // exist yet. It must show its no-data image while the latest dialog, its loading spinner,
        // is no longer showing.
        AppHost.settle(home, "the purchases' empty view, with no spinner over it", () -> {
            for (Fragment page : history.getChildFragmentManager().getFragments()) {
                if (page instanceof TransactionHistoryFragment) purchases[0] = page;
            }
            return purchases[0].getView().findViewById(R.id.img_no_dataa).getVisibility() == View.VISIBLE
                    && !ShadowDialog.getLatestDialog().isShowing();
        });
        Fragment rewards = AppHost.openDrawerItem(home, R.id.nav_reward);
        AppHost.settle(home, "the empty rewards", () -> rewards.getView().findViewById(R.id.tv_no_data_reward).getVisibility() == View.VISIBLE);
        SwipeRefreshLayout swipe = pull(rewards, R.id.swipe_refresh_reward);
        // After a refresh with the rejected token, the spinner must stop on its own.
        AppHost.settle(home, "the refreshed rewards, with no spinner", () -> !swipe.isRefreshing());
    }

    @Test
    public void promosListTheDataFilesPromosAndOneOpensInShowPromo() {
        Fragment promos = AppHost.openDrawerItem(home, R.id.nav_promo);
        // Three rows are expected: the promos in the backend's config.
        RecyclerView list = rows(promos, R.id.recycler_view_promo, 3);
        // Index 1 is the second promo, matching row 1.
        JsonObject second = host.backend.config().getAsJsonArray("promos").get(1).getAsJsonObject();
        assertEquals(second.get("title").getAsString(), text(row(list, 1), R.id.tv_title_promo));
        row(list, 1).performClick();
        // Clicking a promo starts ShowPromo, with a bound of 5.
        Intent next = AppHost.nextStarted(home, 5);
        assertEquals(ShowPromo.class.getName(), next.getComponent().getClassName());
        ShowPromo show = AppHost.launch(ShowPromo.class, next);
        TextView description = (TextView) show.findViewById(R.id.tv_deskripsi_promo);
        // The description arrives after the screen opens, so the checks wait until it is not
        // empty.
        AppHost.runUntil("the promo's description", 30, () -> description.getText().length() > 0);
        assertEquals(second.get("content").getAsString(), description.getText().toString());
        assertEquals(second.get("periode").getAsString(), text(show.getWindow().getDecorView(), R.id.tv_periode));
    }

    @Test
    public void notificationsListThePromosAndAPromoNotificationOpensThePromos() {
        Fragment notifications = AppHost.openDrawerItem(home, R.id.nav_notifikasi);
        // With no deposit made, three notifications are expected, and the first is a promo.
        RecyclerView list = rows(notifications, R.id.recycler_view_notif, 3);
        assertTrue(text(row(list, 0), R.id.tv_isi_notifikasi).startsWith("Promo "));
        row(list, 0).performClick();
        // Clicking a promo notification must replace the notifications screen with PromoFragment.
        assertTrue(AppHost.screenAfter(home, notifications) instanceof PromoFragment);
    }

    @Test
    public void luckyDrawLoadsItsPageAndTheStoreUrlPlaysTheSound() throws Exception {
        AppHost.deposit(20000, true);
        Fragment lucky = AppHost.openDrawerItem(home, R.id.nav_lucky);
        // After one paid 20000 deposit, the page must report one chance.
        WebView web = page(lucky, R.id.wv_lucky_draw, "Kesempatan Anda: 1");
        // The first media player the host recorded; it is taken as the lucky draw's sound.
        ShadowMediaPlayer sound = host.players.get(0);
        // The backend's reward store URL, passed to the client, must start the sound.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, host.backend.url() + "/luckydraw/reward/store");
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
    }

    @Test
    public void rewardsListAPaidDepositsRewardAndTakingItCreditsTheKas() throws Exception {
        AppHost.deposit(20000, true);
        Fragment rewards = AppHost.openDrawerItem(home, R.id.nav_reward);
        // The paid deposit's reward is the only row.
        View reward = row(rows(rewards, R.id.recycler_view_reward, 1), 0);
        assertEquals(home.getString(R.string.bonushadiahisikas), text(reward, R.id.tv_content_title_reward));
        reward.findViewById(R.id.btn_ambil_reward).performClick();
        Fragment taken = AppHost.screenAfter(home, rewards);
        assertTrue(taken instanceof RewardWebFragment);
        page(taken, R.id.wv_reward, "Selamat");
        // Taking the reward credits 1000 to the kas: the 20000 deposit plus 1000 gives 21000.
        assertEquals(21000, host.backend.kas(AppHost.token()));

        // The drawer item is opened again so the list reloads and shows the taken reward.
        View after = row(rows(AppHost.openDrawerItem(home, R.id.nav_reward), R.id.recycler_view_reward, 1), 0);
        // Once the reward is taken, its button is hidden and its result shows the formatted 1,000.
        assertEquals(View.INVISIBLE, after.findViewById(R.id.btn_ambil_reward).getVisibility());
        assertEquals(home.getString(R.string.rp_format) + "1,000", text(after, R.id.tv_reward_result));
    }

    @Test
    public void aboutShowsTheVersion() {
        Fragment about = AppHost.openDrawerItem(home, R.id.nav_tentangaplikasi);
        assertTrue(about instanceof AboutFragment);
        // The version must match what the backend reports, or the update dialog would appear.
        assertEquals("V.1.0.0", text(about.getView(), R.id.tv_version_about));
    }

    // ---- branches

    @Test
    public void emptyListsShowTheirEmptyView() {
        Fragment history = AppHost.openDrawerItem(home, R.id.nav_riwayattransaksi);
        // Both history tabs must show their own empty view at the same time.
        AppHost.settle(home, "both empty history tabs", () -> history.getView().findViewById(R.id.tv_no_data_trans).getVisibility() == View.VISIBLE
                && history.getView().findViewById(R.id.img_no_dataa).getVisibility() == View.VISIBLE);
        Fragment rewards = AppHost.openDrawerItem(home, R.id.nav_reward);
        AppHost.settle(home, "the empty rewards", () -> rewards.getView().findViewById(R.id.tv_no_data_reward).getVisibility() == View.VISIBLE);
        // The rewards adapter must hold no items, not merely hide them.
        assertEquals(0, ((RecyclerView) rewards.getView().findViewById(R.id.recycler_view_reward)).getAdapter().getItemCount());
    }

    @Test
    public void theSecondPageFollowsTheFirstAfterAFailedTry() throws Exception {
        // Adds six unpaid deposits of 10000 up to 60000. The first page holds at least five, so
        // the last one needs a second page.
        for (int i = 1; i <= 6; i++) {
            AppHost.deposit(10000 * i, false);
        }
        Fragment history = AppHost.openDrawerItem(home, R.id.nav_riwayattransaksi);
        RecyclerView[] deposits = new RecyclerView[1];
        AppHost.settle(home, "the first page", () -> (deposits[0] = (RecyclerView) history.getView()
                .findViewById(R.id.recycler_view_trans)).getAdapter().getItemCount() >= 5);
        int toasts = ShadowToast.shownToastCount();
        // Offline, scrolling to row 4 asks for the next page; that request fails and shows a
        // toast.
        host.connected(false);
        deposits[0].scrollToPosition(4);
        AppHost.settle(home, "the failed second page", () -> ShadowToast.shownToastCount() > toasts);
        host.connected(true);
        // Back online, scrolling one pixel back up is enough to make the list ask again, and the
        // adapter then reaches all six.
        deposits[0].scrollBy(0, -1);
        AppHost.settle(home, "the second page", () -> deposits[0].getAdapter().getItemCount() == 6);
    }

    @Test
    public void aLuckyDrawNotificationOpensTheLuckyDraw() throws Exception {
        // A paid deposit adds notifications, so five rows are expected instead of three, and row 0
        // opens the lucky draw.
        AppHost.deposit(20000, true);
        Fragment notifications = AppHost.openDrawerItem(home, R.id.nav_notifikasi);
        row(rows(notifications, R.id.recycler_view_notif, 5), 0).performClick();
        assertTrue(AppHost.screenAfter(home, notifications) instanceof LuckyDrawFragment);
    }

    @Test
    public void whatsAppShareNeedsWhatsAppInstalled() throws Exception {
        Fragment lucky = AppHost.openDrawerItem(home, R.id.nav_lucky);
        WebView web = page(lucky, R.id.wv_lucky_draw, "Undian");
        // The text in the link's query becomes the share text, decoded.
        String share = "http://portal.example/wa?text=Ayo%20main%20undian";
        // The WebView asks its client on a thread of its own; the toast has to reach the main thread.
        Thread webThread = new Thread(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, share));
        webThread.start();
        webThread.join();
        // Idling runs the toast that the other thread posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.anda_belum_memasang_whatsapp), ShadowToast.getTextOfLatestToast());
        // With the share target's package not installed, no chooser may be started.
        assertNull(chooser());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        // Installs the share target's package, so the same link now shares instead of showing the
        // toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, share);
        // The chooser wraps a SEND intent aimed at that package and carrying the decoded text.
        Intent send = chooser().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("Ayo main undian", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
