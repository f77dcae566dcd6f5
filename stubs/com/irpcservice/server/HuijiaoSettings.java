// Stand-in for huijiao's API server (not available): the settings page's logout.html, and the user's switches getUserConfigByKeys.do / setUserConfigByKey.do.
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
 */
public final class HuijiaoSettings {
    private HuijiaoSettings() {
    }

    static void register(HttpServer server) {
        server.createContext("/logout.html", HuijiaoSettings::logout);
        server.createContext("/getUserConfigByKeys.do", HuijiaoSettings::userConfig);
        server.createContext("/setUserConfigByKey.do", HuijiaoSettings::userConfig);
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
