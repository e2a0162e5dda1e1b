/*
 * Stand-in for the app's backend: the HTTP API that ApiService calls (api/v3/config, api/v3/register and
 * api/v3/secure/...) and the pages the app's WebViews talk back to (/payment/redirect, /redirect-blank, ...),
 * on a loopback port. It keeps each device's state in memory (Store) and checks the "X-Signature" header the
 * way SignatureUtil builds it.
 */
package com.torrezo.telkowallet.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final int PAGE_SIZE = 5;
    private static final String[] DENOMINATIONS = {"5", "10", "25", "50", "100"};

    /** getConfig answers app_maintenance = true, which the splash screen shows as its maintenance dialog. */
    public volatile boolean maintenance;
    /** getConfig's app_version; the app asks for an update when its "V." + versionName is older. */
    public volatile String appVersion = "V.1.0.0";
    /** A top-up answers with a captcha page first; the purchase goes through when the page's button is followed. */
    public volatile boolean captcha;

    private final HttpServer http;
    private final Store store = new Store();
    private final String keyApp;
    private final String keyStore;
    /** Top-ups waiting behind their captcha page, by ticket. */
    private final Map<String, Supplier<Reply>> captchaTopUps = new HashMap<>();

    private BackendServer(HttpServer http) throws IOException {
        this.http = http;
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        keyApp = resource(strings, "key_app");
        keyStore = resource(strings, "key_store");
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at the given port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0])).url());
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data file as getConfig serves it. */
    public JsonObject config() {
        synchronized (store) {
            return configResponse();
        }
    }

    /** The token issued to the device with this IMEI, or null before it registered. */
    public String tokenOf(String imei) {
        synchronized (store) {
            Store.User u = store.byImei(imei);
            return u == null ? null : u.token;
        }
    }

    /** The user holding this token, or null: live state, to be read while no request is in flight. */
    public Store.User user(String token) {
        synchronized (store) {
            return store.byToken(token);
        }
    }

    public int kas(String token) {
        synchronized (store) {
            return store.byToken(token).kas;
        }
    }

    /** Adds to a user's kas, as an operator would. */
    public void credit(String token, int amount) {
        synchronized (store) {
            store.byToken(token).kas += amount;
        }
    }

    /** The verification code last sent to this phone number (as the app sent the number), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Registers another device, as its first start does (refCode: the code it was installed with, or null); returns its own code. */
    public String registerDevice(String imei, String refCode) {
        synchronized (store) {
            return store.newUser(imei, refCode).refCode;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = read(ex.getRequestBody());
            synchronized (store) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders(), body);
            }
        } catch (RuntimeException e) {
            reply = message(400, "Permintaan tidak valid: " + e.getMessage());
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> query, Headers headers, String body) {
        JsonObject in = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        if (method.equals("GET") && path.equals("/api/v3/config")) {
            return json(200, configResponse());
        }
        if (method.equals("POST") && path.equals("/api/v3/register")) {
            return register(headers.getFirst("X-Signature"), in);
        }
        if (path.equals("/payment/redirect")) {
            return paymentRedirect(query.get("invoice"));
        }
        if (path.equals("/redirect-blank")) {
            return captchaRedirect(query.get("captcha"));
        }
        if (path.equals("/api/v3/secure/redirect/check-balance") && query.containsKey("captcha")) {
            return topUpCaptchaPassed(query.get("captcha"));
        }
        if (path.startsWith("/luckydraw/") || path.startsWith("/api/v3/secure/redirect/")
                || path.startsWith("/api/v3/secure/rewards/luckydraw/")) {
            return html("<!DOCTYPE html><html><body></body></html>");
        }
        if (!path.startsWith("/api/v3/secure/")) {
            return message(404, "Tidak ditemukan");
        }
        String device = device(headers.getFirst("X-Signature"));
        if (device == null) {
            return message(400, "Signature tidak valid");
        }
        String auth = headers.getFirst("Authorization");
        Store.User u = auth != null && auth.startsWith("Bearer ") ? store.byToken(auth.substring(7)) : null;
        if (u == null) {
            return message(406, "Token tidak dikenal");
        }
        if (!device.equals(u.imei)) {
            return message(400, "Signature tidak valid");
        }
        String route = method + " " + path.substring("/api/v3/secure/".length());
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        switch (route) {
            case "GET balance": return json(200, status(u, false));
            case "GET balance/global": return json(200, status(u, true));
            case "GET followers": return followers(u);
            case "POST followers/claim": return claim(u);
            case "POST first-gift/skip": u.pass = true; return text("Sukses");
            case "POST first-gift/status":
            case "POST first-gift/captcha": return json(200, obj("pass", u.pass));
            case "POST referral": return referral(u, str(in, "ref_code"));
            case "POST phone": return phone(u, str(in, "phone_number"), str(in, "email"), true);
            case "POST register-user": return phone(u, str(in, "phone_number"), str(in, "email"), false);
            case "POST verify-sms": return verify(u, str(in, "verification_code"));
            case "GET verify-sms/resend": return resend(u);
            case "GET cash/transactions": return json(200, page(cashTransactions(u), page));
            case "GET pulsa/transactions": return json(200, page(u.purchases, page));
            case "GET notifications": return json(200, page(u.notifications, page));
            case "GET promos": return json(200, page(list(store.config.getAsJsonArray("promos")), page));
            case "POST promos/detail": return promo(in.get("id").getAsInt());
            case "GET rewards": return json(200, obj("data", array(u.rewards)));
            case "GET sim": return json(200, obj("data", array(u.sims)));
            case "POST sim": return sim(u, in);
            case "POST deposit": return deposit(u, in.has("nominal") ? in.get("nominal").getAsLong() : 0);
            case "GET luckydraw": return json(200, obj("event_id", store.config.get("luckydraw_event").getAsInt()));
            case "POST products": return products(str(in, "phone_number"));
            case "POST prices": return prices(str(in, "provider"));
            case "POST topup":
                Supplier<Reply> purchase = () -> topUp(u, str(in, "phone_number"), str(in, "topup_code"), str(in, "nominal"));
                return captcha ? topUpCaptcha(purchase) : purchase.get();
            default:
        }
        if (method.equals("GET") && route.startsWith("GET rewards/item/")) {
            return rewardItem(u, route.substring("GET rewards/item/".length()));
        }
        if (method.equals("GET") && route.startsWith("GET luckydraw/")) {
            return luckyDraw(u, route.substring("GET luckydraw/".length()));
        }
        return message(404, "Tidak ditemukan");
    }

    // ---- start-up

    private JsonObject configResponse() {
        JsonObject c = store.config.deepCopy();
        c.addProperty("app_version", appVersion);
        c.addProperty("app_maintenance", maintenance);
        return c;
    }

    private Reply register(String sig, JsonObject in) {
        String imei = str(in, "imei");
        if (imei == null || imei.isEmpty() || !imei.equals(device(sig))) {
            return message(400, "Signature tidak valid");
        }
        Store.User u = store.byImei(imei);
        if (u == null) {
            u = store.newUser(imei, str(in, "ref_code"));
        }
        if (str(in, "players_id") != null) {
            u.playersId = str(in, "players_id");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", u.id);
        p.addProperty("provider", operator(u.phone) == null ? "" : operator(u.phone));
        p.addProperty("token_auth", u.token);
        p.addProperty("ref_code", u.refCode);
        p.addProperty("players_id", u.playersId);
        p.addProperty("is_verify", u.verified);
        return json(200, p);
    }

    // ---- kas status

    /** One answer for every status caller: rupiah ints, or with ringgit true the kas as a 2-decimal string. */
    private JsonObject status(Store.User u, boolean ringgit) {
        int followers = store.followers(u) - u.claimed;
        int bonus = followers * store.config.get("referral_reward").getAsInt();
        int rewards = 0;
        for (JsonObject r : u.rewards) {
            rewards += r.get("is_redeem").getAsBoolean() ? 0 : 1;
        }
        int pending = 0;
        long pendingTotal = 0;
        long lastPending = 0;
        for (Store.Deposit d : u.deposits) {
            if (!d.paid) {
                pending++;
                pendingTotal += d.nominal;
                lastPending = d.nominal;
            }
        }
        JsonObject s = new JsonObject();
        if (ringgit) {
            String rm = String.format(Locale.US, "%d.%02d", u.kas / 100, u.kas % 100);
            s.addProperty("balance", rm);
            s.addProperty("amount", rm);
            s.addProperty("bonus_value", bonus);
            s.addProperty("pending_total", pendingTotal);
            s.addProperty("balance_value", u.kas);
            s.addProperty("pending_value", pendingTotal);
            s.addProperty("is_loading", pending > 0);
        } else {
            s.addProperty("balance", u.kas);
            s.addProperty("cash_amount", u.kas);
            s.addProperty("amount", u.kas);
            s.addProperty("deposit", u.kas);
            s.addProperty("bonus_count", followers);
            s.addProperty("pending", pending);
            s.addProperty("reward", rewards);
            s.addProperty("follower_count", store.followers(u));
            s.addProperty("pending_nominal", lastPending);
            s.addProperty("pending_price", lastPending);
            s.addProperty("is_requesting", pending > 0);
        }
        s.addProperty("phone_number", u.phone);
        s.addProperty("is_verify", u.verified);
        s.addProperty("has_transaction", u.hasPaidDeposit() || !u.purchases.isEmpty());
        s.addProperty("status_pass", u.pass);
        s.addProperty("pending_count", followers);
        s.addProperty("pending_index", followers);
        s.addProperty("remaining_count", followers);
        s.addProperty("status", followers);
        s.addProperty("pending_rewards", rewards);
        s.addProperty("total_reward", bonus);
        s.addProperty("total_amount", bonus);
        s.addProperty("retry_count", u.resends);
        s.addProperty("max_count", store.config.get("max_resend").getAsInt());
        return s;
    }

    // ---- first gift, referral, followers

    private Reply referral(Store.User u, String code) {
        Store.User referrer = code == null ? null : store.byRefCode(code.trim());
        if (referrer == null || referrer == u || u.refCode.equals(referrer.referredBy)) {
            return message(400, "Kode referral tidak ditemukan");
        }
        if (u.referredBy != null && !u.referredBy.equals(referrer.refCode)) {
            return message(400, "Anda sudah memakai kode referral " + u.referredBy);
        }
        u.pendingReferral = referrer.refCode;
        String ticket = Store.random("abcdefghijklmnopqrstuvwxyz0123456789", 24);
        store.tickets.put(ticket, u);
        return html("<!DOCTYPE html><html><body><h3>Verifikasi</h3><p>Kode referral " + referrer.refCode
                + " ditemukan. Tekan tombol di bawah untuk melanjutkan.</p><a id=\"captcha\" href=\"" + url()
                + "/redirect-blank?captcha=" + ticket + "\">Saya bukan robot</a></body></html>");
    }

    /** The captcha link: confirms the referral it was issued for, then lands on the exact URL the app watches. */
    private Reply captchaRedirect(String ticket) {
        Store.User u = ticket == null ? null : store.tickets.remove(ticket);
        if (u == null) {
            return html("<!DOCTYPE html><html><body></body></html>");
        }
        u.referredBy = u.pendingReferral;
        u.pendingReferral = null;
        u.pass = true;
        return html("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url()
                + "/redirect-blank\"></head><body></body></html>");
    }

    private Reply followers(Store.User u) {
        JsonObject s = new JsonObject();
        s.addProperty("follower_count", store.followers(u));
        s.addProperty("amount", (store.followers(u) - u.claimed) * store.config.get("referral_reward").getAsInt());
        return json(200, s);
    }

    private Reply claim(Store.User u) {
        if (!u.hasPaidDeposit()) {
            return message(403, "Isi kas terlebih dahulu untuk mengklaim bonus");
        }
        int amount = (store.followers(u) - u.claimed) * store.config.get("referral_reward").getAsInt();
        if (amount <= 0) {
            return message(400, "Belum ada bonus untuk diklaim");
        }
        u.claimed = store.followers(u);
        u.kas += amount;
        store.notify(u, 2, "Bonus referral " + Store.rupiah(amount) + " masuk ke kas Anda");
        return json(200, obj("message", "Bonus " + Store.rupiah(amount) + " masuk ke kas Anda"));
    }

    // ---- phone and SMS verification

    /** AccountKit has verified the number by its own SMS (POST phone); register-user sends an SMS code. */
    private Reply phone(Store.User u, String phone, String email, boolean verifiedByAccountKit) {
        if (phone == null || !phone.matches("\\+?\\d{8,15}")) {
            return message(400, "Nomor telepon tidak valid");
        }
        for (Store.User other : store.users) {
            if (other != u && other.verified && phone.equals(other.phone)) {
                return message(400, "Nomor telepon sudah terdaftar");
            }
        }
        if (!phone.equals(u.phone)) {
            u.phone = phone;
            u.verified = false;
            u.resends = 0;
        }
        if (email != null) {
            u.email = email;
        }
        u.verified |= verifiedByAccountKit;
        if (!u.verified) {
            store.codes.put(phone, Store.random("0123456789", 6));
        }
        return json(200, contact(u));
    }

    private Reply verify(Store.User u, String code) {
        if (u.phone == null || code == null || !code.trim().equals(store.codes.get(u.phone))) {
            return message(400, "Kode verifikasi salah");
        }
        u.verified = true;
        store.codes.remove(u.phone);
        return json(200, obj("data", contact(u)));
    }

    private Reply resend(Store.User u) {
        if (u.phone == null || u.verified) {
            return message(400, "Tidak ada nomor yang menunggu verifikasi");
        }
        if (u.resends >= store.config.get("max_resend").getAsInt()) {
            return message(400, "Batas kirim ulang kode tercapai");
        }
        u.resends++;
        store.codes.put(u.phone, Store.random("0123456789", 6));
        return json(200, obj("message", "Kode verifikasi dikirim ulang ke " + u.phone));
    }

    private static JsonObject contact(Store.User u) {
        JsonObject c = new JsonObject();
        c.addProperty("phone_number", u.phone);
        c.addProperty("email", u.email);
        c.addProperty("is_verify", u.verified);
        return c;
    }

    // ---- cash deposits

    private Reply deposit(Store.User u, long nominal) {
        if (nominal <= 0) {
            return message(400, "Nominal tidak valid");
        }
        String invoice = "INV" + (store.invoices.size() + 1) + Store.random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 8);
        Store.Deposit d = new Store.Deposit(u, invoice, Store.random("0123456789", 12), Store.date() + " " + Store.time(), nominal);
        u.deposits.add(0, d);
        store.invoices.put(invoice, d);
        return html("<!DOCTYPE html><html><body><h3>Pembayaran isi kas</h3><p>Invoice: " + invoice + "</p><p>Total: "
                + Store.rupiah(nominal) + "</p><p>Kode bayar: " + d.paycode + "</p><a id=\"pay\" href=\"" + url()
                + "/payment/redirect?invoice=" + invoice + "\">Bayar</a></body></html>");
    }

    /** The payment link: marks the invoice paid and credits the kas, then lands on the exact URL the app watches. */
    private Reply paymentRedirect(String invoice) {
        Store.Deposit d = invoice == null ? null : store.invoices.get(invoice);
        if (d == null) {
            return html("<!DOCTYPE html><html><body></body></html>");
        }
        if (!d.paid) {
            d.paid = true;
            d.user.kas += d.nominal;
            store.notify(d.user, 2, "Isi kas " + Store.rupiah(d.nominal) + " (" + d.invoice + ") berhasil");
            store.notify(d.user, 4, "Isi kas " + d.invoice + " menambah satu kesempatan undian");
            int value = store.config.get("deposit_reward").getAsInt();
            JsonObject r = new JsonObject();
            int id = d.user.rewards.size() + 1;
            r.addProperty("id", id);
            r.addProperty("url", url() + "/api/v3/secure/rewards/item/" + id);
            r.addProperty("content", "Hadiah isi kas " + d.invoice);
            r.addProperty("category", 2);
            r.addProperty("reward_result", String.valueOf(value));
            r.addProperty("is_redeem", false);
            d.user.rewards.add(0, r);
        }
        return html("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url()
                + "/payment/redirect\"></head><body></body></html>");
    }

    private static List<JsonObject> cashTransactions(Store.User u) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Deposit d : u.deposits) {
            JsonObject t = new JsonObject();
            t.addProperty("invoice", d.invoice);
            t.addProperty("status", d.paid ? "sukses" : "menunggu pembayaran");
            t.addProperty("date", d.date);
            t.addProperty("paycode", d.paycode);
            t.addProperty("total", String.valueOf(d.nominal));
            out.add(t);
        }
        return out;
    }

    // ---- rewards, lucky draw, promos, SIM reports

    private Reply rewardItem(Store.User u, String id) {
        for (JsonObject r : u.rewards) {
            if (r.get("id").getAsString().equals(id)) {
                int value = r.get("reward_result").getAsInt();
                if (!r.get("is_redeem").getAsBoolean()) {
                    r.addProperty("is_redeem", true);
                    u.kas += value;
                    store.notify(u, 2, "Hadiah " + Store.rupiah(value) + " masuk ke kas Anda");
                }
                return html("<!DOCTYPE html><html><body><h3>Selamat!</h3><p>" + r.get("content").getAsString() + ": "
                        + Store.rupiah(value) + " sudah masuk ke kas Anda.</p><a href=\"" + url()
                        + "/api/v3/secure/rewards/luckydraw/redirect\">Kembali</a></body></html>");
            }
        }
        return message(404, "Hadiah tidak ditemukan");
    }

    private Reply luckyDraw(Store.User u, String eventId) {
        if (!eventId.equals(store.config.get("luckydraw_event").getAsString())) {
            return message(400, "Undian tidak ditemukan");
        }
        int chances = 0;
        for (Store.Deposit d : u.deposits) {
            chances += d.paid ? 1 : 0;
        }
        return html("<!DOCTYPE html><html><body><h3>Undian " + eventId + "</h3><p>Kesempatan Anda: " + chances
                + "</p><a href=\"" + url() + "/luckydraw/redirect/" + u.id + "/" + eventId + "\">Tutup</a></body></html>");
    }

    private Reply promo(int id) {
        for (JsonElement e : store.config.getAsJsonArray("promos")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == id) {
                JsonObject detail = new JsonObject();
                detail.addProperty("id", id);
                detail.add("content", p.get("content"));
                detail.add("periode", p.get("periode"));
                return json(200, detail);
            }
        }
        return message(404, "Promo tidak ditemukan");
    }

    private Reply sim(Store.User u, JsonObject in) {
        int slot = in.has("sim_code") ? in.get("sim_code").getAsInt() : 0;
        if (slot != 1 && slot != 2) {
            return message(400, "SIM tidak valid");
        }
        JsonObject s = new JsonObject();
        s.addProperty("sim_code", slot);
        s.addProperty("date", Store.date() + " " + Store.time());
        s.addProperty("pulsa", str(in, "pulsa"));
        s.addProperty("kuota", str(in, "kuota"));
        u.sims.add(0, s);
        return json(200, obj("messages", "Sukses"));
    }

    // ---- pulsa purchase

    /** The operator key ("telkomsel", "tri", ...) of an Indonesian number by its prefix, or null. */
    private String operator(String phone) {
        if (phone == null) {
            return null;
        }
        String n = phone.replace("+", "").replace("-", "").replace(" ", "");
        n = n.startsWith("0") ? "62" + n.substring(1) : n;
        for (Map.Entry<String, JsonElement> p : store.config.getAsJsonObject("providers").entrySet()) {
            for (JsonElement prefix : store.config.getAsJsonArray("PREFIX_" + p.getKey())) {
                if (n.startsWith(prefix.getAsString())) {
                    return p.getValue().getAsString();
                }
            }
        }
        return null;
    }

    /** The Malaysian operator of a number by its prefix, or null. */
    private String operatorMy(String phone) {
        for (Map.Entry<String, JsonElement> p : store.config.getAsJsonObject("products_my").getAsJsonObject("prefixes").entrySet()) {
            for (JsonElement prefix : p.getValue().getAsJsonArray()) {
                if (phone != null && phone.startsWith(prefix.getAsString())) {
                    return p.getKey();
                }
            }
        }
        return null;
    }

    private Reply products(String phone) {
        String op = operatorMy(phone);
        if (op == null) {
            return message(400, "Operator nomor ini tidak dikenal");
        }
        JsonObject p = new JsonObject();
        p.addProperty("operator", op);
        p.add("product", store.config.getAsJsonObject("products_my").get("list"));
        return json(200, p);
    }

    private Reply prices(String provider) {
        JsonElement op = provider == null ? null : store.config.getAsJsonObject("providers").get(provider.toUpperCase(Locale.US));
        if (op == null) {
            return message(400, "Operator tidak dikenal");
        }
        JsonObject list = new JsonObject();
        list.addProperty("provider", provider);
        for (String n : DENOMINATIONS) {
            JsonElement price = store.config.getAsJsonObject("pulsa_" + n + "k").get(op.getAsString());
            if (price != null) {
                JsonObject v = new JsonObject();
                v.addProperty("topup_code", op.getAsString() + "-" + n);
                v.addProperty("price", price.getAsInt());
                list.add("pulsa_" + n, v);
            }
        }
        return json(200, list);
    }

    /** Buys by topup_code ("telkomsel-10") or by nominal ("10000", or a Malaysian product's "RM 10"). */
    private Reply topUp(Store.User u, String phone, String code, String nominal) {
        String op = operator(phone);
        int price = -1;
        String label = null;
        if (code != null && op != null && code.startsWith(op + "-")) {
            JsonElement p = store.config.getAsJsonObject("pulsa_" + code.substring(op.length() + 1) + "k").get(op);
            price = p == null ? -1 : p.getAsInt();
            label = code.substring(op.length() + 1) + "000";
        } else if (code == null && nominal != null && operatorMy(phone) != null) {
            for (JsonElement e : store.config.getAsJsonObject("products_my").getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("nominal").getAsString().equals(nominal)) {
                    price = (int) Math.round(Double.parseDouble(e.getAsJsonObject().get("price").getAsString().split("\\s")[1]) * 100);
                    label = nominal;
                }
            }
        } else if (code == null && nominal != null && op != null && nominal.matches("\\d+000")) {
            JsonElement p = store.config.getAsJsonObject("pulsa_" + nominal.substring(0, nominal.length() - 3) + "k");
            price = p == null || p.getAsJsonObject().get(op) == null ? -1 : p.getAsJsonObject().get(op).getAsInt();
            label = nominal;
        }
        if (price < 0) {
            return message(400, "Produk tidak tersedia untuk nomor ini");
        }
        if (!u.verified) {
            return message(403, "Verifikasi nomor telepon Anda terlebih dahulu");
        }
        if (u.kas < price) {
            return message(403, "Kas Anda tidak cukup untuk membeli pulsa ini");
        }
        u.kas -= price;
        JsonObject h = new JsonObject();
        h.addProperty("status", "sukses");
        h.addProperty("nominal", label);
        h.addProperty("date", Store.date());
        h.addProperty("time", Store.time());
        h.addProperty("number", phone);
        h.addProperty("second_time", Store.time());
        u.purchases.add(0, h);
        store.notify(u, 3, "Isi pulsa " + label + " ke " + phone + " berhasil");
        return text("Sukses: pulsa " + label + " ke " + phone + " diproses");
    }

    /** The captcha page of a top-up: its button passes the captcha and makes the purchase. */
    private Reply topUpCaptcha(Supplier<Reply> purchase) {
        String ticket = Store.random("abcdefghijklmnopqrstuvwxyz0123456789", 24);
        captchaTopUps.put(ticket, purchase);
        return html("<!DOCTYPE html><html><body><h3>Verifikasi</h3><p>Tekan tombol di bawah untuk melanjutkan pembelian.</p>"
                + "<a id=\"captcha\" href=\"" + url() + "/api/v3/secure/redirect/check-balance?captcha=" + ticket
                + "\">Saya bukan robot</a></body></html>");
    }

    /** The captcha button: makes the purchase, then lands on the exact URL the app watches, or shows why it failed. */
    private Reply topUpCaptchaPassed(String ticket) {
        Supplier<Reply> purchase = captchaTopUps.remove(ticket);
        Reply done = purchase == null ? message(400, "Captcha tidak valid") : purchase.get();
        if (done.status != 200) {
            return html("<!DOCTYPE html><html><body><p>" + new JsonParser().parse(done.body).getAsJsonObject().get("message").getAsString()
                    + "</p></body></html>");
        }
        return html("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url()
                + "/api/v3/secure/redirect/check-balance\"></head><body><p>" + done.body + "</p></body></html>");
    }

    // ---- signature

    /** The device id that an app signature carries, or null when it is not one. */
    private String device(String sig) {
        if (sig == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(sig);
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] key = keyApp.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        Matcher m = Pattern.compile("(.+)" + Pattern.quote(keyStore) + "\\d{14}").matcher(new String(bytes, StandardCharsets.UTF_8));
        return m.matches() ? m.group(1) : null;
    }

    private static String resource(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(xml);
        if (!m.find()) {
            throw new IllegalStateException(name + " missing from strings.xml");
        }
        return m.group(1);
    }

    // ---- plumbing

    private static JsonObject page(List<JsonObject> items, int page) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, items.size()); i++) {
            data.add(items.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("total", items.size());
        p.add("data", data);
        return p;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json", body.toString());
    }

    private static Reply message(int status, String message) {
        return json(status, obj("message", message));
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html", page);
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain", body);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                String[] kv = part.split("=", 2);
                try {
                    q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }
}
