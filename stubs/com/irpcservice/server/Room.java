// Stand-in for the live platform's voice room server (not available): velsanorLivePlay's sendTalkMessage (a room text, pushed to the others in the room as talkMessage), lpfm2Channel's enterChannel, exitChannel, getChannel (its live business type), getMyChannelList (the rooms the caller owns or manages), updateChannel (the notice), getOnlineUserList, getChannelUserByRole (the room's managers), updateUserRole (the owner makes a user a manager or takes it back), getTextDisabledUserInfoList, disableUserText, enableUserText and kickUser (the owner or a manager puts a user out), lpfm2LiveRoom's getLiveRoomInfo (with the users on the seats), lpfm2Heartbeat's channelHeartbeat and lpfm2Interconnect's interconnectHeartbeat (while in the room, on a seat), lpfm2Interconnect's interconnectUpdateBroadcast (pushed when a seat is taken or left) and lpfm2LivePublish's getNotice, getPublicScreenNotice, setNotice, updateLiveInfo (title and business extend), switchLiveMode and changeLiveRoomType (the owner or a manager; broadcast to the room), checkLivePermission (granted: each user owns a room) and startLive (the owner goes live in his room with a title and cover).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A room is known by its sid: a user's own room (sid = the owner's uid) comes into being when the
 * owner first enters it; other rooms are added by {@link #openRoom}. Entering an unknown room
 * answers {@link #CODE_NO_ROOM}, a locked room with a wrong password {@link #CODE_NEED_PASSWORD}.
 * The room keeps who is in it, its managers (role 200; the owner is 255), the users who may not
 * send text, its title, notice, business extend (the room tag's bzClientExtend), mode and seat
 * count (its live business type). The owner, while in the room, holds seat 1; the others take
 * seats 2 and up ({@link #takeSeat}) and leave theirs with the room, and each change of the seats
 * is broadcast to the room's group (lpfm2Interconnect interconnectUpdateBroadcast). Only the owner and
 * the managers change the notice, the title, the mode, the live business type and the text bans. Every
 * call needs a signed-in caller.
 */
public final class Room {
    static final String CHANNEL = "lpfm2Channel";
    static final String LIVE_ROOM = "lpfm2LiveRoom";
    static final String LIVE_PUBLISH = "lpfm2LivePublish";
    static final String LIVE_PLAY = "velsanorLivePlay";
    static final String INTERCONNECT = "lpfm2Interconnect";
    static final String HEARTBEAT = "lpfm2Heartbeat";
    /** Seconds between two channel heartbeats the client is told to keep. */
    static final int HEARTBEAT_SECONDS = 30;
    static final int CODE_OK = 0;
    /** The room is locked and the password given is not its password. */
    static final int CODE_NEED_PASSWORD = 2;
    static final int CODE_FORBIDDEN = 403;
    static final int CODE_NO_ROOM = 404;
    static final int CODE_BAD_SEAT = 400;
    static final int CODE_SEAT_TAKEN = 409;
    static final int ROLE_OWNER = 255;
    static final int ROLE_MANAGER = 200;
    static final int ROLE_USER = 0;
    /** Live business type of a new room (the five seat room). */
    static final int DEFAULT_SEATS = 21;
    /** TypedText kinds of updateLiveInfo. */
    static final int KIND_TITLE = 1;
    static final int KIND_BIZ_EXTEND = 3;
    /** The Entry kind of updateChannel that carries the notice. */
    static final int KIND_NOTICE = 25;

    static final class State {
        final long sid;
        final long owner;
        final long createTime = System.currentTimeMillis();
        volatile String title;
        volatile String cover = "";
        volatile String notice = "";
        volatile String password = "";
        volatile String bizExtend = "";
        volatile int seats = DEFAULT_SEATS;
        volatile int mode = 0;
        final Set<Long> inRoom = ConcurrentHashMap.newKeySet();
        final Set<Long> managers = ConcurrentHashMap.newKeySet();
        final Set<Long> textDisabled = ConcurrentHashMap.newKeySet();
        /** The seats other users hold: position (2 up to the seat count) to uid. */
        final Map<Integer, Long> seatUsers = new ConcurrentHashMap<>();

        State(long sid, long owner, String title) {
            this.sid = sid;
            this.owner = owner;
            this.title = title == null ? "" : title;
        }

        boolean canManage(long uid) {
            return uid == owner || managers.contains(uid);
        }

        int role(long uid) {
            return uid == owner ? ROLE_OWNER : managers.contains(uid) ? ROLE_MANAGER : ROLE_USER;
        }
    }

    private static final Map<Long, State> ROOMS = new ConcurrentHashMap<>();
    /** The notice every room's public screen shows on entering ("": none). */
    private static volatile String publicScreenNotice = "";
    /** The room texts each user was sent (talkMessage), oldest first. */
    private static final Map<Long, List<String>> HEARD = new ConcurrentHashMap<>();

    private Room() {
    }

    static void register() {
        LocalServer.register(CHANNEL, "enterChannel", Room::enterChannel);
        LocalServer.register(CHANNEL, "exitChannel", Room::exitChannel);
        LocalServer.register(CHANNEL, "getOnlineUserList", Room::onlineUsers);
        LocalServer.register(CHANNEL, "getChannelUserByRole", Room::usersByRole);
        LocalServer.register(CHANNEL, "getTextDisabledUserInfoList", Room::textDisabledUsers);
        LocalServer.register(CHANNEL, "disableUserText", Room::disableUserText);
        LocalServer.register(CHANNEL, "enableUserText", Room::enableUserText);
        LocalServer.register(CHANNEL, "kickUser", Room::kickUser);
        LocalServer.register(CHANNEL, "updateUserRole", Room::updateUserRole);
        LocalServer.register(LIVE_ROOM, "getLiveRoomInfo", Room::liveRoomInfo);
        LocalServer.register(LIVE_PUBLISH, "getNotice", Room::notice);
        LocalServer.register(LIVE_PUBLISH, "setNotice", Room::setNotice);
        LocalServer.register(LIVE_PUBLISH, "updateLiveInfo", Room::updateLiveInfo);
        LocalServer.register(LIVE_PUBLISH, "startLive", Room::startLive);
        LocalServer.register(LIVE_PLAY, "sendTalkMessage", Room::sendTalkMessage);
        LocalServer.register(LIVE_PUBLISH, "getPublicScreenNotice", Room::publicScreenNotice);
        LocalServer.register(HEARTBEAT, "channelHeartbeat", Room::channelHeartbeat);
        LocalServer.register(INTERCONNECT, "interconnectHeartbeat", Room::interconnectHeartbeat);
        LocalServer.register(CHANNEL, "getChannel", Room::channel);
        LocalServer.register(CHANNEL, "getMyChannelList", Room::myChannels);
        LocalServer.register(CHANNEL, "updateChannel", Room::updateChannel);
        LocalServer.register(LIVE_PUBLISH, "checkLivePermission", Room::livePermission);
        LocalServer.register(LIVE_PUBLISH, "switchLiveMode", Room::switchLiveMode);
        LocalServer.register(LIVE_PUBLISH, "changeLiveRoomType", Room::changeLiveRoomType);
    }

    /** The room texts uid was sent while in a room, oldest first. */
    public static List<String> heard(long uid) {
        List<String> texts = HEARD.get(uid);
        return texts == null ? new ArrayList<>() : new ArrayList<>(texts);
    }

    /**
     * A text of uid in room sid: refused (403) unless uid is in the room and may send text; else it
     * goes to everyone else in the room, pushed as talkMessage (a TalkMessage) to this client's user.
     */
    public static int talk(long uid, long sid, String text) {
        State state = ROOMS.get(sid);
        if (state == null) {
            return CODE_NO_ROOM;
        }
        if (!state.inRoom.contains(uid) || state.textDisabled.contains(uid)) {
            return CODE_FORBIDDEN;
        }
        VelsanorLiveplay.TalkMessage talk = new VelsanorLiveplay.TalkMessage();
        talk.userInfo = Users.profile(uid);
        talk.message = text == null ? "" : text;
        for (long other : state.inRoom) {
            if (other != uid) {
                HEARD.computeIfAbsent(other, k -> new CopyOnWriteArrayList<>()).add(talk.message);
                if (other == Accounts.lastSignIn) {
                    LocalServer.push(new ServiceId(LIVE_PLAY, "talkMessage"),
                            new Message.Builder().setProtoData(MessageNano.toByteArray(talk)).build());
                }
            }
        }
        return CODE_OK;
    }

    /** A room sid of owner, with the given title and password ("" for none); returns false when sid is taken. */
    public static boolean openRoom(long sid, long owner, String title, String password) {
        State state = new State(sid, owner, title);
        state.password = password == null ? "" : password;
        return ROOMS.putIfAbsent(sid, state) == null;
    }

    /** Room sid's live business type (its mode and seat count, e.g. 23: KTV with four seats). */
    public static void setBusinessType(long sid, int type) { ROOMS.get(sid).seats = type; }

    /** The notice every room's public screen shows on entering; "" for none. */
    public static void setPublicScreenNotice(String text) {
        publicScreenNotice = text == null ? "" : text;
    }

    /** Seats of a live business type, the host's included: 20 seven, 21 five, 23 four, 24 eight, any other two. */
    static int seatCount(int businessType) {
        switch (businessType) {
            case 20: return 7;
            case 21: return 5;
            case 23: return 4;
            case 24: return 8;
            default: return 2;
        }
    }

    /**
     * uid takes seat position (2 up to the room's seat count; the owner holds 1) in room sid: 404
     * for an unknown room, 403 when uid is not in it or is its owner, 400 for a position out of
     * range, 409 when the seat is taken or uid holds one already. The room's users are broadcast
     * its seats (interconnectUpdateBroadcast).
     */
    public static int takeSeat(long sid, long uid, int position) {
        State state = ROOMS.get(sid);
        if (state == null) {
            return CODE_NO_ROOM;
        }
        if (!state.inRoom.contains(uid) || uid == state.owner) {
            return CODE_FORBIDDEN;
        }
        if (position < 2 || position > seatCount(state.seats)) {
            return CODE_BAD_SEAT;
        }
        if (state.seatUsers.containsValue(uid) || state.seatUsers.putIfAbsent(position, uid) != null) {
            return CODE_SEAT_TAKEN;
        }
        broadcastSeats(state);
        return CODE_OK;
    }

    /** uid leaves its seat (leaving the room, closing his link or taken off it); the room's users are broadcast its seats. */
    static void leaveSeat(State state, long uid) {
        if (state.seatUsers.values().remove(uid)) {
            broadcastSeats(state);
        }
    }

    /** The users on the room's seats: the owner on 1 while in the room, then the seats taken, by position. */
    private static List<Lpfm2ClientLiveroom.RoomMember> members(State state) {
        java.util.TreeMap<Integer, Long> onSeats = new java.util.TreeMap<>(state.seatUsers);
        if (state.inRoom.contains(state.owner)) {
            onSeats.put(1, state.owner);
        }
        List<Lpfm2ClientLiveroom.RoomMember> members = new ArrayList<>();
        for (Map.Entry<Integer, Long> seat : onSeats.entrySet()) {
            Lpfm2ClientLiveroom.RoomMember member = new Lpfm2ClientLiveroom.RoomMember();
            member.userId = seat.getValue();
            member.userInfo = userProfile(seat.getValue());
            member.index = seat.getKey();
            member.nickname = member.userInfo.nickname == null ? "" : member.userInfo.nickname;
            member.avatarUrl = member.userInfo.description == null ? "" : member.userInfo.description;
            // The media type the seat publishes (1: audio); level 1: on the seat.
            member.gender = LiveMedia.seatMediaType(state.sid, seat.getValue());
            member.level = 1;
            member.status = RoomLink.audioBanned(state.sid, seat.getValue()) ? 1 : 0; // 1: the owner turned his audio off
            member.role = new Lpfm2ClientLiveroom.RoomRole();
            member.role.type = seat.getKey();
            member.role.level = 1;
            members.add(member);
        }
        return members;
    }

    /**
     * lpfm2Interconnect interconnectUpdateBroadcast (an ItemListResponse of the seats' users) to the
     * room's group, lpfm2_<app id>_<sid>, under each app id the client may use.
     */
    private static void broadcastSeats(State state) {
        Lpfm2ClientInterconnect.ItemListResponse update = new Lpfm2ClientInterconnect.ItemListResponse();
        List<Lpfm2ClientInterconnect.ItemData> items = new ArrayList<>();
        for (Lpfm2ClientLiveroom.RoomMember member : members(state)) {
            Lpfm2ClientInterconnect.ItemData item = new Lpfm2ClientInterconnect.ItemData();
            item.timestamp = member.userId;
            item.detail = member.userInfo;
            item.index = member.index;
            item.name = member.nickname;
            item.mode = member.gender;
            item.flags = member.level;
            item.status = member.status;
            item.range = new Lpfm2ClientInterconnect.RangeInfo();
            item.range.min = member.role.type;
            item.range.max = member.role.level;
            items.add(item);
        }
        update.items = items.toArray(new Lpfm2ClientInterconnect.ItemData[0]);
        update.total = items.size();
        broadcast("interconnectUpdateBroadcast", state.sid, update);
    }

    /** Pushes lpfm2Interconnect's function with body to room sid's broadcast group (of either app id). */
    static void broadcast(String function, long sid, MessageNano body) {
        broadcast(INTERCONNECT, function, sid, body);
    }

    /** Pushes service's function with body to room sid's broadcast group (of either app id). */
    static void broadcast(String service, String function, long sid, MessageNano body) {
        Message message = new Message.Builder().setProtoData(MessageNano.toByteArray(body)).build();
        for (long appId : new long[]{com.dorvarex.velsanor.login.BuildConfig.service_appid_test,
                com.dorvarex.velsanor.login.BuildConfig.service_appid_product}) {
            LocalServer.push(new ServiceId(service, function), "lpfm2_" + appId + "_" + sid, message);
        }
    }

    /** Makes uid a manager of room sid (or takes it back); returns whether the room exists. */
    public static boolean setManager(long sid, long uid, boolean manager) {
        State state = ROOMS.get(sid);
        if (state == null) {
            return false;
        }
        if (manager) {
            state.managers.add(uid);
        } else {
            state.managers.remove(uid);
        }
        return true;
    }

    /** Another user enters room sid; returns whether the room exists. */
    public static boolean enter(long sid, long uid) {
        State state = ROOMS.get(sid);
        if (state == null) {
            return false;
        }
        state.inRoom.add(uid);
        return true;
    }

    static java.util.Collection<State> rooms() {
        return ROOMS.values();
    }

    /** The title of room sid while owner owns it; null otherwise. */
    public static String title(long sid, long owner) {
        State state = ROOMS.get(sid);
        return state != null && state.owner == owner ? state.title : null;
    }

    /** Whether uid is a manager of room sid. */
    public static boolean isManager(long sid, long uid) {
        State state = ROOMS.get(sid);
        return state != null && state.managers.contains(uid);
    }

    /** uid signed out: he leaves the rooms he is in, as the servers see his connection end (his own exit may come after). */
    static void signedOut(long uid) {
        for (State state : ROOMS.values()) {
            if (state.inRoom.remove(uid)) {
                leaveSeat(state, uid);
            }
        }
    }

    /** Whether uid is in room sid. */
    public static boolean isIn(long sid, long uid) {
        State state = ROOMS.get(sid);
        return state != null && state.inRoom.contains(uid);
    }

    static long toSid(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The room sid; a user's own room is made on its first use. */
    private static State room(long uid, long sid) {
        State state = ROOMS.get(sid);
        if (state == null && sid != 0L && sid == uid) {
            VelsanorUser.UserInfo info = Users.profile(uid);
            String title = info == null ? "" : info.nickName;
            ROOMS.putIfAbsent(sid, new State(sid, uid, title));
            state = ROOMS.get(sid);
        }
        return state;
    }

    private static Lpfm2ClientBase.BaseInfo baseInfo(int code, String name) {
        Lpfm2ClientBase.BaseInfo info = new Lpfm2ClientBase.BaseInfo();
        info.code = code;
        info.name = name;
        return info;
    }

    private static Lpfm2ClientBase.BaseResp baseResp(int code, String name) {
        Lpfm2ClientBase.BaseResp resp = new Lpfm2ClientBase.BaseResp();
        resp.code = code;
        resp.name = name;
        return resp;
    }

    private static Lpfm2ClientBase.ChannelHeader header(int code, String name) {
        Lpfm2ClientBase.ChannelHeader header = new Lpfm2ClientBase.ChannelHeader();
        header.code = code;
        header.name = name;
        return header;
    }

    private static Lpfm2ClientUser.UserProfile userProfile(long uid) {
        Lpfm2ClientUser.UserProfile profile = new Lpfm2ClientUser.UserProfile();
        profile.id = uid;
        VelsanorUser.UserInfo info = Users.profile(uid);
        if (info != null) {
            profile.name = info.nickName;
            profile.nickname = info.nickName;
            profile.description = info.avatarUrl;
            profile.priority = info.gender;
        }
        return profile;
    }

    private static Lpfm2ClientChannel.CachedRecord record(State state, long uid) {
        Lpfm2ClientChannel.CachedRecord record = new Lpfm2ClientChannel.CachedRecord();
        record.uid = uid;
        record.header = userProfile(uid);
        record.nickName = record.header.nickname;
        record.portrait = record.header.description;
        record.role = new int[]{state.role(uid)};
        record.roleId = new int[]{state.role(uid)};
        record.token = String.valueOf(state.sid); // the room the role is held in
        return record;
    }

    private static Message enterChannel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.ChannelStatus2 req = Users.parse(new Lpfm2ClientChannel.ChannelStatus2(), request);
        long roomId = toSid(req.key);
        State state = room(uid, roomId);
        Lpfm2ClientChannel.ChannelRequest resp = new Lpfm2ClientChannel.ChannelRequest();
        if (state == null) {
            resp.base = baseInfo(CODE_NO_ROOM, "room not found");
        } else if (!state.password.isEmpty() && !state.canManage(uid) && !state.password.equals(req.value)) {
            resp.base = baseInfo(CODE_NEED_PASSWORD, "password needed");
        } else {
            if (req.enabled) {
                // The caller leaves any other room it is in.
                for (State other : ROOMS.values()) {
                    if (other != state && other.inRoom.remove(uid)) {
                        leaveSeat(other, uid);
                    }
                }
            }
            state.inRoom.add(uid);
            resp.base = baseInfo(CODE_OK, "");
            Lpfm2ClientChannel.ChannelInfo info = new Lpfm2ClientChannel.ChannelInfo();
            info.sid = String.valueOf(state.sid);
            info.liveBzType = state.seats;
            resp.channelInfo = info;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message exitChannel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.KeyValueMessage3 req = Users.parse(new Lpfm2ClientChannel.KeyValueMessage3(), request);
        for (String text : new String[]{req.keyName, req.valueText}) {
            State state = ROOMS.get(toSid(text));
            if (state != null && state.inRoom.remove(uid)) {
                leaveSeat(state, uid);
            }
        }
        Lpfm2ClientChannel.TargetTextMessage resp = new Lpfm2ClientChannel.TargetTextMessage();
        resp.baseResp = baseResp(CODE_OK, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message onlineUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.OnlineUserRequest req = Users.parse(new Lpfm2ClientChannel.OnlineUserRequest(), request);
        State state = ROOMS.get(toSid(req.name));
        Lpfm2ClientChannel.MessageWithItems resp = new Lpfm2ClientChannel.MessageWithItems();
        List<Lpfm2ClientChannel.CachedRecord> users = new ArrayList<>();
        if (state != null) {
            for (long member : state.inRoom) {
                // rank: the most rows the caller takes (0: all).
                if (req.rank > 0 && users.size() >= req.rank) {
                    break;
                }
                users.add(record(state, member));
            }
        }
        resp.channelUser = users.toArray(new Lpfm2ClientChannel.CachedRecord[0]);
        resp.header = baseInfo(state == null ? CODE_NO_ROOM : CODE_OK, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message usersByRole(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.RoleUserRequest req = Users.parse(new Lpfm2ClientChannel.RoleUserRequest(), request);
        State state = ROOMS.get(toSid(req.name));
        Lpfm2ClientChannel.DetailList resp = new Lpfm2ClientChannel.DetailList();
        List<Lpfm2ClientChannel.CachedRecord> users = new ArrayList<>();
        if (state != null) {
            List<Long> candidates = new ArrayList<>();
            candidates.add(state.owner);
            candidates.addAll(state.managers);
            for (long candidate : candidates) {
                int role = state.role(candidate);
                for (int wanted : req.roles) {
                    if (wanted == role) {
                        users.add(record(state, candidate));
                        break;
                    }
                }
            }
        }
        resp.user = users.toArray(new Lpfm2ClientChannel.CachedRecord[0]);
        resp.header = baseInfo(state == null ? CODE_NO_ROOM : CODE_OK, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message textDisabledUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.TextMessage3 req = Users.parse(new Lpfm2ClientChannel.TextMessage3(), request);
        State state = ROOMS.get(toSid(req.text));
        Lpfm2ClientChannel.InfoListMessage resp = new Lpfm2ClientChannel.InfoListMessage();
        List<Lpfm2ClientChannel.CachedRecord> users = new ArrayList<>();
        if (state != null) {
            for (long disabled : state.textDisabled) {
                users.add(record(state, disabled));
            }
        }
        resp.disabledUserInfo = users.toArray(new Lpfm2ClientChannel.CachedRecord[0]);
        resp.info = baseInfo(state == null ? CODE_NO_ROOM : CODE_OK, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message disableUserText(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.NamedIdListRecord req = Users.parse(new Lpfm2ClientChannel.NamedIdListRecord(), request);
        State state = ROOMS.get(toSid(req.name));
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            for (long target : req.ids) {
                if (target != state.owner) {
                    state.textDisabled.add(target);
                }
            }
        }
        Lpfm2ClientChannel.PayloadIdList resp = new Lpfm2ClientChannel.PayloadIdList();
        resp.payload = baseInfo(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message enableUserText(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.CodesSummaryMessage req = Users.parse(new Lpfm2ClientChannel.CodesSummaryMessage(), request);
        State state = ROOMS.get(toSid(req.title));
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            for (long target : req.codes) {
                state.textDisabled.remove(target);
            }
        }
        Lpfm2ClientChannel.DetailWrapper resp = new Lpfm2ClientChannel.DetailWrapper();
        resp.baseResp = baseResp(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** kickUser (TaggedIdList{name sid, ids the users}): the owner or a manager puts users but the owner out of the room. */
    private static Message kickUser(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.TaggedIdList req = Users.parse(new Lpfm2ClientChannel.TaggedIdList(), request);
        State state = ROOMS.get(toSid(req.name));
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            for (long target : req.ids) {
                if (target != state.owner && state.inRoom.remove(target)) {
                    leaveSeat(state, target);
                }
            }
        }
        Lpfm2ClientChannel.OptionalItemMessage resp = new Lpfm2ClientChannel.OptionalItemMessage();
        resp.baseResp = baseResp(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** updateUserRole (IntArrayMessage{name sid, count the user, values the new role}): the owner makes a user a manager (150) or takes it back. */
    private static Message updateUserRole(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.IntArrayMessage req = Users.parse(new Lpfm2ClientChannel.IntArrayMessage(), request);
        State state = ROOMS.get(toSid(req.name));
        int code = state == null ? CODE_NO_ROOM : uid != state.owner ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            setManager(state.sid, req.count, req.values.length > 0 && req.values[0] == 150);
        }
        Lpfm2ClientChannel.PayloadWrapper resp = new Lpfm2ClientChannel.PayloadWrapper();
        resp.payload = baseInfo(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message sendTalkMessage(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.SendTalkMessageReq req = Users.parse(new VelsanorLiveplay.SendTalkMessageReq(), request);
        VelsanorLiveplay.SendTalkMessageResp resp = new VelsanorLiveplay.SendTalkMessageResp();
        resp.code = talk(uid, req.sid, req.message);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message liveRoomInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLiveroom.RoomTextRequest req = Users.parse(new Lpfm2ClientLiveroom.RoomTextRequest(), request);
        State state = room(uid, toSid(req.text));
        Lpfm2ClientLiveroom.RoomProfileReply resp = new Lpfm2ClientLiveroom.RoomProfileReply();
        if (state == null) {
            resp.profile = baseInfo(CODE_NO_ROOM, "room not found");
        } else {
            resp.profile = baseInfo(CODE_OK, "");
            Lpfm2ClientLiveroom.RoomDetail detail = new Lpfm2ClientLiveroom.RoomDetail();
            detail.user = userProfile(state.owner);
            Lpfm2ClientLiveroom.RoomInfo info = new Lpfm2ClientLiveroom.RoomInfo();
            info.createTime = state.createTime;
            info.updateTime = System.currentTimeMillis();
            info.title = state.title;
            info.cover = state.cover;
            info.state = state.inRoom.contains(state.owner) ? 1 : 0;
            info.seats = state.seats;
            info.locked = !state.password.isEmpty();
            info.tag = state.bizExtend.isEmpty() ? "" : tag(state.bizExtend);
            info.mode = state.mode;
            detail.info = info;
            detail.members = members(state).toArray(new Lpfm2ClientLiveroom.RoomMember[0]);
            resp.detail = detail;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** lpfm2LivePublish getPublicScreenNotice: the notice of every room's public screen. */
    private static Message publicScreenNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.StringWithInfo resp = new Lpfm2ClientLivepublish.StringWithInfo();
        resp.info = header(CODE_OK, "");
        resp.text = publicScreenNotice;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** lpfm2Heartbeat channelHeartbeat (clientId: the sid): 0 while the caller is in the room, else 404. */
    private static Message channelHeartbeat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat.HeartbeatInfo req =
                Users.parse(new com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat.HeartbeatInfo(), request);
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat.HeartbeatRequest resp =
                new com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat.HeartbeatRequest();
        resp.base = baseInfo(isIn(toSid(req.clientId), uid) ? CODE_OK : CODE_NO_ROOM, "");
        resp.interval = HEARTBEAT_SECONDS;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2Interconnect interconnectHeartbeat (createTime: the sid) of a voice room: 0 and mode 1
     * (on the seat) while the caller holds a seat of it, else 404; rooms that are not voice rooms
     * (calls) answer 404 as before.
     */
    private static Message interconnectHeartbeat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientInterconnect.SessionInfo req = Users.parse(new Lpfm2ClientInterconnect.SessionInfo(), request);
        State state = ROOMS.get(req.createTime);
        if (state == null) {
            throw new LocalServer.Failure(new com.irpcservice.Code("no voice room " + req.createTime, CODE_NO_ROOM));
        }
        boolean seated = (uid == state.owner && state.inRoom.contains(uid)) || state.seatUsers.containsValue(uid);
        Lpfm2ClientInterconnect.TagBundle resp = new Lpfm2ClientInterconnect.TagBundle();
        resp.stats = baseInfo(seated ? CODE_OK : CODE_NO_ROOM, "");
        resp.mode = seated ? 1 : 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The room tag: the business extend (JSON text) under bzClientExtend. */
    private static String tag(String bizExtend) {
        com.google.gson.JsonObject tag = new com.google.gson.JsonObject();
        tag.addProperty("bzClientExtend", bizExtend);
        return tag.toString();
    }

    private static Message notice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.LongValueMessage req = Users.parse(new Lpfm2ClientLivepublish.LongValueMessage(), request);
        State state = ROOMS.get(req.value);
        Lpfm2ClientLivepublish.InfoTextCode resp = new Lpfm2ClientLivepublish.InfoTextCode();
        resp.code = state == null ? CODE_NO_ROOM : CODE_OK;
        resp.text = state == null ? "" : state.notice;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message setNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.LongStringMessage req = Users.parse(new Lpfm2ClientLivepublish.LongStringMessage(), request);
        State state = ROOMS.get(req.timestamp);
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            state.notice = req.name == null ? "" : req.name;
        }
        Lpfm2ClientLivepublish.InfoWrapper resp = new Lpfm2ClientLivepublish.InfoWrapper();
        resp.info = header(code, "");
        resp.baseResp = baseResp(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message updateLiveInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.ListMessage req = Users.parse(new Lpfm2ClientLivepublish.ListMessage(), request);
        State state = room(uid, req.seq);
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            for (Lpfm2ClientLivepublish.TypedText item : req.items) {
                if (item.kind == KIND_TITLE) {
                    state.title = item.text == null ? "" : item.text;
                } else if (item.kind == KIND_BIZ_EXTEND) {
                    state.bizExtend = item.text == null ? "" : item.text;
                }
            }
        }
        Lpfm2ClientLivepublish.InfoHolder resp = new Lpfm2ClientLivepublish.InfoHolder();
        resp.info = header(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * startLive (ComplexMessage{timestamp sid, subtitle title, title cover}): the owner goes live in
     * his room, which takes the title and cover; the reply's LiveDetail carries the room's sid (also
     * in endTime, the media room the client streams in), business type (type too) and mode. 404 for
     * an unknown room, 403 for anyone but the owner.
     */
    private static Message startLive(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.ComplexMessage req = Users.parse(new Lpfm2ClientLivepublish.ComplexMessage(), request);
        State state = room(uid, req.timestamp);
        int code = state == null ? CODE_NO_ROOM : state.owner != uid ? CODE_FORBIDDEN : CODE_OK;
        Lpfm2ClientLivepublish.FullMessage resp = new Lpfm2ClientLivepublish.FullMessage();
        resp.header = header(code, code == CODE_OK ? "" : code == CODE_NO_ROOM ? "room not found" : "not the room's owner");
        if (code == CODE_OK) {
            state.title = req.subtitle == null ? "" : req.subtitle;
            state.cover = req.title == null ? "" : req.title;
            resp.body = new Lpfm2ClientLivepublish.LiveDetail();
            resp.body.sid = state.sid;
            resp.body.endTime = state.sid;
            resp.body.businessType = state.seats;
            resp.body.type = state.seats;
            resp.body.mode = state.mode;
            resp.body.title = state.title;
            resp.body.startTime = System.currentTimeMillis();
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** lpfm2Channel getChannel (text: the sid): the room's sid and live business type; 404 for an unknown room. */
    private static Message channel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.GetChannelReq req = Users.parse(new Lpfm2ClientChannel.GetChannelReq(), request);
        State state = ROOMS.get(toSid(req.text));
        Lpfm2ClientChannel.EnvelopeMessage resp = new Lpfm2ClientChannel.EnvelopeMessage();
        resp.baseResp = baseResp(state == null ? CODE_NO_ROOM : CODE_OK, state == null ? "room not found" : "");
        if (state != null) {
            resp.payload = channelInfo(state);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Lpfm2ClientChannel.ChannelInfo channelInfo(State state) {
        Lpfm2ClientChannel.ChannelInfo info = new Lpfm2ClientChannel.ChannelInfo();
        info.sid = String.valueOf(state.sid);
        info.liveBzType = state.seats;
        return info;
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
     * lpfm2Channel getMyChannelList (list2: roles, list3: live business types; empty: any): the
     * rooms the caller owns or manages. All rooms here are of one channel type: list1 (channel
     * types) leaves none out.
     */
    private static Message myChannels(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.IntListsMessage req = Users.parse(new Lpfm2ClientChannel.IntListsMessage(), request);
        List<Lpfm2ClientChannel.ChannelInfo> channels = new ArrayList<>();
        for (State state : ROOMS.values()) {
            int role = state.role(uid);
            if (role != ROLE_USER && among(req.list2, role) && among(req.list3, state.seats)) {
                channels.add(channelInfo(state));
            }
        }
        Lpfm2ClientChannel.ChannelPayload resp = new Lpfm2ClientChannel.ChannelPayload();
        resp.channels = channels.toArray(new Lpfm2ClientChannel.ChannelInfo[0]);
        resp.baseResp = baseResp(CODE_OK, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2Channel updateChannel (name: the sid, entries: kind 25 the notice): the owner or a
     * manager sets the room's notice; 404 for an unknown room, 403 for the others.
     */
    private static Message updateChannel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientChannel.ItemListMessage req = Users.parse(new Lpfm2ClientChannel.ItemListMessage(), request);
        State state = ROOMS.get(toSid(req.name));
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            for (Lpfm2ClientChannel.Entry entry : req.entries) {
                if (entry.kind == KIND_NOTICE) {
                    state.notice = entry.label == null ? "" : entry.label;
                }
            }
        }
        Lpfm2ClientChannel.ItemWrapper resp = new Lpfm2ClientChannel.ItemWrapper();
        resp.item = baseInfo(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2LivePublish checkLivePermission (kind: the live business type): every user owns a room
     * (his own, made on first use) and may go live in it ({@link #startLive}), so it is granted.
     */
    private static Message livePermission(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Lpfm2ClientLivepublish.EnumMessage(), request);
        Lpfm2ClientLivepublish.BoolInfoMessage resp = new Lpfm2ClientLivepublish.BoolInfoMessage();
        resp.info = header(CODE_OK, "");
        resp.enabled = true;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2LivePublish switchLiveMode (timestamp: the sid, kind: the mode): the owner or a manager
     * sets the room's mode, broadcast to the room as switchLiveModeBroadcast; 404 for an unknown
     * room, 403 for the others.
     */
    private static Message switchLiveMode(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.EnumLongMessage req = Users.parse(new Lpfm2ClientLivepublish.EnumLongMessage(), request);
        State state = ROOMS.get(req.timestamp);
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            state.mode = req.kind;
            Lpfm2ClientLivepublish.EnumPairMessage update = new Lpfm2ClientLivepublish.EnumPairMessage();
            update.timestamp = state.sid;
            update.mode = state.mode;
            broadcast(LIVE_PUBLISH, "switchLiveModeBroadcast", state.sid, update);
        }
        Lpfm2ClientLivepublish.InfoPayload resp = new Lpfm2ClientLivepublish.InfoPayload();
        resp.info = header(code, "");
        resp.baseResp = baseResp(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * lpfm2LivePublish changeLiveRoomType (timestamp: the sid, status: the new live business type):
     * the owner or a manager changes the room's type; users on seats the new type has not leave
     * them, and the room is broadcast changeLiveRoomTypeBroadcast (level: the type). 404 for an
     * unknown room, 403 for the others.
     */
    private static Message changeLiveRoomType(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientLivepublish.ExtendedClientInfo req = Users.parse(new Lpfm2ClientLivepublish.ExtendedClientInfo(), request);
        State state = ROOMS.get(req.timestamp);
        int code = state == null ? CODE_NO_ROOM : !state.canManage(uid) ? CODE_FORBIDDEN : CODE_OK;
        if (code == CODE_OK) {
            state.seats = req.status;
            if (state.seatUsers.keySet().removeIf(position -> position > seatCount(state.seats))) {
                broadcastSeats(state);
            }
            Lpfm2ClientLivepublish.ClientInfo update = new Lpfm2ClientLivepublish.ClientInfo();
            update.timestamp = state.sid;
            update.level = state.seats;
            broadcast(LIVE_PUBLISH, "changeLiveRoomTypeBroadcast", state.sid, update);
        }
        Lpfm2ClientLivepublish.NamedInfo resp = new Lpfm2ClientLivepublish.NamedInfo();
        resp.info = header(code, "");
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
