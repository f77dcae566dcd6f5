// Stand-in for the live room's seat server (not available): velsanorLivePlay's queryRoomData (the room's seat applications), applyLiveInterConnect and cancelApplyLiveInterConnect (apply for a seat, take it back), queryApplyAndOtherUserList (the room's other users, to invite) and sendOffLineInvite (invite a user who is not online into the room); the owner's seat invite (its inviteInterconnectUnicast) and the invitee's answer to it (lpfm2Interconnect replyInviteInterconnect of a seat invite: an accept takes the seat).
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

    private RoomLink() {
    }

    static void register() {
        LocalServer.register(SERVICE, "queryRoomData", RoomLink::roomData);
        LocalServer.register(SERVICE, "applyLiveInterConnect", RoomLink::apply);
        LocalServer.register(SERVICE, "cancelApplyLiveInterConnect", RoomLink::cancelApply);
        LocalServer.register(SERVICE, "queryApplyAndOtherUserList", RoomLink::otherUsers);
        LocalServer.register(SERVICE, "sendOffLineInvite", RoomLink::offlineInvite);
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
        int code = CODE_OK;
        if (req.active) {
            code = Room.takeSeat(invite.sid, uid, invite.position);
            if (code == CODE_OK) {
                LiveMedia.setSeatMediaType(invite.sid, uid, invite.mediaType);
                Applications applications = APPLICATIONS.get(invite.sid);
                if (applications != null && applications.uids.remove(uid)) {
                    applications.serial.incrementAndGet();
                }
            }
        }
        Room.State state = Handlers.room(invite.sid);
        Lpfm2ClientInterconnect.ContentPacket resp = new Lpfm2ClientInterconnect.ContentPacket();
        resp.stats = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == CODE_OK ? "" : "seat not taken";
        resp.text = "";
        resp.item = seatItem(invite.sid, invite.inviter, state == null ? 0 : state.seats, invite.mediaType);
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
            Applications applications = applications(req.sid);
            if (!applications.uids.contains(uid)) {
                applications.uids.add(uid);
                applications.serial.incrementAndGet();
            }
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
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
