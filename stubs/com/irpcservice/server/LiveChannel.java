// Stand-in for the live platform's channel server of the video rooms (not available): lpfChannel's entranceChannel (entering a room, op true, and leaving it, op false), its user list, managers, roles, text bans, kicks, notice and password, and lpfHeartbeat.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.liveplatform.proto.nano.LpfChannel;
import com.yy.liveplatform.proto.nano.LpfUser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The rooms are {@link Room}'s (the same sids as the voice rooms): entering adds the caller to the
 * room's users, leaving takes it out. A user's own room (sid = its uid) is opened on its first
 * entrance; any other unknown room answers {@link Room#CODE_NO_ROOM}, and a locked room entered
 * with another password {@link Room#CODE_NEED_PASSWORD} (its owner and managers need none). Every
 * call needs a signed-in caller, entering and leaving for itself.
 */
public final class LiveChannel {
    static final String SERVICE = "lpfChannel";

    private LiveChannel() {
    }

    static void register() {
        LocalServer.register(SERVICE, "entranceChannel", LiveChannel::entrance);
        LocalServer.register(SERVICE, "getChannelUsers", LiveChannel::channelUsers);
        LocalServer.register(SERVICE, "getChannelManagers", LiveChannel::managers);
        LocalServer.register(SERVICE, "editChannelManager", LiveChannel::editManager);
        LocalServer.register(SERVICE, "getChannelRole", LiveChannel::role);
        LocalServer.register(SERVICE, "isDisableTextUser", LiveChannel::isTextDisabled);
        LocalServer.register(SERVICE, "disableUser", LiveChannel::disableUser);
        LocalServer.register(SERVICE, "getDisableTextUsers", LiveChannel::textDisabledUsers);
        LocalServer.register(SERVICE, "kickUser", LiveChannel::kick);
        LocalServer.register(HEARTBEAT, "lpfHeartbeat", LiveChannel::heartbeat);
        LocalServer.register(SERVICE, "getNotice", LiveChannel::notice);
        LocalServer.register(SERVICE, "setNotice", LiveChannel::setNotice);
        LocalServer.register(SERVICE, "editChannelPassword", LiveChannel::editPassword);
    }

    /** The owner locks the room with a password or, with "", unlocks it. */
    private static Message editPassword(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.EditChannelPasswordReq req = Users.parse(new LpfChannel.EditChannelPasswordReq(), request);
        LpfChannel.EditChannelPasswordResp resp = new LpfChannel.EditChannelPasswordResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (uid != state.owner) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not the owner";
        } else {
            state.password = req.password == null ? "" : req.password;
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The longest notice the page lets one type (its counter shows n/500). */
    static final int NOTICE_MAX = 500;

    /**
     * The room's notice (the same one the voice rooms' lpfm2LivePublish getNotice shows); status 1
     * when the caller may change it (owner or manager), else 0.
     */
    private static Message notice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.GetNoticeReq req = Users.parse(new LpfChannel.GetNoticeReq(), request);
        LpfChannel.GetNoticeResp resp = new LpfChannel.GetNoticeResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.content = state.notice;
            resp.status = state.canManage(uid) ? 1 : 0;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Owner and managers set the notice ("" removes it); longer than {@link #NOTICE_MAX}: 400. */
    private static Message setNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.SetNoticeReq req = Users.parse(new LpfChannel.SetNoticeReq(), request);
        LpfChannel.SetNoticeResp resp = new LpfChannel.SetNoticeResp();
        Room.State state = Handlers.room(req.sid);
        String content = req.content == null ? "" : req.content;
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (!state.canManage(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not a manager";
        } else if (content.length() > NOTICE_MAX) {
            resp.code = 400;
            resp.message = "notice too long";
        } else {
            state.notice = content;
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    static final String HEARTBEAT = "lpfHeartbeat";

    /** Role values of the lpf channel (channelRoleV2; GetChannelRoleResp uses the same). */
    static final int CR_OW = 1;
    static final int CR_MANAGER = 2;
    static final int CR_NORMAL_USER = 4;

    /** Kicked users per room: uid to the time (ms) until which it may not enter again. */
    private static final Map<Long, Map<Long, Long>> KICKED = new ConcurrentHashMap<>();

    /** Last heartbeat (ms) per uid, with the room it was sent for. */
    private static final Map<Long, long[]> BEATS = new ConcurrentHashMap<>();

    static int roleV2(Room.State state, long uid) {
        return uid == state.owner ? CR_OW : state.managers.contains(uid) ? CR_MANAGER : CR_NORMAL_USER;
    }

    static LpfUser.UserInfo lpfUser(long uid) {
        LpfUser.UserInfo user = new LpfUser.UserInfo();
        user.uid = uid;
        VelsanorUser.UserInfo info = Users.profile(uid);
        if (info != null) {
            user.nickName = info.nickName == null ? "" : info.nickName;
            user.avatarUrl = info.avatarUrl == null ? "" : info.avatarUrl;
            user.gender = info.gender;
            user.birthday = info.birthday;
        }
        return user;
    }

    private static LpfUser.UserInfo[] lpfUsers(List<Long> uids) {
        List<LpfUser.UserInfo> users = new ArrayList<>();
        for (long member : uids) {
            users.add(lpfUser(member));
        }
        return users.toArray(new LpfUser.UserInfo[0]);
    }

    /** Whether uid is kicked out of room sid now. */
    static boolean kicked(long sid, long uid) {
        Map<Long, Long> room = KICKED.get(sid);
        Long until = room == null ? null : room.get(uid);
        return until != null && until > System.currentTimeMillis();
    }

    /** The room's users, in uid order, count from offset (count 0: all). */
    private static Message channelUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.GetChannelUsersReq req = Users.parse(new LpfChannel.GetChannelUsersReq(), request);
        LpfChannel.GetChannelUsersResp resp = new LpfChannel.GetChannelUsersResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            List<Long> uids = new ArrayList<>(state.inRoom);
            Collections.sort(uids);
            resp.users = lpfUsers(Handlers.page(uids, req.offset, req.count));
            resp.userCount = uids.size();
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The owner and the managers of the room. */
    private static Message managers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.GetChannelManagersReq req = Users.parse(new LpfChannel.GetChannelManagersReq(), request);
        LpfChannel.GetChannelManagersResp resp = new LpfChannel.GetChannelManagersResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            List<Long> uids = new ArrayList<>();
            uids.add(state.owner);
            List<Long> managers = new ArrayList<>(state.managers);
            Collections.sort(managers);
            for (long manager : managers) {
                if (manager != state.owner) {
                    uids.add(manager);
                }
            }
            List<LpfChannel.ChannelManager> list = new ArrayList<>();
            for (long member : uids) {
                LpfChannel.ChannelManager manager = new LpfChannel.ChannelManager();
                manager.sid = state.sid;
                manager.userInfo = lpfUser(member);
                manager.channelRoleV2 = roleV2(state, member);
                manager.channelRole = member == state.owner ? LpfChannel.ChannelManager.OW : LpfChannel.ChannelManager.MANAGER;
                manager.updateTime = state.createTime;
                list.add(manager);
            }
            resp.channelManagers = list.toArray(new LpfChannel.ChannelManager[0]);
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The owner makes a user a manager (op true) or takes it back. */
    private static Message editManager(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.EditChannelManagerReq req = Users.parse(new LpfChannel.EditChannelManagerReq(), request);
        LpfChannel.EditChannelManagerResp resp = new LpfChannel.EditChannelManagerResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (uid != state.owner || req.targetUid == state.owner || Users.profile(req.targetUid) == null) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not allowed";
        } else {
            if (req.op) {
                state.managers.add(req.targetUid);
            } else {
                state.managers.remove(req.targetUid);
            }
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The role of uid (the caller for 0) in the room (the caller's own room for sid 0). */
    private static Message role(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.GetChannelRoleReq req = Users.parse(new LpfChannel.GetChannelRoleReq(), request);
        LpfChannel.GetChannelRoleResp resp = new LpfChannel.GetChannelRoleResp();
        Room.State state = Handlers.room(req.sid == 0L ? uid : req.sid);
        long target = req.uid == 0L ? uid : req.uid;
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.channelRole = roleV2(state, target);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message isTextDisabled(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.IsDisableTextUserReq req = Users.parse(new LpfChannel.IsDisableTextUserReq(), request);
        LpfChannel.IsDisableTextUserResp resp = new LpfChannel.IsDisableTextUserResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            resp.code = Room.CODE_OK;
            resp.message = "";
            resp.isDisableText = state.textDisabled.contains(req.uid);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Owner and managers ban users from the room's text (op true) or lift the ban; the owner can't be banned. */
    private static Message disableUser(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.DisableUserReq req = Users.parse(new LpfChannel.DisableUserReq(), request);
        LpfChannel.DisableUserResp resp = new LpfChannel.DisableUserResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (!state.canManage(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not a manager";
        } else {
            for (long target : req.uids) {
                if (req.op) {
                    if (target != state.owner) {
                        state.textDisabled.add(target);
                    }
                } else {
                    state.textDisabled.remove(target);
                }
            }
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message textDisabledUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.GetDisableTextUsersReq req = Users.parse(new LpfChannel.GetDisableTextUsersReq(), request);
        LpfChannel.GetDisableTextUsersResp resp = new LpfChannel.GetDisableTextUsersResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else {
            List<Long> uids = new ArrayList<>(state.textDisabled);
            Collections.sort(uids);
            resp.users = lpfUsers(uids);
            resp.code = Room.CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Owner and managers put users out of the room for the given seconds; owner and managers can't be kicked. */
    private static Message kick(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.KickUserReq req = Users.parse(new LpfChannel.KickUserReq(), request);
        LpfChannel.KickUserResp resp = new LpfChannel.KickUserResp();
        Room.State state = Handlers.room(req.sid);
        if (state == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "room not found";
        } else if (!state.canManage(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not a manager";
        } else {
            List<Long> done = new ArrayList<>();
            for (long target : req.uids) {
                if (!state.canManage(target)) {
                    state.inRoom.remove(target);
                    KICKED.computeIfAbsent(state.sid, k -> new ConcurrentHashMap<>())
                            .put(target, System.currentTimeMillis() + Math.max(0, req.seconds) * 1000L);
                    done.add(target);
                }
            }
            long[] uids = new long[done.size()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = done.get(i);
            }
            resp.successUids = uids;
            resp.code = done.size() == req.uids.length ? Room.CODE_OK : Room.CODE_FORBIDDEN;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfHeartbeat: the channel heartbeat (LpfChannel.HeartbeatReq) keeps the caller's presence in
     * its room; a caller no longer in that room (left, kicked) gets 404. The live heartbeat carries
     * no fields and is answered for any signed-in caller.
     */
    private static Message heartbeat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.HeartbeatReq req = Users.parse(new LpfChannel.HeartbeatReq(), request);
        LpfChannel.HeartbeatResp resp = new LpfChannel.HeartbeatResp();
        if (req.sid == 0L) {
            resp.code = Room.CODE_OK;
            resp.message = "";
        } else {
            Room.State state = Handlers.room(req.sid);
            if (state == null || !state.inRoom.contains(uid)) {
                resp.code = Room.CODE_NO_ROOM;
                resp.message = "not in room";
            } else {
                BEATS.put(uid, new long[] {req.sid, System.currentTimeMillis()});
                resp.code = Room.CODE_OK;
                resp.message = "";
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message entrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        LpfChannel.EntranceChannelReq req = Users.parse(new LpfChannel.EntranceChannelReq(), request);
        LpfChannel.EntranceChannelResp resp = new LpfChannel.EntranceChannelResp();
        Room.State state = Handlers.room(req.sid);
        if (req.uid != 0L && req.uid != uid) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not the caller";
        } else if (!req.op) {
            if (state != null) {
                state.inRoom.remove(uid);
            }
            resp.code = Room.CODE_OK;
            resp.message = "";
        } else {
            if (state == null && req.sid != 0L && req.sid == uid) {
                VelsanorUser.UserInfo info = Users.profile(uid);
                Room.openRoom(req.sid, uid, info == null ? "" : info.nickName, "");
                state = Handlers.room(req.sid);
            }
            String password = req.password == null ? "" : req.password;
            if (state == null) {
                resp.code = Room.CODE_NO_ROOM;
                resp.message = "room not found";
            } else if (kicked(state.sid, uid)) {
                resp.code = Room.CODE_FORBIDDEN;
                resp.message = "kicked out";
            } else if (!state.password.isEmpty() && !state.canManage(uid) && !state.password.equals(password)) {
                resp.code = Room.CODE_NEED_PASSWORD;
                resp.message = "password needed";
            } else {
                // The caller leaves any other room it is in.
                for (Room.State other : Room.rooms()) {
                    if (other != state) {
                        other.inRoom.remove(uid);
                    }
                }
                state.inRoom.add(uid);
                resp.code = Room.CODE_OK;
                resp.message = "";
                resp.liveBzType = state.seats;
                resp.extend = state.bizExtend;
            }
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
