// Stand-in for huijiao's API server (not available): the hotline room's red packets, sendLuckyMoney.do, grabLuckyMoney.do, getLuckyMoneyDetail.do and getLuckyMoneyRecord.do.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * sendLuckyMoney.do (userId, roomId, money, num, text, nick, logo, city): a user in the room sends
 * num shares of money coins, paid from his balance in {@link HuijiaoRoom} (refused with code 2 when
 * it is lower, code 3 when he is not in the room, code 4 for fewer coins than shares or no share);
 * the coins are split at random, each share at least 1; answers luckyMoneyId.
 * grabLuckyMoney.do (userId, luckyMoneyId, nick, logo, city): a user in the packet's room takes
 * the next share once (code 22 when none is left, 23 when he took one, 3 not in the room), added
 * to his balance; answers the packet's detail as getLuckyMoneyDetail.do does (status 1 once every
 * share is taken, the sender as tuhaoInfo, the grabs, the asker's own grab as userGrabInfo).
 * getLuckyMoneyRecord.do (userId, pageIndex from 1, pageSize) answers the user's grabs, newest
 * first: luckyMoneyId, the room owner's nickname (anchorNick), money and timestamp (seconds).
 */
public final class HuijiaoRedPackets {
    private static final class Packet {
        final String id;
        final long sender;
        final long room;
        final JSONObject senderInfo;
        final String text;
        final int money;
        final List<Integer> shares = new ArrayList<>();
        final List<JSONObject> grabs = new ArrayList<>();

        Packet(String id, long sender, long room, JSONObject senderInfo, String text, int money) {
            this.id = id;
            this.sender = sender;
            this.room = room;
            this.senderInfo = senderInfo;
            this.text = text;
            this.money = money;
        }
    }

    private static final Map<String, Packet> PACKETS = new ConcurrentHashMap<>();

    private HuijiaoRedPackets() {
    }

    static void register(HttpServer server) {
        for (String path : new String[]{"/sendLuckyMoney.do", "/grabLuckyMoney.do", "/getLuckyMoneyDetail.do", "/getLuckyMoneyRecord.do"}) {
            server.createContext(path, HuijiaoRedPackets::serve);
        }
    }

    /** The id of the last packet sent into the room, or null. */
    public static String lastPacket(long room) {
        String last = null;
        for (int i = 1; i <= PACKETS.size(); i++) {
            Packet packet = PACKETS.get("lm" + i);
            last = packet != null && packet.room == room ? packet.id : last;
        }
        return last;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Huijiao.params(exchange);
        long me = num(p.get("userId"));
        JSONObject answer;
        try {
            synchronized (PACKETS) {
                answer = answer(path.substring(path.lastIndexOf('/') + 1), p, me);
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    private static JSONObject answer(String call, Map<String, String> p, long me) throws JSONException {
        Packet packet = PACKETS.get(String.valueOf(p.get("luckyMoneyId")));
        switch (call) {
            case "sendLuckyMoney.do":
                long room = num(p.get("roomId"));
                int money = (int) num(p.get("money"));
                int count = (int) num(p.get("num"));
                if (!HuijiaoRoom.isIn(room, me)) {
                    return fail(3, "你不在房间里");
                } else if (count < 1 || money < count) {
                    return fail(4, "红包金额不能少于红包个数");
                } else if (!HuijiaoRoom.addBalance(me, -money)) {
                    return fail(2, "余额不足");
                }
                packet = new Packet("lm" + (PACKETS.size() + 1), me, room, user(me, p), p.getOrDefault("text", ""), money);
                int left = money;
                for (int i = count; i > 1; i--) {
                    int share = 1 + ThreadLocalRandom.current().nextInt(left - i + 1);
                    packet.shares.add(share);
                    left -= share;
                }
                packet.shares.add(left);
                PACKETS.put(packet.id, packet);
                return new JSONObject().put("result", "success").put("luckyMoneyId", packet.id);
            case "grabLuckyMoney.do":
                if (packet == null) {
                    return fail(21, "红包不存在");
                } else if (!HuijiaoRoom.isIn(packet.room, me)) {
                    return fail(3, "你不在房间里");
                } else if (grabOf(packet, me) != null) {
                    return fail(23, "你已经抢过这个红包");
                } else if (packet.grabs.size() == packet.shares.size()) {
                    return fail(22, "红包已抢完");
                }
                int share = packet.shares.get(packet.grabs.size());
                HuijiaoRoom.addBalance(me, share);
                packet.grabs.add(user(me, p).put("money", share).put("timestamp", System.currentTimeMillis() / 1000));
                return detail(packet, me);
            case "getLuckyMoneyDetail.do":
                return packet == null ? fail(21, "红包不存在") : detail(packet, me);
            default: // getLuckyMoneyRecord.do
                List<JSONObject> mine = new ArrayList<>();
                for (Packet each : PACKETS.values()) {
                    JSONObject grab = grabOf(each, me);
                    if (grab != null) {
                        mine.add(new JSONObject().put("luckyMoneyId", each.id).put("money", grab.getInt("money"))
                                .put("timestamp", grab.getLong("timestamp"))
                                .put("anchorNick", Huijiao.nicknames().getOrDefault((int) each.room, "")));
                    }
                }
                mine.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
                int size = (int) Math.max(1, num(p.get("pageSize")));
                int from = (int) Math.max(0, (num(p.get("pageIndex")) - 1) * size);
                return new JSONObject().put("result", "success")
                        .put("luckymoneyRecord", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))));
        }
    }

    private static JSONObject detail(Packet packet, long me) throws JSONException {
        int taken = 0;
        for (JSONObject grab : packet.grabs) {
            taken += grab.getInt("money");
        }
        JSONObject base = new JSONObject().put("luckyMoneyId", packet.id).put("roomId", packet.room).put("text", packet.text)
                .put("totalMoney", packet.money).put("grabMoney", taken).put("totalNum", packet.shares.size())
                .put("grabNum", packet.grabs.size()).put("luckyType", 0).put("broType", 0);
        JSONObject answer = new JSONObject().put("result", "success").put("roomId", packet.room)
                .put("status", packet.grabs.size() == packet.shares.size() ? 1 : 0)
                .put("luckyMoneyInfo", new JSONObject().put("baseInfo", base).put("tuhaoInfo", packet.senderInfo)
                        .put("grabList", new JSONArray(packet.grabs)));
        JSONObject mine = grabOf(packet, me);
        return mine == null ? answer : answer.put("userGrabInfo", mine);
    }

    private static JSONObject grabOf(Packet packet, long user) {
        for (JSONObject grab : packet.grabs) {
            if (grab.optLong("uid") == user) {
                return grab;
            }
        }
        return null;
    }

    private static JSONObject user(long uid, Map<String, String> p) throws JSONException {
        return new JSONObject().put("uid", uid).put("nick", p.getOrDefault("nick", "")).put("logo", p.getOrDefault("logo", ""))
                .put("city", p.getOrDefault("city", ""));
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("result", "fail").put("code", code).put("errorMsg", msg);
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
