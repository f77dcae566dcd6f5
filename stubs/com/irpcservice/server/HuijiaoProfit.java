// Stand-in for huijiao's profit calls (not available): the turnover server's renlera/user_profit and zmxy/secure/creditAuth (real-name order), and at the root of backend.url the withdraw checks checkWithdrawLimit.html and getUserWithdrawData.html, and the pay gate's ID card submission realname/statusSubmit.do.
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each user's profit, in hundredths of a yuan ({@link #putProfit}), and the phone of the withdraw
 * account he has bound and verified ({@link #putAccount}; none until then). renlera/user_profit
 * (turnover form: "data" JSON with uid) answers data.profit of that uid. checkWithdrawLimit.html
 * (userId, amount in hundredths) answers a dialogContent refusing the withdraw when he has no
 * verified account, or the amount is not above 0 and within his profit; otherwise the account's
 * mobile, to which the SMS code goes. getUserWithdrawData.html answers submitState 1 once the
 * user's ID card is received, else 0. realname/statusSubmit.do (userId, realName, IDCardNumber,
 * alipay, frontImg, backImg: the names of the stored card pictures) keeps the user's ID card
 * ({@link #idCard}); a field missing, it answers fail. zmxy/secure/creditAuth (turnover form: "data" JSON with uid, name, cid = ID number)
 * opens a real-name order for the face check and answers code 1 with appId, appOrderId and authUrl
 * (the face check's parameters as a JSON text: faceId, sdkCode "0" ...); without a name or ID number
 * it answers code -400; the user's last order's name and ID number are his verified account's
 * (zmxy/secure/bindInfo, {@link HuijiaoHotline}). The order stays unverified ({@link #authOrders}): the face check is not
 * available here, so no account becomes verified but by {@link #putAccount}. No withdraw is made
 * here: the profit only changes through {@link #putProfit}.
 */
public final class HuijiaoProfit {
    private static final Map<Long, Long> PROFITS = new ConcurrentHashMap<>();
    private static final Map<Long, String> ACCOUNTS = new ConcurrentHashMap<>();
    private static final java.util.List<String> AUTH_ORDERS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The name and ID number of each user's last real-name order; the ID cards received. */
    private static final Map<Long, String[]> REAL_NAMES = new ConcurrentHashMap<>();
    private static final Map<Long, String> ID_CARDS = new ConcurrentHashMap<>();

    private HuijiaoProfit() {
    }

    static void register(HttpServer server) {
        server.createContext("/renlera/user_profit", HuijiaoProfit::userProfit);
        server.createContext("/checkWithdrawLimit.html", HuijiaoProfit::checkWithdrawLimit);
        server.createContext("/getUserWithdrawData.html", HuijiaoProfit::withdrawData);
        server.createContext("/zmxy/secure/creditAuth", HuijiaoProfit::creditAuth);
        server.createContext("/realname/statusSubmit.do", HuijiaoProfit::idCardSubmit);
    }

    /** Sets the user's profit, in hundredths of a yuan. */
    public static void putProfit(long userId, long hundredths) {
        PROFITS.put(userId, hundredths);
    }

    private static long profit(long userId) {
        return PROFITS.getOrDefault(userId, 0L);
    }

    /** The user has bound and verified a withdraw account with this phone. */
    public static void putAccount(long userId, String mobile) {
        ACCOUNTS.put(userId, mobile);
    }

    /** The real-name orders opened so far, as "user name unverified". */
    public static java.util.List<String> authOrders() {
        return new java.util.ArrayList<>(AUTH_ORDERS);
    }

    /** The user's ID card received, as "name ID-number alipay front back", or null. */
    public static String idCard(long userId) {
        return ID_CARDS.get(userId);
    }

    /** The name and ID number of the user's last real-name order, or null. */
    static String[] realName(long userId) {
        return REAL_NAMES.get(userId);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static void userProfit(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        try {
            long uid = new JSONObject(p.getOrDefault("data", "{}")).optLong("uid", number(p.get("uid")));
            Huijiao.answer(exchange, 200, new JSONObject().put("result", 0)
                    .put("data", new JSONObject().put("profit", profit(uid))).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 400, "{\"result\":-1}");
        }
    }

    private static void checkWithdrawLimit(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        long uid = number(p.get("userId"));
        long amount = number(p.get("amount"));
        String mobile = ACCOUNTS.get(uid);
        try {
            JSONObject answer = new JSONObject().put("result", "success");
            if (mobile == null) {
                answer.put("dialogContent", "请先完成实名认证，绑定提现账号");
            } else if (amount <= 0 || amount > profit(uid)) {
                answer.put("dialogContent", "提现金额超过可提现收益");
            } else {
                answer.put("mobile", mobile);
            }
            Huijiao.answer(exchange, 200, answer.toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 500, "{\"result\":\"fail\"}");
        }
    }

    private static void withdrawData(HttpExchange exchange) throws IOException {
        long uid = number(Huijiao.params(exchange).get("userId"));
        Huijiao.answer(exchange, 200, "{\"result\":\"success\",\"submitState\":" + (ID_CARDS.containsKey(uid) ? 1 : 0) + "}");
    }

    private static void idCardSubmit(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        StringBuilder card = new StringBuilder();
        for (String field : new String[]{"realName", "IDCardNumber", "alipay", "frontImg", "backImg"}) {
            if (p.getOrDefault(field, "").isEmpty()) {
                Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"errorMsg\":\"" + field + " missing\"}");
                return;
            }
            card.append(card.length() == 0 ? "" : " ").append(p.get(field));
        }
        ID_CARDS.put(number(p.get("userId")), card.toString());
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    private static void creditAuth(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        if (!"/zmxy/secure/creditAuth".equals(exchange.getRequestURI().getPath())) {
            Huijiao.answer(exchange, 404, "{\"code\":-404}");
            return;
        }
        try {
            JSONObject req = new JSONObject(p.getOrDefault("data", "{}"));
            if (req.optString("name").trim().isEmpty() || req.optString("cid").trim().isEmpty()) {
                Huijiao.answer(exchange, 200, "{\"code\":-400,\"msg\":\"name or ID missing\"}");
                return;
            }
            String order;
            synchronized (AUTH_ORDERS) {
                order = String.valueOf(AUTH_ORDERS.size() + 1);
                AUTH_ORDERS.add(req.optLong("uid") + " " + req.optString("name") + " unverified");
                REAL_NAMES.put(req.optLong("uid"), new String[]{req.optString("name"), req.optString("cid")});
            }
            String authUrl = new JSONObject().put("faceId", "face-" + order).put("sdkCode", "0").put("sdkMsg", "")
                    .put("openApiOrderNo", order).put("openApiAppId", "31").put("openApiAppVersion", "1.0.0")
                    .put("openApiUserId", String.valueOf(req.optLong("uid"))).put("openApiNonce", Long.toHexString(System.nanoTime()))
                    .put("openApiSign", "").put("clientIp", "127.0.0.1").toString();
            Huijiao.answer(exchange, 200, new JSONObject().put("code", 1).put("msg", "").put("data", new JSONObject()
                    .put("appId", "31").put("appOrderId", order).put("authUrl", authUrl)).toString());
        } catch (JSONException e) {
            Huijiao.answer(exchange, 400, "{\"code\":-400}");
        }
    }

    /** The phone of the user's verified withdraw account, or null. */
    static String account(long userId) {
        return ACCOUNTS.get(userId);
    }
}
