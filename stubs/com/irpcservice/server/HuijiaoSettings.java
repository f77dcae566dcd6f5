// Stand-in for huijiao's API server (not available): the settings page's logout.html.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

/**
 * logout.html (userId, accessToken) ends that sign-in: the token no longer signs the user in
 * ({@link Huijiao#signedIn}); a request whose token does not sign its userId in is answered
 * Err-871 and changes nothing. The call is kept among {@link Huijiao#calls}.
 */
public final class HuijiaoSettings {
    private HuijiaoSettings() {
    }

    static void register(HttpServer server) {
        server.createContext("/logout.html", HuijiaoSettings::logout);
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
