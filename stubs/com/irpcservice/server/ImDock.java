// Stand-in for the IM dock and notice servers' remaining calls of the chat pages and the chat tab (not available): velsanorNotice queryHighPotentialEntrance, queryMissYou / missYouClick, getImConfig, getUserIntimacyList, getImRecommendUserList, getStrikeUpUsers / countStrikeUpUsers, followEventCheck, queryCustomizeImTopicListV1, queryHotTopic; spfImdock freezeStrikeUpUser, queryMaleUserFreeMsgNumV2, getDailyImChatIncome, getImChatIncomeDecayRule, receiveImChatIncome, receiveImGift, deduceVideoImIncome; renleRaImdock batchQueryImPrice, queryImGiftReceiveStatus.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.imdock.nano.Imdock;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.notice.nano.Notice;
import com.yy.spf.proto.nano.SpfImdock;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers from the state the other handlers keep: the intimacy list is the users the caller exchanged one-to-one
 * messages with ({@link Im}), with their number; the high-potential entrance shows while the fate recommend list
 * ({@link Im}'s queryHighPotentialList) has someone; the recommended and strike-up users are the accounts of the
 * other gender the caller has not written to, no block between them ({@link Profile}), strike-up leaving out the users
 * who froze themselves (freezeStrikeUpUser). "Miss you" is clicked once a day for a target: the days clicked are
 * kept, a second click the same day is refused ({@link #CODE_CLICKED_TODAY}). What no handler keeps is answered as
 * none, code 0: no paid-chat avatars, no hot topics, no version-1 greeting templates (none can be added here), no
 * free messages, no chat income or its decay rule (nothing to receive or deduct: no receipts), no IM price.
 */
public final class ImDock {
    static final String NOTICE = "velsanorNotice";
    static final String SPF_IMDOCK = "spfImdock";
    static final String IMDOCK = "renleRaImdock";
    /** missYouClick a second time the same day. */
    static final int CODE_CLICKED_TODAY = 409;

    /** "uid:target" -> the days (epoch days) uid clicked "miss you" for target. */
    private static final Map<String, Set<Long>> MISS_YOU = new ConcurrentHashMap<>();
    /** The users who froze themselves out of strike-up recommendations. */
    private static final Set<Long> FROZEN = ConcurrentHashMap.newKeySet();

    private ImDock() {
    }

    static void register() {
        LocalServer.register(NOTICE, "queryHighPotentialEntrance", ImDock::highPotentialEntrance);
        LocalServer.register(NOTICE, "queryMissYou", ImDock::missYou);
        LocalServer.register(NOTICE, "missYouClick", ImDock::missYouClick);
        LocalServer.register(NOTICE, "getImConfig", ImDock::imConfig);
        LocalServer.register(NOTICE, "getUserIntimacyList", ImDock::intimacyList);
        LocalServer.register(NOTICE, "getImRecommendUserList", ImDock::recommendUsers);
        LocalServer.register(NOTICE, "getStrikeUpUsers", ImDock::strikeUpUsers);
        LocalServer.register(NOTICE, "countStrikeUpUsers", ImDock::countStrikeUp);
        LocalServer.register(NOTICE, "followEventCheck", ImDock::followEventCheck);
        LocalServer.register(NOTICE, "queryCustomizeImTopicListV1", ImDock::topicsV1);
        LocalServer.register(NOTICE, "queryHotTopic", ImDock::hotTopics);
        LocalServer.register(SPF_IMDOCK, "freezeStrikeUpUser", ImDock::freeze);
        LocalServer.register(SPF_IMDOCK, "queryMaleUserFreeMsgNumV2", ImDock::freeMessages);
        LocalServer.register(SPF_IMDOCK, "getDailyImChatIncome", ImDock::dailyIncome);
        LocalServer.register(SPF_IMDOCK, "getImChatIncomeDecayRule", ImDock::decayRule);
        LocalServer.register(SPF_IMDOCK, "receiveImChatIncome", ImDock::receiveIncome);
        LocalServer.register(SPF_IMDOCK, "receiveImGift", ImDock::receiveGift);
        LocalServer.register(SPF_IMDOCK, "deduceVideoImIncome", ImDock::deduceIncome);
        LocalServer.register(IMDOCK, "batchQueryImPrice", ImDock::imPrices);
        LocalServer.register(IMDOCK, "queryImGiftReceiveStatus", ImDock::giftReceiveStatus);
    }

    private static Message reply(Message request, MessageNano resp) {
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The accounts of the other gender than uid's that uid has not written to, no block between them. */
    private static List<Long> unwritten(long uid) {
        VelsanorUser.UserInfo me = Users.profile(uid);
        List<Long> found = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other != uid && info != null && (me == null || info.gender != me.gender) && !Im.wrote(uid, other)
                    && Profile.status(Profile.TYPE_BLOCK, uid, other) == 0) {
                found.add(other);
            }
        }
        return found;
    }

    /** queryHighPotentialEntrance: shown (1) while some user of the other gender has a profile. */
    private static Message highPotentialEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.QueryHighPotentialEntranceReq(), request);
        VelsanorUser.UserInfo me = Users.profile(uid);
        VelsanorNotice.QueryHighPotentialEntranceResp resp = new VelsanorNotice.QueryHighPotentialEntranceResp();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other != uid && info != null && (me == null || info.gender != me.gender)) {
                resp.show = true;
                resp.hasPotentialEntrance = 1;
            }
        }
        return reply(request, resp);
    }

    private static Set<Long> missYouDays(long uid, long target) {
        return MISS_YOU.computeIfAbsent(uid + ":" + target, k -> ConcurrentHashMap.newKeySet());
    }

    /** queryMissYou: the days the caller clicked "miss you" for the target, and whether today's click is left (1). */
    private static Message missYou(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorNotice.QueryMissYouReq req = Users.parse(new VelsanorNotice.QueryMissYouReq(), request);
        Set<Long> days = missYouDays(uid, req.targetUid);
        VelsanorNotice.QueryMissYouResp resp = new VelsanorNotice.QueryMissYouResp();
        resp.missDays = days.size();
        resp.todayLeft = days.contains(LocalDate.now().toEpochDay()) ? 0 : 1;
        return reply(request, resp);
    }

    /** missYouClick: today's click for a signed-up other user, kept; a second one today is refused. No money is kept (0). */
    private static Message missYouClick(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorNotice.MissYouReq req = Users.parse(new VelsanorNotice.MissYouReq(), request);
        if (req.toUid == uid || Accounts.account(req.toUid) == null) {
            throw new LocalServer.Failure(new Code("no such user: " + req.toUid, Im.CODE_BAD_REQUEST));
        }
        if (!missYouDays(uid, req.toUid).add(LocalDate.now().toEpochDay())) {
            throw new LocalServer.Failure(new Code("already clicked today", CODE_CLICKED_TODAY));
        }
        return reply(request, new VelsanorNotice.MissYouResp());
    }

    /** getImConfig: no paid-chat avatars kept. */
    private static Message imConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetImConfigReq(), request);
        VelsanorNotice.GetImConfigResp resp = new VelsanorNotice.GetImConfigResp();
        resp.payChatInfo = new VelsanorNotice.PayChatInfo();
        return reply(request, resp);
    }

    /** getUserIntimacyList: the users the caller exchanged one-to-one messages with, each with their number. */
    private static Message intimacyList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetUserIntimacyListReq(), request);
        List<VelsanorNotice.UserIntimacy> list = new ArrayList<>();
        for (long other : Im.peers(uid)) {
            VelsanorNotice.UserIntimacy intimacy = new VelsanorNotice.UserIntimacy();
            intimacy.targetUid = other;
            intimacy.intimacy = Im.exchanged(uid, other);
            list.add(intimacy);
        }
        VelsanorNotice.GetUserIntimacyListResp resp = new VelsanorNotice.GetUserIntimacyListResp();
        resp.intimacyList = list.toArray(new VelsanorNotice.UserIntimacy[0]);
        return reply(request, resp);
    }

    private static VelsanorUser.UserInfo[] profiles(List<Long> uids) {
        List<VelsanorUser.UserInfo> infos = new ArrayList<>();
        for (long other : uids) {
            infos.add(Users.profile(other));
        }
        return infos.toArray(new VelsanorUser.UserInfo[0]);
    }

    /** getImRecommendUserList: the accounts of the other gender the caller has not written to. */
    private static Message recommendUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetImRecommendUserListReq(), request);
        VelsanorNotice.GetImRecommendUserListResp resp = new VelsanorNotice.GetImRecommendUserListResp();
        resp.userList = profiles(unwritten(uid));
        return reply(request, resp);
    }

    /** getStrikeUpUsers: as getImRecommendUserList, without the users who froze themselves. */
    private static Message strikeUpUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetStrikeUpUsersReq(), request);
        List<Long> found = unwritten(uid);
        found.removeAll(FROZEN);
        VelsanorNotice.GetStrikeUpUsersResp resp = new VelsanorNotice.GetStrikeUpUsersResp();
        resp.userInfos = profiles(found);
        return reply(request, resp);
    }

    /** countStrikeUpUsers: the report of the users greeted, acknowledged (the greetings are Im's messages). */
    private static Message countStrikeUp(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.CountStrikeUpUsersReq(), request);
        return reply(request, new VelsanorNotice.CountStrikeUpUsersResp());
    }

    /** followEventCheck: nothing kept stands against a follow (code 0). */
    private static Message followEventCheck(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.FollowEventCheckReq(), request);
        return reply(request, new VelsanorNotice.FollowEventCheckResp());
    }

    /** queryCustomizeImTopicListV1: none (addCustomizeImTopicV1 is not served: no room for one either). */
    private static Message topicsV1(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.QueryCustomizeImTopicListV1Req(), request);
        return reply(request, new VelsanorNotice.QueryCustomizeImTopicListV1Resp());
    }

    /** queryHotTopic: no hot topics kept. */
    private static Message hotTopics(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Notice.QueryHotTopicReq(), request);
        return reply(request, new Notice.QueryHotTopicResp());
    }

    /** freezeStrikeUpUser: the caller freezes (or thaws) himself out of strike-up recommendations. */
    private static Message freeze(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        if (Users.parse(new SpfImdock.freezeImUserReq(), request).isFreeze) {
            FROZEN.add(uid);
        } else {
            FROZEN.remove(uid);
        }
        return reply(request, new SpfImdock.freezeImUserResp());
    }

    /** queryMaleUserFreeMsgNumV2: no free messages kept (strategy 0, none left). */
    private static Message freeMessages(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.QueryMaleUserFreeMsgNumV1Req(), request);
        return reply(request, new SpfImdock.QueryMaleUserFreeMsgNumV1Resp());
    }

    /** getDailyImChatIncome: no chat income kept, today 0. */
    private static Message dailyIncome(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.GetDailyImChatIncomeReq(), request);
        SpfImdock.GetDailyImChatIncomeResp resp = new SpfImdock.GetDailyImChatIncomeResp();
        resp.dateStr = LocalDate.now().toString();
        return reply(request, resp);
    }

    /** getImChatIncomeDecayRule: no decay rule kept. */
    private static Message decayRule(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.GetImChatIncomeDecayRuleReq(), request);
        return reply(request, new SpfImdock.GetImChatIncomeDecayRuleResp());
    }

    /** receiveImChatIncome: no income record kept, so no receipt (the messages stay unreceived). */
    private static Message receiveIncome(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.ImChatIncomeReceiveReq(), request);
        return reply(request, new SpfImdock.ImChatIncomeReceiveResp());
    }

    /** receiveImGift: no IM gift record kept, so no receipt (the gifts stay unreceived). */
    private static Message receiveGift(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.ImGiftReceiveReq(), request);
        return reply(request, new SpfImdock.ImGiftReceiveResp());
    }

    /** deduceVideoImIncome: no income kept, nothing to deduct (code 0). */
    private static Message deduceIncome(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.DeduceVideoImIncomeReq(), request);
        return reply(request, new SpfImdock.DeduceVideoImIncomeResp());
    }

    /** batchQueryImPrice: no IM price kept (an empty map). */
    private static Message imPrices(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new Imdock.BatchQueryImPriceReq(), request);
        Imdock.BatchQueryImPriceResp resp = new Imdock.BatchQueryImPriceResp();
        resp.imPriceMap = new HashMap<>();
        return reply(request, resp);
    }

    /** queryImGiftReceiveStatus: no IM gift record kept (an empty map). */
    private static Message giftReceiveStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new SpfImdock.QueryImGiftReceiveStatusReq(), request);
        SpfImdock.QueryImGiftReceiveStatusResp resp = new SpfImdock.QueryImGiftReceiveStatusResp();
        resp.receiveStatusMap = new HashMap<>();
        return reply(request, resp);
    }
}
