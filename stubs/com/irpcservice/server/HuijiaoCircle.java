// Stand-in for huijiao's circle server (not available): its HTTP calls under v2/matchmaker/ (myGroups, getRecommendedGroup, getGroupInfo, getGroupUsers, addGroup, editGroupInfo, getMoments, getQualityUsers, inHost), for the circles page of the chat tab and the circle's screens.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A circle is made by {@link #openCircle} (owner, name, announcement): its owner is its first
 * member. Members are users with a profile ({@link Huijiao#signUp}): their nickname and sex come
 * from there.
 * <ul>
 * <li>myGroups.do (userId, targetUserId: 0 for the asker, pageNum, pageSize): as "list" the circles
 * the target owns or has joined, each {groupInfo, owner}.</li>
 * <li>getRecommendedGroup.do (userId, pageNum, pageSize): as "list" the circles he is not in, and
 * totalPage.</li>
 * <li>getGroupInfo.do (groupId, or ownerId with groupId 0; userId: the asker): the circle's info,
 * counts (totalNum, femaleNum, todayNew: joined today) and ranks (todayRank by todayNew, totalRank by
 * totalNum, among all circles), hasAddGroup 1 when the asker is a member; code 404 for none.</li>
 * <li>getGroupUsers.do (groupId, sex: -1 for any, page from 1, pageSize, 20 when not given): the owner
 * and that page of the members of that sex, owner first, in joining order; lastPage 1 on the last
 * page.</li>
 * <li>addGroup.do (groupId, userId): the user joins; a circle with a price for his sex (malePrice,
 * femalePrice) is paid from his coins (HuijiaoRoom's balance), refused with code -2 when he has fewer;
 * code 3 when he is in already.</li>
 * <li>editGroupInfo.do (groupId, name, notice, avatarUrl: kept when empty): the circle's new name,
 * announcement and avatar; an empty name is refused (code 2).</li>
 * <li>getMoments.do (groupId): the circle's moments, its members' latest dynamics (HuijiaoDynamic) as
 * "nickname：text", in joining order; getQualityUsers.do (groupId, userId, page, pageSize): its members of
 * the other sex than the asker's, in joining order, each with his profile, the likes he received in the
 * circle (likeUserCount) and whether the asker gave one (isLike), lastPage 1 on the last page;
 * likeUser.do (groupId, userId, targetUserId): a member's like of another member of the circle, kept
 * once (code 2 when either is no member); code 404 for no circle.</li>
 * <li>inHost.do (ownerUserId): inHost 1 and roomId while he is in one of huijiao's rooms
 * ({@link HuijiaoRoom#roomOf}), else inHost 0.</li>
 * </ul>
 * Paths are served with and without a doubled leading slash ("//v2/...", which reaches this server
 * as "/matchmaker/..."), as some callers join "/v2/..." to the host's "/". Calls are kept with
 * Huijiao's ({@link Huijiao#calls}).
 */
public final class HuijiaoCircle {
    static final String PREFIX = "/v2/matchmaker/";

    private static final class Circle {
        final long id;
        final long owner;
        volatile String name;
        volatile String notice;
        volatile String avatar = "";
        volatile int malePrice;
        volatile int femalePrice;
        /** Likes between members: "liker target". */
        final java.util.Set<String> likes = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** Members in joining order, with the day each joined. */
        final Map<Long, LocalDate> members = Collections.synchronizedMap(new LinkedHashMap<>());

        Circle(long id, long owner, String name, String notice) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.notice = notice;
            members.put(owner, LocalDate.now());
        }

        List<Long> memberIds() {
            synchronized (members) {
                return new ArrayList<>(members.keySet());
            }
        }

        int todayNew() {
            synchronized (members) {
                return (int) members.values().stream().filter(LocalDate.now()::equals).count();
            }
        }
    }

    private static final Map<Long, Circle> CIRCLES = new ConcurrentSkipListMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(801);

    private HuijiaoCircle() {
    }

    static void register(HttpServer server) {
        for (String name : new String[]{"myGroups.do", "getRecommendedGroup.do", "getGroupInfo.do",
                "getGroupUsers.do", "addGroup.do", "editGroupInfo.do", "getMoments.do", "getQualityUsers.do", "inHost.do", "likeUser.do"}) {
            server.createContext(PREFIX + name, HuijiaoCircle::serve);
            server.createContext("/matchmaker/" + name, HuijiaoCircle::serve); // "//v2/matchmaker/...": this server reads "//v2" as a host
        }
    }

    /** Makes a circle of owner with its name and announcement (free to join); returns its id. */
    public static long openCircle(long owner, String name, String notice) {
        long id = NEXT_ID.getAndIncrement();
        CIRCLES.put(id, new Circle(id, owner, name, notice));
        return id;
    }

    /** The user joins the circle today (as addGroup.do does, prices aside). */
    public static void join(long circleId, long userId) {
        CIRCLES.get(circleId).members.putIfAbsent(userId, LocalDate.now());
    }

    /** Sets the price of joining for men and for women. */
    public static void setPrices(long circleId, int malePrice, int femalePrice) {
        Circle c = CIRCLES.get(circleId);
        c.malePrice = malePrice;
        c.femalePrice = femalePrice;
    }

    /** The circle's members (owner first) in joining order; empty for none. */
    public static List<Long> members(long circleId) {
        Circle c = CIRCLES.get(circleId);
        return c == null ? Collections.emptyList() : c.memberIds();
    }

    /** The circle's name and announcement as "name|notice", or null for none. */
    public static String info(long circleId) {
        Circle c = CIRCLES.get(circleId);
        return c == null ? null : c.name + "|" + c.notice;
    }

    private static void serve(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = Huijiao.params(exchange);
        String answer;
        try {
            switch (name) {
                case "myGroups.do":
                    answer = myGroups(p);
                    break;
                case "getRecommendedGroup.do":
                    answer = recommended(p);
                    break;
                case "getGroupInfo.do":
                    answer = groupInfo(p);
                    break;
                case "getGroupUsers.do":
                    answer = groupUsers(p);
                    break;
                case "addGroup.do":
                    answer = addGroup(p);
                    break;
                case "getMoments.do":
                case "getQualityUsers.do":
                case "likeUser.do":
                    Circle c = CIRCLES.get(num(p, "groupId", 0));
                    answer = c == null ? fail(404, "圈子不存在") : name.equals("getMoments.do") ? moments(c)
                            : name.equals("likeUser.do") ? likeUser(c, p) : qualityUsers(c, p);
                    break;
                case "inHost.do":
                    long room = HuijiaoRoom.roomOf(num(p, "ownerUserId", 0));
                    answer = ok().put("inHost", room == 0 ? 0 : 1).put("roomId", room).toString();
                    break;
                default:
                    answer = editGroupInfo(p);
                    break;
            }
        } catch (NumberFormatException | JSONException e) {
            answer = fail(400, String.valueOf(e.getMessage()));
        }
        Huijiao.answer(exchange, 200, answer);
    }

    private static String myGroups(Map<String, String> p) throws JSONException {
        long me = num(p, "userId", 0);
        long target = num(p, "targetUserId", 0);
        long who = target == 0 ? me : target;
        List<Circle> mine = new ArrayList<>();
        for (Circle c : CIRCLES.values()) {
            if (c.members.containsKey(who)) {
                mine.add(c);
            }
        }
        return page(mine, me, (int) num(p, "pageNum", 1), (int) num(p, "pageSize", 20)).toString();
    }

    private static String recommended(Map<String, String> p) throws JSONException {
        long me = num(p, "userId", 0);
        List<Circle> others = new ArrayList<>();
        for (Circle c : CIRCLES.values()) {
            if (!c.members.containsKey(me)) {
                others.add(c);
            }
        }
        return page(others, me, (int) num(p, "pageNum", 1), (int) num(p, "pageSize", 20)).toString();
    }

    /** {list: [{groupInfo, owner}] of that page, totalPage}. */
    private static JSONObject page(List<Circle> circles, long asker, int pageNum, int pageSize) throws JSONException {
        JSONArray list = new JSONArray();
        int size = Math.max(pageSize, 1);
        for (int i = (Math.max(pageNum, 1) - 1) * size; i < Math.min(circles.size(), Math.max(pageNum, 1) * size); i++) {
            Circle c = circles.get(i);
            list.put(new JSONObject().put("groupInfo", info(c, asker)).put("owner", member(c.owner)));
        }
        return ok().put("list", list).put("totalPage", (circles.size() + size - 1) / size);
    }

    private static String groupInfo(Map<String, String> p) throws JSONException {
        Circle c = find(p);
        if (c == null) {
            return fail(404, "圈子不存在");
        }
        long asker = num(p, "userId", 0);
        JSONObject info = info(c, asker == 0 ? HuijiaoDynamic.client() : asker); // the circle page's call names no user (0)
        JSONObject answer = ok();
        for (java.util.Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, info.get(key));
        }
        return answer.toString();
    }

    private static String groupUsers(Map<String, String> p) throws JSONException {
        Circle c = find(p);
        if (c == null) {
            return fail(404, "圈子不存在");
        }
        int sex = (int) num(p, "sex", -1);
        int page = (int) Math.max(num(p, "page", 1), 1);
        int size = (int) Math.max(num(p, "pageSize", 20), 1);
        List<Long> of = new ArrayList<>();
        for (long id : c.memberIds()) {
            if (sex == -1 || Huijiao.sexOf((int) id) == sex) {
                of.add(id);
            }
        }
        JSONArray members = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(of.size(), page * size); i++) {
            members.put(member(of.get(i)));
        }
        return ok().put("owner", member(c.owner)).put("members", members)
                .put("lastPage", page * size >= of.size() ? 1 : 0).toString();
    }

    private static String addGroup(Map<String, String> p) throws JSONException {
        Circle c = CIRCLES.get(num(p, "groupId", 0));
        long user = num(p, "userId", 0);
        if (c == null || user == 0) {
            return fail(404, "圈子不存在");
        }
        if (c.members.containsKey(user)) {
            return fail(3, "已经在圈子里了");
        }
        int price = Huijiao.sexOf((int) user) == 1 ? c.malePrice : c.femalePrice;
        if (price > 0 && !HuijiaoRoom.addBalance(user, -price)) { // paid from his coins
            return fail(-2, "余额不足");
        }
        c.members.put(user, LocalDate.now());
        return ok().put("notifyMessage", "加入成功").toString();
    }

    private static String moments(Circle c) throws JSONException {
        JSONArray moments = new JSONArray();
        for (long member : c.memberIds()) {
            List<String> his = HuijiaoDynamic.dynamicsOf((int) member);
            if (!his.isEmpty()) {
                String text = his.get(0);
                moments.put(Huijiao.nicknames().getOrDefault((int) member, "") + "：" + text.substring(0, text.lastIndexOf(" |")));
            }
        }
        return ok().put("moments", moments).toString();
    }

    private static String qualityUsers(Circle c, Map<String, String> p) throws JSONException {
        long me = num(p, "userId", HuijiaoDynamic.client());
        List<Long> others = new ArrayList<>();
        for (long member : c.memberIds()) {
            if (member != me && Huijiao.sexOf((int) member) != Huijiao.sexOf((int) me)) {
                others.add(member);
            }
        }
        int size = (int) Math.max(1, num(p, "pageSize", 20));
        int first = (int) Math.max(0, num(p, "page", 1) - 1) * size;
        JSONArray users = new JSONArray();
        for (int i = first; i < Math.min(others.size(), first + size); i++) {
            long id = others.get(i);
            int liked = 0;
            for (String like : c.likes) {
                liked += like.endsWith(" " + id) ? 1 : 0;
            }
            users.put(new JSONObject().put("userId", id).put("nickname", Huijiao.nicknames().getOrDefault((int) id, ""))
                    .put("sex", Huijiao.sexOf((int) id)).put("likeUserCount", liked).put("isLike", c.likes.contains(me + " " + id) ? 1 : 0));
        }
        return ok().put("qualityUsers", users).put("lastPage", first + size >= others.size() ? 1 : 0).toString();
    }

    private static String likeUser(Circle c, Map<String, String> p) throws JSONException {
        long me = num(p, "userId", HuijiaoDynamic.client());
        long target = num(p, "targetUserId", 0);
        if (me == target || !c.members.containsKey(me) || !c.members.containsKey(target)) {
            return fail(2, "不是圈子成员");
        }
        c.likes.add(me + " " + target);
        return ok().toString();
    }

    /** The members the user liked in the circle (likeUser.do), as "liker target". */
    public static java.util.Set<String> likes(long circleId) {
        return new java.util.TreeSet<>(CIRCLES.get(circleId).likes);
    }

    private static String editGroupInfo(Map<String, String> p) throws JSONException {
        Circle c = CIRCLES.get(num(p, "groupId", 0));
        if (c == null) {
            return fail(404, "圈子不存在");
        }
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return fail(2, "圈子名称不能为空");
        }
        c.name = name;
        c.notice = p.getOrDefault("notice", "");
        if (!p.getOrDefault("avatarUrl", "").isEmpty()) {
            c.avatar = p.get("avatarUrl");
        }
        return ok().put("notifyMessage", "修改成功").toString();
    }

    /** The circle of groupId, or (groupId 0) the one ownerId owns. */
    private static Circle find(Map<String, String> p) {
        long id = num(p, "groupId", 0);
        if (id != 0) {
            return CIRCLES.get(id);
        }
        long owner = num(p, "ownerId", 0);
        for (Circle c : CIRCLES.values()) {
            if (owner != 0 && c.owner == owner) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject info(Circle c, long asker) throws JSONException {
        List<Long> ids = c.memberIds();
        int women = 0;
        for (long id : ids) {
            women += Huijiao.sexOf((int) id) == 0 ? 1 : 0;
        }
        int todayRank = 1;
        int totalRank = 1;
        for (Circle other : CIRCLES.values()) {
            todayRank += other.todayNew() > c.todayNew() ? 1 : 0;
            totalRank += other.members.size() > ids.size() ? 1 : 0;
        }
        return new JSONObject().put("groupId", c.id).put("groupName", c.name).put("announcement", c.notice)
                .put("avatar", c.avatar).put("ownerUserId", c.owner).put("ownerSex", Huijiao.sexOf((int) c.owner))
                .put("ownerNickname", Huijiao.nicknames().getOrDefault((int) c.owner, ""))
                .put("totalNum", ids.size()).put("femaleNum", women).put("todayNew", c.todayNew())
                .put("todayRank", todayRank).put("totalRank", totalRank)
                .put("hasAddGroup", c.members.containsKey(asker) ? 1 : 0)
                .put("malePrice", c.malePrice).put("femalePrice", c.femalePrice);
    }

    private static JSONObject member(long id) throws JSONException {
        return new JSONObject().put("userId", id).put("nickname", Huijiao.nicknames().getOrDefault((int) id, ""))
                .put("sex", Huijiao.sexOf((int) id));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", "success");
    }

    private static String fail(int code, String msg) {
        return "{\"result\":\"fail\",\"code\":" + code + ",\"errorMsg\":" + JSONObject.quote(msg) + "}";
    }

    private static long num(Map<String, String> p, String key, long otherwise) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? otherwise : Long.parseLong(v.trim());
    }
}
