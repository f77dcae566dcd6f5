// Stand-in for the remote app-config service (not available): the config values per business code and their version; answers the app's HTTP /config/get (tv.athena.config) with JSON.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The request names its business code (bssCode) in the query (GET) or a JSON body (POST); the
 * answer is every value of that code with the code's version, as ConfigResponse reads it.
 * Values are set through {@link #put}; each change raises the version.
 */
public final class Configs {
    static final String PATH = "/config/get";

    private static final Map<String, Map<String, String>> VALUES = new ConcurrentHashMap<>();
    private static final Map<String, Long> VERSIONS = new ConcurrentHashMap<>();

    static {
        // The app's login reads teenagerConfig (UserModeManager.getTeenagerConfig, which has no
        // fallback when the key is missing); "{}" gives the program's own TeenagerConfig defaults.
        put("YOUR_APP_NAME", "teenagerConfig", "{}");
        // The guard rule (GuardRuleData) the guard seat dialog and the guard record read: one guard gift makes its
        // sender a guard (Revenue's sendGuardByCoin; each gift guards for its own days, the rule's text names 7), and
        // the guard views show (guard_switch).
        put("YOUR_APP_NAME", "guard_rule", "{\"guard_gird_num\":1,\"guard_day\":7,\"guard_switch\":true}");
    }

    private Configs() {
    }

    /** Sets one value of a business code (null removes it). */
    public static synchronized void put(String bssCode, String key, String value) {
        Map<String, String> values = VALUES.computeIfAbsent(bssCode, c -> new ConcurrentHashMap<>());
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        VERSIONS.merge(bssCode, 1L, Long::sum);
    }

    static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        byte[] answer;
        int status = 200;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                params.put("bssCode", body.optString("bssCode"));
                params.put("bssMode", body.optString("bssMode"));
            }
            String bssCode = params.getOrDefault("bssCode", "");
            JSONObject configs = new JSONObject();
            synchronized (Configs.class) {
                for (Map.Entry<String, String> e : VALUES.getOrDefault(bssCode, new HashMap<>()).entrySet()) {
                    configs.put(e.getKey(), e.getValue());
                }
                answer = new JSONObject().put("result", 0).put("configs", configs).put("deletes", new JSONArray())
                        .put("extendInfo", "").put("bssCode", bssCode).put("bssMode", params.getOrDefault("bssMode", "all"))
                        .put("bssVersion", VERSIONS.getOrDefault(bssCode, 0L)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            answer = ("{\"result\":400,\"extendInfo\":" + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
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
}
