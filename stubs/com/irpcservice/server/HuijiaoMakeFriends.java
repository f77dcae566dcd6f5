// Stand-in for huijiao's API server (not available): the make-friend tags ("我想认识") a user holds, under v2/mfInfo/ (queryMfTagsByUserId.do, modifyUserMfTags.do).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * queryMfTagsByUserId.do (userId) answers the make-friend tags a test adds ({@link #addTag}) as a
 * bare JSON array, as the tag page reads it (TagMakeFriendsBaseController.parseTags): tagId,
 * tagName and holdStatus (1: the user holds it). modifyUserMfTags.do (userId, tagIds: comma-joined,
 * "-1" none) sets the tags he holds; an id not on the list, or more than 8 tags (the page's cap),
 * is refused (617: too many). The client joins that path with a leading slash, so its request line
 * is //v2/mfInfo/modifyUserMfTags.do, which the HTTP server reads as host v2, path
 * /mfInfo/modifyUserMfTags.do; both are served, as a server merging slashes would.
 */
public final class HuijiaoMakeFriends {
    private static final Map<Integer, String> TAGS = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<Integer, List<Integer>> HELD = new ConcurrentHashMap<>();

    private HuijiaoMakeFriends() {
    }

    static void register(HttpServer server) {
        server.createContext("/v2/mfInfo/queryMfTagsByUserId.do", HuijiaoMakeFriends::query);
        server.createContext("/mfInfo/modifyUserMfTags.do", HuijiaoMakeFriends::modify); // as //v2/mfInfo/... reads: v2 taken for a host
        server.createContext("/v2/mfInfo/modifyUserMfTags.do", HuijiaoMakeFriends::modify);
    }

    /** A make-friend tag on the list. */
    public static void addTag(int id, String name) {
        TAGS.put(id, name);
    }

    /** The ids of the make-friend tags the user holds, in the order he picked them. */
    public static List<Integer> heldBy(int userId) {
        return Collections.unmodifiableList(HELD.getOrDefault(userId, new ArrayList<>()));
    }

    private static int user(Map<String, String> p) {
        String id = p.getOrDefault("userId", "");
        return id.matches("\\d+") ? Integer.parseInt(id) : 0;
    }

    private static void query(HttpExchange exchange) throws IOException {
        int user = user(Huijiao.params(exchange));
        List<Integer> held = HELD.getOrDefault(user, new ArrayList<>());
        JSONArray list = new JSONArray();
        try {
            synchronized (TAGS) {
                for (Map.Entry<Integer, String> t : TAGS.entrySet()) {
                    list.put(new JSONObject().put("tagId", t.getKey()).put("tagName", t.getValue())
                            .put("holdStatus", held.contains(t.getKey()) ? 1 : 0));
                }
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\",\"code\":500}");
            return;
        }
        Huijiao.answer(exchange, 200, list.toString());
    }

    private static void modify(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int user = user(p);
        String ids = p.getOrDefault("tagIds", "").trim();
        List<Integer> held = new ArrayList<>();
        for (String id : "-1".equals(ids) || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (!id.trim().matches("\\d+") || !TAGS.containsKey(Integer.parseInt(id.trim()))) {
                Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"no such tag\"}");
                return;
            }
            held.add(Integer.parseInt(id.trim()));
        }
        if (user == 0 || !Huijiao.NICKNAMES.containsKey(user)) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":404,\"errorMsg\":\"no such user\"}");
        } else if (held.size() > 8) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":617,\"errorMsg\":\"too many tags\"}");
        } else {
            HELD.put(user, held);
            Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
        }
    }
}
