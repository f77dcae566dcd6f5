// Stand-in for huijiao's API server (not available): its video live, v1/live/startLiveCategoryList, livevideo/canStartVideoLiving.do, livevideo/room/startVideoLive.do, v1/live/recVideoHotLineList and v1/live/getRadomVedioRoom.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The users the server lets start a video live ({@link #grant}; nobody by default), the video live categories
 * ({@link #addCategory}; none by default) and the video rooms they started. startLiveCategoryList answers the
 * categories as videoDirectTypeList (no audio room types are kept: hotlineDirectTypeList is empty). canStartVideoLiving.do (userId) answers canStart from the grant. startVideoLive.do (title,
 * videoRoomCategoryId; the caller as {@link HuijiaoHotline#caller}'s) opens the granted user's room in
 * {@link HuijiaoRoom} (his userId its sid, kept as it is when open already), makes him its manager, keeps
 * it as a video room with its title and category and answers hotlineLiveId; an empty title or a user not
 * granted is refused. recVideoHotLineList (categoryId, 0 for all; page from 0, count) lists the video rooms
 * still open in HuijiaoRoom with their users' number and host. getRadomVedioRoom (userId) answers room_id,
 * one of the open video rooms not his own, picked at random; with none open it fails.
 */
public final class HuijiaoVideoLive {
    /** Video rooms by sid: [title, category id], in starting order. */
    private static final Map<Long, String[]> VIDEO = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    private static final Set<Long> GRANTED = ConcurrentHashMap.newKeySet();
    /** Video live categories: type id to name. */
    private static final Map<Integer, String> CATEGORIES = new java.util.concurrent.ConcurrentSkipListMap<>();

    private HuijiaoVideoLive() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/v1/live/startLiveCategoryList", "/livevideo/canStartVideoLiving.do", "/livevideo/room/startVideoLive.do",
                "/v1/live/recVideoHotLineList", "/v1/live/getRadomVedioRoom"}) {
            server.createContext(path, HuijiaoVideoLive::serve);
        }
    }

    /** The server lets the user start a video live. */
    public static void grant(long userId) {
        GRANTED.add(userId);
    }

    /** The server offers a video live category. */
    public static void addCategory(int typeId, String name) {
        CATEGORIES.put(typeId, name);
    }

    /** Whether the user's video room is open. */
    public static boolean isLive(long userId) {
        return VIDEO.containsKey(userId) && HuijiaoRoom.roomInfo(userId) != null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Huijiao.params(exchange);
        long me = HuijiaoHotline.caller(p);
        JSONObject answer;
        try {
            answer = new JSONObject().put("result", "success");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "startLiveCategoryList":
                    JSONArray types = new JSONArray();
                    for (Map.Entry<Integer, String> type : CATEGORIES.entrySet()) {
                        types.put(new JSONObject().put("typeId", type.getKey()).put("typeName", type.getValue()));
                    }
                    answer.put("videoDirectTypeList", types).put("hotlineDirectTypeList", new JSONArray());
                    break;
                case "canStartVideoLiving.do":
                    answer.put("canStart", GRANTED.contains(me));
                    break;
                case "startVideoLive.do":
                    String title = p.getOrDefault("title", "").trim();
                    if (!GRANTED.contains(me) || title.isEmpty()) {
                        answer = new JSONObject().put("result", "fail").put("code", 2)
                                .put("errorMsg", title.isEmpty() ? "请输入房间标题" : "你还没有视频开播权限");
                        break;
                    }
                    if (HuijiaoRoom.roomInfo(me) == null) {
                        HuijiaoRoom.openRoom(me, "");
                    }
                    HuijiaoRoom.addManager(me, me);
                    VIDEO.put(me, new String[]{title, String.valueOf(num(p.get("videoRoomCategoryId")))});
                    answer.put("hotlineLiveId", me);
                    break;
                case "recVideoHotLineList":
                    List<JSONObject> rooms = new ArrayList<>();
                    Map<Long, Object[]> open = HuijiaoRoom.openRooms();
                    long category = num(p.get("categoryId"));
                    for (long sid : open()) {
                        String[] room = VIDEO.get(sid);
                        if (room != null && (category == 0 || category == num(room[1]))) {
                            JSONObject host = new JSONObject().put("userId", sid).put("nickName", Huijiao.NICKNAMES.getOrDefault((int) sid, ""))
                                    .putOpt("smallUrl", HuijiaoHead.headOf((int) sid)).put("sex", Huijiao.sexOf((int) sid));
                            rooms.add(new JSONObject().put("live_id", sid).put("title", room[0]).put("user_count", open.get(sid)[1])
                                    .put("category_id", num(room[1])).put("video_room_category_id", num(room[1])).put("show_uid", sid)
                                    .putOpt("bg_url", HuijiaoHead.headOf((int) sid)).put("living_host_info", host));
                        }
                    }
                    int count = (int) Math.max(1, num(p.getOrDefault("count", "20")));
                    int from = (int) Math.min(rooms.size(), num(p.get("page")) * count);
                    int to = Math.min(rooms.size(), from + count);
                    answer.put("recommand_living_list", new JSONArray(rooms.subList(from, to)))
                            .put("last_page", to == rooms.size()).put("banner", new JSONArray());
                    break;
                default: // getRadomVedioRoom
                    List<Long> others = open();
                    others.remove(me);
                    if (others.isEmpty()) {
                        answer = new JSONObject().put("result", "fail").put("code", 2).put("errorMsg", "暂无视频直播");
                        break;
                    }
                    answer.put("room_id", others.get(ThreadLocalRandom.current().nextInt(others.size())));
                    break;
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    /** The video rooms still open, in starting order. */
    private static List<Long> open() {
        List<Long> open = new ArrayList<>();
        synchronized (VIDEO) {
            for (long sid : VIDEO.keySet()) {
                if (HuijiaoRoom.roomInfo(sid) != null) {
                    open.add(sid);
                }
            }
        }
        return open;
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
