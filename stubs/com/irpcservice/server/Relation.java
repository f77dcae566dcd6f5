// Stand-in for the relation, privilege and IM dock servers' calls the chat page, the chat tab and the profile make (not available): renleRaRelation setInvisible, queryInvisibleStatus, queryMyInvisibleList, queryTop1GuardMe, queryGuardRelation, queryGuardPanel, queryTargetGuardMeInfo, inviteGuard, saveLiker and queryMatchMakerRelationForClient; renleRaPrivilege queryUserCouplesP, getFlippedChatConfig, getFlippedChats, getFlippedChatMap, queryUserChatCardInfo, buyGoodsForClient and videoVoucherExchangeInIm; renleRaImdock queryImInterceptStatus; renleRaImPlay getImTabTip; velsanorNotice getUserIntimacyMap and queryImTopicAuth; velsanorUser getRecentVisitorsTips.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.imdock.nano.Imdock;
import com.velsanor.proto.nano.RenleRaPrivilege;
import com.velsanor.proto.nano.RenleRaRelation;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.relation.nano.Guard;
import com.velsanor.proto.svc.implay.nano.Implay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers from the state the other handlers keep: the intimacy of two users is the number of one-to-one messages
 * they sent each other ({@link Im}), the visitors are {@link Profile}'s, the guards are {@link Revenue}'s ({@link
 * Revenue#guardRank}). Kept here: who made himself invisible to whom (setInvisible, told to the other
 * side as setInvisibleUnicast). What no handler keeps is answered as none: no couples privilege, no flipped chat
 * configuration nor flipped chats, no guard levels but the guard gifts' ({@link Revenue#guardGifts}), no matchmaker relation, no chat cards, no goods or vouchers (buying
 * or exchanging one is refused), no message interception, no greeting template type restricted, no IM tab tip.
 */
public final class Relation {
    static final String RELATION = "renleRaRelation";
    static final String PRIVILEGE = "renleRaPrivilege";
    static final String NOTICE = "velsanorNotice";
    /** The code of a refused call: nothing of that id is kept. */
    static final int CODE_NONE = 1;

    /** uid -> the users he made himself invisible to. */
    private static final Map<Long, Set<Long>> INVISIBLE = new ConcurrentHashMap<>();

    private Relation() {
    }

    static void register() {
        LocalServer.register(RELATION, "queryMyInvisibleList", Relation::myInvisibleList);
        LocalServer.register(PRIVILEGE, "queryUserCouplesP", Relation::couplesPrivilege);
        LocalServer.register(PRIVILEGE, "getFlippedChatConfig", Relation::flippedChatConfig);
        LocalServer.register("renleRaImdock", "queryImInterceptStatus", Relation::interceptStatus);
        LocalServer.register(NOTICE, "getUserIntimacyMap", Relation::intimacyMap);
        LocalServer.register(NOTICE, "queryImTopicAuth", Relation::topicAuth);
        LocalServer.register(Users.USER_SERVICE, "getRecentVisitorsTips", Relation::visitorsTips);
        LocalServer.register(RELATION, "setInvisible", Relation::setInvisible);
        LocalServer.register(RELATION, "queryInvisibleStatus", Relation::invisibleStatus);
        LocalServer.register(RELATION, "queryTop1GuardMe", Relation::top1GuardMe);
        LocalServer.register(RELATION, "queryGuardRelation", Relation::guardRelation);
        LocalServer.register(RELATION, "queryGuardPanel", Relation::guardPanel);
        LocalServer.register(RELATION, "queryTargetGuardMeInfo", Relation::targetGuardMeInfo);
        LocalServer.register(RELATION, "inviteGuard", Relation::inviteGuard);
        LocalServer.register(RELATION, "saveLiker", Relation::saveLiker);
        LocalServer.register(RELATION, "queryMatchMakerRelationForClient", Relation::matchMaker);
        LocalServer.register(PRIVILEGE, "getFlippedChats", Relation::flippedChats);
        LocalServer.register(PRIVILEGE, "getFlippedChatMap", Relation::flippedChatMap);
        LocalServer.register(PRIVILEGE, "queryUserChatCardInfo", Relation::chatCards);
        LocalServer.register(PRIVILEGE, "buyGoodsForClient", Relation::buyGoods);
        LocalServer.register(PRIVILEGE, "videoVoucherExchangeInIm", Relation::voucherExchange);
        LocalServer.register("renleRaImPlay", "getImTabTip", Relation::imTabTip);
    }

    /** queryMyInvisibleList: the users the caller made himself invisible to. */
    private static Message myInvisibleList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaRelation.QueryMyInvisibleListReq(), request);
        RenleRaRelation.QueryMyInvisibleListResp resp = new RenleRaRelation.QueryMyInvisibleListResp();
        resp.uids = INVISIBLE.getOrDefault(uid, Set.of()).stream().mapToLong(Long::longValue).toArray();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryUserCouplesP: no couples privilege (level 0). */
    private static Message couplesPrivilege(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.QueryUserCouplesPReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new RenleRaPrivilege.QueryUserCouplesPResp()));
    }

    /** getFlippedChatConfig: no flipped chat offered (no price, no intimacy levels). */
    private static Message flippedChatConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.GetFlippedChatConfigReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new RenleRaPrivilege.GetFlippedChatConfigResp()));
    }

    /** queryImInterceptStatus: the caller's messages to the target are not intercepted (status 0). */
    private static Message interceptStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Imdock.QueryImInterceptStatusReq(), request);
        Imdock.QueryImInterceptStatusResp resp = new Imdock.QueryImInterceptStatusResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getUserIntimacyMap: each target's intimacy with the caller (the messages the two exchanged). */
    private static Message intimacyMap(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorNotice.GetUserIntimacyMapReq req = Users.parse(new VelsanorNotice.GetUserIntimacyMapReq(), request);
        VelsanorNotice.GetUserIntimacyMapResp resp = new VelsanorNotice.GetUserIntimacyMapResp();
        resp.intimacyMap = new HashMap<>();
        for (long target : req.targetUids) {
            VelsanorNotice.UserIntimacy intimacy = new VelsanorNotice.UserIntimacy();
            intimacy.targetUid = target;
            intimacy.intimacy = Im.exchanged(uid, target);
            resp.intimacyMap.put(target, intimacy);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryImTopicAuth: no greeting template type is restricted (an empty map). */
    private static Message topicAuth(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.QueryImTopicAuthReq(), request);
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorNotice.QueryImTopicAuthResp()));
    }

    /** getRecentVisitorsTips: the caller's visitors (saveVisitor), newest first, and their number. */
    private static Message visitorsTips(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorUser.GetRecentVisitorsTipsReq(), request);
        List<VelsanorUser.UserInfo> infos = new ArrayList<>();
        for (long visitor : Profile.visitors(uid)) {
            VelsanorUser.UserInfo info = Users.profile(visitor);
            if (info != null) {
                infos.add(info);
            }
        }
        VelsanorUser.GetRecentVisitorsTipsResp resp = new VelsanorUser.GetRecentVisitorsTipsResp();
        resp.size = infos.size();
        resp.userInfos = infos.toArray(new VelsanorUser.UserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** setInvisible: status 1 makes the caller invisible to the target, any other status visible again; the target is told. */
    private static Message setInvisible(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaRelation.SetInvisibleReq req = Users.parse(new RenleRaRelation.SetInvisibleReq(), request);
        Set<Long> hiddenFrom = INVISIBLE.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        if (req.status == 1) {
            hiddenFrom.add(req.targetUid);
        } else {
            hiddenFrom.remove(req.targetUid);
        }
        RenleRaRelation.SetInvisibleUnicast told = new RenleRaRelation.SetInvisibleUnicast();
        told.targetUid = uid;
        told.status = req.status;
        Handlers.toClient(RELATION, 0L, req.targetUid, "setInvisibleUnicast", MessageNano.toByteArray(told));
        RenleRaRelation.SetInvisibleResp resp = new RenleRaRelation.SetInvisibleResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryInvisibleStatus: for each target, whether he made himself invisible to the caller. */
    private static Message invisibleStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaRelation.QueryInvisibleStatusReq req = Users.parse(new RenleRaRelation.QueryInvisibleStatusReq(), request);
        RenleRaRelation.QueryInvisibleStatusResp resp = new RenleRaRelation.QueryInvisibleStatusResp();
        resp.message = "";
        resp.map = new HashMap<>();
        for (long target : req.targetUids) {
            resp.map.put(target, INVISIBLE.getOrDefault(target, Set.of()).contains(uid));
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Revenue's guard rank list of uid (type 0: who guards him, 1: whom he guards), the highest guard value first. */
    private static Guard.GuardRankListItem[] guards(long uid, int type) {
        return Revenue.guardRank(uid, type).toArray(new Guard.GuardRankListItem[0]);
    }

    /** The row of other in uid's guard rank list of the type, or null. */
    private static Guard.GuardRankListItem guard(long uid, int type, long other) {
        for (Guard.GuardRankListItem item : guards(uid, type)) {
            if (item.uid == other) {
                return item;
            }
        }
        return null;
    }

    /** uid's top guardian (the highest guard value), or null. */
    private static Guard.GuardUserInfo topGuard(long uid) {
        Guard.GuardRankListItem[] guardians = guards(uid, 0);
        if (guardians.length == 0) {
            return null;
        }
        Guard.GuardUserInfo info = new Guard.GuardUserInfo();
        info.uid = guardians[0].uid;
        info.nickname = guardians[0].nickname;
        info.avatarUrl = guardians[0].avatar;
        info.giftNum = guardians[0].giftNum;
        info.leftDay = (int) guardians[0].leftDay;
        info.leftMills = guardians[0].leftMills;
        return info;
    }

    /** queryTop1GuardMe: the caller's top guardian (none: no userInfo). */
    private static Message top1GuardMe(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Guard.QueryTop1GuardMeReq(), request);
        Guard.QueryTop1GuardMeResp resp = new Guard.QueryTop1GuardMeResp();
        resp.message = "";
        resp.userInfo = topGuard(uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * queryGuardRelation: how long the caller guards the target (with the gifts and days of it), how long the target
     * guards the caller, the target's top guardian and the guard gift to send (the cheapest kept, {@link
     * Revenue#guardGifts}). No invite list (nothing opens the invitation), no privacy switches.
     */
    private static Message guardRelation(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.QueryGuardRelationReq req = Users.parse(new Guard.QueryGuardRelationReq(), request);
        Guard.QueryGuardRelationResp resp = new Guard.QueryGuardRelationResp();
        resp.message = "";
        resp.messageBoxUrl = "";
        resp.guardPrivacySwitchs = new HashMap<>();
        Guard.GuardRankListItem mine = guard(uid, 1, req.targetUids);
        if (mine != null) {
            resp.userForTargetLeftMills = mine.leftMills;
            resp.userForTargetGiftNum = mine.giftNum;
            resp.userGuardTargetDays = (int) mine.leftDay;
        }
        Guard.GuardRankListItem theirs = guard(uid, 0, req.targetUids);
        resp.targetForUserLeftMills = theirs == null ? 0 : theirs.leftMills;
        resp.guardUserInfo = topGuard(req.targetUids);
        List<Guard.GuardGiftInfo> gifts = Revenue.guardGifts();
        resp.giftInfo = gifts.isEmpty() ? null : gifts.get(0);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryGuardPanel: how long the caller guards the target and the target the caller; no guard levels kept. */
    private static Message guardPanel(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.QueryGuardPanelReq req = Users.parse(new Guard.QueryGuardPanelReq(), request);
        Guard.GuardRankListItem mine = guard(uid, 1, req.targetUid);
        Guard.GuardRankListItem theirs = guard(uid, 0, req.targetUid);
        Guard.QueryGuardPanelResp resp = new Guard.QueryGuardPanelResp();
        resp.message = "";
        resp.currForTargetLevel = new Guard.CurrGuardLevel();
        resp.currForTargetLevel.leftMills = mine == null ? 0 : mine.leftMills;
        resp.currForMeLevel = new Guard.CurrGuardLevel();
        resp.currForMeLevel.leftMills = theirs == null ? 0 : theirs.leftMills;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryTargetGuardMeInfo: how long the target guards the caller; no guard levels kept. */
    private static Message targetGuardMeInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.QueryTargetGuardMeInfoReq req = Users.parse(new Guard.QueryTargetGuardMeInfoReq(), request);
        Guard.GuardRankListItem theirs = guard(uid, 0, req.targetUid);
        Guard.QueryTargetGuardMeInfoResp resp = new Guard.QueryTargetGuardMeInfoResp();
        resp.message = "";
        resp.leftMills = theirs == null ? 0 : theirs.leftMills;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** inviteGuard: the invite of a known user is acknowledged (the invitation is the chat message the app sends). */
    private static Message inviteGuard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Guard.InviteGuardReq req = Users.parse(new Guard.InviteGuardReq(), request);
        Guard.InviteGuardResp resp = new Guard.InviteGuardResp();
        resp.code = Users.profile(req.targetUid) == null ? CODE_NONE : 0;
        resp.message = resp.code == 0 ? "" : "no user " + req.targetUid;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** saveLiker: the caller's like of a known user is acknowledged (no query reads likes back); no gift goes with it. */
    private static Message saveLiker(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaRelation.SaveLikerReq req = Users.parse(new RenleRaRelation.SaveLikerReq(), request);
        RenleRaRelation.SaveLikerResp resp = new RenleRaRelation.SaveLikerResp();
        resp.code = Users.profile(req.targetUid) == null ? CODE_NONE : 0;
        resp.message = resp.code == 0 ? "" : "no user " + req.targetUid;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryMatchMakerRelationForClient: no matchmaker relation (off). */
    private static Message matchMaker(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaRelation.QueryMatchMakerRelationReq(), request);
        RenleRaRelation.QueryMatchMakerRelationResp resp = new RenleRaRelation.QueryMatchMakerRelationResp();
        resp.message = "";
        resp.result = new RenleRaRelation.MatchMakerRelationResult();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getFlippedChats: none (no flipped chat is offered). */
    private static Message flippedChats(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.GetFlippedChatsReq(), request);
        RenleRaPrivilege.GetFlippedChatsResp resp = new RenleRaPrivilege.GetFlippedChatsResp();
        resp.message = "";
        resp.flippedChats = new RenleRaPrivilege.FlippedChat[0];
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getFlippedChatMap: none of the targets has a flipped chat (an empty map). */
    private static Message flippedChatMap(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.GetFlippedChatMapReq(), request);
        RenleRaPrivilege.GetFlippedChatMapResp resp = new RenleRaPrivilege.GetFlippedChatMapResp();
        resp.message = "";
        resp.flippedChatMap = new HashMap<>();
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** queryUserChatCardInfo: the caller has no chat cards (nothing here grants them). */
    private static Message chatCards(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaPrivilege.QueryUserChatCardInfoReq(), request);
        RenleRaPrivilege.QueryUserChatCardInfoResp resp = new RenleRaPrivilege.QueryUserChatCardInfoResp();
        resp.message = "";
        resp.uid = uid;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** buyGoodsForClient: refused, no goods are on sale here. */
    private static Message buyGoods(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaPrivilege.BuyGoodsForClientReq req = Users.parse(new RenleRaPrivilege.BuyGoodsForClientReq(), request);
        RenleRaPrivilege.BuyGoodsForClientResp resp = new RenleRaPrivilege.BuyGoodsForClientResp();
        resp.code = CODE_NONE;
        resp.message = "no goods " + req.goodsId;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** videoVoucherExchangeInIm: refused, no video vouchers are kept. */
    private static Message voucherExchange(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaPrivilege.VideoVoucherExchangeInImReq req = Users.parse(new RenleRaPrivilege.VideoVoucherExchangeInImReq(), request);
        RenleRaPrivilege.VideoVoucherExchangeInImResp resp = new RenleRaPrivilege.VideoVoucherExchangeInImResp();
        resp.code = CODE_NONE;
        resp.message = "no voucher " + req.uuid;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getImTabTip: no tip to show. */
    private static Message imTabTip(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Implay.GetImTabTipReq(), request);
        Implay.GetImTabTipResp resp = new Implay.GetImTabTipResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
