// Stand-in for huijiao's API server (not available): a user's own room, checkHotlineAuthWithoutApply.html and startHotLine.html, the room page's official channels getOfficialChannelList.do, lifting one's own forbid (getAuthInfoAndRemoveForbid.do, removeForbid.do), an open room's detail with its share detail (getHotlineLiveDetailById.html), and the turnover server's zmxy/secure/bindInfo (the verified withdraw account that opening a room asks for).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * These calls come without their user (no userId or accessToken): they are the client's who signed
 * in last (Huijiao's sign-ins), as HuijiaoDynamic's; 0 with nobody signed in, who is refused.
 * Each user owns one room, its sid his userId. checkHotlineAuthWithoutApply.html lets
 * every user open his room (authable 1; no video live: videoLiveId 0) and answers the title and
 * type of his last opening as lastLiveInfo (none before his first). startHotLine.html (title,
 * hotlineDirectTypeId) opens his room in {@link HuijiaoRoom} (kept as it is when open
 * already), makes him its manager, keeps the title and type and answers hotlineLiveId; an empty
 * title is refused. getOfficialChannelList.do answers no official channels (none are kept).
 * zmxy/secure/bindInfo (turnover form: "data" JSON with uid) answers the verified withdraw account
 * {@link HuijiaoProfit#putAccount} kept (its phone, also the Alipay account it is) as data, with the name
 * and ID number of his last real-name order ({@link HuijiaoProfit}), and code -404 when he has none.
 * getHotlineLiveDetailById.html (hotlineLiveId: the sid) answers the open room's detail ({@link #detail}).
 * <p>The users the server forbade from calls and rooms ({@link #forbid}, the moderators' act).
 * getAuthInfoAndRemoveForbid.do (userId) answers authStatus 1 when he has a verified account, else
 * 0, and removeForbidStatus 0 (he may lift it) while he is forbidden, else 1 with removeForbidMsg;
 * removeForbid.do lifts the forbid of a forbidden user with a verified account (status 1), else
 * status 0 with the reason.
 */
public final class HuijiaoHotline {
    /** Owner's room: [title, type id]. */
    private static final Map<Long, String[]> OWN = new ConcurrentHashMap<>();
    private static final Map<Long, String> FORBIDDEN = new ConcurrentHashMap<>();

    private HuijiaoHotline() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/checkHotlineAuthWithoutApply.html", "/startHotLine.html",
                "/getOfficialChannelList.do", "/zmxy/secure/bindInfo", "/getAuthInfoAndRemoveForbid.do", "/removeForbid.do",
                "/getHotlineLiveDetailById.html"}) {
            server.createContext(path, HuijiaoHotline::serve);
        }
    }

    /** The server forbids the user from calls and rooms, for the reason given. */
    public static void forbid(long userId, String reason) {
        FORBIDDEN.put(userId, reason);
    }

    /** Whether the user is forbidden. */
    public static boolean isForbidden(long userId) {
        return FORBIDDEN.containsKey(userId);
    }

    /** The title the user's own room was last opened with, or null. */
    public static String ownRoomTitle(long userId) {
        String[] room = OWN.get(userId);
        return room == null ? null : room[0];
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Huijiao.params(exchange);
        long me = caller(p);
        JSONObject answer;
        try {
            answer = new JSONObject().put("result", "success");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "checkHotlineAuthWithoutApply.html":
                    answer.put("authable", me == 0 ? 0 : 1).put("videoLiveId", 0).put("noAuthUrl", "");
                    String[] last = OWN.get(me);
                    if (last != null) {
                        answer.put("lastLiveInfo", new JSONObject().put("title", last[0]).put("hotlineDirectTypeId", num(last[1])));
                    }
                    break;
                case "startHotLine.html":
                    String title = p.getOrDefault("title", "").trim();
                    if (me == 0 || title.isEmpty()) {
                        answer = new JSONObject().put("result", "fail").put("code", 2).put("errorMsg", "请输入房间标题");
                        break;
                    }
                    if (HuijiaoRoom.roomInfo(me) == null) {
                        HuijiaoRoom.openRoom(me, "");
                    }
                    HuijiaoRoom.addManager(me, me);
                    OWN.put(me, new String[]{title, String.valueOf(num(p.get("hotlineDirectTypeId")))});
                    answer.put("hotlineLiveId", me);
                    break;
                case "getOfficialChannelList.do":
                    answer.put("officialChannelList", new JSONArray());
                    break;
                case "getAuthInfoAndRemoveForbid.do":
                    answer.put("authStatus", HuijiaoProfit.account(me) == null ? 0 : 1)
                            .put("removeForbidStatus", FORBIDDEN.containsKey(me) ? 0 : 1).put("removeForbidMsg", "你没有被封禁");
                    break;
                case "removeForbid.do":
                    boolean lifted = HuijiaoProfit.account(me) != null && FORBIDDEN.remove(me) != null;
                    answer.put("status", lifted ? 1 : 0).put("removeForbidMsg", lifted ? "解封成功"
                            : FORBIDDEN.containsKey(me) ? "请先完成实名认证" : "你没有被封禁");
                    break;
                case "getHotlineLiveDetailById.html":
                    answer = detail(num(p.get("hotlineLiveId")), exchange.getRequestHeaders().getFirst("Host"));
                    break;
                default: // bindInfo
                    long uid = new JSONObject(p.getOrDefault("data", "{}")).optLong("uid", num(p.get("uid")));
                    String phone = HuijiaoProfit.account(uid);
                    String[] real = HuijiaoProfit.realName(uid) == null ? new String[]{"", ""} : HuijiaoProfit.realName(uid);
                    answer = phone == null ? new JSONObject().put("code", -404).put("msg", "not bound")
                            : new JSONObject().put("code", 1).put("data", new JSONObject().put("userId", uid)
                            .put("phone", phone).put("name", real[0]).put("cid", real[1]).put("alipayAccount", phone));
                    break;
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    /**
     * The open room's detail (status 2): its title (set in the room, else its owner's opening), its owner (the user
     * of its sid) and his head picture as its cover, and its share detail with a link on this server; fail for no room.
     */
    private static JSONObject detail(long sid, String host) throws JSONException {
        String info = HuijiaoRoom.roomInfo(sid);
        if (info == null) {
            return new JSONObject().put("result", "fail").put("errorMsg", "房间不存在");
        }
        String title = info.substring(info.indexOf('|') + 1);
        title = title.isEmpty() && OWN.containsKey(sid) ? OWN.get(sid)[0] : title;
        String nickname = Huijiao.NICKNAMES.getOrDefault((int) sid, "");
        String cover = HuijiaoHead.headOf((int) sid);
        String link = "http://" + host + "/hotline/share.html?hotlineLiveId=" + sid;
        JSONObject owner = new JSONObject().put("userId", sid).put("nickName", nickname).putOpt("smallUrl", cover);
        JSONObject share = new JSONObject().put("shareable", 1).put("qqTitle", title).put("weiXinTitle", title)
                .put("weiXinDescription", nickname + "的房间").put("sinaStatus", title + " " + link).putOpt("weiXinUrl", cover)
                .putOpt("sinaUrl", cover).put("weiXinAttchType", 4).put("weiXinAttchUrl", link);
        return new JSONObject().put("result", "success").put("live", new JSONObject().put("hotlineLiveId", sid).put("liveId", sid)
                .put("title", title).put("status", 2).put("isVideoLive", false).put("showHostUser", owner)
                .putOpt("backgroudUrl", cover).put("shareDetail", share));
    }

    /** The request's userId, else the user signed in last (0: none). */
    static long caller(Map<String, String> p) {
        if (p.containsKey("userId")) {
            return num(p.get("userId"));
        }
        long last = 0;
        synchronized (Huijiao.ACCESS_TOKENS) {
            for (int id : Huijiao.ACCESS_TOKENS.values()) {
                last = id;
            }
        }
        return last;
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
