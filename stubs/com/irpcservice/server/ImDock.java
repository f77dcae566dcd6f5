// Stand-in for the IM dock and notice servers' remaining calls of the chat pages and the chat tab (not available): velsanorNotice queryHighPotentialEntrance, queryMissYou / missYouClick, getImConfig, getUserIntimacyList, getImRecommendUserList, getStrikeUpUsers / countStrikeUpUsers, followEventCheck, queryCustomizeImTopicListV1, queryHotTopic; spfImdock freezeStrikeUpUser, listP2pChatHistoryForClient, queryMaleUserFreeMsgNumV2, getDailyImChatIncome, getImChatIncomeDecayRule, receiveImChatIncome, receiveImGift, deduceVideoImIncome; renleRaImdock batchQueryImPrice, queryImGiftReceiveStatus.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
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
 * free messages, no chat income or its decay rule (nothing to receive or deduct: no receipts), no IM price. The chat
 * history download reads the one-to-one messages {@link Im} keeps as the IM engine's stand-in sent them.
 */
public final class ImDock {
    static final String NOTICE = "velsanorNotice";
    static final String SPF_IMDOCK = "spfImdock";
    static final String IMDOCK = "renleRaImdock";
    /** missYouClick a second time the same day. */
    static final int CODE_CLICKED_TODAY = 409;
    /** At most this many records a page of the chat history download. */
    static final int HISTORY_PAGE = 20;

    /** "uid:target" -> the days (epoch days) uid clicked "miss you" for target. */
    private static final Map<String, Set<Long>> MISS_YOU = new ConcurrentHashMap<>();
    /** The users who froze themselves out of strike-up recommendations. */
    private static final Set<Long> FROZEN = ConcurrentHashMap.newKeySet();
    /** uid -> the users uid's countStrikeUpUsers reported greeted. */
    private static final Map<Long, Set<Long>> COUNTED = new ConcurrentHashMap<>();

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
        LocalServer.register(SPF_IMDOCK, "listP2pChatHistoryForClient", ImDock::chatHistory);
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

    /**
     * spfImdock listP2pChatHistoryForClient (the chat history download): the one-to-one messages the caller and toUid
     * sent each other ({@link Im}) older than timeStamp (0: from the newest), newest first, {@link #HISTORY_PAGE} a page,
     * as JSON records in the IM SDK's content forms.
     */
    private static Message chatHistory(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfImdock.QueryHistoryImReq req = Users.parse(new SpfImdock.QueryHistoryImReq(), request);
        List<Object[]> all = Im.conversation(uid, req.toUid);
        JSONArray page = new JSONArray();
        try {
            for (int i = all.size() - 1; i >= 0 && page.length() < HISTORY_PAGE; i--) {
                JSONObject r = historyRecord((Long) all.get(i)[1], (byte[]) all.get(i)[2]);
                if (req.timeStamp == 0 || r.getLong("timestamp") < req.timeStamp) {
                    page.put(r);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SpfImdock.QueryHistoryImResp resp = new SpfImdock.QueryHistoryImResp();
        resp.message = "";
        resp.msgContent = page.toString();
        return reply(request, resp);
    }

    /**
     * A record the IM engine's stand-in keeps (state, uuid, time, sender, receiver, app extra, extras, content type and
     * content, as com.syroren.im.nativecore.CoreEngine writes it) as a history record: from_id, uuid, timestamp,
     * extension (the app extra) and content (text, image, audio, video, or custom: the type and its bytes in Base64).
     */
    private static JSONObject historyRecord(long sender, byte[] record) throws JSONException {
        ByteBuffer b = ByteBuffer.wrap(record).order(ByteOrder.LITTLE_ENDIAN);
        b.getInt();
        b.getInt();
        string(b);
        skipMap(b);
        JSONObject r = new JSONObject().put("from_id", sender).put("uuid", string(b)).put("timestamp", b.getLong());
        string(b);
        string(b);
        r.put("extension", string(b));
        skipMap(b);
        int type = b.getInt();
        JSONObject c = new JSONObject();
        switch (type) {
            case 0:
                c.put("text", new JSONObject().put("text", string(b)));
                break;
            case 1:
                c.put("image", new JSONObject().put("original_url", string(b)).put("thumbnail_url", string(b))
                        .put("original_width", b.getInt()).put("original_height", b.getInt()));
                break;
            case 3:
                c.put("audio", new JSONObject().put("url", string(b)).put("duration", b.getInt()));
                break;
            case 4: {
                JSONObject v = new JSONObject().put("video_url", string(b)).put("video_width", b.getInt())
                        .put("video_height", b.getInt()).put("video_duration", b.getInt()).put("video_size", b.getInt());
                string(b); // format
                String cover = string(b);
                c.put("video", v.put("cover_url", cover).put("cover_thumbnail_url", cover)
                        .put("cover_width", b.getInt()).put("cover_height", b.getInt()));
                break;
            }
            default:
                byte[] data = new byte[b.getInt()];
                b.get(data);
                c.put("custom", new JSONObject().put("type", type).put("content", Base64.getEncoder().encodeToString(data)));
                break;
        }
        return r.put("content", c);
    }

    /** One length-prefixed UTF-8 string of a record. */
    private static String string(ByteBuffer b) {
        byte[] s = new byte[b.getInt()];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    /** Skips a map of strings of a record (its size, then key and value each). */
    private static void skipMap(ByteBuffer b) {
        for (int i = 2 * b.getInt(); i > 0; i--) {
            string(b);
        }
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

    private static VelsanorUser.UserInfo[] profiles(long uid, List<Long> uids) {
        List<VelsanorUser.UserInfo> infos = new ArrayList<>();
        for (long other : uids) {
            infos.add(Profile.shown(uid, other));
        }
        return infos.toArray(new VelsanorUser.UserInfo[0]);
    }

    /** getImRecommendUserList: the accounts of the other gender the caller has not written to. */
    private static Message recommendUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetImRecommendUserListReq(), request);
        VelsanorNotice.GetImRecommendUserListResp resp = new VelsanorNotice.GetImRecommendUserListResp();
        resp.userList = profiles(uid, unwritten(uid));
        return reply(request, resp);
    }

    /** getStrikeUpUsers: as getImRecommendUserList, without the users who froze themselves. */
    private static Message strikeUpUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorNotice.GetStrikeUpUsersReq(), request);
        List<Long> found = unwritten(uid);
        found.removeAll(FROZEN);
        VelsanorNotice.GetStrikeUpUsersResp resp = new VelsanorNotice.GetStrikeUpUsersResp();
        resp.userInfos = profiles(uid, found);
        return reply(request, resp);
    }

    /** countStrikeUpUsers: the report of the users greeted, kept and acknowledged (the greetings are Im's messages). */
    private static Message countStrikeUp(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorNotice.CountStrikeUpUsersReq req = Users.parse(new VelsanorNotice.CountStrikeUpUsersReq(), request);
        for (long greeted : req.uidList) {
            COUNTED.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet()).add(greeted);
        }
        return reply(request, new VelsanorNotice.CountStrikeUpUsersResp());
    }

    /** The users uid's countStrikeUpUsers reported greeted. */
    public static Set<Long> strikeUpsCounted(long uid) {
        return COUNTED.getOrDefault(uid, Set.of());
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
