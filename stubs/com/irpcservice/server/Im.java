// Stand-in for the IM and voice group servers (not available): the one-to-one and channel (group chat) messages the IM engine's stand-in (com.syroren.im.nativecore.CoreEngine) sends (im/send), fetches (im/fetch) and looks back on (im/history); the groups: spfGroupChat createGroupInfo / getGroupInfo / editGroupInfo / getMyJoinedGroup / applyJoinGroup / inviteUserJoinGroup / leaveGroup / disbandGroup / removeFromGroup / setRole / getRoleByUid / getMaxMemberCount / getPendingAuditApplyJoinGroupCount / get- and editGroupSettings / get- and editGroupUserSettings / getGroupUserCountByRole / disable- and enableUserChat / getDisableUserChatList / getDisableUserChatStatus / getMyPendingAuditApplyJoinGroup / auditApplyJoinGroup / reportGroupInfo, spfGroupChatIo enterGroup / exitGroup / groupHeartbeat, spfGroupIMChat reportGroupMsg, family_biz_square createGroupAuth / listFamily / searchGroup / getSuqareDetail / getSquareEntranceDetail, family_biz_aggregation getFamilyInfo / getFamilyMemberList / getFamilyMemberInfo / getApplyJoinFamilyList / getUserRelationList / getBizUserInfo / batchGetBizUserInfo, family_biz_grade listRole / isBindMobile / get- and setThresholdSettings, family_biz_config getDictValue (putDictionary), velsanorLivePlay queryGameplayAndActivityDetails (startActivity), family_biz_play getFirstSpeakStatus / signin / getSigninStatus / isNoviceGuideShown / setNoviceGuideCompleted; spfRedPacket getRedPacketConfig / sendRedPacket / getValidRedPacketList / grabRedPacket / openRedPacket / getRedPacketOpenedDetail / getRedPacketRecord; renleRaYrpcNotice's greeting templates (addNewImTopicV2 keeps one, passed at once; editImTopicV2, delImTopicV2 and topImTopicV2 change, drop or put first one of the caller's; queryImTopicListV2 lists the caller's); velsanorNotice queryHighPotentialList (fate recommend: the users of the other gender).
package com.irpcservice.server;

import com.irpcservice.Code;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation;
import com.duowan.voice.family.protocol.svc.FamilySvcSquare;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.velsanor.proto.nano.RenleRaYrpcNotice;
import com.velsanor.proto.nano.VelsanorNotice;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.ClientSpfCommon;
import com.yy.spf.groupchat.client.ClientChat;
import com.yy.spf.redpacket.client.ClientRedPacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message sent to a user is kept for that user under a sequence number, a message sent to a
 * channel for that channel; a fetch gives the user's messages and the others' messages of the
 * channels it names after the number it names, oldest first: the message sent is the message the
 * other side fetches, byte for byte. Both calls need a signed-in caller; a send names the receiver
 * in the header "receiver" (a signed-up uid other than the sender) or the channel in "channel", a
 * fetch the last number had in "after" (0: all) and the joined channels in "channels"
 * (comma-separated). A history call gives a conversation's messages (both ways between the caller
 * and "user_<uid>", or all of a channel) older (direction 0) or newer (1) than the anchor time (0:
 * from the newest / the oldest), at most "limit", oldest first, after a byte that is 1 when more
 * are left.
 * <p>
 * Groups: a signed-in user who owns no group may create one (createGroupAuth); it gets the next id
 * and number, its creator as owner (role 255) and first member, and the creator the unicast
 * groupCreatedUnicast. applyJoinGroup adds the caller as a member (role 100), passed at once
 * (AUTO_PASSED), and sends applyJoinGroupResultUnicast, unless the group's setting applyCondition
 * is "2" (admin review): then the application waits (PENDING_AUDIT) until the owner or an admin
 * passes (the applicant becomes a member) or refuses it (auditApplyJoinGroup); they list the
 * group's applications (getApplyJoinFamilyList) and count the waiting ones. The square
 * (listFamily) lists every group, newest first, page by page, with the caller not joined (apply
 * status 1, applied 2 while the application waits) where not a member; searchGroup the groups whose name or
 * number holds the keyword. A group's info, its members (owner first, then by joining) and a
 * member's info are answered from this state; member names and avatars are the stored profiles.
 * The owner edits the group's name, intro and logo (props name / intro / logoUrl), sets roles and
 * removes members; a member leaves; the owner disbands. Group settings and a member's own settings
 * are the props last edited (a get gives the columns asked, all when none). A group holds at most
 * {@link #MAX_MEMBERS}. A member of a higher
 * role bans a lower one from chatting (for a time, or until lifted): the banned member's sends to
 * the group's channel fail with {@link #CODE_NOT_ALLOWED}. Members entering the chat page are
 * present until they exit; reports are kept; sign-ins count days in a row; the novice guide is
 * marked done per member; threshold settings are the owner's last, by type.
 * <p>
 * Red packets: a member sends diamonds (the revenue stand-in's account, {@link Revenue#DIAMOND}) split
 * into shares, random or equal; the amount leaves the sender's account at once (not enough: code
 * {@link #CODE_NOT_ENOUGH}). Members open one share each until none is left; a share goes to the
 * opener's account. After {@link #RED_PACKET_LIFE_MS} a packet expires and what is left goes back
 * to the sender. The client is pushed sendRedPacketBroadcast / redPacketNoneLeftBroadcast (pushes
 * go to the client of this process, LocalServer.push).
 * The group of a request is its base request's group id; an unknown one answers code 404 in the
 * reply's base response.
 */
public final class Im {
    static final String SERVICE = "im";
    /** Bad request (no such receiver, unreadable header). */
    static final int CODE_BAD_REQUEST = 400;
    /** At most this many messages a fetch. */
    static final int FETCH_LIMIT = 100;

    private static final AtomicLong SEQ = new AtomicLong();
    /** receiver uid -> its messages: {seq, sender, record}. */
    private static final Map<Long, List<Object[]>> INBOX = new ConcurrentHashMap<>();
    /** channel -> its messages: {seq, sender, record}. */
    private static final Map<String, List<Object[]>> CHANNELS = new ConcurrentHashMap<>();

    static final String GROUP_CHAT = "spfGroupChat";
    static final String SQUARE = "family_biz_square";
    static final String AGGREGATION = "family_biz_aggregation";
    static final String GROUP_CHAT_IO = "spfGroupChatIo";
    static final int ROLE_OWNER = 255;
    static final int ROLE_SUB_OWNER = 200;
    static final int ROLE_ELDER = 150;
    static final int ROLE_MEMBER = 100;
    /** ApplyJoinGroupAuditStatus.AUTO_PASSED. */
    static final int AUTO_PASSED = 5;
    /** ApplyJoinGroupAuditStatus PENDING_AUDIT, PASSED, REFUSED. */
    static final int PENDING_AUDIT = 1;
    static final int PASSED = 2;
    static final int REFUSED = 3;
    /** The group setting applyCondition that has the owner and admins audit each application (ApplyConditionSetting.ADMIN). */
    static final String AUDITED = "2";
    static final int CODE_NO_GROUP = 404;
    static final int CODE_NOT_ALLOWED = 403;
    static final int MAX_MEMBERS = 500;
    static final String RED_PACKET = "spfRedPacket";
    static final long RED_PACKET_LIFE_MS = 24L * 3600 * 1000;
    static final int CODE_NOT_ENOUGH = 402;
    /** RedPacketUserMixStatus. */
    static final int RP_NORMAL = 1;
    static final int RP_NONE_LEFT = 2;
    static final int RP_EXPIRED = 3;
    static final int RP_USER_OPENED = 4;
    /** AmountType.IDENTICAL_AMOUNT (else random). */
    static final int IDENTICAL_AMOUNT = 2;
    private static final AtomicLong RED_PACKET_IDS = new AtomicLong();
    private static final java.util.Random RANDOM = new java.util.Random();
    /** Every red packet, by id. */
    private static final Map<Long, RedPacket> RED_PACKETS = new LinkedHashMap<>();

    private static final class RedPacket {
        long id;
        String groupId;
        long sender;
        String remark;
        long amount;
        int quantity;
        long expiredAt;
        /** The shares not yet opened. */
        final List<Long> shares = new ArrayList<>();
        /** {uid, amount, time} of each opening, in order. */
        final List<long[]> opened = new ArrayList<>();
        boolean refunded;
    }

    private static final AtomicLong GROUP_IDS = new AtomicLong(100000L);
    private static final AtomicLong APPLY_IDS = new AtomicLong();
    /** group id -> the group, in creation order. */
    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();

    private static final class Group {
        final String id;
        final String bizNo;
        final long owner;
        final long createTime;
        String name;
        String intro;
        String logoUrl;
        /** uid -> role id, in joining order. */
        final Map<Long, Integer> members = new LinkedHashMap<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<Long, Map<String, String>> userSettings = new LinkedHashMap<>();
        /** uid -> the time its chat ban ends (Long.MAX_VALUE: until lifted). */
        final Map<Long, Long> disabled = new LinkedHashMap<>();
        /** uid -> the time of its last enter or heartbeat, for those in the chat page now. */
        final Map<Long, Long> present = new LinkedHashMap<>();
        /** type -> the threshold setting (FamilySvcPrivilegeThreshold.ThresholdSetting) last set. */
        final Map<Integer, byte[]> thresholds = new LinkedHashMap<>();
        /** The applications to join made while audited: {id, uid, status}, oldest first. */
        final List<long[]> applies = new ArrayList<>();

        Group(String id, String bizNo, long owner, long createTime) {
            this.id = id;
            this.bizNo = bizNo;
            this.owner = owner;
            this.createTime = createTime;
        }
    }

    static final String NOTICE_SERVICE = "renleRaYrpcNotice";
    /** The greeting templates' tab (ImTopicWrapperListBean key) the topic pages read. */
    static final int TAB_TEMPLATES = 1;
    /** uid -> the user's greeting templates, oldest first. */
    private static final Map<Long, List<RenleRaYrpcNotice.ImTopicWrapperModel>> TEMPLATES = new ConcurrentHashMap<>();
    private static final AtomicLong TEMPLATE_IDS = new AtomicLong();

    private Im() {
    }

    /** renleRaYrpcNotice addNewImTopicV2: a greeting template of the caller (a name and some content), kept with a new id. */
    private static Message addTemplate(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaYrpcNotice.AddNewImTopicV2Req req = Users.parse(new RenleRaYrpcNotice.AddNewImTopicV2Req(), request);
        RenleRaYrpcNotice.ImTopicWrapperModel t = req.wrapperModel;
        RenleRaYrpcNotice.AddNewImTopicV2Resp resp = new RenleRaYrpcNotice.AddNewImTopicV2Resp();
        if (!complete(t)) {
            resp.code = CODE_BAD_REQUEST;
            resp.message = "a template needs a name and content";
        } else {
            t.id = TEMPLATE_IDS.incrementAndGet();
            kept(t);
            TEMPLATES.computeIfAbsent(uid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(t);
            resp.message = "";
        }
        return Accounts.reply(request, com.google.protobuf.nano.MessageNano.toByteArray(resp));
    }

    /** The text of uid's first greeting template that has one (null: none). */
    static String greeting(long uid) {
        for (RenleRaYrpcNotice.ImTopicWrapperModel t : TEMPLATES.getOrDefault(uid, List.of())) {
            if (t.textTopic != null && !t.textTopic.textTopic.isEmpty()) {
                return t.textTopic.textTopic;
            }
        }
        return null;
    }

    /** Whether a template has a name and some content. */
    private static boolean complete(RenleRaYrpcNotice.ImTopicWrapperModel t) {
        return t != null && !t.topicName.trim().isEmpty() && (t.textTopic != null && !t.textTopic.textTopic.isEmpty()
                || t.picTopic != null && !t.picTopic.picTopic.isEmpty() || t.midaVex != null && !t.midaVex.midaVex.isEmpty()
                || t.videoTopic != null && !t.videoTopic.videoTopic.isEmpty());
    }

    /**
     * A template as kept: a mixed one (topicType 0), passed at once (auditType 2: nothing is audited here, as with
     * profile edits), and without the parts the page sent empty (an empty voice, picture or video is none).
     */
    private static void kept(RenleRaYrpcNotice.ImTopicWrapperModel t) {
        t.topicType = 0;
        t.auditType = 2;
        t.midaVex = t.midaVex != null && t.midaVex.midaVex.isEmpty() ? null : t.midaVex;
        t.picTopic = t.picTopic != null && t.picTopic.picTopic.isEmpty() ? null : t.picTopic;
        t.videoTopic = t.videoTopic != null && t.videoTopic.videoTopic.isEmpty() ? null : t.videoTopic;
    }

    /** The index of the caller's template id in his list; none: 404. */
    private static int templateIndex(List<RenleRaYrpcNotice.ImTopicWrapperModel> mine, long id) throws LocalServer.Failure {
        for (int i = 0; i < mine.size(); i++) {
            if (mine.get(i).id == id) {
                return i;
            }
        }
        throw new LocalServer.Failure(new Code("no such template: " + id, CODE_NO_GROUP));
    }

    /** renleRaYrpcNotice editImTopicV2: the caller's template of that id takes the name and content given (both needed: 400). */
    private static Message editTemplate(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaYrpcNotice.ImTopicWrapperModel t = Users.parse(new RenleRaYrpcNotice.EditImTopicV2Req(), request).wrapperModel;
        List<RenleRaYrpcNotice.ImTopicWrapperModel> mine = TEMPLATES.getOrDefault(uid, List.of());
        int at = templateIndex(mine, t == null ? 0L : t.id);
        if (!complete(t)) {
            throw new LocalServer.Failure(new Code("a template needs a name and content", CODE_BAD_REQUEST));
        }
        kept(t);
        mine.set(at, t);
        return Accounts.reply(request, com.google.protobuf.nano.MessageNano.toByteArray(new RenleRaYrpcNotice.EditImTopicV2Resp()));
    }

    /** renleRaYrpcNotice delImTopicV2 and topImTopicV2: the caller's template of that id is dropped, or put first in his list. */
    private static Message dropOrTopTemplate(long uid, Message request, boolean top) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        long id = top ? Users.parse(new RenleRaYrpcNotice.TopImTopicV2Req(), request).id
                : Users.parse(new RenleRaYrpcNotice.DelImTopicV2Req(), request).id;
        List<RenleRaYrpcNotice.ImTopicWrapperModel> mine = TEMPLATES.getOrDefault(uid, List.of());
        synchronized (mine) {
            RenleRaYrpcNotice.ImTopicWrapperModel t = mine.remove(templateIndex(mine, id));
            if (top) {
                mine.add(0, t);
            }
        }
        return Accounts.reply(request, top ? com.google.protobuf.nano.MessageNano.toByteArray(new RenleRaYrpcNotice.TopImTopicV2Resp())
                : com.google.protobuf.nano.MessageNano.toByteArray(new RenleRaYrpcNotice.DelImTopicV2Resp()));
    }

    /** renleRaYrpcNotice queryImTopicListV2: the caller's templates under their tab (tab 0 asks for every tab), a page of pageSize from 1; no limit on their number. */
    private static Message templates(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        RenleRaYrpcNotice.QueryImTopicListV2Req req = Users.parse(new RenleRaYrpcNotice.QueryImTopicListV2Req(), request);
        RenleRaYrpcNotice.QueryImTopicListV2Resp resp = new RenleRaYrpcNotice.QueryImTopicListV2Resp();
        resp.message = "";
        resp.topicWrapper = new java.util.HashMap<>();
        if (req.tabType == 0 || req.tabType == TAB_TEMPLATES) {
            List<RenleRaYrpcNotice.ImTopicWrapperModel> all = TEMPLATES.getOrDefault(uid, List.of());
            int size = req.pageSize > 0 ? req.pageSize : all.size();
            RenleRaYrpcNotice.ImTopicWrapperListBean tab = new RenleRaYrpcNotice.ImTopicWrapperListBean();
            tab.topics = Handlers.pageOf(all, req.pageNum, size)
                    .toArray(new RenleRaYrpcNotice.ImTopicWrapperModel[0]);
            resp.topicWrapper.put(TAB_TEMPLATES, tab);
        }
        return Accounts.reply(request, com.google.protobuf.nano.MessageNano.toByteArray(resp));
    }

    /**
     * velsanorNotice queryHighPotentialList (fate recommend): the users with a profile of the other gender than the
     * caller's, each with the number of messages the two exchanged as intimacy.
     */
    private static Message highPotentialList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorUser.UserInfo me = Users.profile(uid);
        List<VelsanorNotice.HighPotentialItem> items = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            VelsanorUser.UserInfo info = Users.profile(other);
            if (other == uid || info == null || me != null && info.gender == me.gender) {
                continue;
            }
            VelsanorNotice.HighPotentialItem item = new VelsanorNotice.HighPotentialItem();
            item.uid = other;
            item.nickname = info.nickName;
            item.avatar = info.avatarUrl;
            item.age = info.age;
            item.gender = info.gender;
            item.city = info.city;
            item.intimacy = exchanged(uid, other);
            items.add(item);
        }
        VelsanorNotice.QueryHighPotentialListResp resp = new VelsanorNotice.QueryHighPotentialListResp();
        resp.message = "";
        resp.items = items.toArray(new VelsanorNotice.HighPotentialItem[0]);
        return Accounts.reply(request, com.google.protobuf.nano.MessageNano.toByteArray(resp));
    }

    /** The one-to-one messages a and b sent each other: their intimacy. */
    static long exchanged(long a, long b) {
        long count = 0;
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            for (Object[] m : copy(INBOX.get(pair[1]))) {
                count += (Long) m[1] == pair[0] ? 1 : 0;
            }
        }
        return count;
    }

    /** The one-to-one messages a and b sent each other, {seq, sender, record, time}, oldest first. */
    static List<Object[]> conversation(long a, long b) {
        List<Object[]> all = new ArrayList<>();
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            for (Object[] m : copy(INBOX.get(pair[1]))) {
                if ((Long) m[1] == pair[0]) {
                    all.add(m);
                }
            }
        }
        all.sort((x, y) -> Long.compare((Long) x[0], (Long) y[0]));
        return all;
    }

    /** The users a has exchanged one-to-one messages with, in the order first found. */
    static List<Long> peers(long a) {
        java.util.Set<Long> found = new java.util.LinkedHashSet<>();
        for (Object[] m : copy(INBOX.get(a))) {
            found.add((Long) m[1]);
        }
        for (Long receiver : new ArrayList<>(INBOX.keySet())) {
            if (wrote(a, receiver)) {
                found.add(receiver);
            }
        }
        return new ArrayList<>(found);
    }

    static void register() {
        LocalServer.register("velsanorNotice", "queryHighPotentialList", Im::highPotentialList);
        LocalServer.register(SERVICE, "send", Im::send);
        LocalServer.register(SERVICE, "fetch", Im::fetch);
        LocalServer.register(SERVICE, "history", Im::history);
        LocalServer.register(NOTICE_SERVICE, "addNewImTopicV2", Im::addTemplate);
        LocalServer.register(NOTICE_SERVICE, "queryImTopicListV2", Im::templates);
        LocalServer.register(NOTICE_SERVICE, "editImTopicV2", Im::editTemplate);
        LocalServer.register(NOTICE_SERVICE, "delImTopicV2", (uid, sid, request) -> dropOrTopTemplate(uid, request, false));
        LocalServer.register(NOTICE_SERVICE, "topImTopicV2", (uid, sid, request) -> dropOrTopTemplate(uid, request, true));
        LocalServer.register(GROUP_CHAT, "createGroupInfo", Im::createGroup);
        LocalServer.register(GROUP_CHAT, "getGroupInfo", Im::groupInfo);
        LocalServer.register(GROUP_CHAT, "getMyJoinedGroup", Im::myGroups);
        LocalServer.register(GROUP_CHAT, "applyJoinGroup", Im::applyJoin);
        LocalServer.register(GROUP_CHAT, "editGroupInfo", Im::editGroup);
        LocalServer.register(GROUP_CHAT, "inviteUserJoinGroup", Im::invite);
        LocalServer.register(GROUP_CHAT, "leaveGroup", Im::leave);
        LocalServer.register(GROUP_CHAT, "disbandGroup", Im::disband);
        LocalServer.register(GROUP_CHAT, "removeFromGroup", Im::remove);
        LocalServer.register(GROUP_CHAT, "setRole", Im::setRole);
        LocalServer.register(GROUP_CHAT, "getRoleByUid", Im::roleByUid);
        LocalServer.register(GROUP_CHAT, "getMaxMemberCount", Im::maxMembers);
        LocalServer.register(GROUP_CHAT, "getPendingAuditApplyJoinGroupCount", Im::pendingCount);
        LocalServer.register(GROUP_CHAT, "getGroupSettings", Im::groupSettings);
        LocalServer.register(GROUP_CHAT, "editGroupSettings", Im::editGroupSettings);
        LocalServer.register(GROUP_CHAT, "getGroupUserSettings", Im::userSettings);
        LocalServer.register(GROUP_CHAT, "editGroupUserSettings", Im::editUserSettings);
        LocalServer.register(SQUARE, "createGroupAuth", Im::createAuth);
        LocalServer.register(RED_PACKET, "getRedPacketConfig", Im::redPacketConfig);
        LocalServer.register(RED_PACKET, "sendRedPacket", Im::sendRedPacket);
        LocalServer.register(RED_PACKET, "getValidRedPacketList", Im::validRedPackets);
        LocalServer.register(RED_PACKET, "grabRedPacket", Im::grabRedPacket);
        LocalServer.register(RED_PACKET, "openRedPacket", Im::openRedPacket);
        LocalServer.register(RED_PACKET, "getRedPacketOpenedDetail", Im::redPacketDetail);
        LocalServer.register(RED_PACKET, "getRedPacketRecord", Im::redPacketRecord);
        LocalServer.register(SQUARE, "listFamily", Im::listFamily);
        LocalServer.register(SQUARE, "getSuqareDetail", Im::squareDetail);
        LocalServer.register(SQUARE, "getSquareEntranceDetail", Im::squareEntrance);
        LocalServer.register(SQUARE, "searchGroup", Im::searchGroup);
        LocalServer.register(AGGREGATION, "getFamilyInfo", Im::familyInfo);
        LocalServer.register(AGGREGATION, "getFamilyMemberList", Im::memberList);
        LocalServer.register(AGGREGATION, "getApplyJoinFamilyList", Im::applyList);
        LocalServer.register(AGGREGATION, "getUserRelationList", Im::relationList);
        LocalServer.register("family_biz_grade", "listRole", Im::listRole);
        LocalServer.register(AGGREGATION, "getFamilyMemberInfo", Im::memberInfo);
        LocalServer.register(GROUP_CHAT, "getGroupUserCountByRole", Im::countByRole);
        LocalServer.register(GROUP_CHAT, "disableUserChat", Im::disableChat);
        LocalServer.register(GROUP_CHAT, "enableUserChat", Im::enableChat);
        LocalServer.register(GROUP_CHAT, "getDisableUserChatList", Im::disabledList);
        LocalServer.register(GROUP_CHAT, "getDisableUserChatStatus", Im::disabledStatus);
        LocalServer.register(GROUP_CHAT, "getMyPendingAuditApplyJoinGroup", Im::myPendingApply);
        LocalServer.register(GROUP_CHAT, "auditApplyJoinGroup", Im::auditApply);
        LocalServer.register(GROUP_CHAT, "reportGroupInfo", Im::reportGroup);
        LocalServer.register(GROUP_CHAT_IO, "enterGroup", Im::enterGroup);
        LocalServer.register(GROUP_CHAT_IO, "exitGroup", Im::exitGroup);
        LocalServer.register(GROUP_CHAT_IO, "groupHeartbeat", Im::groupHeartbeat);
        LocalServer.register("spfGroupIMChat", "reportGroupMsg", Im::reportGroupMsg);
        LocalServer.register(AGGREGATION, "getBizUserInfo", Im::bizUserInfo);
        LocalServer.register(AGGREGATION, "batchGetBizUserInfo", Im::batchBizUserInfo);
        LocalServer.register("family_biz_grade", "isBindMobile", Im::isBindMobile);
        LocalServer.register("family_biz_grade", "getThresholdSettings", Im::thresholds);
        LocalServer.register("family_biz_grade", "setThresholdSettings", Im::setThresholds);
        LocalServer.register("family_biz_config", "getDictValue", Im::dictValue);
        LocalServer.register("velsanorLivePlay", "queryGameplayAndActivityDetails", Im::activityDetails);
        LocalServer.register("family_biz_play", "getFirstSpeakStatus", Im::firstSpeak);
        LocalServer.register("family_biz_play", "signin", Im::signin);
        LocalServer.register("family_biz_play", "getSigninStatus", Im::signinStatus);
        LocalServer.register("family_biz_play", "isNoviceGuideShown", Im::guideShown);
        LocalServer.register("family_biz_play", "setNoviceGuideCompleted", Im::guideCompleted);
    }

    // ---- protobuf writing: the replies are written field by field ----

    interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] encode(Fields fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            fields.write(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void string(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            out.writeString(field, value);
        }
    }

    /** A base response (both kinds: code 1, message 2, timestamp 3), present even when empty. */
    private static byte[] baseResp(int code, String message) {
        return encode(out -> {
            if (code != 0) {
                out.writeInt32(1, code);
            }
            string(out, 2, message);
            out.writeInt64(3, System.currentTimeMillis());
        });
    }

    private static Message reply(Message request, int code, String message, Fields rest) {
        return Accounts.reply(request, encode(out -> {
            out.writeByteArray(1, baseResp(code, message));
            if (code == 0 && rest != null) {
                rest.write(out);
            }
        }));
    }

    private interface Parser<T> {
        T parse(byte[] data) throws InvalidProtocolBufferException;
    }

    private static <T> T parse(Parser<T> parser, Message request) throws LocalServer.Failure {
        byte[] data = request.getBody() == null ? null : request.getBody().getData();
        try {
            return parser.parse(data == null ? new byte[0] : data);
        } catch (InvalidProtocolBufferException e) {
            throw new LocalServer.Failure(new Code("bad request: " + e.getMessage(), CODE_BAD_REQUEST));
        }
    }

    /** spf GroupInfo: id 1, name 2, intro 3, logo 4, number 5, owner 6, create time 7. */
    private static byte[] spfGroup(Group g) {
        return encode(out -> {
            string(out, 1, g.id);
            string(out, 2, g.name);
            string(out, 3, g.intro);
            string(out, 4, g.logoUrl);
            string(out, 5, g.bizNo);
            out.writeInt64(6, g.owner);
            out.writeInt64(7, g.createTime);
        });
    }

    /** family GroupInfo: id 1, name 2, intro 3, logo 4, number 5. */
    private static byte[] familyGroup(Group g) {
        return encode(out -> {
            string(out, 1, g.id);
            string(out, 2, g.name);
            string(out, 3, g.intro);
            string(out, 4, g.logoUrl);
            string(out, 5, g.bizNo);
        });
    }

    /** FamilyDetail of the square: id 1, title 2, notice 3, icon 4, member count 7. */
    private static byte[] familyDetail(Group g) {
        return encode(out -> {
            string(out, 1, g.id);
            string(out, 2, g.name);
            string(out, 3, g.intro);
            string(out, 4, g.logoUrl);
            out.writeInt32(7, g.members.size());
        });
    }

    /** FamilyMemberInfo: user info 1 (uid, nickname, gender, age -, logo, number), group user info 2. */
    private static byte[] member(Group g, long uid, int role) {
        byte[] user = bizUser(uid);
        byte[] groupUser = encode(out -> {
            string(out, 1, g.id);
            out.writeInt64(2, uid);
            out.writeInt32(3, role);
        });
        return encode(out -> {
            out.writeByteArray(1, user);
            out.writeByteArray(2, groupUser);
        });
    }

    private static Group group(String id) {
        synchronized (GROUPS) {
            return id == null ? null : GROUPS.get(id);
        }
    }

    private static List<Group> groups() {
        synchronized (GROUPS) {
            return new ArrayList<>(GROUPS.values());
        }
    }

    private static boolean ownsGroup(long uid) {
        for (Group g : groups()) {
            if (g.owner == uid) {
                return true;
            }
        }
        return false;
    }

    // ---- groups ----

    private static Message createAuth(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        boolean may = !ownsGroup(uid);
        return reply(request, 0, "", out -> out.writeBool(2, may));
    }

    private static Message createGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.CreateGroupInfoReq req = parse(ClientChat.CreateGroupInfoReq::parseFrom, request);
        ClientChat.GroupInfo given = req.getGroupInfo();
        if (given == null || given.getName().trim().isEmpty()) {
            return reply(request, CODE_BAD_REQUEST, "group name missing", null);
        }
        if (ownsGroup(uid)) {
            return reply(request, CODE_BAD_REQUEST, "the user owns a group already", null);
        }
        long number = GROUP_IDS.incrementAndGet();
        Group g = new Group(String.valueOf(number), String.valueOf(number), uid, System.currentTimeMillis());
        g.name = given.getName().trim();
        g.intro = given.getIntro();
        g.logoUrl = given.getLogoUrl();
        g.members.put(uid, ROLE_OWNER);
        synchronized (GROUPS) {
            GROUPS.put(g.id, g);
        }
        byte[] info = spfGroup(g);
        LocalServer.push(new ServiceId(GROUP_CHAT, "groupCreatedUnicast"),
                Accounts.reply(request, encode(out -> out.writeByteArray(1, info))));
        return reply(request, 0, "", out -> out.writeByteArray(2, info));
    }

    private static Message groupInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetGroupInfoReq req = parse(ClientChat.GetGroupInfoReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        return reply(request, 0, "", out -> out.writeByteArray(2, spfGroup(g)));
    }

    /** The group named by the request's base request, null when there is none. */
    private static Group groupOf(ClientSpfCommon.BaseReq2 base) {
        return group(base == null ? null : base.getGroupId());
    }

    private static Integer role(Group g, long uid) {
        synchronized (g) {
            return g.members.get(uid);
        }
    }

    private static Message editGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.EditGroupInfoReq req = parse(ClientChat.EditGroupInfoReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (g.owner != uid) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner edits the group", null);
        }
        Map<String, String> props = req.getPropsMap();
        String name = props.get("name");
        if (name != null && name.trim().isEmpty()) {
            return reply(request, CODE_BAD_REQUEST, "group name missing", null);
        }
        synchronized (g) {
            if (name != null) {
                g.name = name.trim();
            }
            if (props.containsKey("intro")) {
                g.intro = props.get("intro");
            }
            if (props.containsKey("logoUrl")) {
                g.logoUrl = props.get("logoUrl");
            }
        }
        return reply(request, 0, "", null);
    }

    private static Message invite(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.InviteUserJoinGroupReq req = parse(ClientChat.InviteUserJoinGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (role(g, uid) == null) {
            return reply(request, CODE_NOT_ALLOWED, "only members invite", null);
        }
        if (Accounts.account(req.getUid()) == null) {
            return reply(request, CODE_BAD_REQUEST, "no such user", null);
        }
        long inviteId = APPLY_IDS.incrementAndGet();
        int count;
        synchronized (g) {
            count = g.members.size();
        }
        byte[] info = spfGroup(g);
        return reply(request, 0, "", out -> {
            out.writeByteArray(2, info);
            out.writeInt32(3, count);
            out.writeInt64(4, inviteId);
        });
    }

    private static Message leave(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.LeaveGroupReq req = parse(ClientChat.LeaveGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        if (g.owner == uid) {
            return reply(request, CODE_NOT_ALLOWED, "the owner disbands the group instead", null);
        }
        synchronized (g) {
            g.members.remove(uid);
            g.userSettings.remove(uid);
        }
        return reply(request, 0, "", null);
    }

    private static Message disband(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.DisbandGroupReq req = parse(ClientChat.DisbandGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (g.owner != uid) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner disbands the group", null);
        }
        synchronized (GROUPS) {
            GROUPS.remove(g.id);
        }
        return reply(request, 0, "", null);
    }

    private static Message remove(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.RemoveFromGroupReq req = parse(ClientChat.RemoveFromGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        Integer mine = role(g, uid);
        Integer theirs = role(g, req.getUid());
        if (theirs == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        if (mine == null || mine <= theirs) {
            return reply(request, CODE_NOT_ALLOWED, "the role does not allow it", null);
        }
        synchronized (g) {
            g.members.remove(req.getUid());
            g.userSettings.remove(req.getUid());
        }
        return reply(request, 0, "", null);
    }

    private static Message setRole(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.SetRoleReq req = parse(ClientChat.SetRoleReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, req.getUid()) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        if (g.owner != uid || req.getUid() == uid || req.getRoleId() >= ROLE_OWNER) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner sets others' roles", null);
        }
        synchronized (g) {
            g.members.put(req.getUid(), req.getRoleId());
        }
        return reply(request, 0, "", null);
    }

    private static Message roleByUid(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetRoleByUidReq req = parse(ClientChat.GetRoleByUidReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        Integer role = g == null ? null : role(g, req.getUid());
        if (role == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        return reply(request, 0, "", out -> out.writeInt32(2, role));
    }

    private static Message maxMembers(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return reply(request, 0, "", out -> out.writeInt32(2, MAX_MEMBERS));
    }

    /** The applications waiting for the group's audit, for its owner and admins (others: 0). */
    private static Message pendingCount(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetPendingAuditApplyJoinGroupCountReq req = parse(ClientChat.GetPendingAuditApplyJoinGroupCountReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        Integer role = g == null ? null : role(g, uid);
        int count = role == null || role < ROLE_SUB_OWNER ? 0 : applies(g, PENDING_AUDIT).size();
        return reply(request, 0, "", out -> out.writeInt32(2, count));
    }

    private static void writeMap(CodedOutputStream out, int field, Map<String, String> map, List<String> columns)
            throws IOException {
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (columns != null && !columns.isEmpty() && !columns.contains(e.getKey())) {
                continue;
            }
            out.writeByteArray(field, encode(entry -> {
                string(entry, 1, e.getKey());
                string(entry, 2, e.getValue());
            }));
        }
    }

    private static Message groupSettings(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetGroupSettingsReq req = parse(ClientChat.GetGroupSettingsReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        Map<String, String> settings;
        synchronized (g) {
            settings = new LinkedHashMap<>(g.settings);
        }
        return reply(request, 0, "", out -> writeMap(out, 2, settings, req.getColumnsList()));
    }

    private static Message editGroupSettings(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.EditGroupSettingsReq req = parse(ClientChat.EditGroupSettingsReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (g.owner != uid) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner edits the settings", null);
        }
        synchronized (g) {
            g.settings.putAll(req.getPropsMap());
        }
        return reply(request, 0, "", null);
    }

    private static Message userSettings(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetGroupUserSettingsReq req = parse(ClientChat.GetGroupUserSettingsReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        Map<String, String> settings;
        synchronized (g) {
            settings = new LinkedHashMap<>(g.userSettings.getOrDefault(uid, new LinkedHashMap<>()));
        }
        return reply(request, 0, "", out -> writeMap(out, 2, settings, req.getColumnsList()));
    }

    private static Message editUserSettings(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.EditGroupUserSettingsReq req = parse(ClientChat.EditGroupUserSettingsReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        synchronized (g) {
            g.userSettings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).putAll(req.getPropsMap());
        }
        return reply(request, 0, "", null);
    }

    // ---- red packets ----

    /** Expires the packet when its time is up, giving what is left back to the sender once. */
    private static void expire(RedPacket rp, long now) {
        if (now >= rp.expiredAt && !rp.refunded) {
            rp.refunded = true;
            long left = 0;
            for (long share : rp.shares) {
                left += share;
            }
            rp.shares.clear();
            if (left > 0) {
                Revenue.credit(rp.sender, Revenue.DIAMOND, left);
            }
        }
    }

    private static int status(RedPacket rp, long uid, long now) {
        for (long[] o : rp.opened) {
            if (o[0] == uid) {
                return RP_USER_OPENED;
            }
        }
        if (now >= rp.expiredAt) {
            return RP_EXPIRED;
        }
        return rp.shares.isEmpty() ? RP_NONE_LEFT : RP_NORMAL;
    }

    private static byte[] redPacketInfo(RedPacket rp, long uid, long now) {
        VelsanorUser.UserInfo profile = Users.profile(rp.sender);
        long openedAmount = 0;
        for (long[] o : rp.opened) {
            openedAmount += o[1];
        }
        long opened = openedAmount;
        int status = status(rp, uid, now);
        return encode(out -> {
            out.writeInt64(1, rp.id);
            out.writeInt64(2, rp.sender);
            if (profile != null) {
                string(out, 3, profile.nickName);
                string(out, 4, profile.avatarUrl);
            }
            string(out, 5, rp.remark);
            out.writeInt64(6, rp.amount);
            out.writeInt32(7, rp.quantity);
            out.writeInt64(8, opened);
            out.writeInt32(9, rp.opened.size());
            string(out, 10, "钻石");
            out.writeInt64(12, rp.expiredAt);
            out.writeEnum(13, status);
        });
    }

    /** The red packet of that id in the group, null when there is none. */
    private static RedPacket redPacket(long id, Group g) {
        synchronized (RED_PACKETS) {
            RedPacket rp = RED_PACKETS.get(id);
            return rp != null && g != null && rp.groupId.equals(g.id) ? rp : null;
        }
    }

    private static Message redPacketConfig(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.GetRedPacketConfigReq req = parse(ClientRedPacket.GetRedPacketConfigReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        return reply(request, 0, "", null);
    }

    private static Message sendRedPacket(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.SendRedPacketReq req = parse(ClientRedPacket.SendRedPacketReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        long amount = req.getAmount();
        int quantity = req.getQuantity();
        if (amount <= 0 || quantity <= 0 || quantity > amount) {
            return reply(request, CODE_BAD_REQUEST, "每个红包至少 1", null);
        }
        RedPacket rp = new RedPacket();
        synchronized (RED_PACKETS) {
            if (Revenue.balance(uid, Revenue.DIAMOND) < amount) {
                return reply(request, CODE_NOT_ENOUGH, "余额不足", null);
            }
            Revenue.credit(uid, Revenue.DIAMOND, -amount);
            rp.id = RED_PACKET_IDS.incrementAndGet();
            rp.groupId = g.id;
            rp.sender = uid;
            rp.remark = req.getRemark();
            rp.amount = amount;
            rp.quantity = quantity;
            rp.expiredAt = System.currentTimeMillis() + RED_PACKET_LIFE_MS;
            if (req.getAmountTypeValue() == IDENTICAL_AMOUNT) {
                for (int i = 0; i < quantity; i++) {
                    rp.shares.add(amount / quantity + (i < amount % quantity ? 1 : 0));
                }
            } else {
                // Each share at least 1; the rest spread at random.
                long rest = amount - quantity;
                long[] cuts = new long[quantity + 1];
                for (int i = 1; i < quantity; i++) {
                    cuts[i] = rest == 0 ? 0 : (long) (RANDOM.nextDouble() * (rest + 1));
                }
                cuts[quantity] = rest;
                java.util.Arrays.sort(cuts);
                for (int i = 0; i < quantity; i++) {
                    rp.shares.add(1 + cuts[i + 1] - cuts[i]);
                }
            }
            RED_PACKETS.put(rp.id, rp);
        }
        LocalServer.push(new ServiceId(GROUP_CHAT, "sendRedPacketBroadcast"), Accounts.reply(request, encode(out -> {
            string(out, 1, g.id);
            out.writeInt64(2, rp.id);
            out.writeInt64(3, rp.expiredAt);
        })));
        return reply(request, 0, "", null);
    }

    private static Message validRedPackets(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.GetValidRedPacketListReq req = parse(ClientRedPacket.GetValidRedPacketListReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        long now = System.currentTimeMillis();
        List<byte[]> valid = new ArrayList<>();
        synchronized (RED_PACKETS) {
            for (RedPacket rp : RED_PACKETS.values()) {
                expire(rp, now);
                if (rp.groupId.equals(g.id) && status(rp, uid, now) == RP_NORMAL) {
                    valid.add(redPacketInfo(rp, uid, now));
                }
            }
        }
        return reply(request, 0, "", out -> {
            for (byte[] info : valid) {
                out.writeByteArray(2, info);
            }
        });
    }

    private static Message grabRedPacket(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.GrabRedPacketReq req = parse(ClientRedPacket.GrabRedPacketReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        long now = System.currentTimeMillis();
        byte[] info;
        synchronized (RED_PACKETS) {
            RedPacket rp = redPacket(req.getRedPacketId(), g);
            if (rp == null || role(g, uid) == null) {
                return reply(request, CODE_NO_GROUP, "no such red packet", null);
            }
            expire(rp, now);
            info = redPacketInfo(rp, uid, now);
        }
        return reply(request, 0, "", out -> out.writeByteArray(2, info));
    }

    private static Message openRedPacket(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.OpenRedPacketReq req = parse(ClientRedPacket.OpenRedPacketReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        long now = System.currentTimeMillis();
        RedPacket rp;
        boolean noneLeft;
        synchronized (RED_PACKETS) {
            rp = redPacket(req.getRedPacketId(), g);
            if (rp == null || role(g, uid) == null) {
                return reply(request, CODE_NO_GROUP, "no such red packet", null);
            }
            expire(rp, now);
            int status = status(rp, uid, now);
            if (status != RP_NORMAL) {
                String why = status == RP_USER_OPENED ? "已领过该红包" : status == RP_EXPIRED ? "红包已过期" : "红包已被抢完";
                return reply(request, CODE_NOT_ALLOWED, why, null);
            }
            long share = rp.shares.remove(0);
            rp.opened.add(new long[]{uid, share, now});
            Revenue.credit(uid, Revenue.DIAMOND, share);
            noneLeft = rp.shares.isEmpty();
        }
        if (noneLeft) {
            LocalServer.push(new ServiceId(GROUP_CHAT, "redPacketNoneLeftBroadcast"), Accounts.reply(request, encode(out -> {
                string(out, 1, rp.groupId);
                out.writeInt64(2, rp.id);
            })));
        }
        return reply(request, 0, "", null);
    }

    private static Message redPacketDetail(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.GetRedPacketOpenedDetailReq req = parse(ClientRedPacket.GetRedPacketOpenedDetailReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        long now = System.currentTimeMillis();
        byte[] info;
        List<byte[]> opened = new ArrayList<>();
        synchronized (RED_PACKETS) {
            RedPacket rp = redPacket(req.getRedPacketId(), g);
            if (rp == null) {
                return reply(request, CODE_NO_GROUP, "no such red packet", null);
            }
            expire(rp, now);
            info = redPacketInfo(rp, uid, now);
            // The luckiest draw is known once every share is opened.
            long best = -1;
            if (rp.opened.size() == rp.quantity) {
                for (long[] o : rp.opened) {
                    best = Math.max(best, o[1]);
                }
            }
            boolean bestGiven = false;
            for (long[] o : rp.opened) {
                VelsanorUser.UserInfo profile = Users.profile(o[0]);
                boolean luckiest = !bestGiven && o[1] == best;
                bestGiven |= luckiest;
                opened.add(encode(out -> {
                    out.writeInt64(1, o[0]);
                    if (profile != null) {
                        string(out, 2, profile.nickName);
                        string(out, 3, profile.avatarUrl);
                    }
                    out.writeInt64(4, o[1]);
                    out.writeInt64(5, o[2]);
                    if (luckiest) {
                        out.writeBool(6, true);
                    }
                }));
            }
        }
        return reply(request, 0, "", out -> {
            out.writeByteArray(2, info);
            for (byte[] o : opened) {
                out.writeByteArray(3, o);
            }
        });
    }

    /** The caller's openings in the group, newest first, page by page (pages from 1). */
    private static Message redPacketRecord(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientRedPacket.GetRedPacketRecordListReq req = parse(ClientRedPacket.GetRedPacketRecordListReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        List<byte[]> records = new ArrayList<>();
        synchronized (RED_PACKETS) {
            for (RedPacket rp : RED_PACKETS.values()) {
                if (g != null && !rp.groupId.equals(g.id)) {
                    continue;
                }
                for (long[] o : rp.opened) {
                    if (o[0] == uid) {
                        VelsanorUser.UserInfo profile = Users.profile(rp.sender);
                        String name = profile == null || profile.nickName.isEmpty() ? rp.remark : profile.nickName + "的红包";
                        records.add(0, encode(out -> {
                            out.writeInt64(1, rp.id);
                            string(out, 2, name);
                            out.writeInt64(3, o[1]);
                            out.writeInt64(4, o[2]);
                        }));
                    }
                }
            }
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : 20;
        List<byte[]> page = Handlers.pageOf(records, req.getPage(), size);
        return reply(request, 0, "", out -> {
            for (byte[] r : page) {
                out.writeByteArray(2, r);
            }
        });
    }

    /** The group's applications, newest first, each with its applicant (owner and admins may ask). */
    private static Message applyList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetApplyJoinFamilyListReq req = parse(FamilySvcAggregation.GetApplyJoinFamilyListReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        Integer role = role(g, uid);
        if (role == null || role < ROLE_SUB_OWNER) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner and admins audit", null);
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : 20;
        List<long[]> page = Handlers.pageOf(applies(g, 0), req.getPage(), size);
        return reply(request, 0, "", out -> {
            for (long[] a : page) {
                byte[] apply = encode(o -> {
                    o.writeInt64(1, a[0]);
                    o.writeEnum(2, (int) a[2]);
                });
                byte[] user = bizUser(a[1]);
                out.writeByteArray(2, encode(o -> {
                    o.writeByteArray(1, apply);
                    o.writeByteArray(2, user);
                }));
            }
        });
    }

    /**
     * The people to invite: type 1 those the caller follows, 2 those following the caller, 3 both
     * ways (the profile stand-in's follow relations), among the accounts with a profile, page by page.
     */
    private static Message relationList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetUserRelationListReq req = parse(FamilySvcAggregation.GetUserRelationListReq::parseFrom, request);
        int type = req.getTypeValue();
        List<Long> found = new ArrayList<>();
        for (long other : Users.uidsWithProfile()) {
            if (other == uid) {
                continue;
            }
            int status = Profile.status(Profile.TYPE_FOLLOW, uid, other);
            if (type == 3 ? status == 3 : type > 0 && (status & type) != 0) {
                found.add(other);
            }
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : 20;
        List<Long> page = Handlers.pageOf(found, req.getPage(), size);
        return reply(request, 0, "", out -> {
            for (long other : page) {
                out.writeByteArray(2, bizUser(other));
            }
        });
    }

    /** The roles a member can hold (the app's role table): id 1, name 2; for any caller: the app asks once, at its start, before anyone logs in. */
    private static Message listRole(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Object[][] roles = {{ROLE_OWNER, "群主"}, {ROLE_SUB_OWNER, "管理员"}, {ROLE_ELDER, "长老"}, {ROLE_MEMBER, "普通成员"}};
        return reply(request, 0, "", out -> {
            for (Object[] r : roles) {
                out.writeByteArray(2, encode(role -> {
                    role.writeInt32(1, (Integer) r[0]);
                    string(role, 2, (String) r[1]);
                }));
            }
        });
    }

    private static Message myGroups(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        List<byte[]> mine = new ArrayList<>();
        for (Group g : groups()) {
            synchronized (g) {
                if (g.members.containsKey(uid)) {
                    mine.add(spfGroup(g));
                }
            }
        }
        return reply(request, 0, "", out -> {
            for (byte[] info : mine) {
                out.writeByteArray(2, info);
            }
        });
    }

    private static Message applyJoin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.ApplyJoinGroupReq req = parse(ClientChat.ApplyJoinGroupReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        long[] pending = null;
        synchronized (g) {
            if (!g.members.containsKey(uid) && g.members.size() >= MAX_MEMBERS) {
                return reply(request, CODE_NOT_ALLOWED, "the group is full", null);
            }
            if (!g.members.containsKey(uid) && AUDITED.equals(g.settings.get("applyCondition"))) {
                for (long[] a : g.applies) {
                    if (a[1] == uid && a[2] == PENDING_AUDIT) {
                        pending = a;
                    }
                }
                if (pending == null) {
                    pending = new long[] {APPLY_IDS.incrementAndGet(), uid, PENDING_AUDIT};
                    g.applies.add(pending);
                }
            } else {
                g.members.putIfAbsent(uid, ROLE_MEMBER);
            }
        }
        if (pending != null) {
            byte[] apply = applyInfo(g, pending);
            return reply(request, 0, "", out -> out.writeByteArray(2, apply));
        }
        long applyId = APPLY_IDS.incrementAndGet();
        byte[] info = spfGroup(g);
        LocalServer.push(new ServiceId(GROUP_CHAT, "applyJoinGroupResultUnicast"),
                Accounts.reply(request, encode(out -> {
                    out.writeInt64(1, uid);
                    out.writeEnum(2, AUTO_PASSED);
                    out.writeByteArray(3, info);
                })));
        byte[] apply = encode(out -> {
            out.writeInt64(1, applyId);
            string(out, 2, g.id);
            out.writeInt64(3, uid);
            out.writeEnum(4, AUTO_PASSED);
        });
        return reply(request, 0, "", out -> out.writeByteArray(2, apply));
    }

    /** spf ApplyJoinGroupInfo: id 1, group id 2, uid 3, audit status 4. */
    private static byte[] applyInfo(Group g, long[] apply) {
        return encode(out -> {
            out.writeInt64(1, apply[0]);
            string(out, 2, g.id);
            out.writeInt64(3, apply[1]);
            out.writeEnum(4, (int) apply[2]);
        });
    }

    /** The group's applications of the given status (all when 0), newest first. */
    private static List<long[]> applies(Group g, int status) {
        List<long[]> found = new ArrayList<>();
        synchronized (g) {
            for (long[] a : g.applies) {
                if (status == 0 || a[2] == status) {
                    found.add(0, a.clone());
                }
            }
        }
        return found;
    }

    private static Message listFamily(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcSquare.ListFamilyReq req = parse(FamilySvcSquare.ListFamilyReq::parseFrom, request);
        List<Group> all = groups();
        java.util.Collections.reverse(all);
        int limit = req.getLimit() > 0 ? req.getLimit() : 20;
        // Pages count from 1; 0 is taken as the first.
        List<Group> page = Handlers.pageOf(all, req.getPage(), limit);
        return reply(request, 0, "", out -> {
            for (Group g : page) {
                // The caller's apply status: applied (2) while the application waits, else not joined (1) unless a member.
                boolean waiting = false;
                for (long[] a : applies(g, PENDING_AUDIT)) {
                    waiting |= a[1] == uid;
                }
                boolean applied = waiting;
                out.writeByteArray(2, encode(o -> {
                    o.writeRawBytes(familyDetail(g));
                    if (role(g, uid) == null) {
                        o.writeInt32(15, applied ? 2 : 1);
                    }
                }));
            }
        });
    }

    /** The caller's first group as its family (with its role there), no banners. */
    private static Message squareDetail(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Group mine = null;
        Integer role = null;
        for (Group g : groups()) {
            role = role(g, uid);
            if (role != null) {
                mine = g;
                break;
            }
        }
        if (mine == null) {
            return reply(request, 0, "", null);
        }
        Group g = mine;
        int myRole = role;
        VelsanorUser.UserInfo profile = Users.profile(uid);
        byte[] user = encode(out -> {
            if (profile != null) {
                string(out, 1, profile.avatarUrl);
            }
            out.writeInt32(2, myRole);
        });
        byte[] detail = encode(out -> {
            out.writeByteArray(1, familyDetail(g));
            out.writeByteArray(2, user);
        });
        return reply(request, 0, "", out -> out.writeByteArray(2, detail));
    }

    /** The square entrance's notices: none are kept. */
    private static Message squareEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return reply(request, 0, "", null);
    }

    private static Message searchGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcSquare.SearchGroupReq req = parse(FamilySvcSquare.SearchGroupReq::parseFrom, request);
        String keyword = req.getKeyword() == null ? "" : req.getKeyword().trim();
        List<Group> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (Group g : groups()) {
                if (g.bizNo.equals(keyword) || (g.name != null && g.name.contains(keyword))) {
                    found.add(g);
                }
            }
        }
        return reply(request, 0, "", out -> {
            for (Group g : found) {
                out.writeByteArray(2, familyDetail(g));
            }
        });
    }

    private static Message familyInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetFamilyInfoReq req = parse(FamilySvcAggregation.GetFamilyInfoReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        byte[] info = encode(out -> {
            out.writeByteArray(1, familyGroup(g));
            byte[] statistic = encode(s -> s.writeInt32(1, g.members.size()));
            out.writeByteArray(3, statistic);
        });
        return reply(request, 0, "", out -> out.writeByteArray(2, info));
    }

    private static Message memberList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetFamilyMemberListReq req = parse(FamilySvcAggregation.GetFamilyMemberListReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        List<Map.Entry<Long, Integer>> members;
        synchronized (g) {
            members = new ArrayList<>(g.members.entrySet());
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : members.size();
        List<Map.Entry<Long, Integer>> page = Handlers.pageOf(members, req.getPage(), size);
        return reply(request, 0, "", out -> {
            for (Map.Entry<Long, Integer> m : page) {
                out.writeByteArray(2, member(g, m.getKey(), m.getValue()));
            }
        });
    }

    private static Message memberInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetFamilyMemberInfoReq req = parse(FamilySvcAggregation.GetFamilyMemberInfoReq::parseFrom, request);
        Group g = group(req.getBaseReq() == null ? null : req.getBaseReq().getGroupId());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        Integer role;
        synchronized (g) {
            role = g.members.get(req.getUid());
        }
        if (role == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        byte[] info = member(g, req.getUid(), role);
        return reply(request, 0, "", out -> out.writeByteArray(2, info));
    }

    // ---- group chat page: member bans, presence, applications, reports, user info, play ----

    /** What members report (groups and messages): {reporter, group id, reported uid (0: the group), content, time}. */
    private static final List<Object[]> REPORTS = new ArrayList<>();
    /** "group id/uid" -> {day of the last sign-in (days since the epoch, UTC), days signed in a row}. */
    private static final Map<String, long[]> SIGNINS = new ConcurrentHashMap<>();
    /** "group id/uid" of those who completed the group's novice guide. */
    private static final java.util.Set<String> GUIDE_DONE = ConcurrentHashMap.newKeySet();

    /** The group named by a family base request, null when there is none. */
    private static Group familyGroupOf(com.duowan.voice.family.protocol.svc.FamilySvcCommon.BaseReq base) {
        return group(base == null ? null : base.getGroupId());
    }

    /** Whether the member may not chat now (a ban that has run out is dropped). */
    private static boolean chatDisabled(Group g, long uid, long now) {
        synchronized (g) {
            Long until = g.disabled.get(uid);
            if (until != null && until <= now) {
                g.disabled.remove(uid);
                until = null;
            }
            return until != null;
        }
    }

    /** The group of a channel name the IM engine's stand-in sends to ("channel_<group id>/region_<r>"), null when none. */
    private static Group groupOfChannel(String channel) {
        if (channel == null || !channel.startsWith("channel_")) {
            return null;
        }
        int slash = channel.indexOf('/');
        return group(channel.substring("channel_".length(), slash < 0 ? channel.length() : slash));
    }

    /** The member count of each role asked (all roles when none), and the most a role may hold (owner 1, others the group cap {@link #MAX_MEMBERS}). */
    private static Message countByRole(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetGroupUserCountByRoleReq req = parse(ClientChat.GetGroupUserCountByRoleReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        List<Integer> roles = new ArrayList<>(req.getRoleIdList());
        if (roles.isEmpty()) {
            roles.addAll(java.util.Arrays.asList(ROLE_OWNER, ROLE_SUB_OWNER, ROLE_ELDER, ROLE_MEMBER));
        }
        Map<Integer, Integer> count = new LinkedHashMap<>();
        synchronized (g) {
            for (int role : roles) {
                int n = 0;
                for (int r : g.members.values()) {
                    if (r == role) {
                        n++;
                    }
                }
                count.put(role, n);
            }
        }
        return reply(request, 0, "", out -> {
            for (Map.Entry<Integer, Integer> e : count.entrySet()) {
                out.writeByteArray(2, encode(entry -> {
                    entry.writeInt32(1, e.getKey());
                    entry.writeInt32(2, e.getValue());
                }));
                int max = e.getKey() == ROLE_OWNER ? 1 : MAX_MEMBERS;
                out.writeByteArray(3, encode(entry -> {
                    entry.writeInt32(1, e.getKey());
                    entry.writeInt32(2, max);
                }));
            }
        });
    }

    /** Bans the members from chatting: for the duration (seconds) or, when 0, until lifted; only over lower roles. */
    private static Message disableChat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.DisableUserChatReq req = parse(ClientChat.DisableUserChatReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        long until = req.getDuration() > 0 ? System.currentTimeMillis() + req.getDuration() * 1000L : Long.MAX_VALUE;
        synchronized (g) {
            Integer mine = g.members.get(uid);
            for (long other : req.getUidList()) {
                Integer theirs = g.members.get(other);
                if (theirs == null) {
                    return reply(request, CODE_NO_GROUP, "not a member", null);
                }
                if (mine == null || mine <= theirs) {
                    return reply(request, CODE_NOT_ALLOWED, "the role does not allow it", null);
                }
            }
            for (long other : req.getUidList()) {
                g.disabled.put(other, until);
            }
        }
        pushChatBan(request, "disableUserChatBroadcast", g, req.getUidList());
        return reply(request, 0, "", null);
    }

    /** Lifts the members' chat bans; only over lower roles. */
    private static Message enableChat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.EnableUserChatReq req = parse(ClientChat.EnableUserChatReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        synchronized (g) {
            Integer mine = g.members.get(uid);
            for (long other : req.getUidList()) {
                Integer theirs = g.members.get(other);
                if (theirs != null && (mine == null || mine <= theirs)) {
                    return reply(request, CODE_NOT_ALLOWED, "the role does not allow it", null);
                }
            }
            for (long other : req.getUidList()) {
                g.disabled.remove(other);
            }
        }
        pushChatBan(request, "enableUserChatBroadcast", g, req.getUidList());
        return reply(request, 0, "", null);
    }

    /** Enable- / DisableUserChatBroadcast: group id 1, uids 2. */
    private static void pushChatBan(Message request, String name, Group g, List<Long> uids) {
        LocalServer.push(new ServiceId(GROUP_CHAT, name), Accounts.reply(request, encode(out -> {
            string(out, 1, g.id);
            for (long other : uids) {
                out.writeInt64(2, other);
            }
        })));
    }

    /** The members banned from chatting now, in banning order, page by page (pages from 1). */
    private static Message disabledList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetDisableUserChatListReq req = parse(ClientChat.GetDisableUserChatListReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        long now = System.currentTimeMillis();
        List<Long> banned = new ArrayList<>();
        List<Long> all;
        synchronized (g) {
            all = new ArrayList<>(g.disabled.keySet());
        }
        for (long other : all) {
            if (chatDisabled(g, other, now)) {
                banned.add(other);
            }
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : banned.size();
        List<Long> page = Handlers.pageOf(banned, req.getPage(), size);
        return reply(request, 0, "", out -> {
            for (long other : page) {
                out.writeInt64(2, other);
            }
        });
    }

    /** Whether the caller is banned from chatting in the group now. */
    private static Message disabledStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetDisableUserChatStatusReq req = parse(ClientChat.GetDisableUserChatStatusReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        boolean disabled = chatDisabled(g, uid, System.currentTimeMillis());
        return reply(request, 0, "", out -> out.writeBool(2, disabled));
    }

    /** The caller's application waiting for the group's audit, if any. */
    private static Message myPendingApply(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.GetMyPendingAuditApplyJoinGroupReq req = parse(ClientChat.GetMyPendingAuditApplyJoinGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        for (long[] a : applies(g, PENDING_AUDIT)) {
            if (a[1] == uid) {
                byte[] apply = applyInfo(g, a);
                return reply(request, 0, "", out -> out.writeByteArray(2, apply));
            }
        }
        return reply(request, 0, "", null);
    }

    /** Audits a waiting application: passed (ope type 1) the applicant becomes a member, refused (2) not. */
    private static Message auditApply(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.AuditApplyJoinGroupReq req = parse(ClientChat.AuditApplyJoinGroupReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        Integer role = role(g, uid);
        if (role == null || role < ROLE_SUB_OWNER) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner and admins audit", null);
        }
        synchronized (g) {
            for (long[] a : g.applies) {
                if (a[0] != req.getApplyId() || a[2] != PENDING_AUDIT) {
                    continue;
                }
                if (req.getOpeTypeValue() == 1) {
                    if (!g.members.containsKey(a[1]) && g.members.size() >= MAX_MEMBERS) {
                        return reply(request, CODE_NOT_ALLOWED, "the group is full", null);
                    }
                    g.members.putIfAbsent(a[1], ROLE_MEMBER);
                    a[2] = PASSED;
                } else if (req.getOpeTypeValue() == 2) {
                    a[2] = REFUSED;
                } else {
                    return reply(request, CODE_BAD_REQUEST, "unknown operation", null);
                }
                return reply(request, 0, "", null);
            }
        }
        return reply(request, CODE_NO_GROUP, "no such waiting application: " + req.getApplyId(), null);
    }

    private static void report(long uid, Group g, long reported, String content) {
        synchronized (REPORTS) {
            REPORTS.add(new Object[]{uid, g.id, reported, content, System.currentTimeMillis()});
        }
    }

    /** A member reports the group (kept with the reporter and the time). */
    private static Message reportGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        ClientChat.ReportGroupInfoReq req = parse(ClientChat.ReportGroupInfoReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        report(uid, g, 0, req.getContent());
        return reply(request, 0, "", null);
    }

    /** A member reports another's message in the group. */
    private static Message reportGroupMsg(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.spf.groupchat.client.ClientChatIm.ReportGroupMsgReq req =
                parse(com.yy.spf.groupchat.client.ClientChatIm.ReportGroupMsgReq::parseFrom, request);
        Group g = groupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (Accounts.account(req.getReportedUid()) == null) {
            return reply(request, CODE_BAD_REQUEST, "no such user", null);
        }
        report(uid, g, req.getReportedUid(), req.getContent());
        return reply(request, 0, "", null);
    }

    /** A member opens the group's chat page: it is present from then on until it leaves or its heartbeats stop. */
    private static Message enterGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReq req =
                parse(com.yy.spf.groupchat.client.ClientChatIo.EnterGroupReq::parseFrom, request);
        return present(request, groupOf(req.getBaseReq()), uid, true);
    }

    private static Message exitGroup(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReq req =
                parse(com.yy.spf.groupchat.client.ClientChatIo.ExitGroupReq::parseFrom, request);
        return present(request, groupOf(req.getBaseReq()), uid, false);
    }

    private static Message groupHeartbeat(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReq req =
                parse(com.yy.spf.groupchat.client.ClientChatIo.GroupHeartbeatReq::parseFrom, request);
        return present(request, groupOf(req.getBaseReq()), uid, true);
    }

    private static Message present(Message request, Group g, long uid, boolean in) {
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        synchronized (g) {
            if (in) {
                g.present.put(uid, System.currentTimeMillis());
            } else {
                g.present.remove(uid);
            }
        }
        return reply(request, 0, "", null);
    }

    /** BizUserInfo: uid 1, nickname 2, gender 3, logo 5, number 6 (the stored profile and account). */
    private static byte[] bizUser(long uid) {
        VelsanorUser.UserInfo profile = Users.profile(uid);
        Accounts.Account account = Accounts.account(uid);
        return encode(out -> {
            out.writeInt64(1, uid);
            if (profile != null) {
                string(out, 2, profile.nickName);
                if (profile.gender != 0) {
                    out.writeEnum(3, profile.gender);
                }
                string(out, 5, profile.avatarUrl);
            }
            if (account != null) {
                out.writeInt64(6, account.uno);
            }
        });
    }

    private static Message bizUserInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.GetBizUserInfoReq req = parse(FamilySvcAggregation.GetBizUserInfoReq::parseFrom, request);
        if (Accounts.account(req.getUid()) == null) {
            return reply(request, CODE_BAD_REQUEST, "no such user", null);
        }
        byte[] info = bizUser(req.getUid());
        return reply(request, 0, "", out -> out.writeByteArray(2, info));
    }

    /** The users asked who exist, by uid (map entries: key 1, value 2). */
    private static Message batchBizUserInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcAggregation.BatchGetBizUserInfoReq req = parse(FamilySvcAggregation.BatchGetBizUserInfoReq::parseFrom, request);
        List<Long> known = new ArrayList<>();
        for (long other : new java.util.LinkedHashSet<>(req.getUidList())) {
            if (Accounts.account(other) != null) {
                known.add(other);
            }
        }
        return reply(request, 0, "", out -> {
            for (long other : known) {
                byte[] info = bizUser(other);
                out.writeByteArray(2, encode(entry -> {
                    entry.writeInt64(1, other);
                    entry.writeByteArray(2, info);
                }));
            }
        });
    }

    /** Whether the caller's account has a phone number (accounts are made by signing in with one). */
    private static Message isBindMobile(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.Account account = Accounts.signedIn(uid);
        boolean bound = account.phone != null && !account.phone.isEmpty();
        return reply(request, 0, "", out -> out.writeBool(2, bound));
    }

    /** The group's threshold settings as last set, by type. */
    private static Message thresholds(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold.GetThresholdSettingsReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold.GetThresholdSettingsReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        List<byte[]> settings;
        synchronized (g) {
            settings = new ArrayList<>(g.thresholds.values());
        }
        return reply(request, 0, "", out -> {
            for (byte[] setting : settings) {
                out.writeByteArray(2, setting);
            }
        });
    }

    /** The owner sets threshold settings; each replaces the one of its type. */
    private static Message setThresholds(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold.SetThresholdSettingsReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold.SetThresholdSettingsReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null) {
            return reply(request, CODE_NO_GROUP, "no such group", null);
        }
        if (g.owner != uid) {
            return reply(request, CODE_NOT_ALLOWED, "only the owner edits the settings", null);
        }
        synchronized (g) {
            for (com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeThreshold.ThresholdSetting setting : req.getThresholdSettingList()) {
                g.thresholds.put(setting.getType(), setting.toByteArray());
            }
        }
        return reply(request, 0, "", null);
    }

    /** The running activity of each operate type (5: the voice group square's entrance in the chat list): none unless a test starts one. */
    private static final Map<Integer, Long> ACTIVITIES = new ConcurrentHashMap<>();

    public static void startActivity(int operateType, long activityId) {
        ACTIVITIES.put(operateType, activityId);
        if (operateType == 5) { // the signed-in client refreshes its group square entrance
            LocalServer.push(new ServiceId("renleRaImPlay", "familyEntranceRefreshUnicast"), new Message.Builder().setProtoData(new byte[0]).build());
        }
    }

    /** The activity running for the operate type asked (0: none); no gameplay details are kept. */
    private static Message activityDetails(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailReq req =
                Users.parse(new com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailReq(), request);
        com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailResp resp =
                new com.velsanor.proto.nano.VelsanorLiveplay.QueryGameplayAndActivityDetailResp();
        resp.activityId = ACTIVITIES.getOrDefault(req.operateType, 0L);
        return Accounts.reply(request, com.google.protobuf.nano.MessageNano.toByteArray(resp));
    }

    /** The family dictionary (key -> its JSON value): none unless a test puts one ({@link #putDictionary}). */
    private static final Map<String, String> DICTIONARY = new ConcurrentHashMap<>();

    public static void putDictionary(String key, String value) {
        DICTIONARY.put(key, value);
    }

    /** The values of the keys asked that the dictionary holds. */
    private static Message dictValue(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilyLanreTecDictionary.GetDictValueReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilyLanreTecDictionary.GetDictValueReq::parseFrom, request);
        Map<String, String> found = new LinkedHashMap<>();
        for (String key : req.getDictionaryKeyList()) {
            String value = DICTIONARY.get(key);
            if (value != null) {
                found.put(key, value);
            }
        }
        return reply(request, 0, "", out -> writeMap(out, 2, found, null));
    }

    /** Whether the caller has sent a message to the group's channel (speak true: not its first). */
    private static Message firstSpeak(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPlayNewcomer.GetFirstSpeakStatusReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPlayNewcomer.GetFirstSpeakStatusReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        boolean spoke = false;
        for (Map.Entry<String, List<Object[]>> e : CHANNELS.entrySet()) {
            if (groupOfChannel(e.getKey()) != g) {
                continue;
            }
            for (Object[] m : copy(e.getValue())) {
                if ((Long) m[1] == uid) {
                    spoke = true;
                }
            }
        }
        boolean speak = spoke;
        return reply(request, 0, "", out -> out.writeBool(2, speak));
    }

    private static long today() {
        return System.currentTimeMillis() / (24L * 3600 * 1000);
    }

    /** {signed today, days in a row} of the member (a missed day ends the row). */
    private static long[] signinState(Group g, long uid) {
        long[] s = SIGNINS.get(g.id + "/" + uid);
        long day = today();
        if (s == null || s[0] < day - 1) {
            return new long[]{0, 0};
        }
        return new long[]{s[0] == day ? 1 : 0, s[1]};
    }

    /** A member signs in to the group once a day; days in a row count on. */
    private static Message signin(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.SigninReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        boolean just;
        long days;
        synchronized (SIGNINS) {
            long[] s = signinState(g, uid);
            just = s[0] == 0;
            days = just ? s[1] + 1 : s[1];
            SIGNINS.put(g.id + "/" + uid, new long[]{today(), days});
        }
        return reply(request, 0, "", out -> {
            out.writeBool(2, just);
            out.writeBool(3, true);
            out.writeInt32(4, (int) days);
        });
    }

    private static Message signinStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPlaySignin.GetSigninStatusReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        long[] s = signinState(g, uid);
        return reply(request, 0, "", out -> {
            out.writeBool(2, s[0] == 1);
            out.writeInt32(3, (int) s[1]);
        });
    }

    /** Whether the member completed the group's novice guide. */
    private static Message guideShown(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide.IsNoviceGuideShownReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide.IsNoviceGuideShownReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        boolean shown = GUIDE_DONE.contains(g.id + "/" + uid);
        return reply(request, 0, "", out -> out.writeBool(2, shown));
    }

    /** The member completed the novice guide (no awards are kept here). */
    private static Message guideCompleted(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide.SetNoviceGuideCompletedReq req =
                parse(com.duowan.voice.family.protocol.svc.FamilySvcPlayNoviceGuide.SetNoviceGuideCompletedReq::parseFrom, request);
        Group g = familyGroupOf(req.getBaseReq());
        if (g == null || role(g, uid) == null) {
            return reply(request, CODE_NO_GROUP, "not a member", null);
        }
        GUIDE_DONE.add(g.id + "/" + uid);
        return reply(request, 0, "", null);
    }

    private static long header(Message request, String name) throws LocalServer.Failure {
        Map<String, String> headers = request.getHeaders();
        String value = headers == null ? null : headers.get(name);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new LocalServer.Failure(new Code("bad request: header " + name + " = " + value, CODE_BAD_REQUEST));
        }
    }

    /** Whether sender has sent receiver a one-to-one message (Match's strike-up recommendations). */
    static boolean wrote(long sender, long receiver) {
        for (Object[] m : copy(INBOX.get(receiver))) {
            if ((Long) m[1] == sender) {
                return true;
            }
        }
        return false;
    }

    private static Message send(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        byte[] record = request.getBody() == null ? null : request.getBody().getData();
        if (record == null || record.length == 0) {
            throw new LocalServer.Failure(new Code("bad request: no message", CODE_BAD_REQUEST));
        }
        Map<String, String> headers = request.getHeaders();
        String channel = headers == null ? null : headers.get("channel");
        List<Object[]> inbox;
        if (channel != null && !channel.isEmpty()) {
            Group g = groupOfChannel(channel);
            if (g != null && chatDisabled(g, uid, System.currentTimeMillis())) {
                throw new LocalServer.Failure(new Code("banned from chatting in the group", CODE_NOT_ALLOWED));
            }
            inbox = CHANNELS.computeIfAbsent(channel, k -> new ArrayList<>());
        } else {
            long receiver = header(request, "receiver");
            if (receiver == uid || Accounts.account(receiver) == null) {
                throw new LocalServer.Failure(new Code("no such receiver: " + receiver, CODE_BAD_REQUEST));
            }
            inbox = INBOX.computeIfAbsent(receiver, k -> new ArrayList<>());
        }
        long seq;
        synchronized (inbox) {
            seq = SEQ.incrementAndGet();
            inbox.add(new Object[]{seq, uid, record.clone(), System.currentTimeMillis()});
        }
        return Accounts.reply(request, String.valueOf(seq).getBytes());
    }

    /**
     * A one-to-one message the server sends for sender (the app's own content type with its bytes, as the client reads
     * an AppContent), kept as CoreEngine keeps a send: state, uuid, time, sender, receiver, app extra, extras, content,
     * store strategy (kept everywhere, counted unread, no push).
     */
    static void sendAppContent(long sender, long receiver, int type, byte[] data) {
        Marshallable r = new Marshallable();
        r.writeInt(3); // archived
        r.writeInt(0);
        r.writeString("");
        r.writeMap(Map.<String, String>of(), String.class);
        r.writeString(java.util.UUID.randomUUID().toString());
        r.writeLong(System.currentTimeMillis());
        r.writeString("user_" + sender);
        r.writeString("user_" + receiver);
        r.writeString("");
        r.writeMap(Map.<String, String>of(), String.class);
        r.writeInt(type);
        r.writeBytes(data);
        for (int i = 0; i < 5; i++) {
            r.writeBoolean(true);
        }
        r.writeString("");
        r.writeString("");
        r.writeString("");
        r.writeBytes(new byte[0]);
        r.writeBoolean(false);
        List<Object[]> inbox = INBOX.computeIfAbsent(receiver, k -> new ArrayList<>());
        synchronized (inbox) {
            inbox.add(new Object[]{SEQ.incrementAndGet(), sender, r.marshall(), System.currentTimeMillis()});
        }
    }

    private static Message fetch(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        long after = header(request, "after");
        List<Object[]> found = new ArrayList<>();
        collect(INBOX.get(uid), after, uid, found);
        String channels = request.getHeaders() == null ? null : request.getHeaders().get("channels");
        if (channels != null) {
            for (String channel : channels.split(",")) {
                collect(CHANNELS.get(channel), after, uid, found);
            }
        }
        found.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] m : found.subList(0, Math.min(found.size(), FETCH_LIMIT))) {
            byte[] record = (byte[]) m[2];
            ByteBuffer head = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            head.putLong((Long) m[0]).putInt(record.length);
            out.write(head.array(), 0, 12);
            out.write(record, 0, record.length);
        }
        return Accounts.reply(request, out.toByteArray());
    }

    private static Message history(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Map<String, String> headers = request.getHeaders();
        String target = headers == null ? null : headers.get("target");
        long anchor = header(request, "anchor");
        boolean newer = header(request, "direction") == 1;
        int limit = (int) Math.max(1, Math.min(100, header(request, "limit")));
        List<Object[]> all = new ArrayList<>();
        if (target != null && target.matches("^user_\\d+$")) {
            long other = Long.parseLong(target.substring(5));
            for (Object[] m : copy(INBOX.get(uid))) {
                if ((Long) m[1] == other) {
                    all.add(m);
                }
            }
            for (Object[] m : copy(INBOX.get(other))) {
                if ((Long) m[1] == uid) {
                    all.add(m);
                }
            }
        } else if (target != null) {
            all.addAll(copy(CHANNELS.get(target)));
        }
        all.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        List<Object[]> side = new ArrayList<>();
        for (Object[] m : all) {
            long time = (Long) m[3];
            if (anchor == 0 || (newer ? time > anchor : time < anchor)) {
                side.add(m);
            }
        }
        boolean more = side.size() > limit;
        List<Object[]> page = newer ? side.subList(0, Math.min(limit, side.size()))
                : side.subList(Math.max(0, side.size() - limit), side.size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(more ? 1 : 0);
        for (Object[] m : page) {
            byte[] record = (byte[]) m[2];
            ByteBuffer head = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            head.putLong((Long) m[0]).putInt(record.length);
            out.write(head.array(), 0, 12);
            out.write(record, 0, record.length);
        }
        return Accounts.reply(request, out.toByteArray());
    }

    private static List<Object[]> copy(List<Object[]> messages) {
        if (messages == null) {
            return new ArrayList<>();
        }
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** The messages of the list after the number, other than the user's own. */
    private static void collect(List<Object[]> messages, long after, long uid, List<Object[]> found) {
        if (messages == null) {
            return;
        }
        synchronized (messages) {
            for (Object[] m : messages) {
                if ((Long) m[0] > after && (Long) m[1] != uid) {
                    found.add(m);
                }
            }
        }
    }
}
