// Stand-in for huijiao's API server (not available): the settings page's logout.html, the user's switches getUserConfigByKeys.do / setUserConfigByKey.do, the message settings (modifyMsgSetting.html) and the online status (modifyRecentLoginSetting.html).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

/**
 * logout.html (userId, accessToken) ends that sign-in: the token no longer signs the user in
 * ({@link Huijiao#signedIn}); a request whose token does not sign its userId in is answered
 * Err-871 and changes nothing. The call is kept among {@link Huijiao#calls}.
 * <p>setUserConfigByKey.do (userId, key, value "true"/"false") keeps the user's switch and answers
 * it as {key: value}; getUserConfigByKeys.do (userId, keys: comma-separated) answers the asked
 * switches the user set (a switch never set is left out: the callers read it as off).
 * <p>modifyMsgSetting.html keeps the message settings it is sent (each switch 0 or 1; startHour and
 * endHour 0 to 23) for the user who signed in last; any other value is refused with 400 and keeps
 * nothing. modifyRecentLoginSetting.html (userId, isStealth 0 or 1) keeps whether the user hides his
 * online status. {@link #msgSettings} and {@link #stealth} answer them.
 */
public final class HuijiaoSettings {
    private HuijiaoSettings() {
    }

    static void register(HttpServer server) {
        server.createContext("/logout.html", HuijiaoSettings::logout);
        server.createContext("/getUserConfigByKeys.do", HuijiaoSettings::userConfig);
        server.createContext("/setUserConfigByKey.do", HuijiaoSettings::userConfig);
        server.createContext("/modifyMsgSetting.html", HuijiaoSettings::msgSetting);
        server.createContext("/modifyRecentLoginSetting.html", HuijiaoSettings::loginSetting);
    }

    private static final Map<Integer, Map<String, Integer>> MSG_SETTINGS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<Integer, Boolean> STEALTH = new java.util.concurrent.ConcurrentHashMap<>();

    /** The message settings the user changed (none: empty). */
    public static Map<String, Integer> msgSettings(int userId) {
        return MSG_SETTINGS.getOrDefault(userId, java.util.Collections.emptyMap());
    }

    /** Whether the user hides his online status. */
    public static boolean stealth(int userId) {
        return STEALTH.getOrDefault(userId, false);
    }

    private static void msgSetting(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int me = HuijiaoDynamic.client();
        Map<String, Integer> changed = new java.util.HashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("is") || e.getKey().endsWith("Hour")) {
                int max = e.getKey().endsWith("Hour") ? 23 : 1;
                int v = e.getValue().matches("\\d{1,2}") ? Integer.parseInt(e.getValue()) : -1;
                if (v < 0 || v > max) {
                    Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"bad value\"}");
                    return;
                }
                changed.put(e.getKey(), v);
            }
        }
        if (me == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
            return;
        }
        MSG_SETTINGS.computeIfAbsent(me, k -> new java.util.concurrent.ConcurrentHashMap<>()).putAll(changed);
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    private static void loginSetting(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        String stealth = p.getOrDefault("isStealth", "");
        if (!Huijiao.nicknames().containsKey(Integer.valueOf(p.getOrDefault("userId", "0").matches("\\d+") ? p.get("userId") : "0"))
                || !(stealth.equals("0") || stealth.equals("1"))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"refused\"}");
            return;
        }
        STEALTH.put(Integer.valueOf(p.get("userId")), stealth.equals("1"));
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /** The switches each user set, by key. */
    private static final Map<String, Map<String, Boolean>> CONFIGS = new java.util.concurrent.ConcurrentHashMap<>();

    private static void userConfig(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        Map<String, Boolean> mine = CONFIGS.computeIfAbsent(p.getOrDefault("userId", ""), k -> new java.util.concurrent.ConcurrentHashMap<>());
        org.json.JSONObject answer = new org.json.JSONObject();
        try {
            answer.put("result", "success");
            if (exchange.getRequestURI().getPath().equals("/setUserConfigByKey.do")) {
                String key = p.getOrDefault("key", "");
                if (key.isEmpty()) {
                    Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"no key\"}");
                    return;
                }
                mine.put(key, Boolean.parseBoolean(p.get("value")));
                answer.put(key, mine.get(key));
            } else {
                for (String key : p.getOrDefault("keys", "").split(",")) {
                    if (mine.containsKey(key)) {
                        answer.put(key, mine.get(key));
                    }
                }
            }
        } catch (org.json.JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    private static void logout(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        if (Huijiao.signedIn(p) == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
            return;
        }
        Huijiao.ACCESS_TOKENS.remove(p.get("accessToken"));
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }
}
