// Stand-in for huijiao's turnover (purse) server and API server (not available): the records pages' renlera/charge_history (recharge orders), renlera/repurchase_history (repurchases), renlera/withdraw_history (withdraws) getMySignInHistory.do (one's daily sign-ins), and the membership page's v1/queryVIPProduct and payOrder.do.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Turnover form: "data" JSON with page (from 1) and pageSize, "uid" the caller. charge_history
 * answers the caller's recharge orders that {@link HuijiaoRoom}'s 1022 made, newest first, a page
 * at a time: id, currencyType 50, amount (the product's price in fen), chargeTime (ms) and
 * payChannel, status 0 (waiting for payment: no order is paid here). repurchase_history and
 * withdraw_history answer none: no repurchase or withdraw is made here. getMySignInHistory.do (userId, lastSignTime: 0 for the first
 * page, else the last shown record's signInTime) answers the days {@link HuijiaoRoom} kept his
 * sign-ins on, newest first, 20 a page, before lastSignTime: signInTime (the day's start),
 * consecutiveTimes (the run of days up to that day), no reward (rewardType 0); hasNext 1 while
 * older ones are left.
 * <p>v1/queryVIPProduct answers as list the membership products {@link #putVipProduct} keeps
 * (product_id, name, desc, amount in coins); payOrder.do (productId; the caller as HuijiaoHotline's) keeps the order, which
 * stays unpaid ({@link #vipOrders}): code -23 when his balance in {@link HuijiaoRoom} is below the
 * price, else code -1 (no payment is taken here); an unknown product is refused with code 2.
 */
public final class HuijiaoPurseRecords {
    private static final Map<Integer, String[]> VIP_PRODUCTS = new java.util.concurrent.ConcurrentSkipListMap<>();
    private static final List<String> VIP_ORDERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private HuijiaoPurseRecords() {
    }

    static void register(HttpServer server) {
        server.createContext("/renlera/charge_history", HuijiaoPurseRecords::history);
        server.createContext("/renlera/repurchase_history", HuijiaoPurseRecords::history);
        server.createContext("/renlera/withdraw_history", HuijiaoPurseRecords::history);
        server.createContext("/getMySignInHistory.do", HuijiaoPurseRecords::signIns);
        for (String path : new String[]{"/v1/queryVIPProduct", "/queryVIPProduct", "/payOrder.do"}) {
            server.createContext(path, HuijiaoPurseRecords::member);
        }
    }

    /** Offers a membership product: its id, name, description and price in coins. */
    public static void putVipProduct(int productId, String name, String desc, int coins) {
        VIP_PRODUCTS.put(productId, new String[]{name, desc, String.valueOf(coins)});
    }

    /** The membership orders made so far, as "user product unpaid". */
    public static List<String> vipOrders() {
        return new java.util.ArrayList<>(VIP_ORDERS);
    }

    private static void member(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        JSONObject answer;
        try {
            if (exchange.getRequestURI().getPath().endsWith("payOrder.do")) {
                String[] product = VIP_PRODUCTS.get((int) num(p.get("productId")));
                long me = HuijiaoHotline.caller(p);
                if (product == null || me == 0) {
                    answer = new JSONObject().put("code", 2).put("errorMsg", "没有该商品");
                } else {
                    VIP_ORDERS.add(me + " " + p.get("productId") + " unpaid");
                    answer = HuijiaoRoom.balanceOf(me) < num(product[2])
                            ? new JSONObject().put("code", -23).put("errorMsg", "余额不足")
                            : new JSONObject().put("code", -1).put("errorMsg", "未支付");
                }
            } else {
                JSONArray list = new JSONArray();
                for (Map.Entry<Integer, String[]> product : VIP_PRODUCTS.entrySet()) {
                    list.put(new JSONObject().put("product_id", product.getKey()).put("name", product.getValue()[0])
                            .put("desc", product.getValue()[1]).put("amount", num(product.getValue()[2])));
                }
                answer = new JSONObject().put("result", "success").put("list", list);
            }
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
            return;
        }
        Huijiao.answer(exchange, 200, answer.toString());
    }

    private static void history(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        JSONArray records = new JSONArray();
        try {
            JSONObject req = new JSONObject(p.getOrDefault("data", "{}"));
            int size = Math.max(1, req.optInt("pageSize", 20));
            int skip = (Math.max(1, req.optInt("page", 1)) - 1) * size;
            if (exchange.getRequestURI().getPath().endsWith("charge_history")) {
                List<String> orders = HuijiaoRoom.orders();
                for (int i = orders.size() - 1; i >= 0 && records.length() < size; i--) {
                    String[] order = orders.get(i).split(" "); // user cid channel unpaid
                    if (order[0].equals(p.get("uid")) && skip-- <= 0) {
                        records.put(new JSONObject().put("id", i + 1).put("status", 0).put("currencyType", 50)
                                .put("amount", HuijiaoRoom.priceOf(Integer.parseInt(order[1])) * 100)
                                .put("chargeTime", String.valueOf(HuijiaoRoom.ORDER_TIMES.get(i))).put("payChannel", order[2]));
                    }
                }
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("code", 1).put("msg", "").put("data", records).toString());
        } catch (JSONException | NumberFormatException e) {
            Huijiao.answer(exchange, 400, "{\"code\":-400}");
        }
    }

    private static void signIns(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        java.util.Set<java.time.LocalDate> days = HuijiaoRoom.signedDays(num(p.get("userId")));
        long before = num(p.get("lastSignTime"));
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        JSONArray list = new JSONArray();
        int left = 0;
        try {
            for (java.time.LocalDate day : new java.util.TreeSet<>(days).descendingSet()) {
                long time = day.atStartOfDay(zone).toInstant().toEpochMilli();
                if (before > 0 && time >= before) {
                    continue;
                }
                if (list.length() == 20) {
                    left++;
                    break;
                }
                int run = 0;
                while (days.contains(day.minusDays(run))) {
                    run++;
                }
                list.put(new JSONObject().put("signInTime", time).put("consecutiveTimes", run).put("rewardType", 0).put("rewardNum", 0));
            }
            Huijiao.answer(exchange, 200, new JSONObject().put("result", "success").put("hasNext", left)
                    .put("signInHistory", list).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    private static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
