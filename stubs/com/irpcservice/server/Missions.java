// Stand-in for the mission (task centre) server (not available): spfMission's getUserMissionExist, getUserInformationMissionInfo, touchMissionReport, completeAdvertisingMission and completeCalenderMission, with the unicasts missionFinishedNotice and todayMissionsFinishedNotice, getRegisterMissionGroupProgressInfo, getWithdrawalDifference, getWithdrawalTask, getPersonaldataMissionInfo, completePersonaldataMission, getIntimateSpaceMissions and maleCheckInTodayMission; renleRaMission's getPopUpWindowsConfigList, getNewUserRecommendRoom, queryKissGameRuleDesc, getKissLotteryGift and queryKissLotteryLogs.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaMission;
import com.yy.spf.proto.nano.SpfMission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The missions are none until {@link #addMission} adds one. A mission has a type, a target count
 * and what advances it: {@link #BY_REPORT} (touchMissionReport of its type: one step per distinct
 * second target, or addScore steps (at least 1) when the report names none), {@link #BY_AD}
 * (completeAdvertisingMission: one step per distinct ad id) or {@link #BY_CALENDAR}
 * (completeCalenderMission: one step a day). Progress is kept per account; a mission reaching its
 * target is finished for that account, which is told (missionFinishedNotice, and
 * todayMissionsFinishedNotice once none is left unfinished). getUserMissionExist answers whether
 * the caller has an unfinished mission, and which; getUserInformationMissionInfo gives the progress
 * of the missions added as information missions. No rewards are kept, nor pop-up windows
 * (getPopUpWindowsConfigList answers none).
 * getNewUserRecommendRoom recommends the newest live voice room, as getPartyRoomList lists them
 * (none while no room is live). No newbie mission group, withdrawal task, profile-data mission,
 * intimate-space mission, check-in mission, kiss game rule, kiss lottery gift or kiss lottery draw is
 * kept: their queries answer none (an empty group, no title, no task, an empty rule and
 * empty lists), and a check-in or profile-data mission completed by id is no mission kept here
 * (check-in: {@link #CODE_NO_MISSION}; profile data: nothing finished).
 */
public final class Missions {
    static final String SERVICE = "spfMission";
    public static final int BY_REPORT = 1;
    public static final int BY_AD = 2;
    public static final int BY_CALENDAR = 3;
    /** maleCheckInTodayMission: no such check-in mission (none is kept). */
    static final int CODE_NO_MISSION = 404;
    static final String RENLERA_SERVICE = "renleRaMission";

    static final class Mission {
        final long id;
        final int type;
        final String name;
        final String shortName;
        final int target;
        final String jumpUrl;
        final int advancedBy;
        final boolean information;

        Mission(long id, int type, String name, String shortName, int target, String jumpUrl, int advancedBy,
                boolean information) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.shortName = shortName;
            this.target = Math.max(1, target);
            this.jumpUrl = jumpUrl;
            this.advancedBy = advancedBy;
            this.information = information;
        }
    }

    private static final AtomicLong IDS = new AtomicLong(1);
    private static final List<Mission> MISSIONS = new CopyOnWriteArrayList<>();
    /** uid -> mission id -> steps done. */
    private static final Map<Long, Map<Long, Integer>> PROGRESS = new ConcurrentHashMap<>();
    /** uid -> mission id -> the second targets / ad ids / days counted. */
    private static final Map<Long, Map<Long, Set<String>>> COUNTED = new ConcurrentHashMap<>();
    /** The uid the client of this process last called these handlers with. */
    private static volatile long clientUid;

    private Missions() {
    }

    static void register() {
        LocalServer.register(SERVICE, "getUserMissionExist", Missions::missionExist);
        LocalServer.register(SERVICE, "getUserInformationMissionInfo", Missions::informationMissions);
        LocalServer.register(SERVICE, "touchMissionReport", Missions::touchReport);
        LocalServer.register(SERVICE, "completeAdvertisingMission", Missions::advertising);
        LocalServer.register(SERVICE, "completeCalenderMission", Missions::calendar);
        LocalServer.register("renleRaMission", "getPopUpWindowsConfigList", Missions::popUpWindows);
        LocalServer.register(SERVICE, "getRegisterMissionGroupProgressInfo", Missions::registerMissionGroup);
        LocalServer.register(SERVICE, "getWithdrawalDifference", Missions::withdrawalDifference);
        LocalServer.register(SERVICE, "getWithdrawalTask", Missions::withdrawalTask);
        LocalServer.register(SERVICE, "getPersonaldataMissionInfo", Missions::personalDataMissions);
        LocalServer.register(SERVICE, "completePersonaldataMission", Missions::completePersonalData);
        LocalServer.register(SERVICE, "getIntimateSpaceMissions", Missions::intimateSpaceMissions);
        LocalServer.register(SERVICE, "maleCheckInTodayMission", Missions::checkInToday);
        LocalServer.register(RENLERA_SERVICE, "getNewUserRecommendRoom", Missions::newUserRecommendRoom);
        LocalServer.register(RENLERA_SERVICE, "queryKissGameRuleDesc", Missions::kissGameRule);
        LocalServer.register(RENLERA_SERVICE, "getKissLotteryGift", Missions::kissLotteryGifts);
        LocalServer.register(RENLERA_SERVICE, "queryKissLotteryLogs", Missions::kissLotteryLogs);
    }

    /** No newbie mission group is kept: an empty group (no missions, nothing to pop up). */
    private static Message registerMissionGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetRegisterMissionGroupProgressInfoReq(), request);
        SpfMission.GetRegisterMissionGroupProgressInfoResp resp = new SpfMission.GetRegisterMissionGroupProgressInfoResp();
        resp.missionGroupProgress = new SpfMission.MissionGroupProgress();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No withdrawal is kept that a user could be short of: no title. */
    private static Message withdrawalDifference(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetWithdrawalDifferenceReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.GetWithdrawalDifferenceResp()));
    }

    /** No withdrawal task is kept: none. */
    private static Message withdrawalTask(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetWithdrawalTaskReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.GetWithdrawalTaskResp()));
    }

    /** No profile-data missions are kept: none of the five. */
    private static Message personalDataMissions(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetPersonaldataMissionInfoReq(), request);
        SpfMission.GetPersonaldataMissionInfoResp resp = new SpfMission.GetPersonaldataMissionInfoResp();
        resp.code = 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The mission named is none kept here: nothing is finished. */
    private static Message completePersonalData(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.CompletePersonaldataMissionReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.CompletePersonaldataMissionResp()));
    }

    /** No intimate-space missions are kept for the pair: neither the simple nor the difficult one. */
    private static Message intimateSpaceMissions(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetIntimateSpaceMissionsReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.GetIntimateSpaceMissionsResp()));
    }

    /** No check-in missions are kept (getMaleCheckInMissionList answers none): the one named is refused. */
    private static Message checkInToday(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfMission.MaleCheckInTodayMissionReq req = Users.parse(new SpfMission.MaleCheckInTodayMissionReq(), request);
        SpfMission.MaleCheckInTodayMissionResp resp = new SpfMission.MaleCheckInTodayMissionResp();
        resp.code = CODE_NO_MISSION;
        resp.message = "no check-in mission " + req.missionId;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The newest live voice room (as getPartyRoomList lists them), its host's name as its text; none while no room is live. */
    private static Message newUserRecommendRoom(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.GetNewUserRecommendRoomReq(), request);
        RenleRaMission.GetNewUserRecommendRoomResp resp = new RenleRaMission.GetNewUserRecommendRoomResp();
        resp.message = "";
        List<Room.State> live = Home.liveRooms();
        if (!live.isEmpty()) {
            Room.State state = live.get(0);
            com.velsanor.proto.nano.VelsanorUser.UserInfo host = Users.profile(state.owner);
            resp.newUserRecommendRoom = new RenleRaMission.NewUserRecommendRoom();
            resp.newUserRecommendRoom.sid = state.sid;
            resp.newUserRecommendRoom.title = state.title;
            resp.newUserRecommendRoom.iconUrl = state.cover;
            resp.newUserRecommendRoom.content = host == null ? "" : host.nickName;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No kiss game rule text is kept: empty. */
    private static Message kissGameRule(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.QueryGameRuleDescReq(), request);
        RenleRaMission.QueryGameRuleDescResp resp = new RenleRaMission.QueryGameRuleDescResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No kiss lottery gifts are kept: no groups. */
    private static Message kissLotteryGifts(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.GetKissLotteryGiftReq(), request);
        RenleRaMission.GetKissLotteryGiftResp resp = new RenleRaMission.GetKissLotteryGiftResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No kiss lottery is drawn here: no draws with anyone. */
    private static Message kissLotteryLogs(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.QueryKissLotteryLogsReq(), request);
        RenleRaMission.QueryKissLotteryLogsResp resp = new RenleRaMission.QueryKissLotteryLogsResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No pop-up windows are kept: none to show. */
    private static Message popUpWindows(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.GetPopUpWindowsConfigReq(), request);
        RenleRaMission.GetPopUpWindowsConfigResp resp = new RenleRaMission.GetPopUpWindowsConfigResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Adds a mission; returns its id. advancedBy: {@link #BY_REPORT}, {@link #BY_AD} or {@link #BY_CALENDAR}. */
    public static long addMission(int type, String name, String shortName, int target, String jumpUrl, int advancedBy,
                                  boolean information) {
        Mission mission = new Mission(IDS.getAndIncrement(), type, name, shortName, target, jumpUrl, advancedBy, information);
        MISSIONS.add(mission);
        return mission.id;
    }

    /** The steps uid has done of a mission. */
    public static int progress(long uid, long missionId) {
        return PROGRESS.getOrDefault(uid, java.util.Collections.emptyMap()).getOrDefault(missionId, 0);
    }

    private static boolean finished(long uid, Mission m) {
        return progress(uid, m.id) >= m.target;
    }

    private static SpfMission.MissionProgressMsg progressMsg(long uid, Mission m) {
        SpfMission.MissionProgressMsg msg = new SpfMission.MissionProgressMsg();
        msg.missionId = m.id;
        msg.missionType = m.type;
        msg.missionName = m.name;
        msg.missionShortName = m.shortName;
        msg.isFinish = finished(uid, m);
        msg.jumpUrl = m.jumpUrl;
        msg.missionFinishedNum = Math.min(progress(uid, m.id), m.target);
        msg.missionTargetFinishNum = m.target;
        return msg;
    }

    /** Counts a step of uid's missions advanced by how, once per key (null key: steps as given). */
    private static void advance(long uid, int how, int type, String key, int steps) {
        boolean finishedOne = false;
        for (Mission m : MISSIONS) {
            if (m.advancedBy != how || (how == BY_REPORT && m.type != type) || finished(uid, m)) {
                continue;
            }
            if (key != null && !COUNTED.computeIfAbsent(uid, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(m.id, k -> ConcurrentHashMap.newKeySet()).add(key)) {
                continue;
            }
            PROGRESS.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).merge(m.id, key == null ? steps : 1, Integer::sum);
            if (finished(uid, m)) {
                finishedOne = true;
                SpfMission.MissionFinishedNotice notice = new SpfMission.MissionFinishedNotice();
                notice.needTips = true;
                notice.missionType = m.type;
                notice.missionProgressMsg = progressMsg(uid, m);
                notice.jumpUrl = m.jumpUrl;
                toClient(uid, "missionFinishedNotice", MessageNano.toByteArray(notice));
            }
        }
        if (finishedOne && unfinished(uid).isEmpty()) {
            SpfMission.TodayMissionsFinishedNotice notice = new SpfMission.TodayMissionsFinishedNotice();
            notice.isFinished = true;
            toClient(uid, "todayMissionsFinishedNotice", MessageNano.toByteArray(notice));
        }
    }

    private static List<Mission> unfinished(long uid) {
        List<Mission> left = new ArrayList<>();
        for (Mission m : MISSIONS) {
            if (!finished(uid, m)) {
                left.add(m);
            }
        }
        return left;
    }

    private static Message missionExist(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new SpfMission.GetUserMissionExistReq(), request);
        List<SpfMission.MissionInfo> infos = new ArrayList<>();
        for (Mission m : unfinished(uid)) {
            SpfMission.MissionInfo info = new SpfMission.MissionInfo();
            info.missionName = m.name;
            info.missionType = m.type;
            infos.add(info);
        }
        SpfMission.GetUserMissionExistResp resp = new SpfMission.GetUserMissionExistResp();
        resp.code = 0;
        resp.hasUnfinishedMissions = !infos.isEmpty();
        resp.missionGroupInfo = new SpfMission.MissionGroupInfo();
        resp.missionGroupInfo.missionInfos = infos.toArray(new SpfMission.MissionInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message informationMissions(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new SpfMission.GetUserInformationMissionInfoReq(), request);
        List<SpfMission.MissionProgressMsg> msgs = new ArrayList<>();
        boolean open = false;
        for (Mission m : MISSIONS) {
            if (m.information) {
                SpfMission.MissionProgressMsg msg = progressMsg(uid, m);
                open |= !msg.isFinish;
                msgs.add(msg);
            }
        }
        SpfMission.GetUserInformationMissionInfoResp resp = new SpfMission.GetUserInformationMissionInfoResp();
        resp.code = 0;
        resp.hasUnFinishMission = open;
        resp.missionProgressMsg = msgs.toArray(new SpfMission.MissionProgressMsg[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message touchReport(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        SpfMission.TouchMissionReportReq req = Users.parse(new SpfMission.TouchMissionReportReq(), request);
        advance(uid, BY_REPORT, req.missionType, req.secondTargetId == 0L ? null : "target:" + req.secondTargetId,
                Math.max(1, req.addScore));
        SpfMission.TouchMissionReportResp resp = new SpfMission.TouchMissionReportResp();
        resp.code = 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message advertising(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        SpfMission.CompleteAdvertisingMissionReq req = Users.parse(new SpfMission.CompleteAdvertisingMissionReq(), request);
        if (!req.adId.isEmpty()) {
            advance(uid, BY_AD, 0, "ad:" + req.adId, 1);
        }
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.CompleteAdvertisingMissionResp()));
    }

    private static Message calendar(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new SpfMission.CompleteCalenderMissionReq(), request);
        advance(uid, BY_CALENDAR, 0, "day:" + java.time.LocalDate.now(), 1);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.CompleteCalenderMissionResp()));
    }

    /** Pushes to the client of this process when it is uid (the uid it last called these handlers with, or else a signed-in one). */
    private static void toClient(long uid, String function, byte[] body) {
        Handlers.toClient(SERVICE, clientUid, uid, function, body);
    }
}
