// Stand-in for the user server (not available): the profiles of the accounts; answers velsanorUser's loginSuccess (sign-up and server login), getUserInfos, channelReport, querySceneSwitch, queryUserLoginStatus (whether each target is signed in), reportNewUserNoActInTime and save3rdPartyMultiMedia (acknowledged).
package com.irpcservice.server;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorUser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A signed-in account without a profile answers loginSuccess with code 1 (the app then opens its
 * sign-up page); a loginSuccess carrying a nickname stores the profile, and from then on
 * loginSuccess and getUserInfos answer it. queryUserLoginStatus answers each target's login
 * status: 1 while it is signed in, else 0. A new user's report of inactivity
 * (reportNewUserNoActInTime) and a third-party media save (save3rdPartyMultiMedia, which carries
 * no fields) are acknowledged; nothing reads them back.
 */
public final class Users {
    static final String USER_SERVICE = "velsanorUser";
    /** loginSuccess: the account has no profile yet (LoginViewModel's new-user code). */
    static final int CODE_NO_PROFILE = 1;

    /** uid -> the stored profile, encoded. */
    private static final Map<Long, byte[]> PROFILES = new ConcurrentHashMap<>();
    /** uid -> scene -> action -> on/off: the switches set for the account (none by default). */
    private static final Map<Long, Map<Integer, Map<Integer, Boolean>>> SWITCHES = new ConcurrentHashMap<>();
    /** uid -> the install channel the app reported. */
    private static final Map<Long, String> CHANNELS = new ConcurrentHashMap<>();

    private Users() {
    }

    static void register() {
        LocalServer.register(USER_SERVICE, "loginSuccess", Users::loginSuccess);
        LocalServer.register(USER_SERVICE, "getUserInfos", Users::getUserInfos);
        LocalServer.register(USER_SERVICE, "channelReport", Users::channelReport);
        LocalServer.register(USER_SERVICE, "querySceneSwitch", Users::sceneSwitches);
        LocalServer.register(USER_SERVICE, "queryUserLoginStatus", Users::loginStatus);
        LocalServer.register(USER_SERVICE, "reportNewUserNoActInTime", Users::noActReport);
        LocalServer.register(USER_SERVICE, "save3rdPartyMultiMedia", Users::saveThirdPartyMedia);
    }

    /** The uids that have a profile, in sign-up order. */
    static List<Long> uidsWithProfile() {
        List<Long> uids = new ArrayList<>(PROFILES.keySet());
        uids.sort(null);
        return uids;
    }

    /** The stored profile of uid, or null. */
    public static VelsanorUser.UserInfo profile(long uid) {
        byte[] stored = PROFILES.get(uid);
        if (stored == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(new VelsanorUser.UserInfo(), stored);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the stored profile of uid (the profile edits, {@link Profile}). */
    static void store(long uid, VelsanorUser.UserInfo info) {
        PROFILES.put(uid, MessageNano.toByteArray(info));
    }

    private static Message loginSuccess(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.Account account = Accounts.signedIn(uid);
        VelsanorUser.LoginSuccessReq req = parse(new VelsanorUser.LoginSuccessReq(), request);
        VelsanorUser.UserInfo given = req.userInfo;
        if (given != null && !given.nickName.isEmpty()) {
            VelsanorUser.UserInfo old = profile(uid);
            VelsanorUser.UserInfo info = old != null ? old : new VelsanorUser.UserInfo();
            info.uid = uid;
            info.uno = account.uno;
            info.nickName = given.nickName;
            info.gender = given.gender;
            info.birthday = given.birthday;
            info.age = given.birthday > 0 ? Period.between(Instant.ofEpochMilli(given.birthday)
                    .atZone(ZoneOffset.UTC).toLocalDate(), LocalDate.now(ZoneOffset.UTC)).getYears() : 0;
            info.avatarUrl = given.avatarUrl;
            info.avatarStatus = 1; // passed: nothing is reviewed here (the app reads 1 as a passed avatar)
            info.country = given.country;
            PROFILES.put(uid, MessageNano.toByteArray(info));
        }
        VelsanorUser.LoginSuccessResp resp = new VelsanorUser.LoginSuccessResp();
        VelsanorUser.UserInfo profile = Profile.shown(uid, uid);
        if (profile == null) {
            resp.code = CODE_NO_PROFILE;
            resp.message = "no profile for uid " + uid;
            resp.randomAvatarInfo = Infra.randomAvatars();
        } else {
            resp.userInfo = profile;
            resp.youthMode = Infra.youthMode(uid);
            Profile.fillLogin(uid, resp);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message getUserInfos(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetUserInfosReq req = parse(new VelsanorUser.GetUserInfosReq(), request);
        List<VelsanorUser.UserInfo> found = new ArrayList<>();
        for (long each : req.uids) {
            VelsanorUser.UserInfo info = Profile.shown(uid, each);
            if (info != null) {
                found.add(info);
            }
        }
        VelsanorUser.GetUserInfosResp resp = new VelsanorUser.GetUserInfosResp();
        resp.userInfos = found.toArray(new VelsanorUser.UserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Sets an action's switch of a scene for uid. */
    public static void setSceneSwitch(long uid, int scene, int action, boolean on) {
        SWITCHES.computeIfAbsent(uid, u -> new TreeMap<>()).computeIfAbsent(scene, c -> new TreeMap<>()).put(action, on);
    }

    private static Message sceneSwitches(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        List<VelsanorUser.SceneSwitchConfig> scenes = new ArrayList<>();
        SWITCHES.getOrDefault(uid, Map.of()).forEach((scene, actions) -> {
            VelsanorUser.SceneSwitchConfig config = new VelsanorUser.SceneSwitchConfig();
            config.scene = scene;
            List<VelsanorUser.ActionSwitchConfig> list = new ArrayList<>();
            actions.forEach((action, on) -> {
                VelsanorUser.ActionSwitchConfig item = new VelsanorUser.ActionSwitchConfig();
                item.action = action;
                item.onOff = on;
                item.sort = list.size();
                list.add(item);
            });
            config.actionSwitchList = list.toArray(new VelsanorUser.ActionSwitchConfig[0]);
            scenes.add(config);
        });
        VelsanorUser.QuerySceneSwitchResp resp = new VelsanorUser.QuerySceneSwitchResp();
        resp.sceneSwitchList = scenes.toArray(new VelsanorUser.SceneSwitchConfig[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The install channel uid's app reported, or null. */
    public static String channel(long uid) {
        return CHANNELS.get(uid);
    }

    /** The app reports its channel from the login page too: kept for a signed-in uid, accepted without one. */
    private static Message channelReport(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        String channel = parse(new VelsanorUser.ChannelReportReq(), request).channel;
        if (uid > 0 && Accounts.account(uid) != null) {
            CHANNELS.put(uid, channel);
        }
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.ChannelReportResp()));
    }

    /** Each target's login status: 1 while signed in, else 0. */
    private static Message loginStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.QueryUserLoginStatusReq req = parse(new VelsanorUser.QueryUserLoginStatusReq(), request);
        VelsanorUser.QueryUserLoginStatusResp resp = new VelsanorUser.QueryUserLoginStatusResp();
        resp.message = "";
        resp.loginStatusMap = new java.util.HashMap<>();
        for (long target : req.targetUids) {
            resp.loginStatusMap.put(target, Handlers.signedIn(target) ? 1 : 0);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message noActReport(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        parse(new VelsanorUser.ReportNewUserNoActInTimeReq(), request);
        VelsanorUser.ReportNewUserNoActInTimeResp resp = new VelsanorUser.ReportNewUserNoActInTimeResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The media carries no fields: acknowledged, answered with what was given. */
    private static Message saveThirdPartyMedia(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.Save3rdPartyMultiMediaReq req = parse(new VelsanorUser.Save3rdPartyMultiMediaReq(), request);
        VelsanorUser.Save3rdPartyMultiMediaResp resp = new VelsanorUser.Save3rdPartyMultiMediaResp();
        resp.message = "";
        resp.thirdPartyMultiMedia = req.thirdPartyMultiMedia;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    static <T extends MessageNano> T parse(T message, Message request) throws LocalServer.Failure {
        return parse(message, request.getBody().getData());
    }

    static <T extends MessageNano> T parse(T message, byte[] data) throws LocalServer.Failure {
        try {
            return MessageNano.mergeFrom(message, data);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new LocalServer.Failure(new Code("bad request: " + e.getMessage(), 400));
        }
    }
}
