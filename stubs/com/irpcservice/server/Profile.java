// Stand-in for the profile and "me" page's server calls (not available): velsanorUser's updateUserInfoByProps, getBaseInfos and queryProfileItemsConfig (the edit pages' interest, personality and occupation catalogues and personal info rows kept here), queryProfileAuditStatus, the general switches (queryGeneralSwitchList, savePersonalizedRecommend, saveAutoSayHi, updateMaskedPlayPriority, updateProtectionSwitch, and renleRaYrpcNotice's saveTopicTemplateAuthorize), userHeartbeat, saveVisitor and getRecentVisitorsV2 (the caller's visitors), modifyUserRemarkName (getUserInfos answers the remarks), saveIndexShow, saveYouthMode, getSaAuthInfo, isSetPassword, getUserBindInfos and the business card (getMyBusinessCard, getTargetBusinessCard, uploadUserWeChat, delUserWeChat); spfRelationshipChain's follow/block relations (opeFollowRelationship, queryRelationshipFlag, newQueryRelationshipListInfo, queryRelationshipStatisticsInfo) and velsanorRcs' queryUserRelationAndBannedStatus; velsanorRevenue's checkUserIsPresident; velsanorSearch's searchUsers (the accounts by user number or nickname); velsanorVip's queryUserVipClientNotice (none); lpfConfig's getOssSts / getOssStsV2 (upload grants for every upload of the app).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.RemoteLink;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorRcs;
import com.velsanor.proto.nano.VelsanorRevenue;
import com.velsanor.proto.nano.VelsanorSearch;
import com.velsanor.proto.nano.RenleRaYrpcNotice;
import com.velsanor.proto.nano.VelsanorUser;
import com.velsanor.proto.nano.VelsanorVip;
import com.yy.liveplatform.proto.nano.LpfConfig;
import com.yy.spf.proto.nano.SpfRelationshipchain;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The state kept per account: the profile edits (written into {@link Users}' stored profile), the
 * "show me in the index" switch, the teenager mode (kept in {@link Infra}), the business card
 * (contact and emotion words), the follow and block relations between accounts, the accounts
 * marked real-name certified ({@link #setCertified}, none by default) and the guild presidents
 * ({@link #addPresident}, none by default).
 * <p>
 * Relation status, seen from the operator: 1 the operator follows (blocks) the other, 2 the other
 * follows (blocks) the operator, 3 both. A relation list's status names the same: 1 the accounts
 * the operator follows, 2 those following the operator, 3 both ways.
 */
public final class Profile {
    static final String RELATION_SERVICE = "spfRelationshipChain";
    /** The relation types of opeFollowRelationship: follow and block. */
    static final int TYPE_FOLLOW = 1;
    static final int TYPE_BLOCK = 2;
    /** opeType: add, remove, and (follow only) follow and lift the operator's block. */
    static final int OPE_ADD = 1;
    static final int OPE_REMOVE = 2;
    static final int OPE_FOLLOW_UNBLOCK = 3;
    /** A code the callers show with the message. */
    static final int CODE_REFUSED = 1;

    /** The fields a profile edit may name in its props (the UserInfo field names). */
    private static final List<String> EDITABLE = Arrays.asList("nickName", "avatarUrl", "gender", "birthday",
            "country", "province", "city", "location", "maritalStatus", "religion", "aboutMe", "userLanguage",
            "occupation", "income", "education", "height", "emotionStatus", "appointmentStatus",
            "residenceStatus", "bmarriageCohabitation", "buyhouseStatus", "buycarStatus", "weight", "hometown");

    private static final Map<Long, Integer> INDEX_SHOW = new ConcurrentHashMap<>();
    /** uid -> {contact, emotion words}. */
    private static final Map<Long, String[]> CARDS = new ConcurrentHashMap<>();
    /** type -> operator -> the accounts it follows (blocks). */
    private static final Map<Integer, Map<Long, Set<Long>>> RELATIONS = new ConcurrentHashMap<>();
    private static final Set<Long> CERTIFIED = ConcurrentHashMap.newKeySet();
    private static final Set<Long> PRESIDENTS = ConcurrentHashMap.newKeySet();
    /** uid -> general switch -> value. */
    private static final Map<Long, Map<Integer, Integer>> SWITCHES = new ConcurrentHashMap<>();
    /** uid -> {time, sid, in background} of its last heartbeat. */
    private static final Map<Long, long[]> HEARTBEATS = new ConcurrentHashMap<>();
    /** uid -> the accounts that visited its profile, newest first. */
    private static final Map<Long, List<Long>> VISITORS = new ConcurrentHashMap<>();
    /** target uid -> visitor uid -> time of the last visit (ms). */
    private static final Map<Long, Map<Long, Long>> VISIT_TIMES = new ConcurrentHashMap<>();
    /** viewer -> target -> the remark name viewer gave target. */
    private static final Map<Long, Map<Long, String>> REMARKS = new ConcurrentHashMap<>();
    /** The edit pages' catalogues (getBaseInfos), in the order added: interest and personality id -> text, occupation category -> id -> text. */
    private static final Map<Integer, String> INTERESTS = new LinkedHashMap<>();
    private static final Map<Integer, String> PERSONALITIES = new LinkedHashMap<>();
    private static final Map<String, Map<Integer, String>> OCCUPATIONS = new LinkedHashMap<>();
    /** The edit page's item groups (queryProfileItemsConfig; 2 the personal info rows): group -> its rows, in the order added. */
    private static final Map<Integer, List<VelsanorUser.ItemDataDetail>> PROFILE_ITEMS = new LinkedHashMap<>();
    static final String UPLOAD_BUCKET = "app-uploads";
    private static final AtomicLong UPLOADS = new AtomicLong();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Profile() {
    }

    static void register() {
        LocalServer.register(Users.USER_SERVICE, "updateUserInfoByProps", Profile::updateUserInfo);
        LocalServer.register(Users.USER_SERVICE, "saveIndexShow", Profile::saveIndexShow);
        LocalServer.register(Users.USER_SERVICE, "saveYouthMode", Profile::saveYouthMode);
        LocalServer.register(Users.USER_SERVICE, "queryProfileAuditStatus", Profile::auditStatus);
        LocalServer.register(Users.USER_SERVICE, "getBaseInfos", Profile::baseInfos);
        LocalServer.register(Users.USER_SERVICE, "queryProfileItemsConfig", Profile::profileItems);
        LocalServer.register(Users.USER_SERVICE, "getSaAuthInfo", Profile::authInfo);
        LocalServer.register(Users.USER_SERVICE, "isSetPassword", Profile::isSetPassword);
        LocalServer.register(Users.USER_SERVICE, "queryGeneralSwitchList", Profile::switchList);
        LocalServer.register(Users.USER_SERVICE, "savePersonalizedRecommend", Profile::saveSwitch);
        LocalServer.register(Users.USER_SERVICE, "saveAutoSayHi", Profile::saveSwitch);
        LocalServer.register(Users.USER_SERVICE, "updateMaskedPlayPriority", Profile::saveSwitch);
        LocalServer.register(Users.USER_SERVICE, "updateProtectionSwitch", Profile::saveSwitch);
        LocalServer.register("renleRaYrpcNotice", "saveTopicTemplateAuthorize", Profile::saveSwitch);
        LocalServer.register(Users.USER_SERVICE, "userHeartbeat", Profile::heartbeat);
        LocalServer.register(Users.USER_SERVICE, "saveVisitor", Profile::saveVisitor);
        LocalServer.register(Users.USER_SERVICE, "getRecentVisitorsV2", Profile::recentVisitors);
        LocalServer.register(Users.USER_SERVICE, "modifyUserRemarkName", Profile::saveRemark);
        LocalServer.register(Users.USER_SERVICE, "getUserBindInfos", Profile::bindInfos);
        LocalServer.register(Users.USER_SERVICE, "getMyBusinessCard", Profile::myCard);
        LocalServer.register(Users.USER_SERVICE, "getTargetBusinessCard", Profile::targetCard);
        LocalServer.register(Users.USER_SERVICE, "uploadUserWeChat", Profile::uploadCard);
        LocalServer.register(Users.USER_SERVICE, "delUserWeChat", Profile::deleteCard);
        LocalServer.register(RELATION_SERVICE, "opeFollowRelationship", Profile::operateRelation);
        LocalServer.register(RELATION_SERVICE, "queryRelationshipFlag", Profile::relationFlag);
        LocalServer.register(RELATION_SERVICE, "newQueryRelationshipListInfo", Profile::relationList);
        LocalServer.register(RELATION_SERVICE, "queryRelationshipStatisticsInfo", Profile::relationStatistics);
        LocalServer.register("velsanorRcs", "queryUserRelationAndBannedStatus", Profile::relationAndBan);
        LocalServer.register("velsanorRevenue", "checkUserIsPresident", Profile::isPresident);
        LocalServer.register("velsanorSearch", "searchUsers", Profile::searchUsers);
        LocalServer.register("velsanorVip", "queryUserVipClientNotice", Profile::vipNotice);
        LocalServer.register("lpfConfig", "getOssSts", Profile::uploadGrant);
        LocalServer.register("lpfConfig", "getOssStsV2", Profile::uploadGrant);
    }

    /** Marks uid real-name certified (the certification flow itself never certifies). */
    public static void setCertified(long uid) {
        CERTIFIED.add(uid);
    }

    /** Marks uid a guild president. */
    public static void addPresident(long uid) {
        PRESIDENTS.add(uid);
    }

    /** An interest the interest edit page offers (none by default). */
    public static void addInterest(int id, String desc) {
        synchronized (INTERESTS) {
            INTERESTS.put(id, desc);
        }
    }

    /** An interest the backend stops offering (a page loaded before still lists it). */
    public static void removeInterest(int id) {
        synchronized (INTERESTS) {
            INTERESTS.remove(id);
        }
    }

    /** A personality the personality edit page offers (none by default). */
    public static void addPersonality(int id, String desc) {
        synchronized (PERSONALITIES) {
            PERSONALITIES.put(id, desc);
        }
    }

    /** An occupation of a category the occupation page offers (none by default); the page saves a category's first one. */
    public static void addOccupation(String category, int id, String desc) {
        synchronized (OCCUPATIONS) {
            OCCUPATIONS.computeIfAbsent(category, c -> new LinkedHashMap<>()).put(id, desc);
        }
    }

    /**
     * A row of the profile edit page's item group (2: the personal info rows; none by default): its
     * data type (5 hometown, 6 emotion, 7 height, 9 weight, 10 income, 11-15 the statuses, 16
     * occupation, 17 about me), title and options (shown label -> the value saved).
     */
    public static void addProfileItem(int group, int itemDataType, String title, Map<String, String> options) {
        VelsanorUser.ItemDataDetail row = new VelsanorUser.ItemDataDetail();
        row.itemDataType = itemDataType;
        row.title = title;
        row.optionalDetailMap = new LinkedHashMap<>(options);
        row.optionalDetail = options.keySet().toArray(new String[0]);
        synchronized (PROFILE_ITEMS) {
            PROFILE_ITEMS.computeIfAbsent(group, g -> new ArrayList<>()).add(row);
        }
    }

    /** The item groups as added. */
    private static Message profileItems(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorUser.QueryProfileItemsConfigReq(), request);
        VelsanorUser.QueryProfileItemsConfigResp resp = new VelsanorUser.QueryProfileItemsConfigResp();
        resp.profileItemMap = new HashMap<>();
        synchronized (PROFILE_ITEMS) {
            PROFILE_ITEMS.forEach((group, rows) -> {
                VelsanorUser.ProfileItem item = new VelsanorUser.ProfileItem();
                item.itemDataDetail = new VelsanorUser.ItemDataDetail[rows.size()];
                for (int i = 0; i < rows.size(); i++) {
                    VelsanorUser.ItemDataDetail row = new VelsanorUser.ItemDataDetail();
                    row.itemDataType = rows.get(i).itemDataType;
                    row.title = rows.get(i).title;
                    row.optionalDetailMap = new LinkedHashMap<>(rows.get(i).optionalDetailMap);
                    row.optionalDetail = rows.get(i).optionalDetail.clone();
                    item.itemDataDetail[i] = row;
                }
                resp.profileItemMap.put(group, item);
            });
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The catalogues as added: all interests in one group, the personalities, one occupation base per category; no voice card guides. */
    private static Message baseInfos(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorUser.GetBaseInfosReq(), request);
        VelsanorUser.GetBaseInfosResp resp = new VelsanorUser.GetBaseInfosResp();
        List<VelsanorUser.Interest> interests = new ArrayList<>();
        synchronized (INTERESTS) {
            INTERESTS.forEach((id, desc) -> {
                VelsanorUser.Interest interest = new VelsanorUser.Interest();
                interest.interestId = id;
                interest.interestDesc = desc;
                interests.add(interest);
            });
        }
        if (!interests.isEmpty()) {
            VelsanorUser.InterestBase base = new VelsanorUser.InterestBase();
            base.interests = interests.toArray(new VelsanorUser.Interest[0]);
            resp.interestBases = new VelsanorUser.InterestBase[]{base};
        }
        List<VelsanorUser.Personality> personalities = new ArrayList<>();
        synchronized (PERSONALITIES) {
            PERSONALITIES.forEach((id, desc) -> {
                VelsanorUser.Personality personality = new VelsanorUser.Personality();
                personality.personalityId = id;
                personality.personalityDesc = desc;
                personalities.add(personality);
            });
        }
        resp.personalities = personalities.toArray(new VelsanorUser.Personality[0]);
        List<VelsanorUser.OccupationBase> occupations = new ArrayList<>();
        synchronized (OCCUPATIONS) {
            OCCUPATIONS.forEach((category, items) -> {
                VelsanorUser.OccupationBase base = new VelsanorUser.OccupationBase();
                base.typeDesc = category;
                List<VelsanorUser.Occupation> list = new ArrayList<>();
                items.forEach((id, desc) -> list.add(occupation(id, desc)));
                base.occupation = list.toArray(new VelsanorUser.Occupation[0]);
                occupations.add(base);
            });
        }
        resp.occupationBases = occupations.toArray(new VelsanorUser.OccupationBase[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static VelsanorUser.Occupation occupation(int id, String desc) {
        VelsanorUser.Occupation occupation = new VelsanorUser.Occupation();
        occupation.occupationId = id;
        occupation.occupationDesc = desc;
        return occupation;
    }

    /**
     * The catalogue text of what an edit names on its own (the interests or personalities flag, the
     * occupation prop), so the profile shows the catalogue's words; null when an id is not offered.
     */
    private static String unknownChoice(VelsanorUser.UpdateUserInfoByPropsReq req, Map<String, String> props) {
        VelsanorUser.UserInfo given = req.userInfo;
        if (req.updateInterested) {
            synchronized (INTERESTS) {
                for (VelsanorUser.Interest interest : given.interests) {
                    String desc = INTERESTS.get(interest.interestId);
                    if (desc == null) {
                        return "unknown interest " + interest.interestId;
                    }
                    interest.interestDesc = desc;
                }
            }
        }
        if (req.updatePersonalities) {
            synchronized (PERSONALITIES) {
                for (VelsanorUser.Personality personality : given.personalities) {
                    String desc = PERSONALITIES.get(personality.personalityId);
                    if (desc == null) {
                        return "unknown personality " + personality.personalityId;
                    }
                    personality.personalityDesc = desc;
                }
            }
        }
        if (props.containsKey("occupation")) {
            int id = given.occupation == null ? 0 : given.occupation.occupationId;
            String desc = null;
            synchronized (OCCUPATIONS) {
                for (Map<Integer, String> items : OCCUPATIONS.values()) {
                    desc = desc != null ? desc : items.get(id);
                }
            }
            if (desc == null) {
                return "unknown occupation " + id;
            }
            given.occupation = occupation(id, desc);
        }
        return null;
    }

    /** The login answer carries the account's index switch (its teenager mode: {@link Infra#youthMode}). */
    static void fillLogin(long uid, VelsanorUser.LoginSuccessResp resp) {
        resp.indexShowStatus = INDEX_SHOW.getOrDefault(uid, 0);
    }

    /**
     * Takes the fields the props name from the request's user info and the lists its flags name;
     * with no props (the edit pages send the whole current profile so) all editable fields and
     * lists. Identity, status and server-kept fields stay as stored.
     */
    private static Message updateUserInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.UpdateUserInfoByPropsReq req = Users.parse(new VelsanorUser.UpdateUserInfoByPropsReq(), request);
        VelsanorUser.UpdateUserInfoByPropsResp resp = new VelsanorUser.UpdateUserInfoByPropsResp();
        VelsanorUser.UserInfo stored = Users.profile(uid);
        VelsanorUser.UserInfo given = req.userInfo;
        Map<String, String> props = req.props == null ? Map.of() : req.props;
        if (stored == null || given == null) {
            resp.code = CODE_REFUSED;
            resp.message = stored == null ? "no profile for uid " + uid : "no user info given";
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        if (given.nickName.trim().isEmpty() && (props.isEmpty() || props.containsKey("nickName"))) {
            resp.code = CODE_REFUSED;
            resp.message = "empty nickname";
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        String unknown = unknownChoice(req, props);
        if (unknown != null) {
            resp.code = CODE_REFUSED;
            resp.message = unknown;
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        String oldAvatar = stored.avatarUrl;
        for (String name : props.isEmpty() ? EDITABLE : new ArrayList<>(props.keySet())) {
            if (EDITABLE.contains(name)) {
                copy(name, given, stored);
            }
        }
        boolean whole = props.isEmpty();
        if (whole || req.updatePhotoWall) {
            stored.photoWall = given.photoWall;
        }
        if (whole || req.updateInterested) {
            stored.interests = given.interests;
        }
        if (whole || req.updatePersonalities) {
            stored.personalities = given.personalities;
        }
        if (whole || req.updateVoiceCard) {
            stored.voiceCard = given.voiceCard;
        }
        if (!oldAvatar.equals(stored.avatarUrl)) {
            stored.oldAvatarUrl = oldAvatar;
        }
        stored.age = stored.birthday > 0 ? Period.between(Instant.ofEpochMilli(stored.birthday)
                .atZone(ZoneOffset.UTC).toLocalDate(), LocalDate.now(ZoneOffset.UTC)).getYears() : 0;
        Users.store(uid, stored);
        resp.userInfo = shown(uid, uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static void copy(String name, VelsanorUser.UserInfo from, VelsanorUser.UserInfo to) {
        try {
            Field field = VelsanorUser.UserInfo.class.getField(name);
            field.set(to, field.get(from));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Edits take effect at once (no review here), so no item is under review. */
    private static Message auditStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.QueryProfileAuditStatusResp()));
    }

    private static Message saveIndexShow(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.SaveIndexShowReq req = Users.parse(new VelsanorUser.SaveIndexShowReq(), request);
        VelsanorUser.SaveIndexShowResp resp = new VelsanorUser.SaveIndexShowResp();
        if (req.indexShow != 0 && req.indexShow != 1) {
            resp.code = CODE_REFUSED;
            resp.message = "index show is 0 or 1";
        } else {
            INDEX_SHOW.put(uid, req.indexShow);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * Keeps the mode as sent (status, and the password's digest when turned on) where loginSuccess
     * reads it ({@link Infra#setYouthMode}). The app checks the password itself against the one the
     * login answer carries before it turns the mode off.
     */
    private static Message saveYouthMode(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.SaveYouthModeReq req = Users.parse(new VelsanorUser.SaveYouthModeReq(), request);
        VelsanorUser.SaveYouthModeResp resp = new VelsanorUser.SaveYouthModeResp();
        VelsanorUser.YouthMode given = req.youthMode == null ? new VelsanorUser.YouthMode() : req.youthMode;
        if (given.status != 0 && given.password.isEmpty()) {
            resp.code = CODE_REFUSED;
            resp.message = "no password";
        } else {
            Infra.setYouthMode(uid, given.status, given.password);
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The switches the account saved (keys: the general switch list's); a switch never saved is left out. */
    private static Message switchList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.QueryGeneralSwitchListResp resp = new VelsanorUser.QueryGeneralSwitchListResp();
        resp.switchMap = new HashMap<>(SWITCHES.getOrDefault(uid, Map.of()));
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * Personalized recommendation (switch 0), saying hi sent / received (1 / 2; -1 leaves one
     * unchanged), the masked-play priority (3), the greeting templates' authorization (4) and the one-key protection (5).
     */
    private static Message saveSwitch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Map<Integer, Integer> switches = SWITCHES.computeIfAbsent(uid, u -> new ConcurrentHashMap<>());
        switch (sid.getFunctionName()) {
            case "savePersonalizedRecommend":
                switches.put(0, Users.parse(new VelsanorUser.SavePersonalizedRecommendReq(), request).recommendStatus);
                return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.SavePersonalizedRecommendResp()));
            case "saveAutoSayHi":
                VelsanorUser.SaveAutoSayHiReq hi = Users.parse(new VelsanorUser.SaveAutoSayHiReq(), request);
                if (hi.autoSayHiSendStatus != -1) {
                    switches.put(1, hi.autoSayHiSendStatus);
                }
                if (hi.autoSayHiReceiveStatus != -1) {
                    switches.put(2, hi.autoSayHiReceiveStatus);
                }
                return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.SaveAutoSayHiResp()));
            case "saveTopicTemplateAuthorize": // greeting templates sent for the user (switch 4: 1 on, 2 off)
                switches.put(4, Users.parse(new RenleRaYrpcNotice.SaveTopicTemplateAuthorizeReq(), request).topicTempAuthorize);
                return Accounts.reply(request, MessageNano.toByteArray(new RenleRaYrpcNotice.SaveTopicTemplateAuthorizeResp()));
            case "updateMaskedPlayPriority":
                switches.put(3, Users.parse(new VelsanorUser.UpdateMaskedPlayPriorityReq(), request).maskedPlayPriority);
                return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.UpdateMaskedPlayPriorityResp()));
            default:
                switches.put(5, Users.parse(new VelsanorUser.UpdateProtectionSwitchReq(), request).protectionStatus);
                return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.UpdateProtectionSwitchResp()));
        }
    }

    /** Keeps the time and room of the account's last heartbeat; answers this server's clock. */
    private static Message heartbeat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.UserHeartbeatReq req = Users.parse(new VelsanorUser.UserHeartbeatReq(), request);
        VelsanorUser.UserHeartbeatResp resp = new VelsanorUser.UserHeartbeatResp();
        resp.nowTime = System.currentTimeMillis();
        HEARTBEATS.put(uid, new long[]{resp.nowTime, req.sid, req.isBackground ? 1 : 0});
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The time (ms) of uid's last heartbeat, 0 when none. */
    public static long lastHeartbeat(long uid) {
        long[] beat = HEARTBEATS.get(uid);
        return beat == null ? 0 : beat[0];
    }

    /** A visit to another account's profile, kept newest first (one entry per visitor). */
    private static Message saveVisitor(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.SaveVisitorReq req = Users.parse(new VelsanorUser.SaveVisitorReq(), request);
        VelsanorUser.SaveVisitorResp resp = new VelsanorUser.SaveVisitorResp();
        if (req.targetUid == uid || Accounts.account(req.targetUid) == null) {
            resp.code = CODE_REFUSED;
            resp.message = "no such account " + req.targetUid;
        } else {
            List<Long> visitors = VISITORS.computeIfAbsent(req.targetUid, t -> new CopyOnWriteArrayList<>());
            visitors.remove(uid);
            visitors.add(0, uid);
            VISIT_TIMES.computeIfAbsent(req.targetUid, t -> new ConcurrentHashMap<>()).put(uid, System.currentTimeMillis());
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** getRecentVisitorsV2: the caller's visitors (saveVisitor), newest first, 20 a page from page 1. */
    private static Message recentVisitors(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetRecentVisitorsV2Req req = Users.parse(new VelsanorUser.GetRecentVisitorsV2Req(), request);
        List<Long> all = visitors(uid);
        List<VelsanorUser.UserVisitor> page = new ArrayList<>();
        for (int i = Math.max(0, req.page - 1) * 20; i < all.size() && page.size() < 20; i++) {
            VelsanorUser.UserVisitor visitor = new VelsanorUser.UserVisitor();
            visitor.userInfo = shown(uid, all.get(i));
            visitor.visitTime = VISIT_TIMES.getOrDefault(uid, Map.of()).getOrDefault(all.get(i), 0L);
            page.add(visitor);
        }
        VelsanorUser.GetRecentVisitorsV2Resp resp = new VelsanorUser.GetRecentVisitorsV2Resp();
        resp.userVisitors = page.toArray(new VelsanorUser.UserVisitor[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The name viewer gave target, "" when none. */
    static String remark(long viewer, long target) {
        return REMARKS.getOrDefault(viewer, Map.of()).getOrDefault(target, "");
    }

    /** target's stored profile as viewer is shown it: remarkName is viewer's remark, else the nickname; null when none. */
    static VelsanorUser.UserInfo shown(long viewer, long target) {
        VelsanorUser.UserInfo info = Users.profile(target);
        if (info != null) {
            String remark = remark(viewer, target);
            info.remarkName = remark.isEmpty() ? info.nickName : remark;
        }
        return info;
    }

    /** An empty name takes the remark away. */
    private static Message saveRemark(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.ModifyUserRemarkNameReq req = Users.parse(new VelsanorUser.ModifyUserRemarkNameReq(), request);
        VelsanorUser.ModifyUserRemarkNameResp resp = new VelsanorUser.ModifyUserRemarkNameResp();
        if (req.targetUid == uid || Accounts.account(req.targetUid) == null) {
            resp.code = CODE_REFUSED;
            resp.message = "no such account " + req.targetUid;
        } else if (req.remarkName.trim().isEmpty()) {
            REMARKS.getOrDefault(uid, new HashMap<>()).remove(req.targetUid);
        } else {
            REMARKS.computeIfAbsent(uid, u -> new ConcurrentHashMap<>()).put(req.targetUid, req.remarkName.trim());
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The accounts that visited uid's profile, newest first. */
    public static List<Long> visitors(long uid) {
        return new ArrayList<>(VISITORS.getOrDefault(uid, List.of()));
    }

    private static Message authInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetSaAuthInfoReq req = Users.parse(new VelsanorUser.GetSaAuthInfoReq(), request);
        VelsanorUser.GetSaAuthInfoResp resp = new VelsanorUser.GetSaAuthInfoResp();
        resp.uid = req.uid;
        resp.authStatus = CERTIFIED.contains(req.uid) ? 1 : 0;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Accounts sign in by SMS code only, so none has a password. */
    private static Message isSetPassword(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.IsSetPasswordResp resp = new VelsanorUser.IsSetPasswordResp();
        resp.isSetPassword = false;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The phone the account signed up with (platform 0, status 1: bound), its middle digits hidden. */
    private static Message bindInfos(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.Account account = Accounts.signedIn(uid);
        VelsanorUser.GetUserBindInfosResp resp = new VelsanorUser.GetUserBindInfosResp();
        if (account.phone != null && !account.phone.isEmpty()) {
            VelsanorUser.UserBindInfo phone = new VelsanorUser.UserBindInfo();
            phone.platform = 0;
            phone.status = 1;
            String p = account.phone;
            phone.content = p.length() > 7 ? p.substring(0, 3) + "****" + p.substring(p.length() - 4) : p;
            resp.userBindInfos = new VelsanorUser.UserBindInfo[]{phone};
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message myCard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        String[] card = CARDS.get(uid);
        VelsanorUser.GetMyBusinessCardResp resp = new VelsanorUser.GetMyBusinessCardResp();
        if (card != null) {
            resp.wechat = card[0];
            resp.emotion = card[1];
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Another's contact shows only once unlocked by intimacy, which nobody has here: the emotion words only. */
    private static Message targetCard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.GetTargetBusinessCardReq req = Users.parse(new VelsanorUser.GetTargetBusinessCardReq(), request);
        String[] card = CARDS.get(req.targetUid);
        VelsanorUser.GetTargetBusinessCardResp resp = new VelsanorUser.GetTargetBusinessCardResp();
        boolean own = req.targetUid == uid;
        resp.unlock = own;
        if (card != null) {
            resp.wechat = own ? card[0] : "";
            resp.emotion = card[1];
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message uploadCard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.UploadUserWeChatReq req = Users.parse(new VelsanorUser.UploadUserWeChatReq(), request);
        CARDS.put(uid, new String[]{req.wechat, req.emotion});
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.UploadUserWeChatResp()));
    }

    private static Message deleteCard(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        String[] card = CARDS.get(uid);
        if (card != null) {
            CARDS.put(uid, new String[]{"", card[1]});
        }
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorUser.DelUserWeChatResp()));
    }

    private static Set<Long> related(int type, long operator) {
        return RELATIONS.computeIfAbsent(type, t -> new ConcurrentHashMap<>())
                .computeIfAbsent(operator, o -> ConcurrentHashMap.newKeySet());
    }

    /** 1: operator -> other, 2: other -> operator, 3: both. */
    static int status(int type, long operator, long other) {
        return (related(type, operator).contains(other) ? 1 : 0) | (related(type, other).contains(operator) ? 2 : 0);
    }

    private static Message operateRelation(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfRelationshipchain.OpeFollowRelationshipReq req =
                Users.parse(new SpfRelationshipchain.OpeFollowRelationshipReq(), request);
        SpfRelationshipchain.OpeFollowRelationshipResp resp = new SpfRelationshipchain.OpeFollowRelationshipResp();
        long other = req.oppositeUid;
        if (req.operatorUid != uid) {
            resp.code = CODE_REFUSED;
            resp.message = "only the signed-in account's own relations";
        } else if (other == uid || Accounts.account(other) == null) {
            resp.code = CODE_REFUSED;
            resp.message = "no such account " + other;
        } else if (req.relationshipType == TYPE_FOLLOW && req.opeType != OPE_REMOVE
                && related(TYPE_BLOCK, other).contains(uid)) {
            resp.code = CODE_REFUSED;
            resp.message = "blocked by " + other;
        } else if (req.relationshipType == TYPE_FOLLOW || req.relationshipType == TYPE_BLOCK) {
            Set<Long> set = related(req.relationshipType, uid);
            if (req.opeType == OPE_ADD) {
                set.add(other);
            } else if (req.opeType == OPE_REMOVE) {
                set.remove(other);
            } else if (req.opeType == OPE_FOLLOW_UNBLOCK && req.relationshipType == TYPE_FOLLOW) {
                related(TYPE_BLOCK, uid).remove(other);
                set.add(other);
            } else {
                resp.code = CODE_REFUSED;
                resp.message = "unknown operation " + req.opeType;
            }
        } else {
            resp.code = CODE_REFUSED;
            resp.message = "unknown relation " + req.relationshipType;
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message relationFlag(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfRelationshipchain.QueryRelationshipFlagReq req =
                Users.parse(new SpfRelationshipchain.QueryRelationshipFlagReq(), request);
        SpfRelationshipchain.RelationshipStatusInfo info = new SpfRelationshipchain.RelationshipStatusInfo();
        info.oppositeUid = req.oppositeUid;
        info.followRelationshipStatus = status(TYPE_FOLLOW, req.operatorUid, req.oppositeUid);
        info.blockRelationshipStatus = status(TYPE_BLOCK, req.operatorUid, req.oppositeUid);
        SpfRelationshipchain.QueryRelationshipFlagResp resp = new SpfRelationshipchain.QueryRelationshipFlagResp();
        resp.relationshipStatusInfo = info;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** The accounts whose status with the operator includes the asked one, in uid order, a page at a time. */
    private static Message relationList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfRelationshipchain.NewQueryRelationshipListInfoReq req =
                Users.parse(new SpfRelationshipchain.NewQueryRelationshipListInfoReq(), request);
        List<SpfRelationshipchain.NewFollowerInfo> found = new ArrayList<>();
        int wanted = req.relationshipStatus;
        for (long other : Users.uidsWithProfile()) {
            int status = status(req.relationshipType, req.operatorUid, other);
            if (other == req.operatorUid || status == 0 || (status & wanted) != wanted) {
                continue;
            }
            SpfRelationshipchain.NewFollowerInfo item = new SpfRelationshipchain.NewFollowerInfo();
            item.userInfo = relationUser(Users.profile(other));
            item.followRelationshipStatus = status;
            found.add(item);
        }
        int size = req.pageSize > 0 ? req.pageSize : Home.PAGE_SIZE;
        SpfRelationshipchain.NewQueryRelationshipListInfoResp resp =
                new SpfRelationshipchain.NewQueryRelationshipListInfoResp();
        resp.infos = Handlers.pageOf(found, req.page, size)
                .toArray(new SpfRelationshipchain.NewFollowerInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static SpfRelationshipchain.UserInfo relationUser(VelsanorUser.UserInfo info) {
        SpfRelationshipchain.UserInfo user = new SpfRelationshipchain.UserInfo();
        user.uid = info.uid;
        user.nickName = info.nickName;
        user.avatarUrl = info.avatarUrl;
        user.gender = info.gender;
        user.birthday = info.birthday;
        user.aboutMe = info.aboutMe;
        return user;
    }

    /** Counts: the accounts the operator follows, those following it, and both ways. */
    private static Message relationStatistics(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        SpfRelationshipchain.QueryRelationshipStatisticsInfoReq req =
                Users.parse(new SpfRelationshipchain.QueryRelationshipStatisticsInfoReq(), request);
        int type = req.relationshipType == 0 ? TYPE_FOLLOW : req.relationshipType;
        SpfRelationshipchain.RelationshipStatisticsInfo info = new SpfRelationshipchain.RelationshipStatisticsInfo();
        for (long other : Users.uidsWithProfile()) {
            int status = other == req.operatorUid ? 0 : status(type, req.operatorUid, other);
            info.singleActiceNum += (status & 1) != 0 ? 1 : 0;
            info.singlePassiveNum += (status & 2) != 0 ? 1 : 0;
            info.duplexRelationshipNum += status == 3 ? 1 : 0;
        }
        SpfRelationshipchain.QueryRelationshipStatisticsInfoResp resp =
                new SpfRelationshipchain.QueryRelationshipStatisticsInfoResp();
        resp.operatorUid = req.operatorUid;
        resp.relationshipStatisticsInfo = info;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * The other accounts whose user number is the text, or whose nickname holds it, Home.PAGE_SIZE
     * a page from page 0 (rooms: none here).
     */
    private static Message searchUsers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorSearch.SearchUsersReq req = Users.parse(new VelsanorSearch.SearchUsersReq(), request);
        String text = req.param.trim();
        List<VelsanorSearch.SearchUserInfo> found = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = shown(uid, other);
            boolean matches = String.valueOf(info.uno).equals(text)
                    || info.nickName.toLowerCase().contains(text.toLowerCase());
            if (other == uid || text.isEmpty() || !matches) {
                continue;
            }
            VelsanorSearch.SearchUserInfo item = new VelsanorSearch.SearchUserInfo();
            item.userInfo = info;
            item.followRelationshipStatus = status(TYPE_FOLLOW, uid, other);
            found.add(item);
        }
        VelsanorSearch.SearchUsersResp resp = new VelsanorSearch.SearchUsersResp();
        resp.searchUserInfo = Handlers.page(found, (long) req.page * Home.PAGE_SIZE, Home.PAGE_SIZE)
                .toArray(new VelsanorSearch.SearchUserInfo[0]);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No account holds a VIP level here, so the "me" page gets no VIP notice. */
    private static Message vipNotice(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, MessageNano.toByteArray(new VelsanorVip.QueryUserVipClientNoticeResp()));
    }

    /**
     * The blocks between the caller and the other account, and whether that account is gone (no
     * account, or logged off); nobody is banned here.
     */
    private static Message relationAndBan(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRcs.QueryUserRelationAndBannedStatusReq req =
                Users.parse(new VelsanorRcs.QueryUserRelationAndBannedStatusReq(), request);
        int block = status(TYPE_BLOCK, uid, req.toUid);
        VelsanorUser.UserInfo other = Users.profile(req.toUid);
        VelsanorRcs.UserRelationAndBannedStatusBean bean = new VelsanorRcs.UserRelationAndBannedStatusBean();
        bean.blockToUserStatus = (block & 1) != 0;
        bean.blockedByToUser = (block & 2) != 0;
        bean.doubleBlock = block == 3;
        bean.registerOut = Accounts.account(req.toUid) == null || (other != null && other.logOff);
        VelsanorRcs.QueryUserRelationAndBannedStatusResp resp = new VelsanorRcs.QueryUserRelationAndBannedStatusResp();
        resp.banStatus = bean;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /**
     * An upload grant (the app's avatar, photo wall, voice card, dynamics and chat media): fresh
     * credentials for an hour and the object key path/uid/name (the given file name, else a new
     * one), whose url is under this server's address. The upload client's stand-in keeps the
     * object on the device.
     */
    private static Message uploadGrant(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        boolean v2 = "getOssStsV2".equals(sid.getFunctionName());
        String path;
        String name;
        if (v2) {
            LpfConfig.GetOssStsReqV2 req = Users.parse(new LpfConfig.GetOssStsReqV2(), request);
            path = req.path;
            name = req.fileName;
        } else {
            LpfConfig.GetOssStsReq req = Users.parse(new LpfConfig.GetOssStsReq(), request);
            path = req.path;
            name = req.fileName;
        }
        path = path.isEmpty() ? "upload" : path;
        name = name.isEmpty() ? "u" + uid + "_" + UPLOADS.incrementAndGet() + "_" + System.currentTimeMillis() : name;
        if (path.contains("..") || name.contains("..") || path.startsWith("/") || name.contains("/")) {
            throw new LocalServer.Failure(new Code("bad upload path " + path + "/" + name, 400));
        }
        LpfConfig.FileObj file = new LpfConfig.FileObj();
        file.fileName = path + "/" + uid + "/" + name;
        file.httpDomain = RemoteLink.baseUrl() + "/oss/" + UPLOAD_BUCKET;
        file.url = file.httpDomain + "/" + file.fileName;
        LpfConfig.OssStsConfig grant = new LpfConfig.OssStsConfig();
        grant.statusCode = "200";
        grant.accessKeyId = "STS." + token(8);
        grant.accessKeySecret = token(16);
        grant.securityToken = token(32);
        grant.expirationTimestamp = System.currentTimeMillis() + 3600_000L;
        grant.expiration = Instant.ofEpochMilli(grant.expirationTimestamp).toString();
        grant.bucket = UPLOAD_BUCKET;
        grant.endpoint = RemoteLink.baseUrl();
        grant.fileObjs = new LpfConfig.FileObj[]{file};
        if (v2) {
            LpfConfig.GetOssStsRespV2 resp = new LpfConfig.GetOssStsRespV2();
            resp.ossStsList = new LpfConfig.OssStsConfig[]{grant};
            return Accounts.reply(request, MessageNano.toByteArray(resp));
        }
        LpfConfig.GetOssStsResp resp = new LpfConfig.GetOssStsResp();
        resp.ossSts = grant;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private static Message isPresident(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRevenue.CheckUserIsPresidentResp resp = new VelsanorRevenue.CheckUserIsPresidentResp();
        resp.isPresident = PRESIDENTS.contains(uid);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
