// Stand-in for the servers' start-up entrance, notice and switch calls (not available): renleRaUserPromote queryGiftToast, velsanorNotice queryOldUserLoginNotice (with oldFriendLoginUniCast) and firstOpenAfterInstall, renleRaUserPromote batchStrikeUpV1, velsanorRcs getFunctionSwitchBlackList and getClientDomainNames, velsanorLivePlay queryOpenLiveEntrance, renleRaRevenue queryCustomerService and getGiftTip, renleRaPrivilege getVoucherDuration, renleRaMission getMessageTabFakeAd and queryWelfareActivity, spfMission getMaleCheckInMissionList and getGiftSendMission, velsanorNotice queryConfessionGiftMessageList (the confession gifts sent) and confessionGiftMessageBroadcast.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.RenleRaMission;
import com.velsanor.proto.nano.RenleRaPrivilege;
import com.velsanor.proto.nano.RenleRaUserPromote;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorRcs;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.revenue.nano.Revenue;
import com.yy.spf.proto.nano.SpfMission;

import java.util.ArrayList;
import java.util.List;

/**
 * None of what these calls give is kept here: no new-user gift toast, no blacklisted functions, no replacement domain names, no customer
 * service entrance, no gift tip, no free video vouchers, no ad in the message tab, no room welfare
 * activity, no check-in or gift-send missions. Each answers code 0 with none. The confession gifts
 * sent (Revenue's ConsumeAndUse of a gift of type 26 or 27) are kept for a day and answer
 * queryConfessionGiftMessageList; one sent in a room is broadcast there. firstOpenAfterInstall, the device's report of
 * its first start, comes before any sign-in and is taken without a user. The old friends (queryOldUserLoginNotice)
 * are the users with whom one-to-one messages were exchanged (Im); the one-key greeting (batchStrikeUpV1) is the
 * caller's greeting template's text.
 */
final class Entrances {
    static final int CODE_NO_GREETING = 404;

    static void register() {
        LocalServer.register("renleRaUserPromote", "queryGiftToast", Entrances::giftToast);
        LocalServer.register("velsanorNotice", "queryOldUserLoginNotice", Entrances::oldUserLoginNotice);
        LocalServer.register("renleRaUserPromote", "batchStrikeUpV1", Entrances::batchStrikeUp);
        LocalServer.register("velsanorNotice", "firstOpenAfterInstall", Entrances::firstOpen);
        LocalServer.register("velsanorRcs", "getFunctionSwitchBlackList", Entrances::switchBlackList);
        LocalServer.register("velsanorRcs", "getClientDomainNames", Entrances::domainNames);
        LocalServer.register("velsanorLivePlay", "queryOpenLiveEntrance", Entrances::openLiveEntrance);
        LocalServer.register("renleRaRevenue", "queryCustomerService", Entrances::customerService);
        LocalServer.register("renleRaRevenue", "getGiftTip", Entrances::giftTip);
        LocalServer.register("renleRaPrivilege", "getVoucherDuration", Entrances::voucherDuration);
        LocalServer.register("renleRaMission", "getMessageTabFakeAd", Entrances::messageTabAd);
        LocalServer.register("renleRaMission", "queryWelfareActivity", Entrances::welfareActivity);
        LocalServer.register("spfMission", "getMaleCheckInMissionList", Entrances::checkInMissions);
        LocalServer.register("spfMission", "getGiftSendMission", Entrances::giftSendMission);
        LocalServer.register("velsanorNotice", "queryConfessionGiftMessageList", Entrances::confessionGiftMessages);
    }

    private static Message giftToast(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaUserPromote.QueryGiftToastReq(), request);
        RenleRaUserPromote.QueryGiftToastResp resp = new RenleRaUserPromote.QueryGiftToastResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The user whose client asked for its old friends last (0: none yet), the one told when one of them signs in. */
    private static volatile long oldFriendsClient;

    /** queryOldUserLoginNotice: the caller's old friends (with whom it exchanged one-to-one messages, Im) signed in now. */
    private static Message oldUserLoginNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        oldFriendsClient = uid;
        Users.parse(new VelsanorNotice.OldFriendLoginNoticeReq(), request);
        List<VelsanorNotice.OldFriendUserInfo> friends = new ArrayList<>();
        for (long other : Im.peers(uid)) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (info != null && Accounts.isSignedIn(other)) {
                VelsanorNotice.OldFriendUserInfo friend = new VelsanorNotice.OldFriendUserInfo();
                friend.uid = other;
                friend.nickName = info.nickName;
                friend.avatarUrl = info.avatarUrl;
                friends.add(friend);
            }
        }
        VelsanorNotice.OldFriendLoginNoticeResp resp = new VelsanorNotice.OldFriendLoginNoticeResp();
        resp.message = "";
        resp.oldFriendList = friends.toArray(new VelsanorNotice.OldFriendUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** uid signed in: the user whose client asked for his old friends is told (oldFriendLoginUniCast) when uid is one. */
    static void signedIn(long uid) {
        long client = oldFriendsClient;
        VelsanorUser.UserInfo info = Users.profile(uid);
        if (client != 0L && client != uid && info != null && Im.peers(client).contains(uid)) {
            VelsanorNotice.OldFriendLoginUniCast unicast = new VelsanorNotice.OldFriendLoginUniCast();
            unicast.uid = uid;
            unicast.nickName = info.nickName;
            unicast.avatarUrl = info.avatarUrl;
            unicast.intimacy = Im.exchanged(client, uid);
            Handlers.toClient("velsanorNotice", client, client, "oldFriendLoginUniCast", MessageNano.toByteArray(unicast));
        }
    }

    /**
     * batchStrikeUpV1, the one-key greeting: the caller's greeting (his first greeting template's text, Im) for each
     * signed-up user asked, which the app sends to them through Im; no template: 404.
     */
    private static Message batchStrikeUp(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaUserPromote.BatchStrikeUpV1Req req = Users.parse(new RenleRaUserPromote.BatchStrikeUpV1Req(), request);
        String greeting = Im.greeting(uid);
        List<RenleRaUserPromote.BatchStrikeUpConfigV1> configs = new ArrayList<>();
        for (long other : req.uids) {
            if (greeting != null && other != uid && Users.profile(other) != null) {
                RenleRaUserPromote.BatchStrikeUpConfigV1 config = new RenleRaUserPromote.BatchStrikeUpConfigV1();
                config.uid = other;
                config.content = greeting;
                configs.add(config);
            }
        }
        RenleRaUserPromote.BatchStrikeUpV1Resp resp = new RenleRaUserPromote.BatchStrikeUpV1Resp();
        resp.code = greeting == null ? CODE_NO_GREETING : 0;
        resp.message = greeting == null ? "no greeting template" : "";
        resp.configs = configs.toArray(new RenleRaUserPromote.BatchStrikeUpConfigV1[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message firstOpen(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Users.parse(new VelsanorNotice.FirstOpenAfterInstallReq(), request);
        VelsanorNotice.FirstOpenAfterInstallResp resp = new VelsanorNotice.FirstOpenAfterInstallResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message switchBlackList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRcs.GetFunctionSwitchBlackListReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorRcs.GetFunctionSwitchBlackListResp()));
    }

    private static Message domainNames(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRcs.GetClientDomainNameReq(), request);
        VelsanorRcs.GetClientDomainNameResp resp = new VelsanorRcs.GetClientDomainNameResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The me tab's create-live-room row: shown to a user with a profile, who owns a room and may go live in it (as Room's checkLivePermission grants). */
    private static Message openLiveEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.QueryOpenLiveEntranceResp(), request);
        VelsanorLiveplay.QueryOpenLiveEntranceResp resp = new VelsanorLiveplay.QueryOpenLiveEntranceResp();
        resp.message = "";
        resp.show = Users.profile(uid) != null;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message customerService(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Revenue.QueryCustomerServiceReq(), request);
        Revenue.QueryCustomerServiceResp resp = new Revenue.QueryCustomerServiceResp();
        resp.message = "";
        resp.myTabEntranceText = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message giftTip(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Revenue.GetGiftTipReq(), request);
        Revenue.GetGiftTipResp resp = new Revenue.GetGiftTipResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message voucherDuration(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.GetVoucherDurationReq(), request);
        RenleRaPrivilege.GetVoucherDurationResp resp = new RenleRaPrivilege.GetVoucherDurationResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message messageTabAd(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaMission.GetMessageTabFakeAdReq(), request);
        RenleRaMission.GetMessageTabFakeAdResp resp = new RenleRaMission.GetMessageTabFakeAdResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No activity in the room: none started (startTime 0). */
    private static Message welfareActivity(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaMission.QueryWelfareActivityReq req = Users.parse(new RenleRaMission.QueryWelfareActivityReq(), request);
        RenleRaMission.QueryWelfareActivityResp resp = new RenleRaMission.QueryWelfareActivityResp();
        resp.message = "";
        resp.sid = req.sid;
        resp.currentTime = System.currentTimeMillis();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message checkInMissions(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetMaleCheckInMissionListReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new SpfMission.GetMaleCheckInMissionListResp()));
    }

    private static Message giftSendMission(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfMission.GetGiftSendMissionReq(), request);
        SpfMission.GetGiftSendMissionResp resp = new SpfMission.GetGiftSendMissionResp();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** How long a confession gift is shown on the notice bars (its message's msgTime: when it expires). */
    static final long CONFESSION_SHOWN_MS = 24 * 60 * 60 * 1000L;
    /** The confession gifts sent, newest first. */
    private static final java.util.List<VelsanorNotice.ConfessionGiftMessage> CONFESSIONS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static VelsanorNotice.GiftUserInfo giftUser(long uid) {
        VelsanorNotice.GiftUserInfo user = new VelsanorNotice.GiftUserInfo();
        user.uid = uid;
        com.velsanor.proto.nano.VelsanorUser.UserInfo info = Users.profile(uid);
        user.nickName = info == null || info.nickName == null ? "" : info.nickName;
        user.avatarUrl = info == null || info.avatarUrl == null ? "" : info.avatarUrl;
        return user;
    }

    /**
     * A confession gift (style 0 or 1) sent by sender to receiver: kept for the list and, sent in a
     * room (the call's, its sid in the X-Sid header), broadcast to the room's channel group.
     */
    static void confess(long sender, long receiver, int style, String giftName, String icon, String sidHeader) {
        VelsanorNotice.ConfessionGiftMessage msg = new VelsanorNotice.ConfessionGiftMessage();
        msg.msgType = style;
        msg.msgTime = System.currentTimeMillis() + CONFESSION_SHOWN_MS;
        msg.content = "%s sent %s the " + giftName; // the bar fills in the sender's and receiver's names
        msg.icon = icon == null ? "" : icon;
        msg.userInfos = new VelsanorNotice.GiftUserInfo[]{giftUser(sender), giftUser(receiver)};
        CONFESSIONS.add(0, msg);
        long room = sidHeader == null || !sidHeader.matches("\\d+") ? 0 : Long.parseLong(sidHeader);
        if (room > 0) {
            VelsanorNotice.ConfessionGiftMessageUnicast broadcast = new VelsanorNotice.ConfessionGiftMessageUnicast();
            broadcast.carouselNum = 1;
            broadcast.giftMessages = new VelsanorNotice.ConfessionGiftMessage[]{msg};
            RoomExtras.pushToRoom(new ServiceId("velsanorNotice", "confessionGiftMessageBroadcast"), room, broadcast);
        }
    }

    /** queryConfessionGiftMessageList: the confession gifts sent and not yet expired, newest first; no robot profiles are kept. */
    private static Message confessionGiftMessages(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.QueryConfessionGiftMessageReq(), request);
        VelsanorNotice.QueryConfessionGiftMessageResp resp = new VelsanorNotice.QueryConfessionGiftMessageResp();
        resp.message = "";
        CONFESSIONS.removeIf(m -> m.msgTime < System.currentTimeMillis());
        resp.giftMessages = CONFESSIONS.toArray(new VelsanorNotice.ConfessionGiftMessage[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
