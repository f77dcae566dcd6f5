// Stand-in for the live room's seat server (not available): velsanorLivePlay's queryRoomData (the room's seat applications), applyLiveInterConnect and cancelApplyLiveInterConnect (apply for a seat, take it back), queryApplyAndOtherUserList (the room's other users, to invite) and sendOffLineInvite (invite a user who is not online into the room).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;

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
 * Offline invites are kept per invitee (the rooms it was invited into). Every call needs a
 * signed-in caller.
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
