/*
 * Stand-in for the app's backend: its state. The devices registered, with their kas, phone, referrals, cash
 * deposits, purchases, SIM reports, rewards and notifications, kept in memory, and the data file config.json
 * (operator USSD codes, reply patterns, prefixes, prices, products, promos) that sits next to this class.
 */
package com.torrezo.telkowallet.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {
    /** One device, found by its IMEI and by its token. Money is kept as an int in the kas currency's smallest unit. */
    public static class User {
        public final int id;
        public final String imei;
        public final String token;
        /** The user's own referral code, which others may enter. */
        public final String refCode;
        public String playersId;
        /** The code of the user who referred this one, or null. */
        public String referredBy;
        /** A code entered on the referral screen, until its captcha is passed. */
        public String pendingReferral;
        public String phone;
        public String email;
        public boolean verified;
        /** The first-gift step is done (a referral confirmed or skipped). */
        public boolean pass;
        public int kas;
        /** Followers whose reward was claimed already. */
        public int claimed;
        public int resends;
        public final List<Deposit> deposits = new ArrayList<>();
        /** Pulsa purchases, newest first, in the wire form of a history item. */
        public final List<JsonObject> purchases = new ArrayList<>();
        /** SIM balance reports, newest first, in the wire form of a SIM item. */
        public final List<JsonObject> sims = new ArrayList<>();
        /** Rewards, newest first, in the wire form of a reward list item (plus "id" and "value"). */
        public final List<JsonObject> rewards = new ArrayList<>();
        /** Notifications, newest first, in the wire form of a notification item. */
        public final List<JsonObject> notifications = new ArrayList<>();

        User(int id, String imei, String token, String refCode) {
            this.id = id;
            this.imei = imei;
            this.token = token;
            this.refCode = refCode;
        }

        public boolean hasPaidDeposit() {
            for (Deposit d : deposits) {
                if (d.paid) {
                    return true;
                }
            }
            return false;
        }
    }

    /** A cash deposit ("isi kas"), pending until its payment page's link is followed. */
    public static class Deposit {
        public final User user;
        public final String invoice;
        public final String paycode;
        public final String date;
        public final long nominal;
        public boolean paid;

        Deposit(User user, String invoice, String paycode, String date, long nominal) {
            this.user = user;
            this.invoice = invoice;
            this.paycode = paycode;
            this.date = date;
            this.nominal = nominal;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject config;
    final List<User> users = new ArrayList<>();
    /** The verification code last sent to each phone number. */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Deposit> invoices = new HashMap<>();
    /** Captcha tickets handed out with referral pages. */
    final Map<String, User> tickets = new HashMap<>();

    Store() {
        config = loadConfig();
    }

    /** config.json from the class path, or from stubs/backend when the build copies no resources. */
    private static JsonObject loadConfig() {
        try (InputStream in = Store.class.getResourceAsStream("config.json")) {
            if (in != null) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String file = new String(Files.readAllBytes(Paths.get("stubs/backend/com/torrezo/telkowallet/backend/config.json")),
                    StandardCharsets.UTF_8);
            return new JsonParser().parse(file).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("config.json not found", e);
        }
    }

    User byImei(String imei) {
        for (User u : users) {
            if (u.imei.equals(imei)) {
                return u;
            }
        }
        return null;
    }

    User byToken(String token) {
        for (User u : users) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    User byRefCode(String code) {
        for (User u : users) {
            if (u.refCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    /**
     * A new device, with a promo notification (category 1) for each promo of the data file; referred by the owner of
     * refCode when that code is known.
     */
    User newUser(String imei, String refCode) {
        User referrer = refCode == null ? null : byRefCode(refCode);
        String code;
        do {
            code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byRefCode(code) != null);
        User u = new User(users.size() + 1, imei, random("abcdefghijklmnopqrstuvwxyz0123456789", 40), code);
        u.referredBy = referrer == null ? null : referrer.refCode;
        users.add(u);
        for (JsonElement p : config.getAsJsonArray("promos")) {
            notify(u, 1, "Promo " + p.getAsJsonObject().get("title").getAsString() + ", " + p.getAsJsonObject().get("periode").getAsString());
        }
        return u;
    }

    /** Users who registered or confirmed a referral with this user's code. */
    int followers(User user) {
        int n = 0;
        for (User u : users) {
            if (user.refCode.equals(u.referredBy)) {
                n++;
            }
        }
        return n;
    }

    void notify(User user, int category, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("category", category);
        n.addProperty("content", content);
        n.addProperty("date", date() + " " + time());
        user.notifications.add(0, n);
    }

    static String random(String alphabet, int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return b.toString();
    }

    /** E.g. "12 Maret 2019". */
    static String date() {
        return new SimpleDateFormat("d MMMM yyyy", new Locale("id", "ID")).format(new Date());
    }

    static String time() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }

    /** E.g. "Rp 25.000". */
    static String rupiah(long amount) {
        return "Rp " + String.format(new Locale("id", "ID"), "%,d", amount);
    }
}
