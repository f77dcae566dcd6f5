// Stand-in for huijiao's API server (not available): a new account's first profile (modifyUserInfo.html), the password set by SMS (resetPassword.html) and the password sign-in (loginBiLinUser.html), the account page's bound number (getUserBindMobile.html), its change (modifyBindMobile.html) and password change (modifyUserPassword.html), the feedback of the about page (addComment.html), the uploaded-SMS check (getValiedUpload.html).
package com.irpcservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * modifyUserInfo.html (userId, nickname, sex 0 or 1, birthday, city) keeps the profile of an
 * account that signed in: its nickname and sex (which sign-in, queryUserInfo and the user lists of
 * {@link Huijiao} answer from) and its birthday (kept with the profile's fields, {@link HuijiaoProfile}); an
 * unknown user, an empty nickname or another sex is refused.
 * <p>resetPassword.html (username, areaCode, smsToken: the token validSms.html gave for that number,
 * password as the client hashes it) sets the account's password and signs it in; a token not given
 * for the number is refused with 672, a number with no account with 615. loginBiLinUser.html
 * (username, areaCode, password) signs in an account whose password matches, 612 otherwise; a
 * number with no account or no password is 603. A sign-in answers UserAccount (userId, accessToken,
 * isNewUser: no profile yet, passwordValid: "0" while it has no password).
 * <p>getUserBindMobile.html and modifyUserPassword.html carry no user: they are the client's who
 * signed in last (Err-871 when nobody is). The first answers his number (mobile); the second
 * (oldPassword, newPassword, hashed) sets the new password where the old one matches (none needed
 * while he has none), 612 otherwise.
 * <p>modifyBindMobile.html (mobile, areaCode, smsToken: the token validSms.html gave for that
 * number) binds the new number to the user who signed in last in place of his old one; a token not
 * given for the number is refused with 672, a number another account holds with 616.
 * <p>addComment.html (targetUserId: the sender, question, contact) keeps a feedback ({@link #feedbacks});
 * an empty question is refused.
 * <p>getValiedUpload.html (userId, yzm) answers success when the user's bound number texted yzm to
 * the SMS centre ({@link #textToSmsCenter}), fail otherwise.
 */
public final class HuijiaoAccount {
    private static final java.util.List<Map<String, String>> FEEDBACKS = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Passwords by user id, as the client hashed them. */
    private static final Map<Integer, String> PASSWORDS = new ConcurrentHashMap<>();

    private HuijiaoAccount() {
    }

    static void register(HttpServer server) {
        server.createContext("/resetPassword.html", HuijiaoAccount::resetPassword);
        server.createContext("/loginBiLinUser.html", HuijiaoAccount::loginByPassword);
        server.createContext("/getUserBindMobile.html", HuijiaoAccount::bindMobile);
        server.createContext("/modifyUserPassword.html", HuijiaoAccount::modifyPassword);
        server.createContext("/addComment.html", HuijiaoAccount::addComment);
        server.createContext("/modifyBindMobile.html", HuijiaoAccount::modifyBindMobile);
        server.createContext("/getValiedUpload.html", HuijiaoAccount::validUpload);
    }

    /** The texts the SMS centre received, by the sender's "areaCode mobile". */
    private static final Map<String, java.util.List<String>> SMS_CENTER = new ConcurrentHashMap<>();

    /** A phone (mainland number) texts the SMS centre. */
    public static void textToSmsCenter(String mobile, String text) {
        SMS_CENTER.computeIfAbsent("86 " + mobile, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(text);
    }

    private static void validUpload(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        String yzm = p.getOrDefault("yzm", "");
        boolean sent = false;
        for (Map.Entry<String, Integer> e : Huijiao.USER_OF_MOBILE.entrySet()) {
            sent |= String.valueOf(e.getValue()).equals(p.get("userId")) && !yzm.isEmpty()
                    && SMS_CENTER.getOrDefault(e.getKey(), java.util.Collections.emptyList()).contains(yzm);
        }
        Huijiao.answer(exchange, 200, sent ? "{\"result\":\"success\"}"
                : "{\"result\":\"fail\",\"code\":672,\"errorMsg\":\"no such SMS received\"}");
    }

    private static void modifyBindMobile(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        String area = p.getOrDefault("areaCode", "").trim();
        String who = (area.isEmpty() ? "86" : area) + " " + p.get("mobile");
        int me = HuijiaoDynamic.client();
        if (me == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
        } else if (!who.equals(Huijiao.SIGN_IN_TOKENS.get(String.valueOf(p.get("smsToken"))))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":672,\"errorMsg\":\"wrong code\"}");
        } else if (Huijiao.USER_OF_MOBILE.containsKey(who)) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":616,\"errorMsg\":\"number taken\"}");
        } else {
            Huijiao.SIGN_IN_TOKENS.remove(p.get("smsToken"));
            Huijiao.USER_OF_MOBILE.values().remove(me);
            Huijiao.USER_OF_MOBILE.put(who, me);
            Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
        }
    }

    /** modifyUserInfo.html of a new account (HuijiaoProfile serves the path and hands on its first profile). */
    static void modifyUserInfo(HttpExchange exchange, Map<String, String> p) throws IOException {
        int id;
        try {
            id = Integer.parseInt(p.getOrDefault("userId", ""));
        } catch (NumberFormatException e) {
            id = 0;
        }
        String nickname = p.getOrDefault("nickname", "").trim();
        String sex = p.getOrDefault("sex", "");
        if (!Huijiao.USER_OF_MOBILE.containsValue(id) || nickname.isEmpty() || !(sex.equals("0") || sex.equals("1"))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"profile refused\"}");
            return;
        }
        Huijiao.NICKNAMES.put(id, nickname);
        Huijiao.SEXES.put(id, Integer.parseInt(sex));
        if (p.get("birthday") != null) {
            HuijiaoProfile.keep(id, "birthday", p.get("birthday"));
        }
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }

    /** "areaCode mobile" of the request's username (no area code: 86), as Huijiao keeps accounts. */
    private static String who(Map<String, String> p) {
        String area = p.getOrDefault("areaCode", "").trim();
        return (area.isEmpty() ? "86" : area) + " " + p.get("username");
    }

    private static void resetPassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        String who = who(p);
        Integer id = Huijiao.USER_OF_MOBILE.get(who);
        String password = p.getOrDefault("password", "");
        if (!who.equals(Huijiao.SIGN_IN_TOKENS.get(String.valueOf(p.get("smsToken")))) || password.isEmpty()) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":672,\"errorMsg\":\"wrong code\"}");
        } else if (id == null) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":615,\"errorMsg\":\"no account\"}");
        } else {
            Huijiao.SIGN_IN_TOKENS.remove(p.get("smsToken"));
            PASSWORDS.put(id, password);
            signIn(exchange, id);
        }
    }

    private static void loginByPassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        Integer id = Huijiao.USER_OF_MOBILE.get(who(p));
        if (id == null || !PASSWORDS.containsKey(id)) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":603,\"errorMsg\":\"no such account\"}");
        } else if (!PASSWORDS.get(id).equals(p.get("password"))) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":612,\"errorMsg\":\"wrong password\"}");
        } else {
            signIn(exchange, id);
        }
    }

    /** A new access token for the account, answered as UserAccount. */
    private static void signIn(HttpExchange exchange, int id) throws IOException {
        String access = Long.toHexString(java.util.concurrent.ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
        Huijiao.ACCESS_TOKENS.put(access, id);
        Huijiao.answer(exchange, 200, "{\"result\":\"success\",\"UserAccount\":{\"userId\":" + id
                + ",\"accessToken\":\"" + access + "\",\"isNewUser\":\"" + !Huijiao.NICKNAMES.containsKey(id) + "\",\"passwordValid\":\"1\"}}");
    }

    /** "0" while the account has no password, else "1" (the sign-in answers' passwordValid). */
    static String passwordValid(int id) {
        return PASSWORDS.containsKey(id) ? "1" : "0";
    }

    private static void bindMobile(HttpExchange exchange) throws IOException {
        Huijiao.params(exchange);
        int me = HuijiaoDynamic.client();
        String mobile = null;
        for (Map.Entry<String, Integer> e : Huijiao.USER_OF_MOBILE.entrySet()) {
            if (e.getValue() == me) {
                mobile = e.getKey().substring(e.getKey().indexOf(' ') + 1);
            }
        }
        Huijiao.answer(exchange, 200, me == 0 ? "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}"
                : "{\"result\":\"success\",\"mobile\":" + org.json.JSONObject.quote(mobile == null ? "" : mobile) + "}");
    }

    private static void modifyPassword(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        int me = HuijiaoDynamic.client();
        String now = PASSWORDS.get(me);
        if (me == 0) {
            Huijiao.answer(exchange, 200, "{\"result\":\"Err-871\",\"errorMsg\":\"not signed in\"}");
        } else if (now != null && !now.equals(p.get("oldPassword")) || p.getOrDefault("newPassword", "").isEmpty()) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":612,\"errorMsg\":\"wrong password\"}");
        } else {
            PASSWORDS.put(me, p.get("newPassword"));
            Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
        }
    }

    /** The feedbacks kept, in arrival order: targetUserId, question, contact. */
    public static java.util.List<Map<String, String>> feedbacks() {
        return java.util.Collections.unmodifiableList(FEEDBACKS);
    }

    private static void addComment(HttpExchange exchange) throws IOException {
        Map<String, String> p = Huijiao.params(exchange);
        if (p.getOrDefault("question", "").trim().isEmpty()) {
            Huijiao.answer(exchange, 200, "{\"result\":\"fail\",\"code\":400,\"errorMsg\":\"no question\"}");
            return;
        }
        Map<String, String> feedback = new java.util.LinkedHashMap<>();
        for (String key : new String[] {"targetUserId", "question", "contact"}) {
            feedback.put(key, p.getOrDefault(key, ""));
        }
        FEEDBACKS.add(feedback);
        Huijiao.answer(exchange, 200, "{\"result\":\"success\"}");
    }
}
