// Stand-in for huijiao's API server (not available): its start-up call minimizeStart.html, answered from the release the backend keeps.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * huijiao's release, kept by {@link #publish} (none until then). minimizeStart.html answers as
 * minInfo: the release's version and download address (newestVersion, newestUrl), its words
 * (upgradePrompt; mustUpgradePrompt for a forced one), the version every older app must update to
 * (minRequestVersion: the release's when forced) and the version older apps are reminded of
 * (mustRemindVersion: the release's); with no release, none of them. The tag limits are the ones
 * the client itself takes when none is told (8 each; no other is kept).
 */
public final class HuijiaoRelease {
    private static volatile JSONObject release = new JSONObject();

    private HuijiaoRelease() {
    }

    static void register(HttpServer server) {
        server.createContext("/minimizeStart.html", exchange -> {
            Huijiao.params(exchange);
            try {
                JSONObject minInfo = new JSONObject(release.toString()).put("maxSuperPowerTagHoldNO", 8).put("maxMakeFriendTagNum", 8);
                Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("minInfo", minInfo).toString());
            } catch (JSONException e) {
                Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            }
        });
    }

    /** Releases huijiao's version at url with its words; forced: every older app must update. */
    public static void publish(String version, String url, String prompt, boolean forced) throws JSONException {
        release = new JSONObject().put("newestVersion", version).put("newestUrl", url).put("upgradePrompt", prompt)
                .put("mustUpgradePrompt", prompt).put("minRequestVersion", forced ? version : "").put("mustRemindVersion", version);
    }

    /** No release kept (as at the start). */
    public static void withdraw() {
        release = new JSONObject();
    }
}
