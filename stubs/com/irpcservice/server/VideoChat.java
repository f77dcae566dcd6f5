// Stand-in for the live platform's 1v1 call server (not available): lpfExtbzPayphone's getEmptyRoom (a room for the call) and getDualPayLiveData (a call's length), lpfm2StreamManageSimply's getStreamConfig (the media room token to stream with), lpfm2Interconnect's inviteInterconnect (a call invite, and its cancel), replyInviteInterconnect (the invitee's accept or refuse) and closeInterconnect (hanging up), velsanorLivePlay's queryCallRecord (the caller's ended calls), queryRecommendCall (signed-in users of the other gender), queryOneToOneRecommendUserList (acknowledged for a known user), videoSendGiftGuide (no gift guide) and inviteEnterRoom (an invite into a room the caller is in), payRelationClient's queryPayRelationForClient (who paid in the last call with a user) and queryPayRelationPriceInfo (the same, with the call's price, as text), with the unicasts the other side gets for them (inviteInterconnectUnicast, inviteInterconnectResultUnicast, interconnectEndUnicast) and, at a call's end, each side's recommended users (oneToOneEndRecommendUsersUnicast).
package com.irpcservice.server;

import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.payRelation.nano.PayRelationClient;
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A user has at most one invite waiting for an answer (the newest); it is kept for
 * {@link #INVITE_SECONDS} seconds, the time the invitee's screen rings. An invite to oneself, to a
 * user not signed up or to a user in a call or already invited answers an error code (busy: 1); a
 * delivered one answers 0 and is handed to the invitee as an inviteInterconnectUnicast. The
 * inviter's cancel removes it (and tells the invitee); the invitee's reply removes it, and an accept
 * makes it a call with a connect id, the inviter paying and the invitee earning; either side's
 * closeInterconnect ends it for both (the other is told), and each side's end screen is sent its
 * recommended users: the other gender, as getRecommendUsers lists them, without the peer. The other side of a
 * call is a user of another client: {@link #invite}, {@link #cancel} and {@link #answer} play its
 * part, and what it would be told is pushed to this client only when this client is that user.
 * A caller's getEmptyRoom opens a new room for the call (in {@link Room}'s rooms, the caller its owner);
 * getStreamConfig gives a token to stream with in a room of Room's state. queryCallRecord lists the
 * caller's calls that ended, newest first, {@link #RECORD_PAGE} a page unless the request gives a size
 * (pages from 1): the other side, type 0 for an audio call (else video), its start and end.
 * queryRecommendCall recommends the signed-in users of the other gender; no gift guide is kept (videoSendGiftGuide:
 * none); queryOneToOneRecommendUserList has nothing to answer but its code (404 for an unknown
 * target). inviteEnterRoom lets a user in room sid invite a signed-up user who is not in it (404:
 * no such room or user, 403: the caller is not in the room, 409: the invitee is in it already).
 * queryPayRelationForClient tells who pays in the caller's last call with the target: its inviter
 * (IS_PAYER) and not the invitee (NOT_PAYER); both DEFAULT when they had no call. queryPayRelationPriceInfo tells the
 * same as rich text, with the price Revenue's table sets for that call's business type.
 * Every call needs a signed-in caller.
 */
public final class VideoChat {
    static final String SERVICE = "lpfm2Interconnect";
    static final String PAYPHONE_SERVICE = "lpfExtbzPayphone";
    static final String STREAM_SERVICE = "lpfm2StreamManageSimply";
    /** Call rooms get sids from here up (above any uid, so they never meet a user's own room). */
    static final long FIRST_CALL_ROOM = 5_000_000_000L;
    /** The seconds an invite waits for its answer (ConfigInfo2.level). */
    static final int INVITE_SECONDS = 30;
    static final int CODE_OK = 0;
    /** The invitee is in a call or has another invite. */
    static final int CODE_BUSY = 1;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_NO_INVITE = 404;
    static final int RECORD_PAGE = 20;
    /** BusinessType.AUDIO_1V1 */
    static final int AUDIO_1V1 = 4;

    /** invitee uid -> the invite waiting for its answer. */
    private static final Map<Long, Invite> PENDING = new ConcurrentHashMap<>();
    /** uid -> the call it is in (both sides). */
    private static final Map<Long, Invite> CALLS = new ConcurrentHashMap<>();
    /** connect id -> the call (also after it ended). */
    private static final Map<Long, Invite> CALL_LOG = new ConcurrentHashMap<>();
    private static final AtomicLong CONNECT_IDS = new AtomicLong(1);
    private static final AtomicLong INVITE_IDS = new AtomicLong(1);
    private static final AtomicLong CALL_ROOMS = new AtomicLong(FIRST_CALL_ROOM);
    /** The uid the client of this process last called with. */
    private static volatile long clientUid;

    private VideoChat() {
    }

    static final class Invite {
        final long id = INVITE_IDS.getAndIncrement();
        final long inviter;
        final long invitee;
        final long sid;
        final int businessType;
        final int mediaType;
        final int[] positions;
        final String extend;
        final long time = System.currentTimeMillis();
        long connectId;
        /** When the call was accepted and when it ended (0: not yet). */
        volatile long startTime;
        volatile long endTime;

        Invite(long inviter, long invitee, long sid, int businessType, int mediaType, int[] positions, String extend) {
            this.inviter = inviter;
            this.invitee = invitee;
            this.sid = sid;
            this.businessType = businessType;
            this.mediaType = mediaType;
            this.positions = positions == null ? new int[0] : positions;
            this.extend = extend == null ? "" : extend;
        }

        boolean expired() {
            return System.currentTimeMillis() - time > INVITE_SECONDS * 1000L;
        }
    }

    static void register() {
        LocalServer.register(PAYPHONE_SERVICE, "getEmptyRoom", VideoChat::emptyRoom);
        LocalServer.register(PAYPHONE_SERVICE, "getDualPayLiveData", VideoChat::dualPayLiveData);
        LocalServer.register(SERVICE, "inviteInterconnect", VideoChat::inviteInterconnect);
        LocalServer.register(SERVICE, "replyInviteInterconnect", VideoChat::replyInviteInterconnect);
        LocalServer.register(STREAM_SERVICE, "getStreamConfig", VideoChat::streamConfig);
        LocalServer.register(SERVICE, "closeInterconnect", VideoChat::closeInterconnect);
        LocalServer.register(SERVICE, "getInviteInterconnect", VideoChat::inviteState);
        LocalServer.register("velsanorLivePlay", "queryCallRecord", VideoChat::callRecord);
        LocalServer.register("velsanorLivePlay", "queryRecommendCall", VideoChat::recommendCall);
        LocalServer.register("velsanorLivePlay", "queryOneToOneRecommendUserList", VideoChat::oneToOneRecommend);
        LocalServer.register("velsanorLivePlay", "videoSendGiftGuide", VideoChat::giftGuide);
        LocalServer.register("velsanorLivePlay", "inviteEnterRoom", VideoChat::inviteEnterRoom);
        LocalServer.register("payRelationClient", "queryPayRelationForClient", VideoChat::payRelation);
        LocalServer.register("payRelationClient", "queryPayRelationPriceInfo", VideoChat::payRelationPriceInfo);
    }

    /** queryPayRelationForClient: in the caller's last call with targetUid the inviter paid; no call, DEFAULT. */
    private static Message payRelation(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        PayRelationClient.QueryPayRelationReq req = Users.parse(new PayRelationClient.QueryPayRelationReq(), request);
        Invite last = lastCall(uid, req.targetUid);
        PayRelationClient.QueryPayRelationResp resp = new PayRelationClient.QueryPayRelationResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.payRelation = new PayRelationClient.PayRelationBean();
        resp.payRelation.uid = uid;
        resp.payRelation.targetUid = req.targetUid;
        if (last != null) {
            resp.payRelation.uidPayStatus = last.inviter == uid ? PayRelationClient.IS_PAYER : PayRelationClient.NOT_PAYER;
            resp.payRelation.targetPayStatus = last.inviter == uid ? PayRelationClient.NOT_PAYER : PayRelationClient.IS_PAYER;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The last call between uid and target (null: none). */
    private static Invite lastCall(long uid, long target) {
        Invite last = null;
        for (Invite call : CALL_LOG.values()) {
            if ((call.inviter == uid && call.invitee == target || call.invitee == uid && call.inviter == target)
                    && (last == null || call.connectId > last.connectId)) {
                last = call;
            }
        }
        return last;
    }

    /**
     * queryPayRelationPriceInfo (the chat menu's pay relation), as rich text: who pays in the caller's last call with
     * the target (its inviter) and the price Revenue's table sets for the call's business type.
     */
    private static Message payRelationPriceInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        PayRelationClient.QueryPayRelationPriceInfoReq req = Users.parse(new PayRelationClient.QueryPayRelationPriceInfoReq(), request);
        Invite last = lastCall(uid, req.targetUid);
        String text = "No call between you yet";
        if (last != null) {
            VelsanorUser.UserInfo payer = Users.profile(last.inviter);
            Integer price = Revenue.callPrice(last.businessType);
            text = (last.inviter == uid ? "You pay" : (payer == null ? "" : payer.nickName) + " pays") + " for your calls"
                    + (price == null ? "" : ", price " + price + " diamonds");
        }
        PayRelationClient.QueryPayRelationPriceInfoResp resp = new PayRelationClient.QueryPayRelationPriceInfoResp();
        resp.message = "";
        resp.infoStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><richtext><content><text>"
                + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</text></content></richtext>";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * Another user (inviter) invites invitee to a call in the inviter's room sid; returns false when
     * the invite is refused as {@link #inviteInterconnect} would. extend is what the inviter's client
     * sends: its InviteExtend as JSON (e.g. {"inviteSource":1,"playType":0,"from":1,"isFree":true});
     * the invitee's accept reads it. A sid that {@link Room} does not know yet is opened for the
     * inviter, as the inviter's getEmptyRoom would have done.
     */
    public static boolean invite(long inviter, long invitee, long sid, int businessType, int mediaType, String extend) {
        Room.openRoom(sid, inviter, "", "");
        return deliver(new Invite(inviter, invitee, sid, businessType, mediaType, new int[]{0}, extend)) == CODE_OK;
    }

    /** The inviter takes back its invite to invitee; returns whether there was one. */
    public static boolean cancel(long inviter, long invitee) {
        Invite invite = pending(invitee);
        if (invite == null || invite.inviter != inviter) {
            return false;
        }
        PENDING.remove(invitee, invite);
        toClient(invitee, "inviteInterconnectUnicast", unicast(invite, true));
        return true;
    }

    /** Another user (invitee) answers the invite it got from inviter; returns whether there was one. */
    public static boolean answer(long invitee, long inviter, boolean accept) {
        Invite invite = pending(invitee);
        if (invite == null || invite.inviter != inviter) {
            return false;
        }
        answered(invite, accept);
        return true;
    }

    /** The uid whose invite invitee has waiting, or 0. */
    public static long pendingInviter(long invitee) {
        Invite invite = pending(invitee);
        return invite == null ? 0L : invite.inviter;
    }

    /** The other side of uid's call, or 0. */
    public static long inCallWith(long uid) {
        Invite call = CALLS.get(uid);
        return call == null ? 0L : (call.inviter == uid ? call.invitee : call.inviter);
    }

    /** uid hangs up: ends its call (both sides); the other side is told (interconnectEndUnicast). */
    public static void endCall(long uid) {
        Invite call = CALLS.get(uid);
        if (call != null) {
            ended(call, uid);
        }
    }

    private static Message callRecord(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryCallRecordReq req = Users.parse(new VelsanorLiveplay.QueryCallRecordReq(), request);
        List<Invite> calls = new ArrayList<>();
        for (Invite call : CALL_LOG.values()) {
            if ((call.inviter == uid || call.invitee == uid) && call.endTime != 0L) {
                calls.add(call);
            }
        }
        calls.sort((x, y) -> Long.compare(y.startTime, x.startTime));
        List<VelsanorLiveplay.CallRecordItem> items = new ArrayList<>();
        for (Invite call : Handlers.pageOf(calls, req.page, req.size > 0 ? req.size : RECORD_PAGE)) {
            long other = call.inviter == uid ? call.invitee : call.inviter;
            VelsanorUser.UserInfo info = Users.profile(other);
            VelsanorLiveplay.CallRecordItem item = new VelsanorLiveplay.CallRecordItem();
            item.uid = other;
            item.nickName = info == null ? "" : info.nickName;
            item.avatarUrl = info == null ? "" : info.avatarUrl;
            item.type = call.businessType == AUDIO_1V1 ? 0 : 1;
            item.startTime = call.startTime;
            item.endTime = call.endTime;
            items.add(item);
        }
        VelsanorLiveplay.QueryCallRecordResp resp = new VelsanorLiveplay.QueryCallRecordResp();
        resp.message = "";
        resp.items = items.toArray(new VelsanorLiveplay.CallRecordItem[0]);
        resp.item = resp.items;
        resp.extra = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static void ended(Invite call, long by) {
        call.endTime = System.currentTimeMillis();
        CALLS.remove(call.inviter, call);
        CALLS.remove(call.invitee, call);
        Lpfm2ClientInterconnect.StatusReport end = new Lpfm2ClientInterconnect.StatusReport();
        end.timestamp = call.sid;
        end.type = call.businessType;
        end.state = 0;
        end.message = "";
        toClient(call.inviter == by ? call.invitee : call.inviter, "interconnectEndUnicast", MessageNano.toByteArray(end));
        endRecommend(call.inviter, call.invitee);
        endRecommend(call.invitee, call.inviter);
    }

    /**
     * oneToOneEndRecommendUsersUnicast, for uid's call end screen: the users of the other gender, as getRecommendUsers
     * lists them, without the peer of the call.
     */
    private static void endRecommend(long uid, long peer) {
        VelsanorUser.UserInfo me = Users.profile(uid);
        List<VelsanorLiveplay.OneToOneUserInfo> users = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Profile.shown(uid, other);
            if (other != uid && other != peer && info != null && (me == null || info.gender != me.gender)) {
                VelsanorLiveplay.OneToOneUserInfo user = new VelsanorLiveplay.OneToOneUserInfo();
                user.uid = other;
                user.nickName = info.remarkName;
                user.avatarUrl = info.avatarUrl;
                users.add(user);
            }
        }
        VelsanorLiveplay.OneToOneEndRecommendUsersUnicast unicast = new VelsanorLiveplay.OneToOneEndRecommendUsersUnicast();
        unicast.userInfoList = users.toArray(new VelsanorLiveplay.OneToOneUserInfo[0]);
        toClient(uid, "velsanorLivePlay", "oneToOneEndRecommendUsersUnicast", MessageNano.toByteArray(unicast));
    }

    private static Invite pending(long invitee) {
        Invite invite = PENDING.get(invitee);
        if (invite != null && invite.expired()) {
            PENDING.remove(invitee, invite);
            return null;
        }
        return invite;
    }

    private static int deliver(Invite invite) {
        if (invite.invitee == invite.inviter || Users.profile(invite.invitee) == null) {
            return CODE_BAD_REQUEST;
        }
        if (CALLS.containsKey(invite.invitee) || CALLS.containsKey(invite.inviter)) {
            return CODE_BUSY;
        }
        Invite waiting = pending(invite.invitee);
        if (waiting != null && waiting.inviter != invite.inviter) {
            return CODE_BUSY;
        }
        PENDING.put(invite.invitee, invite);
        toClient(invite.invitee, "inviteInterconnectUnicast", unicast(invite, false));
        return CODE_OK;
    }

    private static void answered(Invite invite, boolean accept) {
        PENDING.remove(invite.invitee, invite);
        if (accept) {
            invite.connectId = CONNECT_IDS.getAndIncrement();
            invite.startTime = System.currentTimeMillis();
            CALL_LOG.put(invite.connectId, invite);
            CALLS.put(invite.inviter, invite);
            CALLS.put(invite.invitee, invite);
        }
        Lpfm2ClientInterconnect.ActionInfo result = new Lpfm2ClientInterconnect.ActionInfo();
        result.enabled = accept;
        result.item = item(invite, invite.invitee);
        result.index = invite.businessType;
        result.text = accept ? callText(invite) : "";
        toClient(invite.inviter, "inviteInterconnectResultUnicast", MessageNano.toByteArray(result));
    }

    /** getEmptyRoom: a new room (Room's state) owned by the caller, for the call it is about to make. */
    private static Message emptyRoom(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new LpfExtbzPayphone.GetEmptyRoomReq(), request);
        long sid = CALL_ROOMS.getAndIncrement();
        while (!Room.openRoom(sid, uid, "", "")) {
            sid = CALL_ROOMS.getAndIncrement();
        }
        LpfExtbzPayphone.GetEmptyRoomResp resp = new LpfExtbzPayphone.GetEmptyRoomResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.sid = sid;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * getStreamConfig: Badge{text sid, count live business type} -> InstallState{info, name the
     * media room token, summary the push address ("": none)}. A room of {@link Room}'s state gets
     * a token for the caller, sid and business type; an unknown room answers 404.
     */
    private static Message streamConfig(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Lpfm2ClientStreammanageSimply.Badge req = Users.parse(new Lpfm2ClientStreammanageSimply.Badge(), request);
        long sid = Room.toSid(req.text);
        boolean known = Handlers.room(sid) != null;
        Lpfm2ClientStreammanageSimply.InstallState resp = new Lpfm2ClientStreammanageSimply.InstallState();
        resp.info = new Lpfm2ClientBase.BaseInfo();
        resp.info.code = known ? CODE_OK : Room.CODE_NO_ROOM;
        resp.info.name = known ? "ok" : "no such room";
        resp.name = known ? uid + ":" + sid + ":" + req.count + ":" + System.currentTimeMillis() : "";
        resp.summary = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * closeInterconnect: NameRecord{timestamp sid, kind business type, createTime uid, name reason}:
     * the caller leaves its call in room sid (both sides end; the other is told). No such call: 404.
     */
    private static Message closeInterconnect(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Message seat = RoomLink.closeSeat(uid, request); if (seat != null) return seat; // a voice room's seat
        Lpfm2ClientInterconnect.NameRecord req = Users.parse(new Lpfm2ClientInterconnect.NameRecord(), request);
        Invite call = CALLS.get(uid);
        int code = CODE_NO_INVITE;
        if (call != null && call.sid == req.timestamp) {
            ended(call, uid);
            code = CODE_OK;
        }
        Lpfm2ClientInterconnect.TimeStatsQuery resp = new Lpfm2ClientInterconnect.TimeStatsQuery();
        resp.stats = new Lpfm2ClientBase.BaseInfo();
        resp.stats.code = code;
        resp.stats.name = code == CODE_OK ? message(code) : "no such call";
        resp.baseResp = new Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = resp.stats.name;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * getDualPayLiveData: GetDualPayLiveDataReq{sid, connectId, ...} -> the caller's call of that
     * connect id in room sid: its length in seconds from the accept to the hang-up (or now). Calls
     * are not charged here, so the paid and earned amounts are 0. Another user's call or an
     * unknown one answers 404.
     */
    private static Message dualPayLiveData(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        LpfExtbzPayphone.GetDualPayLiveDataReq req = Users.parse(new LpfExtbzPayphone.GetDualPayLiveDataReq(), request);
        Invite call = CALL_LOG.get(req.connectId);
        LpfExtbzPayphone.GetDualPayLiveDataResp resp = new LpfExtbzPayphone.GetDualPayLiveDataResp();
        resp.uid = uid;
        resp.sid = req.sid;
        if (call == null || call.sid != req.sid || (call.inviter != uid && call.invitee != uid)) {
            resp.code = CODE_NO_INVITE;
            resp.message = "no such call";
        } else {
            long end = call.endTime != 0L ? call.endTime : System.currentTimeMillis();
            resp.code = CODE_OK;
            resp.message = "";
            resp.liveDuration = Math.max(0L, (end - call.startTime) / 1000L);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** inviteInterconnect: AdvancedRecord{timestamp sid, startTime invitee, active cancel, level business type, mode media type, ids positions, label extend}. */
    private static Message inviteInterconnect(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Message seat = RoomLink.inviteSeat(uid, request); if (seat != null) return seat; // a voice room's seat invite
        Lpfm2ClientInterconnect.AdvancedRecord req = Users.parse(new Lpfm2ClientInterconnect.AdvancedRecord(), request);
        long invitee = req.startTime;
        int code;
        if (req.active) {
            Invite invite = pending(invitee);
            if (invite != null && invite.inviter == uid) {
                PENDING.remove(invitee, invite);
                code = CODE_OK;
            } else {
                code = CODE_NO_INVITE;
            }
        } else {
            code = deliver(new Invite(uid, invitee, req.timestamp, req.level, req.mode, req.ids, req.label));
        }
        Lpfm2ClientInterconnect.ClientInfo resp = new Lpfm2ClientInterconnect.ClientInfo();
        resp.baseResp = new Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = code;
        resp.baseResp.name = message(code);
        resp.timestamp = req.timestamp;
        resp.kind = code == CODE_OK && !req.active ? INVITE_SECONDS : 0;
        resp.name = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** replyInviteInterconnect: ExtendedRecord{timestamp sid, active accept, item the inviter's item, level business type, mode media type, label extend}. */
    private static Message replyInviteInterconnect(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Message seat = RoomLink.replySeatInvite(uid, request); if (seat != null) return seat; // a voice room's seat invite
        clientUid = uid;
        Lpfm2ClientInterconnect.ExtendedRecord req = Users.parse(new Lpfm2ClientInterconnect.ExtendedRecord(), request);
        long inviter = req.item == null || req.item.detail == null ? 0L : req.item.detail.id;
        Invite invite = pending(uid);
        Lpfm2ClientInterconnect.ContentPacket resp = new Lpfm2ClientInterconnect.ContentPacket();
        resp.stats = new Lpfm2ClientBase.BaseInfo();
        if (invite == null || invite.inviter != inviter || invite.sid != req.timestamp) {
            resp.stats.code = CODE_NO_INVITE;
            resp.stats.name = message(CODE_NO_INVITE);
            resp.text = "";
        } else {
            answered(invite, req.active);
            resp.stats.code = CODE_OK;
            resp.stats.name = message(CODE_OK);
            resp.text = req.active ? callText(invite) : "";
            resp.item = item(invite, inviter);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * getInviteInterconnect, the invitee's check when its call page opens: ChunkInfo{endOffset the
     * inviter, startOffset the invite id}; ExtendedInfo{enabled: that invite still waits for the
     * asker's answer, detail.item the inviter}.
     */
    private static Message inviteState(long uid, ServiceId serviceId, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Lpfm2ClientInterconnect.ChunkInfo req = Users.parse(new Lpfm2ClientInterconnect.ChunkInfo(), request);
        Invite invite = pending(uid);
        Lpfm2ClientInterconnect.ExtendedInfo resp = new Lpfm2ClientInterconnect.ExtendedInfo();
        resp.baseResp = new Lpfm2ClientBase.BaseResp();
        resp.baseResp.code = CODE_OK;
        resp.baseResp.message = message(CODE_OK);
        resp.enabled = invite != null && invite.inviter == req.endOffset && invite.id == req.startOffset;
        if (resp.enabled) {
            resp.detail = new Lpfm2ClientInterconnect.ResourceDetail();
            resp.detail.item = item(invite, invite.inviter);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The inviteInterconnectUnicast the invitee gets: the invite, or its cancel (enabled). */
    private static byte[] unicast(Invite invite, boolean cancelled) {
        Lpfm2ClientInterconnect.ConfigInfo2 info = new Lpfm2ClientInterconnect.ConfigInfo2();
        info.item = item(invite, invite.inviter);
        com.google.gson.JsonElement extend = com.google.gson.JsonParser.parseString(invite.extend);
        // the inviter's mode here is the call's play type (the extend's; 1 or 2 a masked call), which the invitee's call screen takes
        info.item.mode = extend.isJsonObject() && extend.getAsJsonObject().has("playType") ? extend.getAsJsonObject().get("playType").getAsInt() : 0;
        info.enabled = cancelled;
        info.index = invite.businessType;
        info.level = INVITE_SECONDS;
        info.name = invite.extend;
        info.ids = invite.positions;
        info.mode = invite.mediaType;
        info.lowTime = invite.id;
        info.highTime = invite.time;
        return MessageNano.toByteArray(info);
    }

    /** A user of the call as the client reads it: RoomLink's item of an invite, with the connect id (size). */
    private static Lpfm2ClientInterconnect.ItemData item(Invite invite, long user) {
        Lpfm2ClientInterconnect.ItemData item = RoomLink.seatItem(invite.sid, user, invite.businessType, invite.mediaType);
        item.size = invite.connectId;
        return item;
    }

    /** VCInviteExtendData of an accepted call: the client's extend and who pays (the inviter) and earns (the invitee). */
    private static String callText(Invite invite) {
        JsonObject server = new JsonObject();
        com.google.gson.JsonArray payers = new com.google.gson.JsonArray();
        payers.add(invite.inviter);
        com.google.gson.JsonArray earners = new com.google.gson.JsonArray();
        earners.add(invite.invitee);
        server.add("payerUids", payers);
        server.add("incomeUids", earners);
        server.addProperty("incomeContent", "");
        JsonObject text = new JsonObject();
        text.addProperty("bzClientExtend", invite.extend);
        text.addProperty("bzServerExtend", server.toString());
        return text.toString();
    }

    /** queryRecommendCall: the signed-in users with a profile of the other gender than the caller's. */
    private static Message recommendCall(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.QueryRecommendCallReq(), request);
        VelsanorUser.UserInfo me = Users.profile(uid);
        List<VelsanorLiveplay.RecommendCallItem> items = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other != uid && info != null && (me == null || info.gender != me.gender) && Accounts.isSignedIn(other)) {
                VelsanorLiveplay.RecommendCallItem item = new VelsanorLiveplay.RecommendCallItem();
                item.uid = other;
                item.nickName = info.nickName;
                item.avatarUrl = info.avatarUrl;
                items.add(item);
            }
        }
        VelsanorLiveplay.QueryRecommendCallResp resp = new VelsanorLiveplay.QueryRecommendCallResp();
        resp.message = "";
        resp.extra = "";
        resp.item = items.toArray(new VelsanorLiveplay.RecommendCallItem[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The answer carries only its code: 0 for a signed-up target, 404 otherwise. */
    private static Message oneToOneRecommend(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.QueryOneToOneRecommendUsersReq req = Users.parse(new VelsanorLiveplay.QueryOneToOneRecommendUsersReq(), request);
        VelsanorLiveplay.QueryOneToOneRecommendUsersResp resp = new VelsanorLiveplay.QueryOneToOneRecommendUsersResp();
        resp.code = Users.profile(req.targetUid) == null ? Games.CODE_NOT_FOUND : CODE_OK;
        resp.message = resp.code == CODE_OK ? "" : "no such user";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No gift guide is kept: no gifts. */
    private static Message giftGuide(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.VideoSendGiftGuideReq(), request);
        VelsanorLiveplay.VideoSendGiftGuideResp resp = new VelsanorLiveplay.VideoSendGiftGuideResp();
        resp.message = "";
        resp.windowTitle = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A user in room sid invites a signed-up user who is not in it. */
    private static Message inviteEnterRoom(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.InviteEnterRoomReq req = Users.parse(new VelsanorLiveplay.InviteEnterRoomReq(), request);
        Room.State room = Handlers.room(req.sid);
        VelsanorLiveplay.InviteEnterRoomResp resp = new VelsanorLiveplay.InviteEnterRoomResp();
        if (room == null || Users.profile(req.inviteeUid) == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = room == null ? "no such room" : "no such user";
        } else if (!room.inRoom.contains(uid)) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "not in the room";
        } else if (room.inRoom.contains(req.inviteeUid)) {
            resp.code = Room.CODE_SEAT_TAKEN;
            resp.message = "already in the room";
        } else {
            resp.code = CODE_OK;
            resp.message = "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static String message(int code) {
        switch (code) {
            case CODE_OK:
                return "ok";
            case CODE_BUSY:
                return "busy";
            case CODE_NO_INVITE:
                return "no such invite";
            default:
                return "bad request";
        }
    }

    /**
     * Pushes a unicast to the client of this process when it is uid: the uid it last called this
     * server with, or the newest sign-in (the app's user, who signed in after another test's calls).
     */
    private static void toClient(long uid, String function, byte[] body) {
        toClient(uid, SERVICE, function, body);
    }

    private static void toClient(long uid, String service, String function, byte[] body) {
        if (uid == 0L || (uid != clientUid && uid != Accounts.lastSignIn)) {
            return;
        }
        LocalServer.push(new ServiceId(service, function), new Message.Builder().setProtoData(body).build());
    }
}
