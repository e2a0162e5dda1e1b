/*
 * Declares the backend's Retrofit endpoints; each method only builds a Call, which the caller then
 * runs with execute or enqueue. Paths are relative, so the base URL set on the Retrofit builder
 * picks the host, and headers arrive per call through the AUTH, LANG and SIG names instead of
 * being added centrally. Many methods issue the identical request under different names, and
 * header arguments come in two orders, (auth, lang, sig) and (auth, sig, lang); all are Strings,
 * so swapping them compiles but sends each value under the wrong header.
 */
package com.torrezo.apc_lap003.telkowallet.api;

import com.torrezo.apc_lap003.telkowallet.application.model.ConfigResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.BalanceResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.RupiahBalanceResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ContactInfo;
import com.torrezo.apc_lap003.telkowallet.deposit.model.DataResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.ListResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.MessageResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.PassStatusResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.TransactionResult;
import com.torrezo.apc_lap003.telkowallet.deposit.model.VerificationRequest;
import com.torrezo.apc_lap003.telkowallet.deposit.model.items.DepositItemsResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model.payload.DepositPayloadResponse;
import com.torrezo.apc_lap003.telkowallet.deposit.model2.DepositListResponse;
import com.torrezo.apc_lap003.telkowallet.history.HistoryPage;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.OperatorProducts;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.PulsaPriceList;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.SignedTopupRequest;
import com.torrezo.apc_lap003.telkowallet.isipulsa.model.TopupRequest;
import com.torrezo.apc_lap003.telkowallet.isipulsa.webview.PaymentRequest;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationEventId;
import com.torrezo.apc_lap003.telkowallet.notification.model.NotificationListResponse;
import com.torrezo.apc_lap003.telkowallet.promo.model.PromoListResponse;
import com.torrezo.apc_lap003.telkowallet.promo.showpromo.model.PromoDetail;
import com.torrezo.apc_lap003.telkowallet.saldopulsa.model.PulsaConfig;
import com.torrezo.apc_lap003.telkowallet.user.session.UserProfile;
import com.torrezo.telkowallet.application.AppConfig;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend. Every call passes its headers as arguments: "Authorization" ("Bearer " + token), "Accept-Language"
 * and "X-Signature" (SignatureUtil.buildAppSignature). Rupiah status calls answer RupiahBalanceResponse, ringgit ones
 * BalanceResponse.
 */
public interface ApiService {
    /** "Indonesia" selects the rupiah screens; any other value the ringgit ones. */
    String country = AppConfig.getCountry();
    /**
     * Interface fields are implicitly static final, so AppConfig.getCountry() runs once when
     * ApiService is first initialized and COUNTRY copies that result; a country changed later is
     * not seen here.
     */
    String COUNTRY = country;

    String AUTH = "Authorization";
    String LANG = "Accept-Language";
    String SIG = "X-Signature";

    /**
     * The only call that sends neither Authorization nor a signature, so it can run before login
     * or registration.
     */
    @GET("api/v3/config")
    Call<ConfigResponse<PulsaConfig>> getConfig(@Header(LANG) String lang);

    /**
     * Sends a signature but no Authorization header, since registration happens before a token
     * exists.
     */
    @POST("api/v3/register")
    Call<UserProfile> register(@Header(SIG) String sig, @Header(LANG) String lang, @Body UserProfile profile);

    /**
     * Same POST, body and reply type as register, so the two are interchangeable.
     */
    @POST("api/v3/register")
    Call<UserProfile> sendProfile(@Header(SIG) String sig, @Header(LANG) String lang, @Body UserProfile profile);

    /**
     * First of seven methods that all send the same GET to secure/balance and parse it as
     * RupiahBalanceResponse; which one a screen calls makes no difference to the request.
     * getBalance is also overloaded by the secure/sim POST further down, which differs by its body
     * and by taking sig before lang.
     */
    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> getBalance(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> getBalanceIndonesia(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> checkDepositStatus(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> fetchIndonesiaStatus(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> getIndonesiaData(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> checkBalance(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance")
    Call<RupiahBalanceResponse> getDeposit(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * Different path but the same RupiahBalanceResponse model, so keys this reply lacks keep the
     * model's defaults.
     */
    @GET("api/v3/secure/followers")
    Call<RupiahBalanceResponse> getFollowers(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * First of six identical GETs to secure/balance/global, each parsed as the ringgit
     * BalanceResponse with string amounts.
     */
    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> getBalanceGlobal(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> getBalanceInternational(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> getBalanceMalaysia(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> checkDepositStatusOther(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> fetchOverseasStatus(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/balance/global")
    Call<BalanceResponse> getOtherCountryData(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * The reply body is returned as text rather than parsed into a model.
     */
    @POST("api/v3/secure/first-gift/skip")
    Call<String> postSkip(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body TransactionResult body);

    /**
     * PassStatusResponse serves as both request body and reply, here and in verifyCaptcha.
     */
    @POST("api/v3/secure/first-gift/status")
    Call<PassStatusResponse> checkPassStatus(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body PassStatusResponse body);

    @POST("api/v3/secure/first-gift/captcha")
    Call<PassStatusResponse> verifyCaptcha(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body PassStatusResponse body);

    /** Answers the captcha page (HTML). */
    @POST("api/v3/secure/referral")
    Call<String> submitReferralCode(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body TransactionResult body);

    /**
     * A POST with no body; only the three headers are sent.
     */
    @POST("api/v3/secure/followers/claim")
    Call<MessageResponse> claimFollowerReward(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * Same request as registerPhoneNumber below.
     */
    @POST("api/v3/secure/phone")
    Call<ContactInfo> submitPhoneNumber(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Body ContactInfo body);

    @POST("api/v3/secure/phone")
    Call<ContactInfo> registerPhoneNumber(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Body ContactInfo body);

    /**
     * Takes sig before lang, unlike the two phone calls above.
     */
    @POST("api/v3/secure/register-user")
    Call<ContactInfo> registerUser(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body ContactInfo body);

    /**
     * Header order is auth, lang, sig here; the reply wraps the same model type that is sent.
     */
    @POST("api/v3/secure/verify-sms")
    Call<DataResponse<VerificationRequest>> verifySmsCode(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Body VerificationRequest body);

    @GET("api/v3/secure/verify-sms/resend")
    Call<MessageResponse> resendSmsCode(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * Retrofit appends page as a query parameter; being an int it is always sent, e.g. page 2
     * gives ?page=2 on the path.
     */
    @GET("api/v3/secure/cash/transactions")
    Call<ListResponse> getCashTransactions(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Query("page") int page);

    /**
     * Paged like getCashTransactions but parsed into DepositListResponse.
     */
    @GET("api/v3/secure/pulsa/transactions")
    Call<DepositListResponse> getTransactionHistory(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Query("page") int page);

    /**
     * The reply model is HistoryPage, not a notification list type.
     */
    @GET("api/v3/secure/notifications")
    Call<HistoryPage> getNotifications(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Query("page") int page);

    /**
     * Header order here is auth, lang, sig, while getCashTransactions and its neighbours above
     * take sig before lang.
     */
    @GET("api/v3/secure/promos")
    Call<PromoListResponse> getPromoList(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Query("page") int page);

    /**
     * Sends a PromoDetail and parses the reply into the same type.
     */
    @POST("api/v3/secure/promos/detail")
    Call<PromoDetail> getPromoDetail(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Body PromoDetail body);

    /**
     * Rewards are parsed into NotificationListResponse.
     */
    @GET("api/v3/secure/rewards")
    Call<NotificationListResponse> getRewards(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /** Answers the reward page (HTML). */
    @GET("api/v3/secure/rewards/item/{id}")
    Call<String> getRewardItem(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Path("id") String id);

    /**
     * getDepositItems and getSimDetails send the same GET to secure/sim and parse one reply into
     * two different models, so both must match the same JSON.
     */
    @GET("api/v3/secure/sim")
    Call<DepositItemsResponse> getDepositItems(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    @GET("api/v3/secure/sim")
    Call<DepositPayloadResponse> getSimDetails(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /**
     * sendBalance and the getBalance overload below send the same POST to secure/sim; the fully
     * qualified saldopulsa BalanceResponse avoids a clash with the imported
     * deposit.model.BalanceResponse.
     */
    @POST("api/v3/secure/sim")
    Call<com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse> sendBalance(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse body);

    @POST("api/v3/secure/sim")
    Call<com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse> getBalance(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body com.torrezo.apc_lap003.telkowallet.saldopulsa.model.BalanceResponse body);

    /** Answers the payment page (HTML). */
    @POST("api/v3/secure/deposit")
    Call<String> submitPayment(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body PaymentRequest body);

    @GET("api/v3/secure/luckydraw")
    Call<NotificationEventId> getLuckyDraw(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig);

    /** Answers the lucky draw page (HTML). */
    @GET("api/v3/secure/luckydraw/{eventId}")
    Call<String> claimLuckyDraw(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Path("eventId") String eventId);

    /**
     * Like getPriceList below, the request body and the reply share one model type.
     */
    @POST("api/v3/secure/products")
    Call<OperatorProducts> getOperatorProducts(@Header(AUTH) String auth, @Header(LANG) String lang, @Header(SIG) String sig, @Body OperatorProducts body);

    @POST("api/v3/secure/prices")
    Call<PulsaPriceList> getPriceList(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body PulsaPriceList body);

    /** Answers a captcha page (HTML) or a text. */
    @POST("api/v3/secure/topup")
    Call<String> topUp(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body SignedTopupRequest body);

    /**
     * Overloads topUp by body type, so the compiler picks the version from the argument's static
     * type, SignedTopupRequest or TopupRequest; both hit the same path.
     */
    @POST("api/v3/secure/topup")
    Call<String> topUp(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body TopupRequest body);

    /**
     * Identical to the TopupRequest overload of topUp.
     */
    @POST("api/v3/secure/topup")
    Call<String> topUpPulsa(@Header(AUTH) String auth, @Header(SIG) String sig, @Header(LANG) String lang, @Body TopupRequest body);
}
