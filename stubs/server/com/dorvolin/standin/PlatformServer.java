/*
 * Stand-in for the game platform's servers (user.sdk.example, pay.sdk.example, api.example), which cannot be
 * reached here. JDK HTTP server on loopback, any free port. It answers the SDK's form POSTs by the `ac` query
 * parameter (with `ct` where one `ac` means two things) with {"state":1,"msg":"...","data":...} or a refusal
 * {"state":0,"msg":"..."}, and serves the pages whose URLs it hands out (GET by path). Its state lives in memory:
 * accounts, tokens, SMS codes, orders; each area's answers are in the *Api classes beside it.
 */
package com.dorvolin.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class PlatformServer {

    /** One action: the request's form and query values in, the JSON answer (or a page's HTML as a String) out. */
    public interface Action {
        Object answer(Map<String, String> params);
    }

    /** A platform account and what it has set. */
    public static class Account {
        public final String userId;
        public String username;
        public String password;
        /** phone, qq, wechat, email, real name, ... by their request names */
        public final Map<String, String> info = new HashMap<>();

        Account(String userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
        }

        public String get(String key) {
            return info.getOrDefault(key, "");
        }
    }

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, Action> pages = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private int nextUserId = 10001;

    private PlatformServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        SystemApi.install(this);
        AccountApi.install(this);
        GiftApi.install(this);
        QuestionApi.install(this);
        PayApi.install(this);
        LoginApi.install(this);
        NoticeApi.install(this);
        RoleApi.install(this);
        FindPwdApi.install(this);
    }

    /** Starts a new stand-in on a free loopback port. */
    public static PlatformServer start() {
        try {
            PlatformServer server = new PlatformServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The base to give the SDK as its flby.server setting, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers the answer to `ac` (or "ct/ac" where one ac means two things); returns the one it replaces. */
    public Action on(String action, Action answer) {
        return actions.put(action, answer);
    }

    /** Registers a page served by GET at `path`; the answer is its HTML. */
    public void page(String path, Action html) {
        pages.put(path, html);
    }

    /** Each request as "ct/ac" (or the page path), oldest first. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---- accounts, tokens, SMS codes ----

    public synchronized Account createAccount(String username, String password) {
        Account account = new Account(String.valueOf(nextUserId++), username, password);
        accounts.put(username, account);
        return account;
    }

    public synchronized Account account(String username) {
        return accounts.get(username);
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(account.get("phone"))) {
                return account;
            }
        }
        return null;
    }

    /** Signs the account in: a new token for it. */
    public synchronized String signIn(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized Account accountByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Sends an SMS code to the phone: logged as a gateway would, kept until it is used. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms-gateway] to " + phone + ": code " + code);
        return code;
    }

    /** The last SMS code sent to the phone, as the gateway's log shows it. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(smsCodes.get(phone));
    }

    // ---- orders (made by the cashier, listed in the pay log) ----

    /** Keeps an order's values under a new order number (values "order_sn" and "paid" = "0" added) and returns it. */
    public synchronized String addOrder(Map<String, String> values) {
        String orderSn = "SN" + System.currentTimeMillis() + orders.size();
        Map<String, String> order = new LinkedHashMap<>(values);
        order.put("order_sn", orderSn);
        order.put("paid", "0");
        orders.put(orderSn, order);
        return orderSn;
    }

    public synchronized Map<String, String> order(String orderSn) {
        return orders.get(orderSn);
    }

    /** A test's own call: the payment went through. No order is paid otherwise. */
    public synchronized void markPaid(String orderSn) {
        orders.get(orderSn).put("paid", "1");
    }

    /** The account's orders, oldest first. */
    public synchronized List<Map<String, String>> ordersOf(String userId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> order : orders.values()) {
            if (userId.equals(order.get("user_id"))) {
                list.add(order);
            }
        }
        return list;
    }

    // ---- answers ----

    public static JSONObject ok(Object data) {
        return answer(1, "success", data);
    }

    public static JSONObject fail(String msg) {
        return answer(0, msg, null);
    }

    private static JSONObject answer(int state, String msg, Object data) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("state", state);
            jo.put("msg", msg);
            if (data != null) {
                jo.put("data", data);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return jo;
    }

    /** A JSON object from key, value pairs. */
    public static JSONObject json(Object... keyValues) {
        JSONObject jo = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                jo.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return jo;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String ac = params.getOrDefault("ac", "");
        String key = params.getOrDefault("ct", "") + "/" + ac;
        Action action = ac.isEmpty() ? pages.get(exchange.getRequestURI().getPath()) : actions.get(key);
        if (action == null && !ac.isEmpty()) {
            action = actions.get(ac);
        }
        requests.add(ac.isEmpty() ? exchange.getRequestURI().getPath() : key);
        int status = 200;
        String body = "";
        String type = "text/html; charset=utf-8";
        if (action == null) {
            status = 404;
        } else {
            Object answer;
            synchronized (this) {
                answer = action.answer(params);
            }
            body = String.valueOf(answer);
            if (!(answer instanceof String)) {
                type = "application/json; charset=utf-8";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
