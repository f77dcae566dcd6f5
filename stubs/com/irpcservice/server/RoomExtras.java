// Stand-in for the live platform's and the room activity servers' remaining room calls (not available): lpfConfig getConfigByKeys and getAudienceStreamConfig (none kept), lpfLiveRoomTemplateV2 getChannelInfoList (the rooms the caller owns or manages), lpfm2LivePublish endLive (the owner's) and reportLive and lpfm2PublicScreen reportPublicScreen (a room or its public screen reported: acknowledged), renleRaMission getRoomDayRankAllScore and getUserRoomReceiveScoreByUids (the gifts received in a room today) and sendAllMikes (no all-seat gift activity), family_biz_aggregation getCustomizedMenus (none kept), huijiao's bilin.roomtemplate GetRoomTemplate (no template started).
package com.irpcservice.server;

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation;
import com.duowan.voice.family.protocol.svc.FamilySvcCommon;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.DigitGroup;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaMission;
import com.yy.liveplatform.proto.nano.LpfConfig;
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientPublicScreen;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rooms are {@link Room}'s. A room's received scores are the value (diamonds) of the gifts
 * its users received in it, counted by the day: {@link #received} is told of each gift sent in a
 * room; each gift raises the room's day score, broadcast to the room as
 * roomDayRankAllScoreBroadcast. No live-platform config values, audience stream strategies, all-seat gift activities or
 * customized group menus are kept: those calls answer code 0 with none. Every call needs a
 * signed-in caller.
 */
public final class RoomExtras {
    static final String CONFIG = "lpfConfig";
    static final String MISSION = "renleRaMission";

    /** "day:sid" -> receiver uid -> the value of the gifts he received in room sid that day. */
    private static final Map<String, Map<Long, Long>> RECEIVED = new ConcurrentHashMap<>();

    private RoomExtras() {
    }

    static void register() {
        LocalServer.register(CONFIG, "getConfigByKeys", RoomExtras::configByKeys);
        LocalServer.register(CONFIG, "getAudienceStreamConfig", RoomExtras::audienceStreamConfig);
        LocalServer.register(LiveMedia.ROOM_TEMPLATE, "getChannelInfoList", RoomExtras::channelInfoList);
        LocalServer.register(Room.LIVE_PUBLISH, "endLive", RoomExtras::endLive);
        LocalServer.register(Room.LIVE_PUBLISH, "reportLive", RoomExtras::reportLive);
        LocalServer.register("lpfm2PublicScreen", "reportPublicScreen", RoomExtras::reportPublicScreen);
        LocalServer.register(MISSION, "getRoomDayRankAllScore", RoomExtras::roomDayScore);
        LocalServer.register(MISSION, "getUserRoomReceiveScoreByUids", RoomExtras::receiveScores);
        LocalServer.register(MISSION, "sendAllMikes", RoomExtras::sendAllMikes);
        LocalServer.register("family_biz_aggregation", "getCustomizedMenus", RoomExtras::customizedMenus);
        LocalServer.register("bilin.roomtemplate.RoomTemplateObj", "GetRoomTemplate", RoomExtras::roomTemplate);
    }

    /** receiver got gifts worth value in room sid (a gift send of Revenue's in a room). */
    static void received(long sid, long receiver, long value) {
        if (sid > 0 && value > 0) {
            RECEIVED.computeIfAbsent(LocalDate.now() + ":" + sid, k -> new ConcurrentHashMap<>())
                    .merge(receiver, value, Long::sum);
            RenleRaMission.RoomDayRankAllScoreBroadcast update = new RenleRaMission.RoomDayRankAllScoreBroadcast();
            update.sid = sid;
            update.dayRankAllScore = dayScore(sid);
            pushToRoom(new ServiceId(MISSION, "roomDayRankAllScoreBroadcast"), sid, update);
        }
    }

    /** Pushes function with body to the channel group of room sid (of either broadcast group type), which its clients subscribe to. */
    static void pushToRoom(ServiceId function, long sid, MessageNano body) {
        Message message = new Message.Builder().setProtoData(MessageNano.toByteArray(body)).build();
        for (long type : new long[]{com.dorvarex.velsanor.blinddate.BuildConfig.broadcast_group_type_test,
                com.dorvarex.velsanor.blinddate.BuildConfig.broadcast_group_type}) {
            LocalServer.push(function, new DigitGroup(type, sid), message);
        }
    }

    /** The value of all gifts received in room sid today. */
    private static long dayScore(long sid) {
        long total = 0;
        for (long value : today(sid).values()) {
            total += value;
        }
        return total;
    }

    private static Map<Long, Long> today(long sid) {
        Map<Long, Long> scores = RECEIVED.get(LocalDate.now() + ":" + sid);
        return scores == null ? new HashMap<>() : scores;
    }

    /** getConfigByKeys: no live-platform config value is kept, so none of the keys asked has one. */
    private static Message configByKeys(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfConfig.GetConfigByKeysReq(), request);
        LpfConfig.GetConfigByKeysResp resp = new LpfConfig.GetConfigByKeysResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.configs = new HashMap<>();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getAudienceStreamConfig: no CDN lines are served here, so the strategy selects none. */
    private static Message audienceStreamConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfConfig.GetAudienceStreamConfigResp resp = new LpfConfig.GetAudienceStreamConfigResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.audienceStreamStrategy = new LpfConfig.AudienceStreamStrategy();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static boolean among(int[] wanted, int value) {
        if (wanted == null || wanted.length == 0) {
            return true;
        }
        for (int w : wanted) {
            if (w == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * getChannelInfoList (roleIds, businessType; empty: any): the rooms in which the caller is
     * owner (255) or manager (200), with a live info for each room whose owner is in it.
     */
    private static Message channelInfoList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfLiveroomtemplateV2.GetChannelInfoListReq req = Users.parse(new LpfLiveroomtemplateV2.GetChannelInfoListReq(), request);
        List<LpfLiveroomtemplateV2.ChannelInfoDto> channels = new ArrayList<>();
        List<LpfLiveroomtemplateV2.LiveInfoDto> lives = new ArrayList<>();
        for (Room.State state : Room.rooms()) {
            int role = state.role(uid);
            if (role == Room.ROLE_USER || !among(req.roleIds, role) || !among(req.businessType, state.seats)) {
                continue;
            }
            boolean living = state.inRoom.contains(state.owner);
            LpfLiveroomtemplateV2.ChannelInfoDto channel = new LpfLiveroomtemplateV2.ChannelInfoDto();
            channel.uid = state.owner;
            channel.sid = state.sid;
            channel.title = state.title;
            channel.notice = state.notice;
            channel.isLiving = living;
            channel.isPrivate = !state.password.isEmpty();
            channel.realCount = state.inRoom.size();
            channel.uploadCoverUrl = state.cover;
            channel.sidShort = String.valueOf(state.sid);
            channels.add(channel);
            if (living) {
                LpfLiveroomtemplateV2.LiveInfoDto live = new LpfLiveroomtemplateV2.LiveInfoDto();
                live.uid = state.owner;
                live.sid = state.sid;
                live.businessType = state.seats;
                lives.add(live);
            }
        }
        LpfLiveroomtemplateV2.GetChannelListResp resp = new LpfLiveroomtemplateV2.GetChannelListResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.channelInfoDtos = channels.toArray(new LpfLiveroomtemplateV2.ChannelInfoDto[0]);
        resp.liveInfoDtos = lives.toArray(new LpfLiveroomtemplateV2.LiveInfoDto[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2LivePublish endLive (LongStringPair{timestamp sid, text reason}): the owner ends his
     * live in his room (leaving it); 404 for an unknown room, 403 for anyone but its owner.
     */
    private static Message endLive(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.LongStringPair req = Users.parse(new Lpfm2ClientLivepublish.LongStringPair(), request);
        Room.State state = Handlers.room(req.timestamp);
        int code = state == null ? Room.CODE_NO_ROOM : state.owner != uid ? Room.CODE_FORBIDDEN : Room.CODE_OK;
        String text = code == Room.CODE_OK ? "" : code == Room.CODE_NO_ROOM ? "room not found" : "not the room's owner";
        Lpfm2ClientLivepublish.NamedLongInfo resp = new Lpfm2ClientLivepublish.NamedLongInfo();
        resp.info = new Lpfm2ClientBase.ChannelHeader();
        resp.info.code = code;
        resp.info.name = text;
        resp.baseResp = new Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = text;
        resp.timestamp = req.timestamp;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** reportLive (TimedMessage{timestamp the user, label the sid, extra the reason}): acknowledged; no query reads reports back. */
    private static Message reportLive(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Lpfm2ClientLivepublish.TimedMessage(), request);
        Lpfm2ClientLivepublish.InfoOnlyMessage resp = new Lpfm2ClientLivepublish.InfoOnlyMessage();
        resp.info = new Lpfm2ClientBase.ChannelHeader();
        resp.info.code = Room.CODE_OK;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** reportPublicScreen (ShareInfo2{startTime the user, text the sid, url the reason}): acknowledged; no query reads reports back. */
    private static Message reportPublicScreen(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Lpfm2ClientPublicScreen.ShareInfo2(), request);
        Lpfm2ClientPublicScreen.ScreenResponse resp = new Lpfm2ClientPublicScreen.ScreenResponse();
        resp.detail = new Lpfm2ClientBase.BaseInfo();
        resp.detail.code = Room.CODE_OK;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getRoomDayRankAllScore: the value of all gifts received in room sid today. */
    private static Message roomDayScore(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaMission.GetRoomDayRankAllScoreReq req = Users.parse(new RenleRaMission.GetRoomDayRankAllScoreReq(), request);
        RenleRaMission.GetRoomDayRankAllScoreResp resp = new RenleRaMission.GetRoomDayRankAllScoreResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.sid = req.sid;
        resp.dayRankAllScore = dayScore(req.sid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getUserRoomReceiveScoreByUids: each asked user's received value in room sid today (0 for none). */
    private static Message receiveScores(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaMission.GetUserRoomReceiveScoreReq req = Users.parse(new RenleRaMission.GetUserRoomReceiveScoreReq(), request);
        Map<Long, Long> scores = today(req.sid);
        List<RenleRaMission.UserReceiveScoreInfo> infos = new ArrayList<>();
        for (long user : req.uids == null ? new long[0] : req.uids) {
            RenleRaMission.UserReceiveScoreInfo info = new RenleRaMission.UserReceiveScoreInfo();
            info.uid = user;
            info.sid = req.sid;
            info.receiveScore = scores.getOrDefault(user, 0L);
            infos.add(info);
        }
        RenleRaMission.GetUserRoomReceiveScoreResp resp = new RenleRaMission.GetUserRoomReceiveScoreResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.userReceiveScoreInfo = infos.toArray(new RenleRaMission.UserReceiveScoreInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** sendAllMikes: no all-seat gift activity is kept, so there is none to give (code 0, no result). */
    private static Message sendAllMikes(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaMission.SendAllMikesResp resp = new RenleRaMission.SendAllMikesResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getCustomizedMenus: no customized group menus are kept. */
    private static Message customizedMenus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcAggregation.GetCustomizedMenusResp.newBuilder()
                .setBaseResp(FamilySvcCommon.BaseResp.newBuilder().setCode(0).setMessage("")
                        .setTimestamp(System.currentTimeMillis()))
                .build().toByteArray());
    }

    /**
     * huijiao's GetRoomTemplate (the header's room and user): no room template is kept, so none is
     * started (template 0); 1 when the user is not in the room ({@link HuijiaoRoom}'s).
     */
    private static Message roomTemplate(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        bilin.HeaderOuterClass.Header h = Accounts.parse(() ->
                bilin.roomtemplate.Roomtemplate.GetRoomTemplateReq.parseFrom(request.getBody().getData())).getHeader();
        int ret = HuijiaoRoom.isIn(h.getRoomid(), h.getUserid()) ? 0 : 1;
        return Accounts.reply(request, bilin.roomtemplate.Roomtemplate.GetRoomTemplateResp.newBuilder()
                .setCommonRet(bilin.HeaderOuterClass.CommonRetInfo.newBuilder().setRetValue(ret).build())
                .setBaseTemplateInfo(bilin.roomtemplate.Roomtemplate.BaseTemplateInfo.getDefaultInstance())
                .build().toByteArray());
    }
}
