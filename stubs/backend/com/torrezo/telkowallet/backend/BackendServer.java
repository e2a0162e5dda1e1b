// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver that keeps devices,
// tokens and kas balances in memory and serves the config from config.json beside this class.
package com.torrezo.telkowallet.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final Gson GSON = new Gson();

    /** When set, the config says the app is under maintenance. */
    public volatile boolean maintenance;

    private final HttpServer server;
    private final JsonObject config;
    private final Map<String, Device> byImei = new ConcurrentHashMap<>();
    private final Map<String, Device> byToken = new ConcurrentHashMap<>();

    /** One registered device: its token, referral codes and kas (rupiah). */
    static class Device {
        int id;
        String imei, playersId, token, refCode, referredBy;
        int kas;
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("config.json")) {
            config = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in at " + backend.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The token issued to the device with this IMEI, or null before it registered. */
    public String tokenOf(String imei) {
        Device device = byImei.get(imei);
        return device == null ? null : device.token;
    }

    /** Puts rupiah into the kas of the device holding this token. */
    public void credit(String token, int amount) {
        byToken.get(token).kas += amount;
    }

    public JsonObject config() {
        return config;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        try {
            if (path.equals("/api/v3/config")) {
                JsonObject answer = config.deepCopy();
                answer.addProperty("app_maintenance", maintenance);
                send(exchange, 200, answer);
            } else if (path.equals("/api/v3/register")) {
                send(exchange, 200, register(GSON.fromJson(body, JsonObject.class)));
            } else if (path.startsWith("/api/v3/secure/")) {
                Device device = byToken.get(bearer(exchange));
                if (device == null) {
                    send(exchange, 406, message("Sesi tidak dikenal, daftar ulang"));
                } else {
                    secure(exchange, path.substring("/api/v3/secure/".length()), device);
                }
            } else {
                send(exchange, 404, message("Tidak ditemukan"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, message(String.valueOf(e.getMessage())));
        }
    }

    private JsonObject register(JsonObject request) {
        String imei = request.get("imei").getAsString();
        Device device = byImei.computeIfAbsent(imei, key -> {
            Device created = new Device();
            created.id = byImei.size() + 1;
            created.imei = key;
            created.refCode = "TZ" + (1000 + created.id);
            created.referredBy = request.has("ref_code") ? request.get("ref_code").getAsString() : "";
            return created;
        });
        if (request.has("players_id")) {
            device.playersId = request.get("players_id").getAsString();
        }
        if (device.token != null) {
            byToken.remove(device.token);
        }
        device.token = UUID.randomUUID().toString();
        byToken.put(device.token, device);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", device.id);
        answer.addProperty("provider", "device");
        answer.addProperty("token_auth", device.token);
        answer.addProperty("ref_code", device.refCode);
        answer.addProperty("players_id", device.playersId);
        answer.addProperty("is_verify", false);
        return answer;
    }

    private void secure(HttpExchange exchange, String route, Device device) throws IOException {
        JsonObject answer = new JsonObject();
        switch (route) {
            case "balance":
                answer.addProperty("balance", device.kas);
                answer.addProperty("amount", device.kas);
                break;
            case "balance/global":
                answer.addProperty("balance", String.format(java.util.Locale.ROOT, "%.2f", device.kas / 100.0));
                answer.addProperty("amount", String.format(java.util.Locale.ROOT, "%.2f", device.kas / 100.0));
                break;
            case "first-gift/status":
                answer.addProperty("pass", false);
                break;
            default:
                send(exchange, 404, message("Tidak ditemukan"));
                return;
        }
        send(exchange, 200, answer);
    }

    private static String bearer(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()) : "";
    }

    private static JsonObject message(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", text);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
