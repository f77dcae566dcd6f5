// Stand-in for huijiao's API server (not available): its HTTP calls at the root of backend.url (huijiao's ContextUtil builds its URLs there when the setting is set): getConfigByKey.do (a config value by key), the SMS sign-in (getToken, sendSms, validSms, loginBiLinUserBySms) and queryUserInfo.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Parameters come as a form body (POST) or a query (GET). getConfigByKey.do answers
 * {"result":"success", key: value} with the value {@link #putConfig} keeps for the key, and
 * {"result":"success"} alone when none is kept (the callers read a missing key as their default);
 * a request without a key is refused with 400. Every call is kept with its path and parameters
 * ({@link #calls}, {@link #awaitCall}).
 */
public final class Huijiao {
    public static final String CONFIG_PATH = "/getConfigByKey.do";

    private static final Map<String, Object> CONFIG = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> CALLS = new ArrayList<>();

    /** Accounts by "areaCode mobile": user id, nickname; access tokens to user ids. */
    static final Map<String, Integer> USER_OF_MOBILE = new ConcurrentHashMap<>();
    static final Map<Integer, String> NICKNAMES = new ConcurrentHashMap<>();
    static final Map<Integer, Integer> SEXES = new ConcurrentHashMap<>();
    static final Map<String, Integer> ACCESS_TOKENS = Collections.synchronizedMap(new LinkedHashMap<>()); // in sign-in order
    /** SMS tokens (getToken) and validated sign-in tokens (validSms) to "areaCode mobile"; sent codes by "areaCode mobile". */
    private static final Map<String, String> SMS_TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> SIGN_IN_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_USER_ID = new AtomicInteger(100001);

    private Huijiao() {
    }

    static void register(HttpServer server) {
        server.createContext(CONFIG_PATH, Huijiao::configByKey);
        server.createContext("/getToken.html", Huijiao::smsToken);
        server.createContext("/sendSms.html", Huijiao::sendSms);
        server.createContext("/validSms.html", Huijiao::validSms);
        server.createContext("/loginBiLinUserBySms.html", Huijiao::loginBySms);
        server.createContext("/queryUserInfo.html", Huijiao::queryUserInfo);
        server.createContext("/v2/home/onLineUsers.do", Huijiao::onlineUsers);
    }

    /** A user with a profile (signed up before) for that number; returns the user id. */
    public static int signUp(String areaCode, String mobile, String nickname, int sex) {
        int id = USER_OF_MOBILE.computeIfAbsent(areaCode + " " + mobile, k -> NEXT_USER_ID.getAndIncrement());
        NICKNAMES.put(id, nickname);
        SEXES.put(id, sex);
        return id;
    }

    /** A new nickname, or sex, for the user (his profile's edit). */
    static void rename(int id, String nickname) {
        NICKNAMES.put(id, nickname);
    }

    static void setSex(int id, int sex) {
        SEXES.put(id, sex);
    }

    /** The users with a profile, id to nickname, in id order. */
    static Map<Integer, String> nicknames() {
        return new java.util.TreeMap<>(NICKNAMES);
    }

    /** The user's sex (0 woman, 1 man; 0 when not given). */
    static int sexOf(int id) {
        return SEXES.getOrDefault(id, 0);
    }

    /** The last SMS code sent to that number, or null. */
    public static String lastSmsCode(String areaCode, String mobile) {
        return SENT_CODES.get(areaCode + " " + mobile);
    }

    /** The user id of a signed-in request (userId and its accessToken), or 0. */
    static int signedIn(Map<String, String> params) {
        Integer id = ACCESS_TOKENS.get(String.valueOf(params.get("accessToken")));
        return id != null && String.valueOf(id).equals(params.get("userId")) ? id : 0;
    }

    /** "areaCode mobile" of a request; no area code is the mainland's (86), as the client reads it. */
    private static String who(Map<String, String> p) {
        String area = p.get("areaCode");
        return (area == null || area.trim().isEmpty() ? "86" : area.trim()) + " " + p.get("mobile");
    }

    private static String random() {
        return Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
    }

    private static String fail(int code, String msg) {
        return "{\"result\":\"fail\",\"code\":" + code + ",\"errorMsg\":" + JSONObject.quote(msg) + "}";
    }

    /** getToken.html: a token for sending an SMS to mobile (isRegist: the number has an account). */
    private static void smsToken(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        if (p.get("mobile") == null || p.get("mobile").isEmpty()) {
            answer(exchange, 200, fail(601, "mobile missing"));
            return;
        }
        String who = who(p);
        String token = random();
        SMS_TOKENS.put(token, who);
        answer(exchange, 200, "{\"result\":\"success\",\"data\":\"" + token + "\",\"isRegist\":\""
                + USER_OF_MOBILE.containsKey(who) + "\"}");
    }

    /** sendSms.html: "sends" a new 4-digit code to the number the token was given for. */
    private static void sendSms(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String who = SMS_TOKENS.get(String.valueOf(p.get("token")));
        if (who == null || !who.equals(who(p))) {
            answer(exchange, 200, fail(602, "bad token"));
            return;
        }
        SENT_CODES.put(who, String.format("%04d", ThreadLocalRandom.current().nextInt(10000)));
        answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /** validSms.html: the code sent for the token; answers a sign-in token for the number (672 when wrong). */
    private static void validSms(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String who = SMS_TOKENS.get(String.valueOf(p.get("token")));
        if (who == null || !who.equals(who(p))
                || !String.valueOf(p.get("yzm")).equals(SENT_CODES.get(who))) {
            answer(exchange, 200, fail(672, "wrong code"));
            return;
        }
        SMS_TOKENS.remove(p.get("token"));
        String token = random();
        SIGN_IN_TOKENS.put(token, who);
        answer(exchange, 200, "{\"result\":\"success\",\"data\":\"" + token + "\"}");
    }

    /** loginBiLinUserBySms.html: signs in the number of a validated token (a new number gets an account: isNewUser). */
    private static void loginBySms(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String who = SIGN_IN_TOKENS.remove(String.valueOf(p.get("smsToken")));
        if (who == null || !who.equals(who(p))) {
            answer(exchange, 200, fail(672, "wrong code"));
            return;
        }
        boolean known = USER_OF_MOBILE.containsKey(who);
        int id = USER_OF_MOBILE.computeIfAbsent(who, k -> NEXT_USER_ID.getAndIncrement());
        String access = random();
        ACCESS_TOKENS.put(access, id);
        answer(exchange, 200, "{\"result\":\"success\",\"UserAccount\":{\"userId\":" + id
                + ",\"accessToken\":\"" + access + "\",\"isNewUser\":\"" + !(known && NICKNAMES.containsKey(id))
                + "\",\"passwordValid\":\"" + HuijiaoAccount.passwordValid(id) + "\"}}");
    }

    /** queryUserInfo.html: the profile (User: userId, his number bilinId (the user id, as search has it), nickname, sex and the fields HuijiaoProfile keeps) of targetUserId, else the signed-in user; Err-871 for a bad token. */
    private static void queryUserInfo(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        int id = signedIn(p);
        if (id == 0) {
            answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
            return;
        }
        try {
            String target = p.getOrDefault("targetUserId", "");
            id = target.matches("\\d+") && NICKNAMES.containsKey(Integer.valueOf(target)) ? Integer.valueOf(target) : id;
            JSONObject user = new JSONObject().put("userId", id).put("bilinId", String.valueOf(id)).put("nickname", NICKNAMES.getOrDefault(id, ""))
                    .put("sex", SEXES.getOrDefault(id, 0));
            JSONObject answer = new JSONObject().put("result", "success").put("User", user);
            HuijiaoProfile.fill(id, user, answer);
            HuijiaoHead.fill(id, user);
            answer(exchange, 200, answer.toString());
        } catch (JSONException e) {
            answer(exchange, 500, fail(500, e.getMessage()));
        }
    }

    /** Keeps the config value of a key (a string, number, boolean or JSON object); null removes it. */
    public static void putConfig(String key, Object value) {
        if (value == null) {
            CONFIG.remove(key);
        } else {
            CONFIG.put(key, value);
        }
    }

    /** The calls received so far, in arrival order: "path" and the request's parameters. */
    public static List<Map<String, String>> calls() {
        synchronized (CALLS) {
            return Collections.unmodifiableList(new ArrayList<>(CALLS));
        }
    }

    /** The first call of that path, waiting up to timeoutMillis for it to arrive; null when none came. */
    public static Map<String, String> awaitCall(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (CALLS) {
            while (true) {
                for (Map<String, String> call : CALLS) {
                    if (path.equals(call.get("path"))) {
                        return call;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                CALLS.wait(left);
            }
        }
    }

    private static void configByKey(HttpExchange exchange) throws IOException {
        if (!CONFIG_PATH.equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, "{\"result\":\"fail\",\"errorMsg\":\"not found\"}");
            return;
        }
        Map<String, String> params = params(exchange);
        String key = params.get("key");
        if (key == null || key.isEmpty()) {
            answer(exchange, 400, "{\"result\":\"fail\",\"errorMsg\":\"key missing\"}");
            return;
        }
        try {
            JSONObject answer = new JSONObject().put("result", "success");
            Object value = CONFIG.get(key);
            if (value != null) {
                answer.put(key, value);
            }
            answer(exchange, 200, answer.toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{\"result\":\"fail\",\"errorMsg\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    /**
     * v2/home/onLineUsers.do: users with a profile, the asking user (userId) first, then the others
     * of the sex asked for (-1: any), page by page of limit.
     */
    private static void onlineUsers(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        try {
            int me = Integer.parseInt(p.getOrDefault("userId", "0"));
            int sex = Integer.parseInt(p.getOrDefault("sex", "-1"));
            int limit = Integer.parseInt(p.getOrDefault("limit", "20"));
            int page = Integer.parseInt(p.getOrDefault("page", "0"));
            List<Integer> ids = new ArrayList<>(new java.util.TreeSet<>(NICKNAMES.keySet()));
            ids.removeIf(id -> id != me && sex != -1 && SEXES.getOrDefault(id, 0) != sex);
            if (ids.remove((Integer) me)) {
                ids.add(0, me);
            }
            org.json.JSONArray users = new org.json.JSONArray();
            for (int i = page * limit; i < Math.min(ids.size(), (page + 1) * limit); i++) {
                int id = ids.get(i);
                users.put(new JSONObject().put("userId", id).put("nickname", NICKNAMES.get(id))
                        .put("sex", SEXES.getOrDefault(id, 0)).put("memberInfo", new JSONObject()));
            }
            answer(exchange, 200, new JSONObject().put("result", "success").put("users", users).toString());
        } catch (NumberFormatException | JSONException e) {
            answer(exchange, 200, fail(400, String.valueOf(e.getMessage())));
        }
    }

    /** The query's and the form body's parameters; the call is kept with its path. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(read(exchange.getRequestBody()), params);
        }
        Map<String, String> call = new LinkedHashMap<>(params);
        call.put("path", exchange.getRequestURI().getPath());
        synchronized (CALLS) {
            CALLS.add(Collections.unmodifiableMap(call));
            CALLS.notifyAll();
        }
        return params;
    }

    private static void decode(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
