package com.torrezo.apc_lap003.telkowallet;

import android.content.Context;

import com.torrezo.apc_lap003.telkowallet.api.ApiService;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.TopupRequest;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentRequest;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;
import com.torrezo.telkowallet.application.RetrofitProvider;
import com.torrezo.telkowallet.application.SignatureUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in answers the app's own ApiService, each answer following from the calls before it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class BackendTest {
    private static final String PHONE = "6281234567890";

    private AppHost host;
    private ApiService api;
    private String sig;
    private String auth;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        api = new RetrofitProvider().retrofit().create(ApiService.class);
        Context context = RuntimeEnvironment.getApplication();
        sig = SignatureUtil.buildAppSignature(context).replace("\n", "");
        UserProfile profile = new UserProfile();
        profile.setImei(AppHost.IMEI);
        profile.setPlayersId("player-1");
        profile.setRefCode("");
        auth = "Bearer " + api.register(sig, "id", profile).execute().body().getTokenAuth();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private String topUp(String code) throws Exception {
        TopupRequest request = new TopupRequest();
        request.setPhoneNumber(PHONE);
        request.setTopupCode(code);
        Response<String> answer = api.topUp(auth, sig, "id", request).execute();
        return answer.code() + (answer.isSuccessful() ? answer.body() : answer.errorBody().string());
    }

    @Test
    public void depositTopUpAndHistoryFollowFromEachOther() throws Exception {
        assertEquals("11700", api.getConfig("id").execute().body().getPrice10k().getTelkomsel());
        assertEquals(0, api.getBalance(auth, "id", sig).execute().body().getBalance());

        PaymentRequest payment = new PaymentRequest();
        payment.setNominal(20000);
        String page = api.submitPayment(auth, sig, "id", payment).execute().body();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        new OkHttpClient().newCall(new Request.Builder().url(link.group(1)).build()).execute().close();
        assertEquals(20000, api.getBalance(auth, "id", sig).execute().body().getBalance());
        assertEquals("sukses", api.getCashTransactions(auth, sig, "id", 1).execute().body().getData().get(0).getStatus());

        assertTrue(topUp("telkomsel-10").startsWith("403"));
        ContactInfo phone = new ContactInfo();
        phone.setPhoneNumber(PHONE);
        api.registerPhoneNumber(auth, "id", sig, phone).execute();

        assertTrue(topUp("telkomsel-10").startsWith("200"));
        assertEquals(20000 - 11700, api.getBalance(auth, "id", sig).execute().body().getBalance());
        assertTrue(topUp("telkomsel-10").startsWith("403"));
        assertEquals(PHONE, api.getTransactionHistory(auth, sig, "id", 1).execute().body().getItems().get(0).getNumber());
    }

    @Test
    public void unknownTokensAndForgedSignaturesAreRefused() throws Exception {
        assertEquals(406, api.getBalance("Bearer stale", "id", sig).execute().code());
        assertEquals(400, api.getBalance(auth, "id", "bm90IGEgc2lnbmF0dXJl").execute().code());
    }
}
