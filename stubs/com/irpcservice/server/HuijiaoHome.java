// Stand-in for huijiao's API server (not available): its main tabs' and chat tab's HTTP calls: addAttentionUser.html and v2/relation/likeMeCountList.do (likes kept), getBannerList.do, getVisitorRecordStatus.do, getUserInteract.do, queryMsgsInMainPage307.html, getUserMedal.do, v2/user/avatarAuditStatus.do, livevideo/canStartVideoLiving.do, v1/live/recVideoHotLineList, v1/live/startLiveCategoryList, queryCallGameList.html, searchGifExpression.do, activity/findActivityConfig.html, and the report 3980/updateClientInfo.html.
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
 * is refused (code 2). likeMeCountList.do (userId) answers as totalCount and users ({userId,
 * from}, newest first) those who like him. The other calls answer what nothing here keeps: no
 * banners, visitors, recent contacts, main-page messages, medal (level ""), call games, picture
 * expressions, video rooms, live categories (video and hotline) or festival activity; an avatar not under audit (aiStatus and
 * auditStatus 0: nothing is audited here); canStart false (no user is granted video live).
 * updateClientInfo.html, a report, is acknowledged. Paths under v2/ are served also as reached
 * through a doubled slash ("//v2/..." reads as "/..." here). Calls are kept with Huijiao's
 * ({@link Huijiao#calls}).
 */
public final class HuijiaoHome {
    /** Likes by liked user: liker to [time, from], in liking order. */
    private static final Map<Long, Map<Long, long[]>> LIKED_BY = new java.util.concurrent.ConcurrentHashMap<>();

    private HuijiaoHome() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/addAttentionUser.html", "/v2/relation/likeMeCountList.do",
                "/relation/likeMeCountList.do", "/getBannerList.do", "/getVisitorRecordStatus.do", "/getUserInteract.do",
                "/queryMsgsInMainPage307.html", "/getUserMedal.do", "/v2/user/avatarAuditStatus.do",
                "/user/avatarAuditStatus.do", "/livevideo/canStartVideoLiving.do", "/v1/live/recVideoHotLineList",
                "/v1/live/startLiveCategoryList", "/queryCallGameList.html", "/searchGifExpression.do", "/activity/findActivityConfig.html",
                "/3980/updateClientInfo.html"}) {
            server.createContext(path, HuijiaoHome::serve);
        }
    }

    /** The users who like userId, in liking order. */
    public static List<Long> likers(long userId) {
        return new ArrayList<>(LIKED_BY.getOrDefault(userId, Collections.emptyMap()).keySet());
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
                    long[] like = likers.computeIfAbsent(me, k -> new long[]{System.currentTimeMillis(), num(p.get("from"))});
                    int mine = 0;
                    for (Map<Long, long[]> of : LIKED_BY.values()) {
                        mine += of.containsKey(me) ? 1 : 0;
                    }
                    boolean mutual = LIKED_BY.getOrDefault(me, Collections.emptyMap()).containsKey(target);
                    answer.put("userId", target).put("relation", mutual ? 1 : 5).put("attentionTimeStamp", like[0])
                            .put("countOfMyAttention", mine);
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
                case "getVisitorRecordStatus.do":
                    answer.put("isShow", 0).put("visitorNum", 0).put("visitorAvators", new JSONArray());
                    break;
                case "getUserInteract.do":
                    answer.put("userInteractMainPage", new JSONArray());
                    break;
                case "queryMsgsInMainPage307.html":
                    answer.put("msgsInMainPage", new JSONArray());
                    break;
                case "getUserMedal.do":
                    answer.put("medalLevel", "").put("imageUrl", "").put("UserMedalList", "");
                    break;
                case "avatarAuditStatus.do":
                    answer.put("aiStatus", 0).put("auditStatus", 0);
                    break;
                case "canStartVideoLiving.do":
                    answer.put("canStart", false);
                    break;
                case "recVideoHotLineList":
                    answer.put("recommand_living_list", new JSONArray()).put("last_page", true).put("banner", new JSONArray());
                    break;
                case "startLiveCategoryList":
                    answer.put("videoDirectTypeList", new JSONArray()).put("hotlineDirectTypeList", new JSONArray());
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
