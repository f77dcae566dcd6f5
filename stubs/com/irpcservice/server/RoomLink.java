// Stand-in for the live room's seat server (not available): velsanorLivePlay's queryRoomData (the room's seat applications), applyLiveInterConnect and cancelApplyLiveInterConnect (apply for a seat, which reaches the owner as an applyLiveInterConnectUnicast; take it back), queryApplyAndOtherUserList (the room's other users, to invite) and sendOffLineInvite (invite a user who is not online into the room); the owner's seat invite (its inviteInterconnectUnicast) and the invitee's answer to it (lpfm2Interconnect replyInviteInterconnect of a seat invite: an accept takes the seat); lpfm2Interconnect inviteInterconnect and closeInterconnect of a voice room's seat (the owner's invite from a user card, taking a user off his seat) and updateAudioStatus (the owner turns a seated user's audio off, audioStatusUpdateBroadcast).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Seat applications of the rooms {@link Room} keeps: a user in a room (or its owner) applies for a
 * seat and is listed, in the order of applying, until it takes the application back or leaves the
 * room. Each change of a room's list raises its serial number. The owner is never an applicant.
 * Offline invites are kept per invitee (the rooms it was invited into). The owner or a manager
 * invites a user in the room to a seat ({@link #inviteToSeat}, the owner's client's call, e.g.
 * accepting an application); the invitee gets it as an inviteInterconnectUnicast and answers with
 * replyInviteInterconnect: an accept takes the seat ({@link Room#takeSeat}, whose refusals it
 * answers) and ends the invitee's application. Every call needs a signed-in caller.
 */
public final class RoomLink {
    static final String SERVICE = "velsanorLivePlay";
    static final int CODE_OK = 0;
    static final int CODE_FORBIDDEN = 403;
    static final int CODE_NOT_FOUND = 404;
    /** The caller already holds the room (its owner). */
    static final int CODE_OWNER = 6;

    static final class Applications {
        final List<Long> uids = new CopyOnWriteArrayList<>();
        final AtomicLong serial = new AtomicLong();
    }

    private static final Map<Long, Applications> APPLICATIONS = new ConcurrentHashMap<>();
    private static final Map<Long, Set<Long>> OFFLINE_INVITES = new ConcurrentHashMap<>();
    /** The seconds a seat invite waits for its answer (ConfigInfo2.level). */
    static final int SEAT_INVITE_SECONDS = 30;

    /** A seat invite waiting for the invitee's answer. */
    static final class SeatInvite {
        final long sid;
        final long inviter;
        final int position;
        final int mediaType;

        SeatInvite(long sid, long inviter, int position, int mediaType) {
            this.sid = sid;
            this.inviter = inviter;
            this.position = position;
            this.mediaType = mediaType;
        }
    }

    /** invitee uid -> its seat invite (the newest). */
    private static final Map<Long, SeatInvite> SEAT_INVITES = new ConcurrentHashMap<>();
    /** room sid -> the users on its seats whose audio the owner or a manager turned off. */
    private static final Map<Long, Set<Long>> AUDIO_OFF = new ConcurrentHashMap<>();

    private RoomLink() {
    }

    static void register() {
        LocalServer.register(SERVICE, "queryRoomData", RoomLink::roomData);
        LocalServer.register(SERVICE, "applyLiveInterConnect", RoomLink::apply);
        LocalServer.register(SERVICE, "cancelApplyLiveInterConnect", RoomLink::cancelApply);
        LocalServer.register(SERVICE, "queryApplyAndOtherUserList", RoomLink::otherUsers);
        LocalServer.register(SERVICE, "sendOffLineInvite", RoomLink::offlineInvite);
        LocalServer.register(Room.INTERCONNECT, "updateAudioStatus", RoomLink::audioStatus);
    }

    /** The rooms uid was invited into while not online. */
    public static Set<Long> offlineInvites(long uid) {
        Set<Long> sids = OFFLINE_INVITES.get(uid);
        return sids == null ? java.util.Collections.emptySet() : java.util.Collections.unmodifiableSet(sids);
    }

    /**
     * The owner (or a manager) of room sid, as its client does, invites invitee to seat position
     * with media type mediaType (1: audio): 404 for an unknown room, 403 when inviter may not
     * manage it or invitee is not in it or is its owner, 400 for a position out of range (2 up to
     * the room's seat count), 409 when the seat is taken or invitee holds a seat. Otherwise the
     * invite waits for invitee's answer and reaches it as an inviteInterconnectUnicast (when it is
     * this client's user); 0.
     */
    public static int inviteToSeat(long inviter, long sid, long invitee, int position, int mediaType) {
        Room.State state = Handlers.room(sid);
        if (state == null) {
            return CODE_NOT_FOUND;
        }
        if (!state.canManage(inviter) || !state.inRoom.contains(invitee) || invitee == state.owner) {
            return CODE_FORBIDDEN;
        }
        if (position < 2 || position > Room.seatCount(state.seats)) {
            return Room.CODE_BAD_SEAT;
        }
        if (state.seatUsers.containsKey(position) || state.seatUsers.containsValue(invitee)) {
            return Room.CODE_SEAT_TAKEN;
        }
        SEAT_INVITES.put(invitee, new SeatInvite(sid, inviter, position, mediaType));
        if (invitee == Accounts.lastSignIn) {
            Lpfm2ClientInterconnect.ConfigInfo2 info = new Lpfm2ClientInterconnect.ConfigInfo2();
            info.item = seatItem(sid, inviter, state.seats, mediaType);
            info.enabled = false;
            info.index = state.seats;
            info.level = SEAT_INVITE_SECONDS;
            info.name = "";
            info.ids = new int[]{position};
            info.mode = mediaType;
            LocalServer.push(new ServiceId(Room.INTERCONNECT, "inviteInterconnectUnicast"),
                    new Message.Builder().setProtoData(MessageNano.toByteArray(info)).build());
        }
        return CODE_OK;
    }

    /** Whether uid has a seat invite of room sid waiting for its answer. */
    public static boolean seatInvited(long uid, long sid) {
        SeatInvite invite = SEAT_INVITES.get(uid);
        return invite != null && invite.sid == sid;
    }

    /**
     * lpfm2Interconnect replyInviteInterconnect of a seat invite (ExtendedRecord{timestamp sid,
     * active accept}), when uid has one in that room (else null: not a seat invite). An accept
     * takes the invited seat: Room.takeSeat's code (0, or its refusal: 409 when the seat was taken
     * meanwhile), and ends uid's application; a refusal answers 0. Either way the invite is done.
     */
    static Message replySeatInvite(long uid, Message request) throws LocalServer.Failure {
        Lpfm2ClientInterconnect.ExtendedRecord req = Users.parse(new Lpfm2ClientInterconnect.ExtendedRecord(), request);
        SeatInvite invite = SEAT_INVITES.get(uid);
        if (invite == null || invite.sid != req.timestamp || !SEAT_INVITES.remove(uid, invite)) {
            return null;
        }
        int code = answered(uid, invite, req.active);
        Room.State state = Handlers.room(invite.sid);
        Lpfm2ClientInterconnect.ContentPacket resp = new Lpfm2ClientInterconnect.ContentPacket();
        resp.stats = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == CODE_OK ? "" : "seat not taken";
        resp.text = "";
        resp.item = seatItem(invite.sid, invite.inviter, state == null ? 0 : state.seats, invite.mediaType);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * Another user (uid, not this client's) answers its seat invite as replyInviteInterconnect does:
     * an accept takes the seat (Room.takeSeat's code); 404 when it has no invite waiting.
     */
    public static int answerSeatInvite(long uid, boolean accept) {
        SeatInvite invite = SEAT_INVITES.get(uid);
        return invite == null || !SEAT_INVITES.remove(uid, invite) ? CODE_NOT_FOUND : answered(uid, invite, accept);
    }

    private static int answered(long uid, SeatInvite invite, boolean accept) {
        int code = CODE_OK;
        if (accept) {
            code = Room.takeSeat(invite.sid, uid, invite.position);
            if (code == CODE_OK) {
                LiveMedia.setSeatMediaType(invite.sid, uid, invite.mediaType);
                Applications applications = APPLICATIONS.get(invite.sid);
                if (applications != null && applications.uids.remove(uid)) {
                    applications.serial.incrementAndGet();
                }
            }
        }
        return code;
    }

    /**
     * lpfm2Interconnect inviteInterconnect of a voice room (AdvancedRecord{timestamp sid, startTime
     * invitee, active cancel, level business type 20 to 24, mode media type, ids positions}; other
     * business types are calls: null): the owner's or a manager's seat invite, as
     * {@link #inviteToSeat} answers it; position 0 is the first free seat (none: 409). A cancel
     * takes the caller's waiting invite back (none: 404).
     */
    static Message inviteSeat(long uid, Message request) throws LocalServer.Failure {
        Lpfm2ClientInterconnect.AdvancedRecord req = Users.parse(new Lpfm2ClientInterconnect.AdvancedRecord(), request);
        if (req.level < 20 || req.level > 24) {
            return null;
        }
        int code;
        if (req.active) {
            SeatInvite invite = SEAT_INVITES.get(req.startTime);
            code = invite != null && invite.inviter == uid && invite.sid == req.timestamp
                    && SEAT_INVITES.remove(req.startTime, invite) ? CODE_OK : CODE_NOT_FOUND;
        } else {
            Room.State state = Handlers.room(req.timestamp);
            int position = req.ids.length > 0 ? req.ids[0] : 0;
            for (int p = 2; position == 0 && state != null && p <= Room.seatCount(state.seats); p++) {
                if (!state.seatUsers.containsKey(p)) {
                    position = p;
                }
            }
            code = position == 0 && state != null ? Room.CODE_SEAT_TAKEN
                    : inviteToSeat(uid, req.timestamp, req.startTime, position, req.mode);
        }
        Lpfm2ClientInterconnect.ClientInfo resp = new Lpfm2ClientInterconnect.ClientInfo();
        resp.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = code == CODE_OK ? "" : "not invited";
        resp.timestamp = req.timestamp;
        resp.kind = code == CODE_OK && !req.active ? SEAT_INVITE_SECONDS : 0;
        resp.name = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2Interconnect closeInterconnect of a voice room's seat (NameRecord{timestamp sid,
     * createTime the user, 0: the caller}), when that user holds a seat of it (else null: a call's):
     * he leaves it, by his own call or the owner's or a manager's (else 403).
     */
    static Message closeSeat(long uid, Message request) throws LocalServer.Failure {
        Lpfm2ClientInterconnect.NameRecord req = Users.parse(new Lpfm2ClientInterconnect.NameRecord(), request);
        Room.State state = Handlers.room(req.timestamp);
        long target = req.createTime == 0L ? uid : req.createTime;
        if (state == null || !state.seatUsers.containsValue(target)) {
            return null;
        }
        int code = target == uid || state.canManage(uid) ? CODE_OK : CODE_FORBIDDEN;
        if (code == CODE_OK) {
            Room.leaveSeat(state, target);
        }
        Lpfm2ClientInterconnect.TimeStatsQuery resp = new Lpfm2ClientInterconnect.TimeStatsQuery();
        resp.stats = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == CODE_OK ? "" : "not the room's manager";
        resp.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = resp.stats.name;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Whether the owner or a manager of room sid turned uid's audio off. */
    public static boolean audioBanned(long sid, long uid) {
        Set<Long> uids = AUDIO_OFF.get(sid);
        return uids != null && uids.contains(uid);
    }

    /**
     * lpfm2Interconnect updateAudioStatus (MetricSample{time sid, value the user, kind 1 off, 0 on}):
     * the owner or a manager (else 403) turns the audio of a user on a seat (else 400) of room sid
     * (else 404) off or on again; the room is broadcast audioStatusUpdateBroadcast
     * (TimeStats{startTime sid, minValue the user, level the status}).
     */
    private static Message audioStatus(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientInterconnect.MetricSample req = Users.parse(new Lpfm2ClientInterconnect.MetricSample(), request);
        Room.State state = Handlers.room(req.time);
        int code = state == null ? CODE_NOT_FOUND : !state.canManage(uid) ? CODE_FORBIDDEN
                : !state.seatUsers.containsValue(req.value) ? Room.CODE_BAD_SEAT : CODE_OK;
        if (code == CODE_OK) {
            Set<Long> off = AUDIO_OFF.computeIfAbsent(req.time, key -> ConcurrentHashMap.newKeySet());
            if (req.kind == 1) {
                off.add(req.value);
            } else {
                off.remove(req.value);
            }
            Lpfm2ClientInterconnect.TimeStats update = new Lpfm2ClientInterconnect.TimeStats();
            update.startTime = req.time;
            update.minValue = req.value;
            update.level = req.kind == 1 ? 1 : 0;
            Room.broadcast("audioStatusUpdateBroadcast", req.time, update);
        }
        Lpfm2ClientInterconnect.TimeStatsHolder resp = new Lpfm2ClientInterconnect.TimeStatsHolder();
        resp.stats = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == CODE_OK ? "" : "audio not changed";
        resp.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = resp.stats.name;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A user of an invite (a seat's or a call's) as the client reads it: the room (timestamp), the user (detail), business and media type. */
    static Lpfm2ClientInterconnect.ItemData seatItem(long sid, long uid, int businessType, int mediaType) {
        Lpfm2ClientInterconnect.ItemData item = new Lpfm2ClientInterconnect.ItemData();
        item.timestamp = sid;
        item.detail = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserProfile();
        item.detail.id = uid;
        VelsanorUser.UserInfo info = Users.profile(uid);
        if (info != null) {
            item.detail.name = info.nickName;
            item.detail.nickname = info.nickName;
            item.detail.description = info.avatarUrl;
        }
        item.index = businessType;
        item.mode = mediaType;
        return item;
    }

    /** The uids applying for a seat in room sid, in the order they applied. */
    public static List<Long> applicants(long sid) {
        Applications applications = APPLICATIONS.get(sid);
        List<Long> uids = new ArrayList<>();
        if (applications != null) {
            for (long uid : applications.uids) {
                if (Room.isIn(sid, uid)) {
                    uids.add(uid);
                }
            }
        }
        return uids;
    }

    private static boolean inRoom(Room.State state, long uid) {
        return state.owner == uid || state.inRoom.contains(uid);
    }

    private static Applications applications(long sid) {
        return APPLICATIONS.computeIfAbsent(sid, key -> new Applications());
    }

    private static VelsanorLiveplay.RoomData roomData(long sid) {
        VelsanorLiveplay.RoomData data = new VelsanorLiveplay.RoomData();
        List<VelsanorUser.UserInfo> users = new ArrayList<>();
        for (long uid : applicants(sid)) {
            VelsanorUser.UserInfo info = Users.profile(uid);
            if (info != null) {
                users.add(info);
            }
        }
        data.serialNumber = applications(sid).serial.get();
        data.allApplyCount = users.size();
        data.applyUserInfoList = users.toArray(new VelsanorUser.UserInfo[0]);
        return data;
    }

    private static Message roomData(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryRoomDataReq req = Users.parse(new VelsanorLiveplay.QueryRoomDataReq(), request);
        VelsanorLiveplay.QueryRoomDataResp resp = new VelsanorLiveplay.QueryRoomDataResp();
        if (Handlers.room(req.sid) == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "room not found";
        } else {
            resp.code = CODE_OK;
            resp.message = "";
            resp.roomData = roomData(req.sid);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message apply(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.ApplyLiveInterConnectReq req = Users.parse(new VelsanorLiveplay.ApplyLiveInterConnectReq(), request);
        VelsanorLiveplay.ApplyLiveInterConnectResp resp = new VelsanorLiveplay.ApplyLiveInterConnectResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "room not found";
        } else if (state.owner == uid) {
            resp.code = CODE_OWNER;
            resp.message = "the owner holds the room";
        } else if (!inRoom(state, uid)) {
            resp.code = CODE_FORBIDDEN;
            resp.message = "not in the room";
        } else {
            applied(state, uid, req.position);
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * uid's application in the room of state: listed once; a new one reaches the owner as an
     * applyLiveInterConnectUnicast (ApplyLiveInterConnectMessage{user, position}) when the owner is
     * this client's user.
     */
    private static void applied(Room.State state, long uid, int position) {
        Applications applications = applications(state.sid);
        if (!applications.uids.contains(uid)) {
            applications.uids.add(uid);
            applications.serial.incrementAndGet();
            if (state.owner == Accounts.lastSignIn) {
                VelsanorLiveplay.ApplyLiveInterConnectMessage message = new VelsanorLiveplay.ApplyLiveInterConnectMessage();
                message.user = Users.profile(uid);
                message.position = position;
                LocalServer.push(new ServiceId(SERVICE, "applyLiveInterConnectUnicast"),
                        new Message.Builder().setProtoData(MessageNano.toByteArray(message)).build());
            }
        }
    }

    /** Another user (uid, not this client's) in room sid applies for seat position, as applyLiveInterConnect does; 0, or 404/6/403 as it answers. */
    public static int applyForSeat(long uid, long sid, int position) {
        Room.State state = Handlers.room(sid);
        if (state == null) {
            return CODE_NOT_FOUND;
        }
        if (state.owner == uid) {
            return CODE_OWNER;
        }
        if (!inRoom(state, uid)) {
            return CODE_FORBIDDEN;
        }
        applied(state, uid, position);
        return CODE_OK;
    }

    private static Message cancelApply(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.CancelApplyLiveInterConnectReq req = Users.parse(new VelsanorLiveplay.CancelApplyLiveInterConnectReq(), request);
        VelsanorLiveplay.CancelApplyLiveInterConnectResp resp = new VelsanorLiveplay.CancelApplyLiveInterConnectResp();
        Applications applications = APPLICATIONS.get(req.sid);
        if (applications != null && applications.uids.remove(uid)) {
            applications.serial.incrementAndGet();
        }
        resp.code = Handlers.room(req.sid) == null ? CODE_NOT_FOUND : CODE_OK;
        resp.message = resp.code == CODE_OK ? "" : "room not found";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The users in the room who are neither the caller, the owner nor applying, from offset, at most count. */
    private static Message otherUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryApplyAndOtherUserListReq req = Users.parse(new VelsanorLiveplay.QueryApplyAndOtherUserListReq(), request);
        VelsanorLiveplay.QueryApplyAndOtherUserListResp resp = new VelsanorLiveplay.QueryApplyAndOtherUserListResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "room not found";
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        List<Long> applying = applicants(req.sid);
        List<VelsanorUser.UserInfo> users = new ArrayList<>();
        int skipped = 0;
        for (long member : state.inRoom) {
            if (member == uid || member == state.owner || applying.contains(member)) {
                continue;
            }
            if (skipped < req.offset) {
                skipped++;
                continue;
            }
            if (req.count > 0 && users.size() >= req.count) {
                break;
            }
            VelsanorUser.UserInfo info = Users.profile(member);
            if (info != null) {
                users.add(info);
            }
        }
        resp.code = CODE_OK;
        resp.message = "";
        resp.otherUserInfoList = users.toArray(new VelsanorUser.UserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message offlineInvite(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.SendOffLineInviteReq req = Users.parse(new VelsanorLiveplay.SendOffLineInviteReq(), request);
        VelsanorLiveplay.SendOffLineInviteResp resp = new VelsanorLiveplay.SendOffLineInviteResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "room not found";
        } else if (Users.profile(req.inviteeUid) == null) {
            resp.code = CODE_NOT_FOUND;
            resp.message = "user not found";
        } else if (!inRoom(state, uid)) {
            resp.code = CODE_FORBIDDEN;
            resp.message = "not in the room";
        } else {
            OFFLINE_INVITES.computeIfAbsent(req.inviteeUid, key -> ConcurrentHashMap.newKeySet()).add(req.sid);
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
