// Stand-in for huijiao's API server (not available): its main tabs' and chat tab's HTTP calls: addAttentionUser.html and v2/relation/likeMeCountList.do (likes kept), getBannerList.do, reportVisitorRecord.do, getVisitorRecordStatus.do, getVisitorRecord.do, setReaded.do, getUserInteract.do (visits kept), queryMsgsInMainPage307.html, getUserMedal.do, v2/user/avatarAuditStatus.do, queryCallGameList.html, searchGifExpression.do, activity/findActivityConfig.html, queryFriendList.html (friends: likes returned), cancelAttentionUser.html (a like taken back), 3980/sendMessageToUser.html (chat messages kept), queryChatByMaxId.html, getChatMsgByMaxId.html and 3980/queryDetailMsgsByUserId.html (the messages received), addReportMessageV2.do and reportUser.do (reports kept), and the report 3980/updateClientInfo.html.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * addAttentionUser.html (userId, targetUserId, from): the user likes the target (again: the same
 * like); answers the target's userId, relation 1 when the target likes him too, else 5, the
 * like's attentionTimeStamp and countOfMyAttention (the users he likes); liking oneself or no one
 * is refused (code 2); a like returned sends the one liked back a
 * push (type 13, the friend request agreed to, from the liker) when he is the client of this
 * process: a unicast of huijiao.push's onPush on the service channel, the JSON of type, fromUid,
 * param and data; queryFriendList.html (userId) answers as friend the users he likes who
 * like him. cancelAttentionUser.html (userId, targetUserId) takes the like back (code 2 for none):
 * relation 6 when the target still likes him, else 0, and countOfMyAttention; a friend (who liked
 * him) is pushed type 15 (the friendship ended) as a like returned is. 3980/sendMessageToUser.html
 * (userId, targetUserId, chatMsgType, content, type, extension) keeps the message as the target's
 * chat message ({@link #chats}) with an id (chatMsgId) and time, and pushes the target type 22 (a
 * new chat message) as above. queryMsgsInMainPage307.html (timestamp) answers as msgsInMainPage a
 * row for each sender of messages to the asker after that time: the latest, its type, and their
 * number (infoNum); queryChatByMaxId.html (msgTargets: [{targetUserId, maxId}]) answers as chats
 * each sender's messages after maxId; getChatMsgByMaxId.html and 3980/queryDetailMsgsByUserId.html
 * (targetUserId, maxId) as chat one sender's. addReportMessageV2.do (targetUserId, reportType) and
 * reportUser.do (reportedUserId, reportId) keep a report on another existing user ({@link #reports});
 * others get code 2. likeMeCountList.do (userId) answers as totalCount and users ({userId,
 * from}, newest first) those who like him. reportVisitorRecord.do (userId, targetUserId) keeps the
 * user's visit to the target's profile (not his own); getVisitorRecordStatus.do (userId) answers
 * isShow 1 once he has visitors, visitorNum those who came since setReaded.do, no avatars (none
 * kept); getVisitorRecord.do (userId, page from 1, pageSize) lists them as
 * visitorRecordMainPage, the latest first; getUserInteract.do (userId, else the user who signed in
 * last) lists as userInteractMainPage the users whose profile he visited or who visited his, the
 * latest first, in no room. The other calls answer what nothing here keeps: no
 * banners, medal (level ""), call games, picture
 * expressions, video rooms, live categories (video and hotline) or festival activity; an avatar not under audit (aiStatus and
 * auditStatus 0: nothing is audited here); canStart false (no user is granted video live).
 * updateClientInfo.html, a report, is acknowledged. Paths under v2/ are served also as reached
 * through a doubled slash ("//v2/..." reads as "/..." here). Calls are kept with Huijiao's
 * ({@link Huijiao#calls}).
 */
public final class HuijiaoHome {
    /** Likes by liked user: liker to [time, from], in liking order. */
    private static final Map<Long, Map<Long, long[]>> LIKED_BY = new java.util.concurrent.ConcurrentHashMap<>();
    /** Visits by visited user: visitor to the time of his last visit, in visiting order (a new visit moves him last). */
    private static final Map<Long, Map<Long, Long>> VISITED_BY = new java.util.concurrent.ConcurrentHashMap<>();
    /** The time each user last read his visitors (setReaded.do). */
    private static final Map<Long, Long> VISITORS_READ = new java.util.concurrent.ConcurrentHashMap<>();
    /** The push type telling that a like was returned (the friend request agreed to). */
    public static final int FRIEND_AGREED = 13;
    /** The push type telling of a new chat message (from the sender). */
    public static final int CHAT_MSG = 22;
    /** Chat messages by receiver ({chatMsgId, fromUserId, chatMsgType, content, type, extension, timestamp}), in sending order. */
    private static final Map<Long, List<JSONObject>> CHATS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong CHAT_IDS = new java.util.concurrent.atomic.AtomicLong();
    /** The push type telling that a friend took back his like (the friendship ended). */
    public static final int FRIEND_DELETED = 15;
    /** Reports by reported user: "reporter reason", in order. */
    private static final Map<Long, List<String>> REPORTS = new java.util.concurrent.ConcurrentHashMap<>();

    private HuijiaoHome() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/addAttentionUser.html", "/v2/relation/likeMeCountList.do",
                "/relation/likeMeCountList.do", "/getBannerList.do", "/getVisitorRecordStatus.do", "/getUserInteract.do",
                "/queryMsgsInMainPage307.html", "/getUserMedal.do", "/v2/user/avatarAuditStatus.do",
                "/user/avatarAuditStatus.do",
                "/queryCallGameList.html", "/searchGifExpression.do", "/activity/findActivityConfig.html",
                "/3980/updateClientInfo.html", "/reportVisitorRecord.do", "/getVisitorRecord.do", "/setReaded.do", "/queryFriendList.html",
                "/3980/sendMessageToUser.html", "/queryChatByMaxId.html", "/getChatMsgByMaxId.html",
                "/3980/queryDetailMsgsByUserId.html", "/cancelAttentionUser.html", "/addReportMessageV2.do", "/reportUser.do"}) {
            server.createContext(path, HuijiaoHome::serve);
        }
    }

    /** The users who like userId, in liking order. */
    public static List<Long> likers(long userId) {
        return new ArrayList<>(LIKED_BY.getOrDefault(userId, Collections.emptyMap()).keySet());
    }

    /** A like that is returned makes the two friends: the one liked back is told ({@link #FRIEND_AGREED} from the liker). */
    private static void befriend(long liker, long target) throws JSONException {
        if (LIKED_BY.getOrDefault(liker, Collections.emptyMap()).containsKey(target)) {
            byte[] push = new JSONObject().put("type", FRIEND_AGREED).put("fromUid", liker).put("param", "").put("data", "")
                    .toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            Handlers.toClient("huijiao.push", HuijiaoDynamic.client(), target, "onPush", push);
        }
    }

    /** The chat messages sent to the user, as "sender chatMsgType content", in order. */
    public static List<String> chats(long userId) {
        List<String> all = new ArrayList<>();
        for (JSONObject m : received(userId, 0, 0)) {
            all.add(m.optLong("fromUserId") + " " + m.optString("chatMsgType") + " " + m.optString("content"));
        }
        return all;
    }

    /** The messages sent to the user (by from, unless 0) after the message afterId, in order. */
    private static List<JSONObject> received(long userId, long from, long afterId) {
        List<JSONObject> of = CHATS.getOrDefault(userId, Collections.emptyList());
        List<JSONObject> after = new ArrayList<>();
        synchronized (of) {
            for (JSONObject m : of) {
                if ((from == 0 || m.optLong("fromUserId") == from) && m.optLong("chatMsgId") > afterId) {
                    after.add(m);
                }
            }
        }
        return after;
    }

    /** A sender's messages as the client reads them: targetUserId (the sender), nickname, smallUrl and msg. */
    private static JSONObject conversation(long from, List<JSONObject> msgs) throws JSONException {
        return new JSONObject().put("targetUserId", from).put("nickname", Huijiao.nicknames().getOrDefault((int) from, ""))
                .put("smallUrl", "").put("msg", new JSONArray(msgs));
    }

    /** The reports on userId, as "reporter reason", in order. */
    public static List<String> reports(long userId) {
        return new ArrayList<>(REPORTS.getOrDefault(userId, Collections.emptyList()));
    }

    /** The users who visited userId's profile, the latest visit last. */
    public static List<Long> visitors(long userId) {
        Map<Long, Long> of = VISITED_BY.getOrDefault(userId, Collections.emptyMap());
        synchronized (of) {
            return new ArrayList<>(of.keySet());
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Huijiao.params(exchange);
        JSONObject answer;
        try {
            answer = new JSONObject().put("result", "success");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "addAttentionUser.html":
                    long me = num(p.get("userId"));
                    long target = num(p.get("targetUserId"));
                    if (me == 0 || target == 0 || me == target) {
                        answer = new JSONObject().put("result", "fail").put("code", 2).put("errorMsg", "不能喜欢该用户");
                        break;
                    }
                    Map<Long, long[]> likers = LIKED_BY.computeIfAbsent(target, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
                    boolean again = likers.containsKey(me);
                    long[] like = likers.computeIfAbsent(me, k -> new long[]{System.currentTimeMillis(), num(p.get("from"))});
                    if (!again) {
                        befriend(me, target);
                    }
                    int mine = 0;
                    for (Map<Long, long[]> of : LIKED_BY.values()) {
                        mine += of.containsKey(me) ? 1 : 0;
                    }
                    boolean mutual = LIKED_BY.getOrDefault(me, Collections.emptyMap()).containsKey(target);
                    answer.put("userId", target).put("relation", mutual ? 1 : 5).put("attentionTimeStamp", like[0])
                            .put("countOfMyAttention", mine);
                    break;
                case "cancelAttentionUser.html": // the like taken back; a friend (who liked him too) is told
                    long taker = num(p.get("userId"));
                    long liked = num(p.get("targetUserId"));
                    Map<Long, long[]> hers = LIKED_BY.getOrDefault(liked, Collections.emptyMap());
                    if (hers.remove(taker) == null) {
                        answer = new JSONObject().put("result", "fail").put("code", 2).put("errorMsg", "未喜欢该用户");
                        break;
                    }
                    boolean likesHim = LIKED_BY.getOrDefault(taker, Collections.emptyMap()).containsKey(liked);
                    if (likesHim) {
                        byte[] ended = new JSONObject().put("type", FRIEND_DELETED).put("fromUid", taker).put("param", "").put("data", "")
                                .toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        Handlers.toClient("huijiao.push", HuijiaoDynamic.client(), liked, "onPush", ended);
                    }
                    int left = 0;
                    for (Map<Long, long[]> of : LIKED_BY.values()) {
                        left += of.containsKey(taker) ? 1 : 0;
                    }
                    answer.put("userId", liked).put("relation", likesHim ? 6 : 0).put("countOfMyAttention", left); // 6: she likes him
                    break;
                case "addReportMessageV2.do": // a report on a user (the profile page's: targetUserId, reportType) or a room's user (reportedUserId, reportId)
                case "reportUser.do":
                    long reporter = num(p.get("userId"));
                    long reported = num(p.getOrDefault("targetUserId", p.get("reportedUserId")));
                    if (reported == 0 || reported == reporter || !Huijiao.nicknames().containsKey((int) reported)) {
                        answer = new JSONObject().put("result", "fail").put("code", 2).put("errorMsg", "举报对象不存在");
                        break;
                    }
                    REPORTS.computeIfAbsent(reported, k -> Collections.synchronizedList(new ArrayList<>()))
                            .add(reporter + " " + p.getOrDefault("reportType", p.get("reportId")));
                    break;
                case "sendMessageToUser.html": // kept as the receiver's chat message, and he is told
                    long to = num(p.get("targetUserId"));
                    long sender = num(p.get("userId"));
                    long msgId = CHAT_IDS.incrementAndGet();
                    CHATS.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<>())).add(new JSONObject()
                            .put("chatMsgId", msgId).put("fromUserId", sender).put("chatMsgType", num(p.get("chatMsgType")))
                            .put("content", p.getOrDefault("content", "")).put("type", num(p.get("type")))
                            .put("extension", p.getOrDefault("extension", "")).put("timestamp", System.currentTimeMillis()));
                    byte[] told = new JSONObject().put("type", CHAT_MSG).put("fromUid", sender).put("param", "").put("data", "")
                            .toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    Handlers.toClient("huijiao.push", HuijiaoDynamic.client(), to, "onPush", told);
                    answer.put("chatMsgId", msgId);
                    break;
                case "queryChatByMaxId.html": // each target's messages to the user after the maxId he has
                    long reader = p.containsKey("userId") ? num(p.get("userId")) : HuijiaoDynamic.client();
                    JSONArray targets = new JSONArray(p.getOrDefault("msgTargets", "[]"));
                    JSONArray chats = new JSONArray();
                    for (int i = 0; i < targets.length(); i++) {
                        long from = num(targets.getJSONObject(i).optString("targetUserId"));
                        List<JSONObject> msgs = received(reader, from, num(targets.getJSONObject(i).optString("maxId")));
                        if (from != 0 && !msgs.isEmpty()) {
                            chats.put(conversation(from, msgs));
                        }
                    }
                    answer.put("chats", chats);
                    break;
                case "getChatMsgByMaxId.html": // one target's messages to the user after maxId, each with the sender
                case "queryDetailMsgsByUserId.html":
                    long asker = p.containsKey("userId") ? num(p.get("userId")) : HuijiaoDynamic.client();
                    long with = num(p.get("targetUserId"));
                    JSONArray chat = new JSONArray();
                    for (JSONObject m : with == 0 ? Collections.<JSONObject>emptyList() : received(asker, with, num(p.get("maxId")))) {
                        chat.put(new JSONObject(m.toString()).put("targetUserId", with)
                                .put("nickname", Huijiao.nicknames().getOrDefault((int) with, "")).put("smallUrl", ""));
                    }
                    answer.put("chat", chat);
                    break;
                case "queryFriendList.html": // the users who like him and whom he likes
                    JSONArray friends = new JSONArray();
                    long friendOf = num(p.get("userId"));
                    for (Map.Entry<Integer, String> u : Huijiao.nicknames().entrySet()) {
                        if (LIKED_BY.getOrDefault(friendOf, Collections.emptyMap()).containsKey((long) u.getKey())
                                && LIKED_BY.getOrDefault((long) u.getKey(), Collections.emptyMap()).containsKey(friendOf)) {
                            friends.put(new JSONObject().put("userId", u.getKey()).put("nickname", u.getValue())
                                    .put("sex", Huijiao.sexOf(u.getKey())).put("memberInfo", new JSONObject()));
                        }
                    }
                    answer.put("friend", friends);
                    break;
                case "likeMeCountList.do":
                    JSONArray users = new JSONArray();
                    Map<Long, long[]> of = LIKED_BY.getOrDefault(num(p.get("userId")), Collections.emptyMap());
                    List<Map.Entry<Long, long[]>> likes;
                    synchronized (of) {
                        likes = new ArrayList<>(of.entrySet());
                    }
                    for (int i = likes.size() - 1; i >= 0; i--) {
                        users.put(new JSONObject().put("userId", likes.get(i).getKey()).put("from", likes.get(i).getValue()[1]));
                    }
                    answer.put("totalCount", likes.size()).put("users", users);
                    break;
                case "getBannerList.do":
                    answer.put("bannerList", new JSONArray());
                    break;
                case "reportVisitorRecord.do":
                    long visitor = num(p.get("userId"));
                    long visited = num(p.get("targetUserId"));
                    if (visitor != 0 && visited != 0 && visitor != visited) {
                        Map<Long, Long> visits = VISITED_BY.computeIfAbsent(visited, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
                        synchronized (visits) {
                            visits.remove(visitor);
                            visits.put(visitor, System.currentTimeMillis());
                        }
                    }
                    break;
                case "getVisitorRecordStatus.do": // shown once he has visitors; the number of those not read yet
                    long owner = num(p.get("userId"));
                    List<Long> seen = visitors(owner);
                    Map<Long, Long> at = VISITED_BY.getOrDefault(owner, Collections.emptyMap());
                    int unread = 0;
                    for (Long v : seen) {
                        unread += at.getOrDefault(v, 0L) > VISITORS_READ.getOrDefault(owner, 0L) ? 1 : 0;
                    }
                    answer.put("isShow", seen.isEmpty() ? 0 : 1).put("visitorNum", unread).put("visitorAvators", new JSONArray()); // no avatars kept
                    break;
                case "setReaded.do":
                    VISITORS_READ.put(num(p.get("userId")), System.currentTimeMillis());
                    break;
                case "getVisitorRecord.do": // the visitors, the latest first, pageSize a page from page 1
                    long host = num(p.get("userId"));
                    List<Long> all = visitors(host);
                    Collections.reverse(all);
                    int size = (int) Math.max(1, num(p.getOrDefault("pageSize", "20")));
                    int first = (int) Math.max(0, num(p.getOrDefault("page", "1")) - 1) * size;
                    JSONArray records = new JSONArray();
                    for (int i = first; i < Math.min(all.size(), first + size); i++) {
                        int id = all.get(i).intValue();
                        records.put(new JSONObject().put("userId", id).put("nickname", Huijiao.nicknames().getOrDefault(id, ""))
                                .put("sex", Huijiao.sexOf(id)).put("timestamp", VISITED_BY.get(host).getOrDefault((long) id, 0L)));
                    }
                    answer.put("visitorRecordMainPage", records);
                    break;
                case "getUserInteract.do": // the users whose profile he visited or who visited his, the latest first
                    long self = p.containsKey("userId") ? num(p.get("userId")) : HuijiaoDynamic.client(); // the chat tab's call names no user
                    Map<Long, Long> latest = new java.util.HashMap<>();
                    for (Map.Entry<Long, Map<Long, Long>> visits : VISITED_BY.entrySet()) {
                        synchronized (visits.getValue()) {
                            for (Map.Entry<Long, Long> v : visits.getValue().entrySet()) {
                                long other = visits.getKey() == self ? v.getKey() : v.getKey() == self ? visits.getKey() : 0;
                                if (other != 0) {
                                    latest.merge(other, v.getValue(), Math::max);
                                }
                            }
                        }
                    }
                    List<Long> contacts = new ArrayList<>(latest.keySet());
                    contacts.sort((a, b) -> Long.compare(latest.get(b), latest.get(a)));
                    int perPage = (int) Math.max(1, num(p.getOrDefault("pageSize", "20")));
                    int from = (int) Math.max(0, num(p.getOrDefault("page", "1")) - 1) * perPage;
                    JSONArray interacts = new JSONArray();
                    for (int i = from; i < Math.min(contacts.size(), from + perPage); i++) {
                        int id = contacts.get(i).intValue();
                        interacts.put(new JSONObject().put("userId", id).put("nickname", Huijiao.nicknames().getOrDefault(id, ""))
                                .put("sex", Huijiao.sexOf(id)).put("memberInfo", new JSONObject().put("memberType", 0))
                                .put("hotLineInfo", new JSONObject().put("status", 3))); // 3: in no room (the page opens the profile)
                    }
                    answer.put("userInteractMainPage", interacts);
                    break;
                case "queryMsgsInMainPage307.html": // a row for each sender of messages after the time asked, his latest with their number
                    long inbox = p.containsKey("userId") ? num(p.get("userId")) : HuijiaoDynamic.client();
                    Map<Long, JSONObject> rows = new LinkedHashMap<>();
                    for (JSONObject m : received(inbox, 0, 0)) {
                        if (m.optLong("timestamp") > num(p.get("timestamp"))) {
                            long writer = m.optLong("fromUserId");
                            int count = rows.containsKey(writer) ? rows.get(writer).optInt("infoNum") : 0;
                            rows.put(writer, new JSONObject().put("targetUserId", writer).put("type", m.optInt("type"))
                                    .put("nickname", Huijiao.nicknames().getOrDefault((int) writer, "")).put("smallUrl", "")
                                    .put("content", m.optString("content")).put("chatMsgType", m.optInt("chatMsgType"))
                                    .put("timestamp", m.optLong("timestamp")).put("msgId", m.optLong("chatMsgId"))
                                    .put("sex", Huijiao.sexOf((int) writer)).put("infoNum", count + 1));
                        }
                    }
                    answer.put("msgsInMainPage", new JSONArray(rows.values()));
                    break;
                case "getUserMedal.do":
                    answer.put("medalLevel", "").put("imageUrl", "").put("UserMedalList", "");
                    break;
                case "avatarAuditStatus.do":
                    answer.put("aiStatus", 0).put("auditStatus", 0);
                    break;
                case "queryCallGameList.html":
                    answer.put("GameList", new JSONArray());
                    break;
                case "searchGifExpression.do":
                    answer.put("data", new JSONArray());
                    break;
                default: // findActivityConfig.html: no activity; updateClientInfo.html: acknowledged
                    break;
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
