// Stand-in for huijiao's API server (not available): the profile's calls: modifyUserInfo.html, querySuperPowerTags.html, modifyUserSuperPowerTags.html, queryIndustryList.html, addBlacker.html, deleteBlacker.html, queryAttentionUserList.html, queryUserByRecentLogin.html (the tag square), updateFriendRemarkName.html; the profile fields kept here are added to queryUserInfo.html's answer.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * modifyUserInfo.html (userId, accessToken and the fields changed: nickName, sex, birthday, city,
 * sign, career, friendOrientation, like, notLike, industryId, superPowerTags) keeps them for the
 * signed-in user (Err-871 for a bad token; an industry or a tag not on the lists a test adds with
 * {@link #addIndustry} / {@link #addTag} is refused with 400, and nothing is kept). queryUserInfo.html
 * answers them ({@link #fill}). querySuperPowerTags.html (userId) lists the tags, isHold 1 for the
 * user's; modifyUserSuperPowerTags.html (userId, tagIds; "-1" none) sets them. queryIndustryList.html
 * lists the industries. addBlacker.html / deleteBlacker.html (userId, targetUserId)
 * block and unblock the target; a call without userId (the blacklist page's) counts as the user
 * who signed in last. queryAttentionUserList.html (type 1: the users I like, else the users who
 * like me, from HuijiaoHome's likes; no user named: the user who signed in last) answers them all
 * in one page (MyAttention / AttentionMe with their count), each under the remark name the user
 * gave him, else his nickname. updateFriendRemarkName.html (userId, targetUserId, remarkName; empty:
 * none) keeps the remark name.
 * queryUserByRecentLogin.html (tagId, sex; -1 any) answers the tag square: the users holding the
 * tag ({@link #holdTags} or their own edit) and the tag.
 */
public final class HuijiaoProfile {
    /** Each user's profile fields, as queryUserInfo's User names them. */
    private static final Map<Integer, Map<String, String>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> TAGS = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<Integer, String> INDUSTRIES = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    /** The users each user blocked, in blocking order. */
    private static final Map<Integer, java.util.Set<Integer>> BLOCKED = new ConcurrentHashMap<>();
    /** The remark names each user gave others (updateFriendRemarkName.html). */
    private static final Map<Integer, Map<Integer, String>> REMARKS = new ConcurrentHashMap<>();
    /** modifyUserInfo's parameters kept as they come, under the User fields of the same names. */
    private static final String[] NAMES = {"birthday", "city", "sign", "career", "friendOrientation", "like", "notLike"};

    private HuijiaoProfile() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/modifyUserInfo.html", "/querySuperPowerTags.html", "/modifyUserSuperPowerTags.html",
                "/queryIndustryList.html", "/addBlacker.html", "/deleteBlacker.html",
                "/queryAttentionUserList.html", "/queryUserByRecentLogin.html", "/updateFriendRemarkName.html"}) {
            server.createContext(path, HuijiaoProfile::serve);
        }
    }

    /** A tag users can pick. */
    public static void addTag(int id, String name) {
        TAGS.put(id, name);
    }

    /** The tags userId holds ("1,2"), as his own profile's edit sets them (another client). */
    public static void holdTags(int userId, String tagIds) {
        keep(userId, "tagIds", tagIds);
    }

    /** Keeps a profile field of userId (as queryUserInfo's User names it). */
    static void keep(int userId, String name, String value) {
        FIELDS.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(name, value);
    }

    /** An industry users can pick. */
    public static void addIndustry(int id, String name) {
        INDUSTRIES.put(id, name);
    }

    /** The user's profile field (as queryUserInfo's User names it: city, career, tagIds, industry ...), or null. */
    public static String field(int userId, String name) {
        return FIELDS.getOrDefault(userId, new java.util.HashMap<>()).get(name);
    }

    /** The remark name userId gave target, or null. */
    public static String remark(int userId, int target) {
        return REMARKS.getOrDefault(userId, java.util.Collections.emptyMap()).get(target);
    }

    /** The users userId blocked, in blocking order. */
    public static java.util.List<Integer> blocked(int userId) {
        java.util.Set<Integer> of = BLOCKED.getOrDefault(userId, java.util.Collections.emptySet());
        synchronized (of) {
            return new java.util.ArrayList<>(of);
        }
    }

    /** Adds the fields kept for userId to his User object, and his tags to the answer (superPowerTags). */
    static void fill(int userId, JSONObject user, JSONObject answer) throws JSONException {
        for (Map.Entry<String, String> e : FIELDS.getOrDefault(userId, new java.util.HashMap<>()).entrySet()) {
            user.put(e.getKey(), e.getValue());
        }
        answer.put("superPowerTags", tags(userId, true));
    }

    private static JSONArray tags(int userId, boolean heldOnly) throws JSONException {
        java.util.List<String> held = Arrays.asList(String.valueOf(field(userId, "tagIds")).split(","));
        JSONArray list = new JSONArray();
        synchronized (TAGS) {
            for (Map.Entry<Integer, String> t : TAGS.entrySet()) {
                boolean holds = held.contains(String.valueOf(t.getKey()));
                if (holds || !heldOnly) {
                    list.put(new JSONObject().put("tagId", t.getKey()).put("tagName", t.getValue()).put("isHold", holds ? 1 : 0));
                }
            }
        }
        return list;
    }

    /** Tag ids as sent ("3,7"; "-1" or empty for none) when every one is on the list, else null. */
    private static String knownTags(String ids) {
        if (ids == null || ids.trim().isEmpty() || "-1".equals(ids.trim())) {
            return "";
        }
        for (String id : ids.split(",")) {
            if (!TAGS.containsKey(num(id))) {
                return null;
            }
        }
        return ids;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Huijiao.params(exchange);
        int me = p.containsKey("userId") ? num(p.get("userId")) : HuijiaoDynamic.client(); // the blacklist page's call names no user
        JSONObject answer;
        try {
            answer = new JSONObject().put("result", "success");
            Map<String, String> mine = FIELDS.computeIfAbsent(me, k -> new ConcurrentHashMap<>());
            switch (path) {
                case "/modifyUserInfo.html":
                    if (p.containsKey("nickname")) { // a new account's first profile (CompleteProfileActivity)
                        HuijiaoAccount.modifyUserInfo(exchange, p);
                        return;
                    }
                    if (Huijiao.signedIn(p) == 0) {
                        answer = new JSONObject().put("result", "Err-871").put("errorMsg", "not signed in");
                        break;
                    }
                    String tags = p.containsKey("superPowerTags") ? knownTags(p.get("superPowerTags")) : "";
                    String industry = INDUSTRIES.get(num(p.get("industryId")));
                    if (tags == null || p.containsKey("industryId") && industry == null
                            || p.containsKey("nickName") && p.get("nickName").trim().isEmpty()) {
                        answer = new JSONObject().put("result", "fail").put("code", 400).put("errorMsg", "bad value");
                        break;
                    }
                    for (String name : NAMES) {
                        if (p.containsKey(name)) {
                            mine.put(name, p.get(name));
                        }
                    }
                    if (p.containsKey("superPowerTags")) {
                        mine.put("tagIds", tags);
                    }
                    if (industry != null) {
                        mine.put("industry", new JSONObject().put("id", num(p.get("industryId"))).put("name", industry).toString());
                    }
                    if (p.containsKey("nickName")) {
                        Huijiao.rename(me, p.get("nickName"));
                    }
                    if (p.containsKey("sex")) {
                        Huijiao.setSex(me, num(p.get("sex")));
                    }
                    break;
                case "/querySuperPowerTags.html":
                    answer.put("superPowerTags", tags(me, false));
                    break;
                case "/modifyUserSuperPowerTags.html":
                    String ids = knownTags(p.get("tagIds"));
                    if (ids == null) {
                        answer = new JSONObject().put("result", "fail").put("code", 400).put("errorMsg", "no such tag");
                    } else {
                        mine.put("tagIds", ids);
                    }
                    break;
                case "/queryIndustryList.html":
                    JSONArray list = new JSONArray();
                    synchronized (INDUSTRIES) {
                        for (Map.Entry<Integer, String> e : INDUSTRIES.entrySet()) {
                            list.put(new JSONObject().put("id", e.getKey()).put("name", e.getValue()));
                        }
                    }
                    answer.put("industryList", list);
                    break;
                case "/addBlacker.html":
                case "/deleteBlacker.html":
                    int other = num(p.get("targetUserId"));
                    java.util.Set<Integer> mineBlocked = BLOCKED.computeIfAbsent(me, k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
                    if (me == 0 || other == 0 || me == other) {
                        answer = new JSONObject().put("result", "fail").put("code", 400).put("errorMsg", "no target");
                    } else if (path.equals("/addBlacker.html")) {
                        mineBlocked.add(other);
                    } else {
                        mineBlocked.remove(other);
                    }
                    break;
                case "/updateFriendRemarkName.html": // an empty remark removes it
                    int named = num(p.get("targetUserId"));
                    String remark = p.getOrDefault("remarkName", "").trim();
                    if (me == 0 || named == 0 || !Huijiao.nicknames().containsKey(named)) {
                        answer = new JSONObject().put("result", "fail").put("code", 400).put("errorMsg", "no target");
                    } else if (remark.isEmpty()) {
                        REMARKS.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).remove(named);
                    } else {
                        REMARKS.computeIfAbsent(me, k -> new ConcurrentHashMap<>()).put(named, remark);
                    }
                    break;
                case "/queryAttentionUserList.html":
                    boolean mineLikes = "1".equals(p.get("type")); // 1: the users I like; else those who like me
                    JSONArray users = new JSONArray();
                    for (Map.Entry<Integer, String> u : Huijiao.nicknames().entrySet()) {
                        if (mineLikes ? HuijiaoHome.likers(u.getKey()).contains((long) me) : HuijiaoHome.likers(me).contains((long) u.getKey())) {
                            users.put(new JSONObject().put("userId", u.getKey()).put("nickname", u.getValue())
                                    .put("remarkName", REMARKS.getOrDefault(me, java.util.Collections.emptyMap()).getOrDefault(u.getKey(), u.getValue())) // the name the page shows
                                    .put("sex", Huijiao.sexOf(u.getKey())).put("memberInfo", new JSONObject()));
                        }
                    }
                    answer.put("data", new JSONObject().put(mineLikes ? "MyAttention" : "AttentionMe", users)
                            .put(mineLikes ? "CountOfMyAttention" : "CountOfAttentionMe", users.length()));
                    break;
                case "/queryUserByRecentLogin.html": // the tag square: the users holding tagId, of the sex asked (-1: any)
                    int tag = num(p.get("tagId"));
                    String sex = p.getOrDefault("sex", "-1");
                    JSONArray holders = new JSONArray();
                    for (Map.Entry<Integer, String> u : Huijiao.nicknames().entrySet()) {
                        if (Arrays.asList(String.valueOf(field(u.getKey(), "tagIds")).split(",")).contains(String.valueOf(tag))
                                && ("-1".equals(sex) || sex.equals(String.valueOf(Huijiao.sexOf(u.getKey()))))) {
                            holders.put(new JSONObject().put("userId", u.getKey()).put("nickname", u.getValue()).put("sex", Huijiao.sexOf(u.getKey())));
                        }
                    }
                    answer.put("Users", holders);
                    if (TAGS.containsKey(tag)) {
                        answer.put("superPowerTagInfo", new JSONObject().put("tagId", tag).put("tagName", TAGS.get(tag)));
                    }
                    break;
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
