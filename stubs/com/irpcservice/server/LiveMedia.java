// Stand-in for the live platform's media server of the video rooms (not available): lpfMedia's startLive (going live on a seat of a room), endLive, updateMediaType, liveHeartbeat, getLiveToken (the caller's live token), editLiveInfo, switchLiveMode, updateUserAudioControlStatus (a live user's audio turned off by the owner or a manager), streamPushCDN and the seat invites (inviteLiveInterconnect, replyInviteLiveInterconnect, closeLiveInterconnect) with their unicasts; lpfLiveRoomTemplateV2's getLiveRoomInfoV2 (the room's seats and who is live on them); for the voice rooms' seats: lpfm2StreamManageSimply's startStream (the stream heartbeat of a user publishing on a seat) and lpfm2Interconnect's updateMediaType (a seat's media type, broadcast as mediaTypeUpdateBroadcast).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect;
import com.yy.liveplatform.proto.nano.LpfLiveinfo;
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2;
import com.yy.liveplatform.proto.nano.LpfMedia;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who is live where. A caller goes live in a room of {@link Room}'s state that it has entered
 * ({@link LiveChannel}); without a sid, in its own room (opened on first use, as an entrance
 * does). A seat position (interconnect position) held by another live user answers
 * {@link #CODE_SEAT_TAKEN}. Each caller is live in one room at a time; endLive ends it, and leaving
 * or being kicked from the room ends it at the next call.
 */
public final class LiveMedia {
    static final String SERVICE = "lpfMedia";
    static final int CODE_NOT_LIVE = 404;
    static final int CODE_SEAT_TAKEN = 409;

    static final class Live {
        final long sid;
        final long uid;
        final int position;
        final int liveMode;
        final int channelType;
        volatile int mediaType;
        final String token;
        volatile long lastBeat = System.currentTimeMillis();
        final long since = System.currentTimeMillis();

        Live(long sid, long uid, int position, int liveMode, int channelType, int mediaType, String token) {
            this.sid = sid;
            this.uid = uid;
            this.position = position;
            this.liveMode = liveMode;
            this.channelType = channelType;
            this.mediaType = mediaType;
            this.token = token;
        }
    }

    /** uid to its live. */
    private static final Map<Long, Live> LIVES = new ConcurrentHashMap<>();

    private LiveMedia() {
    }

    static void register() {
        LocalServer.register(SERVICE, "startLive", LiveMedia::startLive);
        LocalServer.register(SERVICE, "endLive", LiveMedia::endLive);
        LocalServer.register(SERVICE, "updateMediaType", LiveMedia::updateMediaType);
        LocalServer.register(SERVICE, "liveHeartbeat", LiveMedia::heartbeat);
        LocalServer.register(SERVICE, "getLiveToken", LiveMedia::liveToken);
        LocalServer.register(SERVICE, "editLiveInfo", LiveMedia::editLiveInfo);
        LocalServer.register(SERVICE, "switchLiveMode", LiveMedia::switchLiveMode);
        LocalServer.register(SERVICE, "updateUserAudioControlStatus", LiveMedia::audioControl);
        LocalServer.register(SERVICE, "streamPushCDN", LiveMedia::streamPushCdn);
        LocalServer.register(SERVICE, "inviteLiveInterconnect", LiveMedia::invite);
        LocalServer.register(SERVICE, "replyInviteLiveInterconnect", LiveMedia::reply);
        LocalServer.register(SERVICE, "closeLiveInterconnect", LiveMedia::close);
        LocalServer.register(ROOM_TEMPLATE, "getLiveRoomInfoV2", LiveMedia::liveRoomInfo);
        LocalServer.register(VideoChat.STREAM_SERVICE, "startStream", LiveMedia::startStream);
        LocalServer.register(Room.INTERCONNECT, "updateMediaType", LiveMedia::updateSeatMediaType);
    }

    /** A voice room's seats: sid -> (uid -> the media type it publishes on its seat: 0 audio and video, 1 audio, 2 video, 3 none). */
    private static final Map<Long, Map<Long, Integer>> SEAT_MEDIA = new ConcurrentHashMap<>();
    /** sid -> the users whose stream heartbeat (startStream) the room has had while they held a seat. */
    private static final Map<Long, java.util.Set<Long>> STREAMING = new ConcurrentHashMap<>();

    /** The media type uid publishes on its seat of room sid (1, audio, until it changes it). */
    static int seatMediaType(long sid, long uid) {
        Map<Long, Integer> media = SEAT_MEDIA.get(sid);
        Integer type = media == null ? null : media.get(uid);
        return type == null ? 1 : type;
    }

    static void setSeatMediaType(long sid, long uid, int mediaType) {
        SEAT_MEDIA.computeIfAbsent(sid, k -> new ConcurrentHashMap<>()).put(uid, mediaType);
    }

    /** Whether uid streams on its seat of voice room sid: it holds the seat and its stream heartbeat came. */
    public static boolean streaming(long sid, long uid) {
        java.util.Set<Long> users = STREAMING.get(sid);
        return users != null && users.contains(uid) && seated(Handlers.room(sid), uid);
    }

    private static boolean seated(Room.State state, long uid) {
        return state != null && ((uid == state.owner && state.inRoom.contains(uid)) || state.seatUsers.containsValue(uid));
    }

    /**
     * lpfm2StreamManageSimply startStream, the stream heartbeat (Group2{title sid, level business
     * type, entries}): 0 while the caller holds a seat of that voice room, else 404.
     */
    private static Message startStream(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.Group2 req =
                Users.parse(new com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.Group2(), request);
        long sid = Room.toSid(req.title);
        boolean seated = seated(Handlers.room(sid), uid);
        if (seated) {
            STREAMING.computeIfAbsent(sid, k -> ConcurrentHashMap.newKeySet()).add(uid);
        }
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamHolder resp =
                new com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply.StreamHolder();
        resp.info = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.info.code = seated ? Room.CODE_OK : Room.CODE_NO_ROOM;
        resp.info.name = seated ? "" : "not on a seat";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2Interconnect updateMediaType (QuotaInfo{used sid, kind media type, limit uid}): the
     * caller changes the media type of its own seat of voice room sid; the room's group is
     * broadcast mediaTypeUpdateBroadcast (DurationStats{maxTime sid, minTime uid, level media
     * type}). Not on a seat there: 404; a media type other than 0 to 3: 400.
     */
    private static Message updateSeatMediaType(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientInterconnect.QuotaInfo req = Users.parse(new Lpfm2ClientInterconnect.QuotaInfo(), request);
        Room.State state = Handlers.room(req.used);
        int code = !seated(state, uid) ? Room.CODE_NO_ROOM : req.kind < 0 || req.kind > 3 ? Room.CODE_BAD_SEAT : Room.CODE_OK;
        if (code == Room.CODE_OK) {
            setSeatMediaType(req.used, uid, req.kind);
            Lpfm2ClientInterconnect.DurationStats update = new Lpfm2ClientInterconnect.DurationStats();
            update.maxTime = req.used;
            update.minTime = uid;
            update.level = req.kind;
            Room.broadcast("mediaTypeUpdateBroadcast", req.used, update);
        }
        Lpfm2ClientInterconnect.TimeStatsRequest resp = new Lpfm2ClientInterconnect.TimeStatsRequest();
        resp.stats = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == Room.CODE_OK ? "" : "media type not changed";
        resp.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.message = resp.stats.name;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    static final String ROOM_TEMPLATE = "lpfLiveRoomTemplateV2";

    /**
     * Seat positions of a live business type, as the living page lays them out (SeatListView):
     * three (1), six (2), nine (3), the voice layout's nine (6), single (8); other types get three, as the page falls back to the
     * three seat layout for them. A live user on a higher position widens the list.
     */
    static int seatCount(int liveBzType) {
        switch (liveBzType) {
            case 1:
                return 3;
            case 2:
                return 6;
            case 3:
            case 6:
                return 9;
            case 8:
                return 1;
            default:
                return 3;
        }
    }

    /**
     * getLiveRoomInfoV2 (bzSid: the room's sid, as the media room id): the room's channel info and
     * one stream entry per seat position (1 to {@link #seatCount} of the room's business type, the same count on every answer) with the user live there
     * (liveStatus 1) or none (0).
     */
    private static Message liveRoomInfo(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2 req = Users.parse(new LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2(), request);
        long sid = Room.toSid(req.bzSid);
        LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2 resp = new LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2();
        Room.State state = Handlers.room(sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        Map<Integer, Live> seats = new java.util.TreeMap<>();
        Live ownerLive = null;
        for (Live live : LIVES.values()) {
            if (live.sid == sid && liveOf(live.uid) != null) {
                seats.put(live.position, live);
                if (live.uid == state.owner) {
                    ownerLive = live;
                }
            }
        }
        String room = String.valueOf(sid);
        LpfLiveroomtemplateV2.LiveRoomInfoV2 info = new LpfLiveroomtemplateV2.LiveRoomInfoV2();
        info.liveBzType = state.seats;
        info.owUser = LiveChannel.lpfUser(state.owner);
        LpfLiveinfo.ChannelLiveInfo channel = new LpfLiveinfo.ChannelLiveInfo();
        channel.sid = sid;
        channel.title = state.title;
        channel.uploadCoverUrl = state.cover;
        channel.watcherCount = state.inRoom.size();
        channel.liveStatus = seats.isEmpty() ? 0 : 1;
        channel.liveStartTime = ownerLive == null ? 0L : ownerLive.since;
        channel.bzSid = room;
        channel.streamRoomId = room;
        channel.extend = state.bizExtend;
        channel.channelType = ownerLive == null ? 0 : ownerLive.channelType;
        channel.hasRoomPassword = !state.password.isEmpty();
        info.channelInfo = channel;
        java.util.List<LpfLiveroomtemplateV2.LiveInterconnectStreamInfo> streams = new java.util.ArrayList<>();
        int positions = seatCount(state.seats);
        for (int position : seats.keySet()) {
            positions = Math.max(positions, position);
        }
        for (int position = 1; position <= positions; position++) {
            Live live = seats.get(position);
            LpfLiveroomtemplateV2.LiveInterconnectStreamInfo stream = new LpfLiveroomtemplateV2.LiveInterconnectStreamInfo();
            stream.sid = sid;
            stream.bzSid = room;
            stream.streamRoomId = room;
            stream.user = live == null ? new com.yy.liveplatform.proto.nano.LpfUser.UserInfo() : LiveChannel.lpfUser(live.uid);
            stream.positionInfo = new LpfLiveinterconnect.LivePositionInfo();
            stream.positionInfo.position = position;
            stream.positionInfo.positionStatus = live == null ? 0 : 1;
            stream.liveStatus = live == null ? 0 : 1;
            stream.mediaType = live == null ? 0 : live.mediaType;
            stream.mediaStreamId = live == null ? "" : room + "_" + live.uid;
            stream.mediaStreamUid = live == null ? "" : String.valueOf(live.uid);
            stream.startLiveTime = live == null ? 0L : live.since;
            stream.audioControlStatus = live != null && audioOff(sid, live.uid) ? 1 : 0;
            streams.add(stream);
        }
        info.liveInterconnectStreamInfos = streams.toArray(new LpfLiveroomtemplateV2.LiveInterconnectStreamInfo[0]);
        info.extend = state.bizExtend;
        Integer liveMode = LIVE_MODES.get(sid);
        info.liveMode = liveMode == null ? 0 : liveMode;
        resp.code = Room.CODE_OK;
        resp.message = "";
        resp.liveRoomInfo = info;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    static final int CODE_NO_INVITE = 410;
    static final int CODE_ALREADY_LIVE = 411;
    static final int INVITE_SECONDS = 30;

    /** A seat invite: inviter asks invitee onto positions of room sid. */
    static final class Invite {
        final long id;
        final long sid;
        final long inviter;
        final long invitee;
        final int[] positions;
        final int mediaType;
        final int businessType;
        final long until;
        /** The live user the invitee replaces on its seat once it accepts (0: none). */
        volatile long replaceUid;

        Invite(long id, long sid, long inviter, long invitee, int[] positions, int mediaType, int businessType) {
            this.id = id;
            this.sid = sid;
            this.inviter = inviter;
            this.invitee = invitee;
            this.positions = positions == null ? new int[0] : positions;
            this.mediaType = mediaType;
            this.businessType = businessType;
            this.until = System.currentTimeMillis() + INVITE_SECONDS * 1000L;
        }
    }

    /** Pending invites by invitee uid. */
    private static final Map<Long, Invite> INVITES = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong INVITE_IDS = new java.util.concurrent.atomic.AtomicLong(1L);

    /** The uid that last called (the client of this process); unicasts go only to it (before any call: to a signed-in user). */
    private static volatile long clientUid;

    private static LpfLiveinterconnect.LiveInterconnectInfo info(long sid, long uid, int position, int mediaType, boolean live) {
        LpfLiveinterconnect.LiveInterconnectInfo info = new LpfLiveinterconnect.LiveInterconnectInfo();
        info.sid = sid;
        info.user = LiveChannel.lpfUser(uid);
        info.positionInfo = new LpfLiveinterconnect.LivePositionInfo();
        info.positionInfo.position = position;
        info.positionInfo.positionStatus = live ? 1 : 0;
        info.mediaType = mediaType;
        info.liveStatus = live ? 1 : 0;
        return info;
    }

    private static void unicast(long to, String function, MessageNano body) {
        Handlers.toClient(SERVICE, clientUid, to, function, MessageNano.toByteArray(body));
    }

    private static Invite pending(long invitee) {
        Invite invite = INVITES.get(invitee);
        if (invite != null && invite.until < System.currentTimeMillis()) {
            INVITES.remove(invitee, invite);
            return null;
        }
        return invite;
    }

    /**
     * The room's owner or a manager invites a user of the room (not live there) onto a seat, or
     * takes the invite back (isCancelInvite). The invitee gets inviteLiveInterconnectUnicast.
     */
    private static Message invite(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfLiveinterconnect.InviteLiveInterconnectReq req = Users.parse(new LpfLiveinterconnect.InviteLiveInterconnectReq(), request);
        LpfLiveinterconnect.InviteLiveInterconnectResp resp = new LpfLiveinterconnect.InviteLiveInterconnectResp();
        Room.State state = Handlers.room(req.sid);
        Live live = liveOf(req.inviteUid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (!state.canManage(uid) || !state.inRoom.contains(req.inviteUid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not allowed";
        } else if (req.isCancelInvite) {
            Invite invite = pending(req.inviteUid);
            if (invite == null || invite.sid != state.sid) {
                resp.code = CODE_NO_INVITE;
                resp.message = "no invite";
            } else {
                INVITES.remove(req.inviteUid, invite);
                resp.code = Room.CODE_OK;
                resp.message = "";
                LpfLiveinterconnect.InviteLiveInterconnectUnicast cancel = new LpfLiveinterconnect.InviteLiveInterconnectUnicast();
                cancel.inviteId = invite.id;
                cancel.inviteUserInfo = info(state.sid, uid, 0, invite.mediaType, false);
                cancel.isCancelInvite = true;
                unicast(req.inviteUid, "inviteLiveInterconnectUnicast", cancel);
            }
        } else if (live != null && live.sid == state.sid) {
            resp.code = CODE_ALREADY_LIVE;
            resp.message = "already live";
        } else {
            Invite invite = new Invite(INVITE_IDS.getAndIncrement(), state.sid, uid, req.inviteUid,
                    req.position, req.mediaType, req.businessType);
            invite.replaceUid = req.replaceUid;
            INVITES.put(req.inviteUid, invite);
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.waitSeconds = INVITE_SECONDS;
            LpfLiveinterconnect.InviteLiveInterconnectUnicast unicast = new LpfLiveinterconnect.InviteLiveInterconnectUnicast();
            unicast.inviteId = invite.id;
            unicast.inviteUserInfo = info(state.sid, uid, 0, req.mediaType, false);
            unicast.timeoutSeconds = INVITE_SECONDS;
            unicast.extend = req.extend == null ? "" : req.extend;
            unicast.position = invite.positions;
            unicast.mediaType = req.mediaType;
            unicast(req.inviteUid, "inviteLiveInterconnectUnicast", unicast);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * The invitee answers its pending invite; the inviter gets inviteLiveInterconnectResultUnicast.
     * Accepting does not put it live: it goes live with startLive.
     */
    private static Message reply(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfLiveinterconnect.ReplyInviteLiveInterconnectReq req = Users.parse(new LpfLiveinterconnect.ReplyInviteLiveInterconnectReq(), request);
        LpfLiveinterconnect.ReplyInviteLiveInterconnectResp resp = new LpfLiveinterconnect.ReplyInviteLiveInterconnectResp();
        Invite invite = pending(uid);
        if (invite == null || (req.sid != 0L && req.sid != invite.sid)) {
            resp.code = CODE_NO_INVITE;
            resp.message = "no invite";
        } else {
            answer(invite, req.isAccept);
            int position = invite.positions.length == 0 ? 0 : invite.positions[0];
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.liveInterconnectInfo = info(invite.sid, uid, position, invite.mediaType, false);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static void answer(Invite invite, boolean accept) {
        INVITES.remove(invite.invitee, invite);
        if (accept && invite.replaceUid != 0L) {
            // The replaced user leaves its seat for the invitee.
            Live replaced = liveOf(invite.replaceUid);
            if (replaced != null && replaced.sid == invite.sid) {
                LIVES.remove(invite.replaceUid, replaced);
            }
        }
        int position = invite.positions.length == 0 ? 0 : invite.positions[0];
        LpfLiveinterconnect.InviteLiveInterconnectResultUnicast result = new LpfLiveinterconnect.InviteLiveInterconnectResultUnicast();
        result.isAccept = accept;
        result.inviteUserInfo = info(invite.sid, invite.invitee, position, invite.mediaType, false);
        unicast(invite.inviter, "inviteLiveInterconnectResultUnicast", result);
    }

    /**
     * Another user (the owner or a manager of room sid, not this client) invites invitee onto a
     * seat position, as its client would; the invitee gets the unicast when it is this client.
     * Returns false when the inviter may not invite or the invitee is not in the room.
     */
    public static boolean inviteAs(long inviter, long sid, long invitee, int position, int mediaType) {
        Room.State state = Handlers.room(sid);
        if (state == null || !state.canManage(inviter) || !state.inRoom.contains(invitee)) {
            return false;
        }
        Invite invite = new Invite(INVITE_IDS.getAndIncrement(), sid, inviter, invitee, new int[] {position}, mediaType, 0);
        INVITES.put(invitee, invite);
        LpfLiveinterconnect.InviteLiveInterconnectUnicast unicast = new LpfLiveinterconnect.InviteLiveInterconnectUnicast();
        unicast.inviteId = invite.id;
        unicast.inviteUserInfo = info(sid, inviter, 0, mediaType, false);
        unicast.timeoutSeconds = INVITE_SECONDS;
        unicast.extend = "";
        unicast.position = invite.positions;
        unicast.mediaType = mediaType;
        unicast(invitee, "inviteLiveInterconnectUnicast", unicast);
        return true;
    }

    /**
     * Another user (not this client) answers the invite it holds, as its client would; returns
     * false when it holds none.
     */
    public static boolean answerAs(long invitee, boolean accept) {
        Invite invite = pending(invitee);
        if (invite == null) {
            return false;
        }
        answer(invite, accept);
        return true;
    }

    /**
     * A user live in a room (closeUid; 0 for the caller) leaves its seat: itself, or by the room's
     * owner or a manager. The room's users that are this client get liveInterconnectEndUnicast.
     */
    private static Message close(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfLiveinterconnect.CloseLiveInterconnectReq req = Users.parse(new LpfLiveinterconnect.CloseLiveInterconnectReq(), request);
        LpfLiveinterconnect.CloseLiveInterconnectResp resp = new LpfLiveinterconnect.CloseLiveInterconnectResp();
        long target = req.closeUid == 0L ? uid : req.closeUid;
        Room.State state = Handlers.room(req.sid);
        Live live = liveOf(target);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (target != uid && !state.canManage(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not allowed";
        } else if (live == null || live.sid != state.sid) {
            resp.code = CODE_NOT_LIVE;
            resp.message = "not live";
        } else {
            LIVES.remove(target, live);
            resp.code = Room.CODE_OK;
            resp.message = "";
            LpfLiveinterconnect.LiveInterconnectEndUnicast end = new LpfLiveinterconnect.LiveInterconnectEndUnicast();
            end.businessType = req.businessType;
            end.updateConnectInfos = new LpfLiveinterconnect.LiveInterconnectInfo[] {
                    info(state.sid, target, live.position, live.mediaType, false)};
            if (state.inRoom.contains(clientUid)) {
                unicast(clientUid, "liveInterconnectEndUnicast", end);
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The caller's live, or null when it has none or has left that room since. */
    static Live liveOf(long uid) {
        Live live = LIVES.get(uid);
        if (live == null) {
            return null;
        }
        Room.State state = Handlers.room(live.sid);
        if (state == null || !state.inRoom.contains(uid)) {
            LIVES.remove(uid, live);
            return null;
        }
        return live;
    }

    private static Message startLive(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfMedia.StartLiveReq req = Users.parse(new LpfMedia.StartLiveReq(), request);
        LpfMedia.StartLiveResp resp = new LpfMedia.StartLiveResp();
        long sid = req.sid != 0L ? req.sid : uid;
        Room.State state = Handlers.room(sid);
        if (state == null && sid == uid) {
            Room.openRoom(sid, uid, req.title == null ? "" : req.title, "");
            state = Handlers.room(sid);
            if (state != null) {
                state.inRoom.add(uid);
            }
        }
        int position = req.interconnectPosition == null || req.interconnectPosition.length == 0
                ? 0 : req.interconnectPosition[0];
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (!state.inRoom.contains(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not in the room";
        } else {
            Live holder = null;
            for (Live other : LIVES.values()) {
                if (other.sid == sid && other.uid != uid && other.position == position && liveOf(other.uid) != null) {
                    holder = other;
                    break;
                }
            }
            if (holder != null) {
                resp.code = CODE_SEAT_TAKEN;
                resp.message = "seat taken";
            } else {
                String token = uid + ":" + sid + ":" + position + ":" + System.currentTimeMillis();
                LIVES.put(uid, new Live(sid, uid, position, req.liveMode, req.channelType, req.mediaType, token));
                if (uid == state.owner && req.title != null && !req.title.isEmpty()) {
                    state.title = req.title;
                }
                if (uid == state.owner && req.uploadCoverUrl != null && !req.uploadCoverUrl.isEmpty()) {
                    state.cover = req.uploadCoverUrl;
                }
                resp.code = Room.CODE_OK;
                resp.message = "";
                resp.sid = sid;
                resp.token = token;
                resp.extend = req.extend == null ? "" : req.extend;
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message endLive(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfMedia.EndLiveReq(), request);
        LpfMedia.EndLiveResp resp = new LpfMedia.EndLiveResp();
        Live live = LIVES.remove(uid);
        resp.code = live == null ? CODE_NOT_LIVE : Room.CODE_OK;
        resp.message = live == null ? "not live" : "";
        resp.extend = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message updateMediaType(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.UpdateMediaTypeReq req = Users.parse(new LpfMedia.UpdateMediaTypeReq(), request);
        LpfMedia.UpdateMediaTypeResp resp = new LpfMedia.UpdateMediaTypeResp();
        Live live = liveOf(uid);
        if (live == null || (req.sid != 0L && req.sid != live.sid)) {
            resp.code = CODE_NOT_LIVE;
            resp.message = "not live in this room";
        } else {
            live.mediaType = req.mediaType;
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The live heartbeat has no fields either way; it keeps the caller's live fresh. */
    private static Message heartbeat(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfMedia.LiveHeartbeatReq(), request);
        Live live = liveOf(uid);
        if (live != null) {
            live.lastBeat = System.currentTimeMillis();
        }
        return Accounts.reply(request, MessageNano.toByteArray(new LpfMedia.LiveHeartbeatResp()));
    }

    /** sid -> the live mode the owner or a manager switched the room to (switchLiveMode). */
    private static final Map<Long, Integer> LIVE_MODES = new ConcurrentHashMap<>();
    /** sid -> the live users whose audio the owner or a manager turned off (updateUserAudioControlStatus op 1). */
    private static final Map<Long, java.util.Set<Long>> AUDIO_OFF = new ConcurrentHashMap<>();

    private static boolean audioOff(long sid, long uid) {
        java.util.Set<Long> uids = AUDIO_OFF.get(sid);
        return uids != null && uids.contains(uid);
    }

    /** getLiveToken (sid): the token of the caller's live in that room (taking the mic); not live there: 404. */
    private static Message liveToken(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.GetLiveTokenReq req = Users.parse(new LpfMedia.GetLiveTokenReq(), request);
        LpfMedia.GetLiveTokenResp resp = new LpfMedia.GetLiveTokenResp();
        Live live = liveOf(uid);
        if (live == null || live.sid != req.sid) {
            resp.code = CODE_NOT_LIVE;
            resp.message = "not live in this room";
        } else {
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.token = live.token;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * editLiveInfo (sid, title, cover, bizExtend): the owner or a manager (else 403) changes the
     * title and cover of room sid (else 404) that getLiveRoomInfoV2 gives; an empty one stays as it was.
     */
    private static Message editLiveInfo(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.EditLiveInfoReq req = Users.parse(new LpfMedia.EditLiveInfoReq(), request);
        LpfMedia.EditLiveInfoResp resp = new LpfMedia.EditLiveInfoResp();
        Room.State state = Handlers.room(req.sid);
        resp.code = state == null ? Room.CODE_NO_ROOM : !state.canManage(uid) ? Room.CODE_FORBIDDEN : Room.CODE_OK;
        resp.message = resp.code == Room.CODE_OK ? "" : "live info not changed";
        if (resp.code == Room.CODE_OK) {
            if (req.title != null && !req.title.isEmpty()) {
                state.title = req.title;
            }
            if (req.uploadCoverUrl != null && !req.uploadCoverUrl.isEmpty()) {
                state.cover = req.uploadCoverUrl;
            }
            if (req.bizExtend != null && !req.bizExtend.isEmpty()) {
                state.bizExtend = req.bizExtend;
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** switchLiveMode (sid, liveMode): the owner or a manager (else 403) switches room sid (else 404); getLiveRoomInfoV2 gives the mode. */
    private static Message switchLiveMode(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.SwitchLiveModeReq req = Users.parse(new LpfMedia.SwitchLiveModeReq(), request);
        LpfMedia.SwitchLiveModeResp resp = new LpfMedia.SwitchLiveModeResp();
        Room.State state = Handlers.room(req.sid);
        resp.code = state == null ? Room.CODE_NO_ROOM : !state.canManage(uid) ? Room.CODE_FORBIDDEN : Room.CODE_OK;
        resp.message = resp.code == Room.CODE_OK ? "" : "live mode not switched";
        if (resp.code == Room.CODE_OK) {
            LIVE_MODES.put(req.sid, req.liveMode);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * updateUserAudioControlStatus (sid, uid, op 1 off, 0 on): the owner or a manager (else 403)
     * turns the audio of a user live in room sid (else 404) off or on again; getLiveRoomInfoV2
     * gives it as his seat's audioControlStatus.
     */
    private static Message audioControl(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.UpdateUserAudioControlStatusReq req = Users.parse(new LpfMedia.UpdateUserAudioControlStatusReq(), request);
        LpfMedia.UpdateUserAudioControlStatusResp resp = new LpfMedia.UpdateUserAudioControlStatusResp();
        Room.State state = Handlers.room(req.sid);
        Live live = liveOf(req.uid);
        resp.code = state == null ? Room.CODE_NO_ROOM : !state.canManage(uid) ? Room.CODE_FORBIDDEN
                : live == null || live.sid != req.sid ? CODE_NOT_LIVE : Room.CODE_OK;
        resp.message = resp.code == Room.CODE_OK ? "" : "audio not changed";
        if (resp.code == Room.CODE_OK) {
            java.util.Set<Long> off = AUDIO_OFF.computeIfAbsent(req.sid, k -> ConcurrentHashMap.newKeySet());
            if (req.op == 1) {
                off.add(req.uid);
            } else {
                off.remove(req.uid);
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** streamPushCDN (bzSid): 0 while the caller is live in that room, else 404. */
    private static Message streamPushCdn(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfMedia.StreamPushCDNReq req = Users.parse(new LpfMedia.StreamPushCDNReq(), request);
        LpfMedia.StreamPushCDNResp resp = new LpfMedia.StreamPushCDNResp();
        Live live = liveOf(uid);
        resp.code = live != null && String.valueOf(live.sid).equals(req.bzSid) ? Room.CODE_OK : CODE_NOT_LIVE;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
