// Stand-in for the servers' start-up entrance, notice and switch calls (not available): renleRaUserPromote queryGiftToast, velsanorNotice queryOldUserLoginNotice and firstOpenAfterInstall, velsanorRcs getFunctionSwitchBlackList and getClientDomainNames, velsanorLivePlay queryOpenLiveEntrance, renleRaRevenue queryCustomerService and getGiftTip, renleRaPrivilege getVoucherDuration, renleRaMission getMessageTabFakeAd and queryWelfareActivity, spfMission getMaleCheckInMissionList and getGiftSendMission, velsanorNotice queryConfessionGiftMessageList (the confession gifts sent) and confessionGiftMessageBroadcast.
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
import com.velsanor.proto.svc.revenue.nano.Revenue;
import com.yy.spf.proto.nano.SpfMission;

/**
 * None of what these calls give is kept here: no new-user gift toast, no old friends' login
 * notice, no blacklisted functions, no replacement domain names, no live entrance and no customer
 * service entrance, no gift tip, no free video vouchers, no ad in the message tab, no room welfare
 * activity, no check-in or gift-send missions. Each answers code 0 with none. The confession gifts
 * sent (Revenue's ConsumeAndUse of a gift of type 26 or 27) are kept for a day and answer
 * queryConfessionGiftMessageList; one sent in a room is broadcast there. firstOpenAfterInstall, the device's report of
 * its first start, comes before any sign-in and is taken without a user.
 */
final class Entrances {
    static void register() {
        LocalServer.register("renleRaUserPromote", "queryGiftToast", Entrances::giftToast);
        LocalServer.register("velsanorNotice", "queryOldUserLoginNotice", Entrances::oldUserLoginNotice);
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

    private static Message oldUserLoginNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.OldFriendLoginNoticeReq(), request);
        VelsanorNotice.OldFriendLoginNoticeResp resp = new VelsanorNotice.OldFriendLoginNoticeResp();
        resp.message = "";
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

    private static Message openLiveEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.QueryOpenLiveEntranceResp(), request);
        VelsanorLiveplay.QueryOpenLiveEntranceResp resp = new VelsanorLiveplay.QueryOpenLiveEntranceResp();
        resp.message = "";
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
