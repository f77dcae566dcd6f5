// Stand-in for the sign-in servers (not available): accounts by phone, SMS codes, credits and signed-in uids; answers the login SDK's LoginSendSms and LoginBySms (with the second verification askVerification asks for) and Hydra's login, token refresh and logout.
package com.irpcservice.server;

import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.SendSmsReq;
import com.yy.platform.loginlite.proto.SendSmsRsp;
import com.yy.platform.loginlite.proto.SmsLoginReq;
import com.yy.platform.loginlite.proto.SmsLoginRsp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An SMS code is sent to the phone (kept here, see {@link #lastSmsCode}); logging in with it makes
 * an account on the phone's first login and hands out a new credit. Hydra's sign-in token is the
 * login SDK's one-time token (com.yy.platform.loginlite.AuthCore.getOtp), checked against that
 * credit and the app id and device id the login request carried.
 */
public final class Accounts {
    static final String LOGIN_SERVICE = "UdbApp.LoginServer.LoginObj";
    /** Server error codes of the login SDK's replies that the app handles (AUTH_SERVER 400005, 400011, 400012). */
    static final int ERR_PHONE = 5;
    static final int ERR_CODE_WRONG = 11;
    static final int ERR_CODE_EXPIRED = 12;
    /** Sign-in refused: the token does not fit the account. */
    static final int CODE_UNAUTHORIZED = 401;
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final long TOKEN_SKEW_S = 10 * 60L;

    static final class Account {
        final long uid;
        final long uno;
        final String phone;
        volatile String credit = "";
        volatile String appId = "";
        volatile String deviceId = "";

        Account(long uid, long uno, String phone) {
            this.uid = uid;
            this.uno = uno;
            this.phone = phone;
        }
    }

    private static final Map<String, Account> BY_PHONE = new ConcurrentHashMap<>();
    private static final Map<Long, Account> BY_UID = new ConcurrentHashMap<>();
    /** phone -> {code, expiry in ms} */
    private static final Map<String, String[]> SMS = new ConcurrentHashMap<>();
    /** Phones whose SMS login the risk control holds for a second verification: the code the verification gives. */
    private static final Map<String, String> VERIFY = new ConcurrentHashMap<>();
    private static final Set<Long> SIGNED_IN = ConcurrentHashMap.newKeySet();
    /** The uid of the newest sign-in: the app's own user once it signs in (after a test's other users). */
    static volatile long lastSignIn;
    private static final AtomicLong UIDS = new AtomicLong(1000000L);
    private static final AtomicLong UNOS = new AtomicLong(80000000L);
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() {
        LocalServer.register(LOGIN_SERVICE, "LoginSendSms", Accounts::sendSms);
        LocalServer.register(LOGIN_SERVICE, "LoginBySms", Accounts::loginBySms);
        LocalServer.register(LocalServer.SIGN_IN_SERVICE, LocalServer.LOGIN, Accounts::signIn);
        LocalServer.register(LocalServer.SIGN_IN_SERVICE, LocalServer.REFRESH_TOKEN, Accounts::signIn);
        LocalServer.register(LocalServer.SIGN_IN_SERVICE, LocalServer.LOGOUT, Accounts::signOut);
    }

    /**
     * The next SMS login of phone is answered "verify next" (NEXT_VER) with the verification's script, which hands
     * its code to the login SDK's page; the login passes once it carries that code. Returns the code.
     */
    public static String askVerification(String phone) {
        String code = hex(8);
        VERIFY.put(phone, code);
        return code;
    }

    /** The SMS inbox of this machine: the last code sent to the phone (as the app sends it, e.g. 0086...), or null. */
    public static String lastSmsCode(String phone) {
        String[] sent = SMS.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The uid of the phone's account, 0 when it has none. */
    public static long uidOf(String phone) {
        Account account = BY_PHONE.get(phone);
        return account == null ? 0L : account.uid;
    }

    static Account account(long uid) {
        return BY_UID.get(uid);
    }

    /** Whether uid signed in through Hydra. */
    static boolean isSignedIn(long uid) {
        return SIGNED_IN.contains(uid);
    }

    /** Fails the call unless uid signed in through Hydra. */
    static Account signedIn(long uid) throws LocalServer.Failure {
        Account account = BY_UID.get(uid);
        if (account == null || !SIGNED_IN.contains(uid)) {
            throw new LocalServer.Failure(new Code("not signed in", CODE_UNAUTHORIZED));
        }
        return account;
    }

    private static Message sendSms(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        SendSmsReq req = parse(() -> SendSmsReq.parseFrom(request.getBody().getData()));
        SendSmsRsp.Builder rsp = SendSmsRsp.newBuilder().setSessiondata(hex(8));
        String phone = req.getUser();
        if (!phone.matches("00\\d{7,17}")) {
            rsp.setErrcodeValue(ERR_PHONE).setDescription("invalid phone number " + phone);
        } else {
            int length = 6;
            try {
                length = Math.max(4, Math.min(8, Integer.parseInt(req.getCodelength())));
            } catch (NumberFormatException ignored) {
                // the default length
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < length; i++) {
                code.append(RANDOM.nextInt(10));
            }
            SMS.put(phone, new String[]{code.toString(), String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
            rsp.setErrcode(Errcode.SUCCESS).setDescription("sent");
        }
        return reply(request, rsp.build().toByteArray());
    }

    private static Message loginBySms(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        SmsLoginReq req = parse(() -> SmsLoginReq.parseFrom(request.getBody().getData()));
        String phone = req.getUser();
        String[] sent = SMS.get(phone);
        SmsLoginRsp.Builder rsp = SmsLoginRsp.newBuilder().setSessiondata(req.getSessiondata());
        if (sent == null || !sent[0].equals(req.getSmscode())) {
            return reply(request, rsp.setErrcodeValue(ERR_CODE_WRONG).setDescription("wrong code").build().toByteArray());
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return reply(request, rsp.setErrcodeValue(ERR_CODE_EXPIRED).setDescription("code expired").build().toByteArray());
        }
        String verify = VERIFY.get(phone);
        if (verify != null && !verify.equals(req.getDynCode())) {
            return reply(request, rsp.setErrcode(Errcode.NEXT_VER).setDescription("verify first")
                    .setDynVer("jsi.verifyCallback('" + verify + "')").build().toByteArray());
        }
        VERIFY.remove(phone);
        SMS.remove(phone);
        boolean isNew = !BY_PHONE.containsKey(phone);
        Account account = BY_PHONE.computeIfAbsent(phone, p -> new Account(UIDS.incrementAndGet(), UNOS.incrementAndGet(), p));
        BY_UID.put(account.uid, account);
        account.credit = hex(20);
        account.appId = req.getPrheader().getAppId();
        account.deviceId = req.getPrheader().getDeviceId();
        long now = System.currentTimeMillis() / 1000L;
        JSONObject userData = new JSONObject();
        try {
            userData.put("uid", account.uid).put("uno", account.uno).put("credit", account.credit)
                    .put("isnewuser", isNew ? 1 : 0).put("mobilemask", mask(phone)).put("ts", now);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        rsp.setErrcode(Errcode.SUCCESS).setDescription("ok").setUserData(userData.toString())
                .setServerTime(now).setIsnewuser(isNew ? 1 : 0);
        return reply(request, rsp.build().toByteArray());
    }

    /** The token: "uid:time:target:nonce:signature", signed with the account's credit. */
    private static Message signIn(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        if (!validToken(uid, new String(request.getBody().getData(), StandardCharsets.UTF_8))) {
            throw new LocalServer.Failure(new Code("sign-in token refused for uid " + uid, CODE_UNAUTHORIZED));
        }
        SIGNED_IN.add(uid);
        lastSignIn = uid;
        Entrances.signedIn(uid);
        return new Message.Builder().setContext(request.getContext()).build();
    }

    /** Hydra's logout: uid's sign-in ends (its calls are refused until it signs in again) and he leaves his rooms. */
    private static Message signOut(long uid, ServiceId sid, Message request) {
        SIGNED_IN.remove(uid);
        Room.signedOut(uid);
        return new Message.Builder().setContext(request.getContext()).build();
    }

    /** The signed-in account whose one-time token (as the HTTP calls carry it) this is, or -1. */
    static long tokenUid(String token) {
        try {
            long uid = Long.parseLong(token.split(":", -1)[0]);
            return SIGNED_IN.contains(uid) && validToken(uid, token) ? uid : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean validToken(long uid, String text) {
        String[] token = text.split(":", -1);
        Account account = BY_UID.get(uid);
        boolean valid = account != null && !account.credit.isEmpty() && token.length == 5
                && token[0].equals(String.valueOf(uid));
        if (valid) {
            try {
                valid = Math.abs(System.currentTimeMillis() / 1000L - Long.parseLong(token[1])) <= TOKEN_SKEW_S
                        && token[4].equals(sign(account, token[1], token[2], token[3]));
            } catch (NumberFormatException e) {
                valid = false;
            }
        }
        return valid;
    }

    private static String sign(Account account, String time, String target, String nonce) {
        String signed = account.uid + "|" + time + "|" + account.appId + "|" + target + "|" + account.deviceId + "|" + nonce;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(account.credit.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            for (byte b : mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))) {
                sig.append(String.format("%02x", b & 0xff));
            }
            return sig.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "0086138****5678" for 008613812345678: the national number with its middle hidden. */
    private static String mask(String phone) {
        int n = phone.length();
        return n < 11 ? phone : phone.substring(0, n - 8) + "****" + phone.substring(n - 4);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    static Message reply(Message request, byte[] body) {
        return new Message.Builder().setContext(request.getContext()).setTraceId(request.getTraceId())
                .setProtoData(body).build();
    }

    interface Parser<T> {
        T parse() throws InvalidProtocolBufferException;
    }

    static <T> T parse(Parser<T> parser) throws LocalServer.Failure {
        try {
            return parser.parse();
        } catch (InvalidProtocolBufferException e) {
            throw new LocalServer.Failure(new Code("bad request: " + e.getMessage(), 400));
        }
    }
}
