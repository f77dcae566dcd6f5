// Stand-in for the matching servers (not available): renleraLivePlay's quick video match (startMatch, cancelMatch, queryIndexState, switchPriorityMatch, robMatch, notGrabMatchTimeout, getFreePop, getInviteMatchPop, with the unicasts matchSuccessUnicast and cancelMatchUnicast), velsanorLivePlay's one-to-one video match (queryOne2oneVideoMatchInfo, queryOne2oneVideoMatchContents) and free video match (getMaskedInfo, getPreMaskedInfo, checkMaskedUserInfo, getMaskedGiftInfo) and velsanorNotice's strike-up recommendations (batchStrikeUpV3, batchStrikeUpV3Alternate, queryStrikeUpV3Num).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.liveplay.nano.VideoMatch;
import com.velsanor.proto.nano.VelsanorLiveplay;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.svc.notice.nano.Notice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Quick match: a man (gender 1) asks with startMatch and waits {@link #MATCH_MINUTES} minutes; a
 * woman (gender 0) asks by opening her priority match (switchPriorityMatch). A match exists only
 * when both have asked: each waiting man is offered (matchSuccessUnicast, to be grabbed) to the
 * women whose priority match is open, who are not in a call or ringing, and where neither blocks
 * the other; a woman who opens gets the longest-waiting man she has not let pass. The first robMatch
 * of an offered woman takes the match (the man stops waiting, she then calls him); a later one, or
 * one for a match she was not offered, is refused. notGrabMatchTimeout lets her current offer pass
 * and offers her the next one. A wait that runs out is dropped and its man told (cancelMatchUnicast).
 * queryIndexState gives the caller's side (type 1 man, 2 woman), whether the home page shows the
 * entrance ({@link #showEntrance}), whether it is waiting / open (status) and, for a man, the
 * avatars of the women open now; a woman open with no offer is offered the next man. No free
 * minutes are kept: startMatch answers freeMinutes 0, getFreePop no pop; getInviteMatchPop shows a
 * woman whose priority match is closed the men waiting now.
 * <p>
 * One-to-one video match: the callers of queryOne2oneVideoMatchInfo in the last
 * {@link #POOL_SECONDS} seconds form a pool; an asker is paired with the one who has waited
 * longest (not itself, not in a call or ringing, no block between them), who leaves the pool, and
 * gets that user to call; with nobody to pair it joins the pool (uid 0). The tips
 * (queryOne2oneVideoMatchContents) are those {@link #setMatchTips} kept, none by default.
 * <p>
 * Free video match: the callers of getMaskedInfo form a pool of their own for each play type, paired
 * as the one-to-one video match's; the answer's masked info is the user to call, none with nobody
 * to pair. No free matches are kept: getPreMaskedInfo answers no label, no explanation, 0 left.
 * No masked user is chosen for anyone (checkMaskedUserInfo: no content). The unlock gift of a masked
 * call (getMaskedGiftInfo) is the one {@link #setMaskedGift} kept, none by default.
 * <p>
 * Strike-up: batchStrikeUpV3 recommends up to {@link #BATCH_SIZE} accounts of the other gender
 * (any, when the caller's is unknown) that the caller has not written to and with no block between
 * them; with none left it answers {@link #CODE_NO_NEW_USERS}, and the app turns to the alternate
 * list: batchStrikeUpV3Alternate pages through the caller's old friends (the accounts it has
 * exchanged messages with, or follows both ways), lastSeenPos being the count already given.
 * queryStrikeUpV3Num counts the recommended accounts not yet written to.
 * <p>
 * Unicasts go to the client of this process only when it is the user they are for; {@link #start},
 * {@link #openPriority}, {@link #rob} and {@link #askVideoMatch} play another client's part.
 */
public final class Match {
    static final String QUICK_SERVICE = "renleraLivePlay";
    static final String LIVE_PLAY_SERVICE = "velsanorLivePlay";
    static final String NOTICE_SERVICE = "velsanorNotice";
    /** A man's wait (the app re-syncs its state after 30 minutes and 3 seconds). */
    static final int MATCH_MINUTES = 30;
    /** The seconds a woman has to grab an offer (matchSuccessUnicast.timeout). */
    static final int GRAB_SECONDS = 6;
    /** How long a one-to-one video match ask stays in the pool (the app asks again every 11 to 30 s). */
    static final int POOL_SECONDS = 45;
    static final int BATCH_SIZE = 9;
    static final int ALTERNATE_PAGE = 20;
    /** At most this many avatars in a man's index state. */
    static final int AVATARS = 10;
    static final int CODE_OK = 0;
    /** Not the caller's side of the match (a woman starting, a man opening priority match). */
    static final int CODE_WRONG_SIDE = 1;
    /** The caller is in a call or has an invite ringing. */
    static final int CODE_BUSY = 2;
    /** robMatch: gone (taken, cancelled, run out) or never offered to the caller. */
    static final int CODE_MATCH_GONE = 3;
    /** The first of the codes the app answers with the alternate list. */
    static final int CODE_NO_NEW_USERS = 2018;
    static final int GENDER_FEMALE = 0;
    static final int GENDER_MALE = 1;

    static final class Wait {
        final long matchId;
        final long uid;
        final long since;
        /** The women it was offered to. */
        final Set<Long> offered = ConcurrentHashMap.newKeySet();

        Wait(long matchId, long uid, long since) {
            this.matchId = matchId;
            this.uid = uid;
            this.since = since;
        }

        boolean expired(long now) {
            return now - since >= MATCH_MINUTES * 60_000L;
        }
    }

    private static final AtomicLong MATCH_IDS = new AtomicLong(1);
    /** man uid -> his wait, in asking order. */
    private static final Map<Long, Wait> WAITING = new LinkedHashMap<>();
    /** The women whose priority match is open. */
    private static final Set<Long> OPEN = ConcurrentHashMap.newKeySet();
    /** woman uid -> the match id she has been offered and not yet grabbed or let pass. */
    private static final Map<Long, Long> OFFER = new ConcurrentHashMap<>();
    /** woman uid -> the match ids she let pass. */
    private static final Map<Long, Set<Long>> PASSED = new ConcurrentHashMap<>();
    /** One-to-one video match pool: uid -> the time of its last ask, in asking order. */
    private static final Map<Long, Long> POOL = new LinkedHashMap<>();
    /** Free video match pools: play type -> uid -> the time of its last ask, in asking order. */
    private static final Map<Integer, Map<Long, Long>> MASKED_POOLS = new ConcurrentHashMap<>();
    private static final List<String> TIPS = new CopyOnWriteArrayList<>();
    /** The unlock gift of a masked call, null while none is kept. */
    private static volatile VelsanorLiveplay.MaskedUnlockGift maskedGift;
    /** uid -> the accounts its last batchStrikeUpV3 recommended. */
    private static final Map<Long, List<Long>> RECOMMENDED = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-match");
        t.setDaemon(true);
        return t;
    });
    /** The uid the client of this process last called these handlers with. */
    private static volatile long clientUid;
    private static volatile boolean entranceShown = true;

    private Match() {
    }

    static void register() {
        LocalServer.register(QUICK_SERVICE, "startMatch", Match::startMatch);
        LocalServer.register(QUICK_SERVICE, "cancelMatch", Match::cancelMatch);
        LocalServer.register(QUICK_SERVICE, "queryIndexState", Match::queryIndexState);
        LocalServer.register(QUICK_SERVICE, "switchPriorityMatch", Match::switchPriorityMatch);
        LocalServer.register(QUICK_SERVICE, "robMatch", Match::robMatch);
        LocalServer.register(QUICK_SERVICE, "notGrabMatchTimeout", Match::notGrabMatchTimeout);
        LocalServer.register(QUICK_SERVICE, "getFreePop", Match::freePop);
        LocalServer.register(QUICK_SERVICE, "getInviteMatchPop", Match::inviteMatchPop);
        LocalServer.register(LIVE_PLAY_SERVICE, "queryOne2oneVideoMatchInfo", Match::videoMatchInfo);
        LocalServer.register(LIVE_PLAY_SERVICE, "queryOne2oneVideoMatchContents", Match::videoMatchContents);
        LocalServer.register(LIVE_PLAY_SERVICE, "getMaskedInfo", Match::maskedInfo);
        LocalServer.register(LIVE_PLAY_SERVICE, "getPreMaskedInfo", Match::preMaskedInfo);
        LocalServer.register(LIVE_PLAY_SERVICE, "checkMaskedUserInfo", Match::checkMaskedUser);
        LocalServer.register(LIVE_PLAY_SERVICE, "getMaskedGiftInfo", Match::maskedGiftInfo);
        LocalServer.register(NOTICE_SERVICE, "batchStrikeUpV3", Match::batchStrikeUp);
        LocalServer.register(NOTICE_SERVICE, "batchStrikeUpV3Alternate", Match::batchStrikeUpAlternate);
        LocalServer.register(NOTICE_SERVICE, "queryStrikeUpV3Num", Match::strikeUpNum);
    }

    /** Whether the home page shows the quick match entrance (queryIndexState show) to accounts of known gender; on by default. */
    public static void showEntrance(boolean shown) {
        entranceShown = shown;
    }

    /** The tips the one-to-one video match screen rolls. */
    public static void setMatchTips(String... tips) {
        TIPS.clear();
        TIPS.addAll(java.util.Arrays.asList(tips));
    }

    /** Puts the unlock gift of masked calls on sale (a gift of the catalog, {@link Revenue#addGift}): getMaskedGiftInfo answers it. */
    public static void setMaskedGift(int propsId, String name, long price) {
        Revenue.addGift(propsId, name, price, "", 0);
        VelsanorLiveplay.MaskedUnlockGift gift = new VelsanorLiveplay.MaskedUnlockGift();
        gift.giftId = propsId;
        gift.giftPrice = price;
        maskedGift = gift;
    }

    // ---- another client's part -------------------------------------------------------------

    /** A man (another client) starts a quick match; returns the code startMatch would answer. */
    public static int start(long uid) {
        return begin(uid);
    }

    /** A woman (another client) opens or closes her priority match; returns the code switchPriorityMatch would answer. */
    public static int openPriority(long uid, boolean open) {
        return switchPriority(uid, open);
    }

    /** A woman (another client) grabs a match she was offered; returns the code robMatch would answer. */
    public static int rob(long uid, long matchId) {
        return grab(uid, matchId);
    }

    /** The match id of uid's wait, or 0. */
    public static long waitingMatch(long uid) {
        synchronized (WAITING) {
            expire(System.currentTimeMillis());
            Wait wait = WAITING.get(uid);
            return wait == null ? 0L : wait.matchId;
        }
    }

    /** Whether a woman's priority match is open. */
    public static boolean priorityOpen(long uid) {
        return OPEN.contains(uid);
    }

    /** The match id a woman has been offered, or 0. */
    public static long offeredMatch(long uid) {
        Long offer = OFFER.get(uid);
        return offer == null ? 0L : offer;
    }

    /** Another client asks for a one-to-one video match: the uid it is paired with, or 0 (it waits in the pool). */
    public static long askVideoMatch(long uid) {
        return pair(POOL, uid);
    }

    /** Another client asks for a free video match of the play type: the uid it is paired with, or 0 (it waits in the pool). */
    public static long askMaskedMatch(long uid, int playType) {
        return pair(MASKED_POOLS.computeIfAbsent(playType, k -> new LinkedHashMap<>()), uid);
    }

    // ---- quick match ------------------------------------------------------------------------

    private static int gender(long uid) {
        VelsanorUser.UserInfo info = Users.profile(uid);
        return info == null ? -1 : info.gender;
    }

    private static boolean busy(long uid) {
        return VideoChat.inCallWith(uid) != 0L || VideoChat.pendingInviter(uid) != 0L;
    }

    private static boolean blocked(long a, long b) {
        return Profile.status(Profile.TYPE_BLOCK, a, b) != 0;
    }

    /** Drops the waits that ran out (the caller holds WAITING's lock) and tells their men. */
    private static void expire(long now) {
        List<Wait> gone = new ArrayList<>();
        WAITING.values().removeIf(w -> {
            if (w.expired(now)) {
                gone.add(w);
                return true;
            }
            return false;
        });
        for (Wait w : gone) {
            withdraw(w, 0L);
            VideoMatch.CancelMatchUnicast cast = new VideoMatch.CancelMatchUnicast();
            cast.reason = 1;
            cast.toastText = "";
            toClient(w.uid, "cancelMatchUnicast", MessageNano.toByteArray(cast));
        }
    }

    /** Takes back the offers of a wait that ended; the women still open, but taker, are offered the next one. */
    private static void withdraw(Wait wait, long taker) {
        for (Long woman : wait.offered) {
            if (OFFER.remove(woman, wait.matchId) && woman != taker && OPEN.contains(woman)) {
                offerNext(woman);
            }
        }
    }

    private static int begin(long uid) {
        if (gender(uid) == GENDER_FEMALE) {
            return CODE_WRONG_SIDE;
        }
        if (busy(uid)) {
            return CODE_BUSY;
        }
        Wait wait;
        synchronized (WAITING) {
            long now = System.currentTimeMillis();
            expire(now);
            Wait old = WAITING.remove(uid);
            if (old != null) {
                withdraw(old, 0L);
            }
            wait = new Wait(MATCH_IDS.getAndIncrement(), uid, now);
            WAITING.put(uid, wait);
            for (Long woman : OPEN) {
                offer(wait, woman);
            }
        }
        TIMER.schedule(() -> {
            synchronized (WAITING) {
                expire(System.currentTimeMillis());
            }
        }, MATCH_MINUTES * 60L + 1, TimeUnit.SECONDS);
        return CODE_OK;
    }

    /** Offers wait to woman when she can take it (the caller holds WAITING's lock). */
    private static boolean offer(Wait wait, long woman) {
        if (woman == wait.uid || OFFER.containsKey(woman) || busy(woman) || blocked(wait.uid, woman)
                || PASSED.getOrDefault(woman, java.util.Collections.emptySet()).contains(wait.matchId)) {
            return false;
        }
        OFFER.put(woman, wait.matchId);
        wait.offered.add(woman);
        VideoMatch.MatchSuccessUnicast cast = new VideoMatch.MatchSuccessUnicast();
        cast.matchId = wait.matchId;
        cast.uid = wait.uid;
        VelsanorUser.UserInfo info = Users.profile(wait.uid);
        cast.nickname = info == null ? "" : info.nickName;
        cast.avatar = info == null ? "" : info.avatarUrl;
        cast.needGrad = true;
        cast.timeout = GRAB_SECONDS;
        cast.containFreeTime = false;
        toClient(woman, "matchSuccessUnicast", MessageNano.toByteArray(cast));
        return true;
    }

    /** Offers woman the longest-waiting man she can take (the caller holds WAITING's lock). */
    private static void offerNext(long woman) {
        for (Wait wait : new ArrayList<>(WAITING.values())) {
            if (offer(wait, woman)) {
                return;
            }
        }
    }

    private static int switchPriority(long uid, boolean open) {
        if (open && gender(uid) != GENDER_FEMALE) {
            return CODE_WRONG_SIDE;
        }
        synchronized (WAITING) {
            expire(System.currentTimeMillis());
            if (open) {
                OPEN.add(uid);
                offerNext(uid);
            } else {
                OPEN.remove(uid);
                Long offer = OFFER.remove(uid);
                if (offer != null) {
                    PASSED.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(offer);
                }
            }
        }
        return CODE_OK;
    }

    private static int grab(long uid, long matchId) {
        synchronized (WAITING) {
            expire(System.currentTimeMillis());
            Long offer = OFFER.get(uid);
            Wait taken = null;
            for (Wait wait : WAITING.values()) {
                if (wait.matchId == matchId) {
                    taken = wait;
                }
            }
            if (offer == null || offer != matchId || taken == null || busy(uid) || busy(taken.uid)) {
                OFFER.remove(uid, matchId);
                return CODE_MATCH_GONE;
            }
            WAITING.remove(taken.uid);
            withdraw(taken, uid);
            return CODE_OK;
        }
    }

    private static Message startMatch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VideoMatch.StartMatchReq(), request);
        VideoMatch.StartMatchResp resp = new VideoMatch.StartMatchResp();
        resp.code = begin(uid);
        resp.message = "";
        resp.freeMsg = "";
        resp.freeMinutes = 0;
        resp.firstCarouselText = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message cancelMatch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VideoMatch.CancelMatchReq(), request);
        synchronized (WAITING) {
            Wait wait = WAITING.remove(uid);
            if (wait != null) {
                withdraw(wait, 0L);
            }
        }
        VideoMatch.CancelMatchResp resp = new VideoMatch.CancelMatchResp();
        resp.code = CODE_OK;
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message queryIndexState(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VideoMatch.QueryIndexStateReq(), request);
        VideoMatch.QueryIndexStateResp resp = new VideoMatch.QueryIndexStateResp();
        int gender = gender(uid);
        resp.code = CODE_OK;
        resp.message = "";
        resp.show = entranceShown && (gender == GENDER_FEMALE || gender == GENDER_MALE);
        resp.type = gender == GENDER_FEMALE ? 2 : 1;
        resp.hasFreeTime = false;
        List<String> avatars = new ArrayList<>();
        synchronized (WAITING) {
            expire(System.currentTimeMillis());
            if (gender == GENDER_FEMALE) {
                resp.status = OPEN.contains(uid) ? 1 : 0;
                if (OPEN.contains(uid) && !OFFER.containsKey(uid)) {
                    offerNext(uid);
                }
            } else {
                resp.status = WAITING.containsKey(uid) ? 1 : 0;
                for (Long woman : OPEN) {
                    VelsanorUser.UserInfo info = Users.profile(woman);
                    if (avatars.size() < AVATARS && info != null && !info.avatarUrl.isEmpty() && !blocked(uid, woman)) {
                        avatars.add(info.avatarUrl);
                    }
                }
            }
        }
        resp.avatarList = avatars.toArray(new String[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message switchPriorityMatch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        VideoMatch.SwitchPriorityMatchReq req = Users.parse(new VideoMatch.SwitchPriorityMatchReq(), request);
        VideoMatch.SwitchPriorityMatchResp resp = new VideoMatch.SwitchPriorityMatchResp();
        resp.code = switchPriority(uid, req.open);
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message robMatch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        VideoMatch.RobMatchReq req = Users.parse(new VideoMatch.RobMatchReq(), request);
        VideoMatch.RobMatchResp resp = new VideoMatch.RobMatchResp();
        resp.code = grab(uid, req.matchId);
        resp.message = "";
        resp.sid = 0L;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The woman let her current offer pass (the app sends no match id): the next one is offered while she is open. */
    private static Message notGrabMatchTimeout(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        VideoMatch.NotGrabMatchTimeoutReq req = Users.parse(new VideoMatch.NotGrabMatchTimeoutReq(), request);
        synchronized (WAITING) {
            expire(System.currentTimeMillis());
            Long offer = OFFER.get(uid);
            if (offer != null && (req.matchId == 0L || req.matchId == offer)) {
                OFFER.remove(uid, offer);
                PASSED.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(offer);
            }
            if (OPEN.contains(uid)) {
                offerNext(uid);
            }
        }
        VideoMatch.NotGrabMatchTimeoutResp resp = new VideoMatch.NotGrabMatchTimeoutResp();
        resp.code = CODE_OK;
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No free minutes are kept: never a pop. */
    private static Message freePop(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VideoMatch.GetFreePopReq(), request);
        VideoMatch.GetFreePopResp resp = new VideoMatch.GetFreePopResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.pop = false;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** A woman whose priority match is closed is shown the men waiting now (a pop when there are any). */
    private static Message inviteMatchPop(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VideoMatch.GetInviteMatchPopReq(), request);
        List<VideoMatch.InviteMatchUserInfo> users = new ArrayList<>();
        if (gender(uid) == GENDER_FEMALE && !OPEN.contains(uid)) {
            synchronized (WAITING) {
                expire(System.currentTimeMillis());
                for (Wait wait : WAITING.values()) {
                    VelsanorUser.UserInfo info = Users.profile(wait.uid);
                    if (info != null && wait.uid != uid && !blocked(uid, wait.uid)) {
                        VideoMatch.InviteMatchUserInfo user = new VideoMatch.InviteMatchUserInfo();
                        user.nickname = info.nickName;
                        user.avatar = info.avatarUrl;
                        user.age = age(info.birthday);
                        user.city = info.city;
                        users.add(user);
                    }
                }
            }
        }
        VideoMatch.GetInviteMatchPopResp resp = new VideoMatch.GetInviteMatchPopResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.pop = !users.isEmpty();
        resp.userList = users.toArray(new VideoMatch.InviteMatchUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    // ---- one-to-one video match -------------------------------------------------------------

    private static long pair(Map<Long, Long> pool, long uid) {
        synchronized (pool) {
            long now = System.currentTimeMillis();
            pool.values().removeIf(t -> now - t > POOL_SECONDS * 1000L);
            pool.remove(uid);
            if (busy(uid)) {
                return 0L;
            }
            for (Long other : new ArrayList<>(pool.keySet())) {
                if (!busy(other) && !blocked(uid, other) && Users.profile(other) != null) {
                    pool.remove(other);
                    return other;
                }
            }
            pool.put(uid, now);
            return 0L;
        }
    }

    private static Message videoMatchInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VelsanorLiveplay.QueryOne2oneVideoMatchInfoReq(), request);
        long other = pair(POOL, uid);
        VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp resp = new VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.payCharUid = other;
        VelsanorUser.UserInfo info = other == 0L ? null : Users.profile(other);
        resp.nickName = info == null ? "" : info.nickName;
        resp.avatarUrl = info == null ? "" : info.avatarUrl;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message videoMatchContents(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VelsanorLiveplay.QueryOne2oneVideoMatchContentReq(), request);
        VelsanorLiveplay.QueryOne2oneVideoMatchContentResp resp = new VelsanorLiveplay.QueryOne2oneVideoMatchContentResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.contents = TIPS.toArray(new String[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The free video match: the user the caller is paired with, no masked info while it waits in its play type's pool. */
    private static Message maskedInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        VelsanorLiveplay.GetMaskedInfoReq req = Users.parse(new VelsanorLiveplay.GetMaskedInfoReq(), request);
        long other = askMaskedMatch(uid, req.playType);
        VelsanorLiveplay.GetMaskedInfoResp resp = new VelsanorLiveplay.GetMaskedInfoResp();
        resp.code = CODE_OK;
        resp.message = "";
        if (other != 0L) {
            resp.maskedInfo = new VelsanorLiveplay.MaskedInfo();
            resp.maskedInfo.uid = other;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No free matches are kept: nothing to label or explain, none left. */
    private static Message preMaskedInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new VelsanorLiveplay.GetPreMaskedInfoReq(), request);
        VelsanorLiveplay.GetPreMaskedInfoResp resp = new VelsanorLiveplay.GetPreMaskedInfoResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.indexLabel = "";
        resp.playExplain = "";
        resp.leftTimes = 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No masked user is chosen for anyone: no content. */
    private static Message checkMaskedUser(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorLiveplay.CheckMaskedUserInfoResp resp = new VelsanorLiveplay.CheckMaskedUserInfoResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.content = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No unlock gift is kept for a masked call: none. */
    private static Message maskedGiftInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorLiveplay.GetMaskedGiftInfoReq(), request);
        VelsanorLiveplay.GetMaskedGiftInfoResp resp = new VelsanorLiveplay.GetMaskedGiftInfoResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.unlockGift = maskedGift;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    // ---- strike-up ----------------------------------------------------------------------------

    /** Whole years since birthday (ms), 0 when unknown. */
    private static int age(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return Math.max(years, 0);
    }

    private static Notice.StrikeUpUserInfo strikeUpUser(long uid, VelsanorUser.UserInfo info) {
        Notice.StrikeUpUserInfo user = new Notice.StrikeUpUserInfo();
        user.uid = uid;
        user.avatarUrl = info.avatarUrl;
        user.nickName = info.nickName;
        user.age = age(info.birthday);
        user.city = info.city;
        user.homeTown = info.hometown;
        user.userLevel = 0;
        return user;
    }

    /** The accounts uid may be recommended: the other gender, not written to yet, no block between them. */
    private static List<Long> candidates(long uid) {
        int gender = gender(uid);
        List<Long> found = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other == uid || info == null || blocked(uid, other) || Im.wrote(uid, other)) {
                continue;
            }
            if ((gender == GENDER_MALE && info.gender != GENDER_FEMALE) || (gender == GENDER_FEMALE && info.gender != GENDER_MALE)) {
                continue;
            }
            found.add(other);
        }
        return found;
    }

    private static Message batchStrikeUp(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new Notice.BatchStrikeUpV3Req(), request);
        List<Long> found = candidates(uid);
        List<Long> batch = new ArrayList<>(found.subList(0, Math.min(BATCH_SIZE, found.size())));
        RECOMMENDED.put(uid, batch);
        List<Notice.StrikeUpUserInfo> users = new ArrayList<>();
        for (long other : batch) {
            users.add(strikeUpUser(other, Users.profile(other)));
        }
        Notice.BatchStrikeUpV3Resp resp = new Notice.BatchStrikeUpV3Resp();
        resp.code = users.isEmpty() ? CODE_NO_NEW_USERS : CODE_OK;
        resp.message = "";
        resp.recommendUser = users.toArray(new Notice.StrikeUpUserInfo[0]);
        resp.payRelationToast = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message batchStrikeUpAlternate(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Notice.BatchStrikeUpV3AlternateReq req = Users.parse(new Notice.BatchStrikeUpV3AlternateReq(), request);
        List<Long> friends = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            if (other != uid && !blocked(uid, other) && (Im.wrote(uid, other) || Im.wrote(other, uid)
                    || Profile.status(Profile.TYPE_FOLLOW, uid, other) == 3)) {
                friends.add(other);
            }
        }
        int from = (int) Math.min(friends.size(), Math.max(req.lastSeenPos, 0L));
        List<Notice.StrikeUpUserInfo> users = new ArrayList<>();
        for (long other : Handlers.page(friends, from, req.size > 0 ? req.size : ALTERNATE_PAGE)) {
            users.add(strikeUpUser(other, Users.profile(other)));
        }
        Notice.BatchStrikeUpV3AlternateResp resp = new Notice.BatchStrikeUpV3AlternateResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.recommendUser = users.toArray(new Notice.StrikeUpUserInfo[0]);
        resp.lastSeenPos = from + users.size();
        resp.fromType = 1;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message strikeUpNum(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        clientUid = uid;
        Users.parse(new Notice.QueryStrikeUpV3NumReq(), request);
        int num = 0;
        for (long other : RECOMMENDED.getOrDefault(uid, java.util.Collections.emptyList())) {
            if (!Im.wrote(uid, other)) {
                num++;
            }
        }
        Notice.QueryStrikeUpV3NumResp resp = new Notice.QueryStrikeUpV3NumResp();
        resp.code = CODE_OK;
        resp.message = "";
        resp.num = num;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * Pushes a unicast to the client of this process when it is uid: the uid it last called these
     * handlers with, or before any such call, a user signed in.
     */
    private static void toClient(long uid, String function, byte[] body) {
        Handlers.toClient(QUICK_SERVICE, clientUid, uid, function, body);
    }
}
