// Stand-in for the app's infrastructure servers (not available): the random avatars a new account may take, an account's teenager (youth) mode, the kick-out the server pushes to a signed-in account, the teenager-mode deactivate check (HTTP getTeenagersConfig), an account's face-identification status (velsanorUser getIdentificationStatus), its result (getIdentificationResult: status, gender and the count of identified accounts) and its deletion (deleteIdentification), the identification page's count of identified accounts (getIdentificationPage), the feedback upload (HTTP, multipart) and the devices an account's calls come from (their common header hdid).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velsanor.proto.nano.VelsanorRcs;
import com.velsanor.proto.nano.VelsanorUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The random avatars are none until {@link #addRandomAvatar} adds one; loginSuccess hands them to a
 * new account. {@link #kickOut} pushes velsanorRcs kickOutUnicast to a signed-in account.
 * loginSuccess answers an account's youth mode as {@link #setYouthMode} set it (off until then).
 * getIdentificationStatus answers the status set by {@link #setIdentificationStatus} (0, none, until then);
 * getIdentificationResult answers it with the profile's gender and the number of accounts identified
 * (no banners kept); deleteIdentification takes the caller's identification back to none (404 when
 * it has none).
 * {@link #FEEDBACK_PATH} takes the feedback form (multipart) and keeps its text fields and the
 * names of its files, in arrival order ({@link #feedbacks}).
 * Each call of a signed-in account adds the device its hdid header names ({@link #devices}).
 */
public final class Infra {
    public static final String FEEDBACK_PATH = "/userFeedbackSec";
    static final String TEENAGER_CONFIG_PATH = "/common/app/teenager/getTeenagersConfig";

    private static final List<String> MALE_AVATARS = new CopyOnWriteArrayList<>();
    private static final List<String> FEMALE_AVATARS = new CopyOnWriteArrayList<>();
    /** Each feedback: field name -> value; a file part gives "name.file" -> its file name. */
    private static final List<Map<String, String>> FEEDBACKS = new CopyOnWriteArrayList<>();

    /** uid -> face-identification status: 0 none, 1 passed, 2 failed, 3 under review. */
    private static final Map<Long, Integer> IDENTIFICATION = new ConcurrentHashMap<>();
    /** uid -> the device ids (the hdid header) its calls came from, in order of first use. */
    private static final Map<Long, Set<String>> DEVICES = new ConcurrentHashMap<>();
    /** uid -> youth mode {status (0 off, 1 on), password}. */
    private static final Map<Long, String[]> YOUTH = new ConcurrentHashMap<>();

    private Infra() {
    }

    static void register(HttpServer server) {
        LocalServer.register(Users.USER_SERVICE, "getIdentificationStatus", Infra::identificationStatus);
        LocalServer.register(Users.USER_SERVICE, "getIdentificationPage", Infra::identificationPage);
        LocalServer.register(Users.USER_SERVICE, "getIdentificationResult", Infra::identificationResult);
        LocalServer.register(Users.USER_SERVICE, "deleteIdentification", Infra::deleteIdentification);
        server.createContext(FEEDBACK_PATH, Infra::feedback);
        server.createContext(TEENAGER_CONFIG_PATH, Infra::teenagerConfig);
    }

    /**
     * The deactivate check of teenager mode (HTTP, the account named by the otp parameter, its
     * login token): closing is limited while the account's mode is not on.
     */
    private static void teenagerConfig(HttpExchange exchange) throws IOException {
        String otp = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("otp=")) {
                otp = java.net.URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        long uid = Accounts.tokenUid(otp);
        if (uid < 0) {
            answer(exchange, 401, "{\"code\":401,\"message\":\"not signed in\"}");
            return;
        }
        boolean on = youthMode(uid).status == 1;
        answer(exchange, 200, "{\"code\":0,\"message\":\"ok\",\"data\":{\"limit\":" + !on
                + ",\"limitOut\":false,\"limitOutTips\":\"" + (on ? "" : "teenager mode is not on") + "\"}}");
    }

    /** Every call of a signed-in user names the device it comes from in its common header hdid. */
    static void seenDevice(long uid, String hdid) {
        if (uid > 0 && hdid != null && !hdid.isEmpty()) {
            DEVICES.computeIfAbsent(uid, u -> Collections.synchronizedSet(new LinkedHashSet<>())).add(hdid);
        }
    }

    /** The devices the user's calls came from (none if no call named one). */
    public static List<String> devices(long uid) {
        Set<String> seen = DEVICES.getOrDefault(uid, Collections.emptySet());
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    public static void setYouthMode(long uid, int status, String password) {
        YOUTH.put(uid, new String[]{String.valueOf(status), password});
    }

    /** The youth mode loginSuccess hands to a signed-in account. */
    public static VelsanorUser.YouthMode youthMode(long uid) {
        String[] stored = YOUTH.getOrDefault(uid, new String[]{"0", ""});
        VelsanorUser.YouthMode mode = new VelsanorUser.YouthMode();
        mode.status = Integer.parseInt(stored[0]);
        mode.password = stored[1];
        return mode;
    }

    public static void setIdentificationStatus(long uid, int status) {
        IDENTIFICATION.put(uid, status);
    }

    private static Message identificationStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetIdentificationStatusResp resp = new VelsanorUser.GetIdentificationStatusResp();
        resp.status = IDENTIFICATION.getOrDefault(uid, 0);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The identification page's count of identified users: the accounts whose identification passed. */
    private static Message identificationPage(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorUser.GetIdentificationPageReq(), request);
        VelsanorUser.GetIdentificationPageResp resp = new VelsanorUser.GetIdentificationPageResp();
        resp.message = "";
        resp.identifyNum = IDENTIFICATION.values().stream().filter(s -> s == 1).count();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The caller's identification status, its gender and the number of identified accounts; no banners. */
    private static Message identificationResult(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorUser.GetIdentificationResultReq(), request);
        VelsanorUser.UserInfo profile = Users.profile(uid);
        VelsanorUser.GetIdentificationResultResp resp = new VelsanorUser.GetIdentificationResultResp();
        resp.message = "";
        resp.status = IDENTIFICATION.getOrDefault(uid, 0);
        resp.gender = profile == null ? 0 : profile.gender;
        resp.identifyNum = IDENTIFICATION.values().stream().filter(s -> s == 1).count();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Takes the caller's identification back to none; 404 when it has none. */
    private static Message deleteIdentification(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Integer old = IDENTIFICATION.remove(uid);
        VelsanorUser.DeleteIdentificationResp resp = new VelsanorUser.DeleteIdentificationResp();
        resp.code = old == null || old == 0 ? 404 : 0;
        resp.message = resp.code == 0 ? "" : "no identification";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    public static void addRandomAvatar(boolean male, String url) {
        (male ? MALE_AVATARS : FEMALE_AVATARS).add(url);
    }

    /** The avatars a new account may take (loginSuccess's randomAvatarInfo). */
    static VelsanorUser.RandomAvatarInfo randomAvatars() {
        VelsanorUser.RandomAvatarInfo info = new VelsanorUser.RandomAvatarInfo();
        info.maleAvatarUrls = MALE_AVATARS.toArray(new String[0]);
        info.femaleAvatarUrls = FEMALE_AVATARS.toArray(new String[0]);
        return info;
    }

    /** Kicks a signed-in account out (kickOut 1) with the given message; false if no client listens. */
    public static boolean kickOut(long uid, String message) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRcs.KickOutResp resp = new VelsanorRcs.KickOutResp();
        resp.kickOut = 1;
        resp.message = message;
        return LocalServer.push(new ServiceId("velsanorRcs", "kickOutUnicast"),
                new Message.Builder().setProtoData(MessageNano.toByteArray(resp)).build());
    }

    public static List<Map<String, String>> feedbacks() {
        return Collections.unmodifiableList(new ArrayList<>(FEEDBACKS));
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void feedback(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = type == null ? null : BOUNDARY.matcher(type);
        if (!"POST".equals(exchange.getRequestMethod()) || boundary == null || !boundary.find()) {
            answer(exchange, 400, "{\"code\":400,\"message\":\"multipart form expected\"}");
            return;
        }
        // Parts are read as ISO-8859-1 so that file bytes survive; text values are decoded as UTF-8.
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher file = FILE_NAME.matcher(headers);
            if (file.find()) {
                fields.put(name.group(1) + ".file", file.group(1));
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (fields.getOrDefault("feedbackMsg", "").isEmpty()) {
            answer(exchange, 400, "{\"code\":400,\"message\":\"no feedbackMsg\"}");
            return;
        }
        FEEDBACKS.add(fields);
        answer(exchange, 200, "{\"code\":0,\"message\":\"ok\"}");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
