// Stand-in for the voice group play server's convene calls and the voice group servers' remaining calls (not available): family_biz_play conveneAllMembers (pushing the convene popup to the group's other members) and getRemainingCDTime, getBoxIcon, getVaultIcon, getNewcomerStatus and askBoxKey (no box, vault or newcomer support kept), family_biz_aggregation getBannerIcon (no banner), family_biz_grade getLivelyValueAndRank and setGradeChangeNoticeReceived (acknowledged), family_biz_rank getRankEntrance (no entrance).
package com.irpcservice.server;

import com.duowan.voice.family.protocol.svc.FamilySvcAggregation;
import com.duowan.voice.family.protocol.svc.FamilySvcCommon;
import com.duowan.voice.family.protocol.svc.FamilySvcGradeLively;
import com.duowan.voice.family.protocol.svc.FamilySvcPlayBox;
import com.duowan.voice.family.protocol.svc.FamilySvcPlayConvene;
import com.duowan.voice.family.protocol.svc.FamilySvcPlayNewcomer;
import com.duowan.voice.family.protocol.svc.FamilySvcPlayVault;
import com.duowan.voice.family.protocol.svc.FamilySvcPrivilegeGrade;
import com.duowan.voice.family.protocol.svc.FamilySvcPush;
import com.duowan.voice.family.protocol.svc.FamilySvcRankContribution;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.yy.spf.ClientSpfCommon;
import com.yy.spf.groupchat.client.ClientChat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The owner or an admin (a role above the elder's, the roles the group's detail page offers the
 * convene button) convenes all members of his group; then he waits {@link #COOL_DOWN_S} seconds
 * before the next convene (the page counts the same 30 s down when it cannot learn the time left).
 * The requests name no group: the cool-down is the caller's, and his group is the one he joined
 * where his role allows it (the groups and roles are {@link Im}'s, read through its handlers).
 * Both answers give the seconds left of the caller's cool-down; a convene during it, or by a caller
 * without such a role, is refused. A convene pushes FAMILY_BIZ_PUSH CONVENE_POPUP (the group, its
 * name in the text, valid for the cool-down) to the group's other members, to this process's client
 * when it is one of them.
 * No treasure box, vault, newcomer support, banner, lively value or contribution rank is kept:
 * their queries answer code 0 with none (no icon, no URL, not a newcomer), asking for a box key
 * answers 404 (no box), and a grade change notice is acknowledged. Every call needs a signed-in
 * caller.
 */
public final class GroupPlay {
    static final String SERVICE = "family_biz_play";
    static final int COOL_DOWN_S = 30;
    /** uid -> the time of the caller's last convene. */
    private static final Map<Long, Long> CONVENED = new ConcurrentHashMap<>();

    private GroupPlay() {
    }

    static void register() {
        LocalServer.register(SERVICE, "conveneAllMembers", GroupPlay::convene);
        LocalServer.register(SERVICE, "getRemainingCDTime", GroupPlay::remaining);
        LocalServer.register(SERVICE, "getBoxIcon", GroupPlay::boxIcon);
        LocalServer.register(SERVICE, "getVaultIcon", GroupPlay::vaultIcon);
        LocalServer.register(SERVICE, "getNewcomerStatus", GroupPlay::newcomerStatus);
        LocalServer.register(SERVICE, "askBoxKey", GroupPlay::askBoxKey);
        LocalServer.register("family_biz_aggregation", "getBannerIcon", GroupPlay::bannerIcon);
        LocalServer.register("family_biz_grade", "getLivelyValueAndRank", GroupPlay::livelyValue);
        LocalServer.register("family_biz_grade", "setGradeChangeNoticeReceived", GroupPlay::gradeNoticeReceived);
        LocalServer.register("family_biz_rank", "getRankEntrance", GroupPlay::rankEntrance);
    }

    private static int secondsLeft(long uid) {
        Long at = CONVENED.get(uid);
        long left = at == null ? 0 : at + COOL_DOWN_S * 1000L - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /** A call of the caller's to the group servers, answered by their handlers. */
    private static byte[] call(long uid, String function, com.google.protobuf.MessageLite req) throws LocalServer.Failure {
        return LocalServer.call(uid, new ServiceId(Im.GROUP_CHAT, function), new Message.Builder()
                .setHeaders(new HashMap<>()).setProtoData(req.toByteArray()).build()).getBody().getData();
    }

    /** The group the caller joined where he holds a role above the elder's, or null. */
    private static ClientChat.GroupInfo conveningGroup(long uid) throws LocalServer.Failure {
        try {
            for (ClientChat.GroupInfo g : ClientChat.GetMyJoinedGroupResp.parseFrom(call(uid, "getMyJoinedGroup",
                    ClientChat.GetMyJoinedGroupReq.newBuilder().build())).getGroupInfoList()) {
                ClientChat.GetRoleByUidResp role = ClientChat.GetRoleByUidResp.parseFrom(call(uid, "getRoleByUid",
                        ClientChat.GetRoleByUidReq.newBuilder().setUid(uid)
                                .setBaseReq(ClientSpfCommon.BaseReq2.newBuilder().setGroupId2(g.getGroupId())).build()));
                if (role.getRoleId() > Im.ROLE_ELDER) {
                    return g;
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Pushes the convene popup of group g to its members but the convener. */
    private static void pushConvene(long uid, ClientChat.GroupInfo g) throws LocalServer.Failure {
        byte[] popup = FamilySvcPush.ConvenePopup.newBuilder()
                .setBasePush(FamilySvcPush.BasePush.newBuilder().setGroupId(g.getGroupId()))
                .setContent(g.getName() + " convenes its members: come and join in!")
                .setButton("Join in").setValidDurationInSeconds(COOL_DOWN_S).build().toByteArray();
        byte[] list = LocalServer.call(uid, new ServiceId(Im.AGGREGATION, "getFamilyMemberList"), new Message.Builder()
                .setHeaders(new HashMap<>()).setProtoData(FamilySvcAggregation.GetFamilyMemberListReq.newBuilder()
                        .setBaseReq(FamilySvcCommon.BaseReq.newBuilder().setGroupId(g.getGroupId())).build().toByteArray())
                .build()).getBody().getData();
        try {
            for (FamilySvcAggregation.FamilyMemberInfo m : FamilySvcAggregation.GetFamilyMemberListResp.parseFrom(list).getFamilyMemberInfoList()) {
                if (m.getGroupUserInfo().getUid() != uid) {
                    Handlers.toClient("FAMILY_BIZ_PUSH", 0L, m.getGroupUserInfo().getUid(), "CONVENE_POPUP", popup);
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FamilySvcCommon.BaseResp base(int code, String message) {
        return FamilySvcCommon.BaseResp.newBuilder().setCode(code).setMessage(message)
                .setTimestamp(System.currentTimeMillis()).build();
    }

    private static Message convene(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        FamilySvcCommon.BaseResp base;
        ClientChat.GroupInfo group = conveningGroup(uid);
        if (group == null) {
            base = base(Im.CODE_NOT_ALLOWED, "only the owner or an admin convenes the members");
        } else if (secondsLeft(uid) > 0) {
            base = base(Im.CODE_NOT_ALLOWED, "convened a moment ago");
        } else {
            CONVENED.put(uid, System.currentTimeMillis());
            pushConvene(uid, group);
            base = base(0, "");
        }
        return Accounts.reply(request, FamilySvcPlayConvene.ConveneAllMembersResp.newBuilder().setBaseResp(base)
                .setRemainingCDTimeInSeconds(secondsLeft(uid)).build().toByteArray());
    }

    private static Message remaining(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPlayConvene.GetRemainingCDTimeResp.newBuilder().setBaseResp(base(0, ""))
                .setRemainingCDTimeInSeconds(secondsLeft(uid)).build().toByteArray());
    }

    /** getBoxIcon: no treasure box is kept, so no icon or popup. */
    private static Message boxIcon(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPlayBox.GetBoxIconResp.newBuilder().setBaseResp(base(0, ""))
                .build().toByteArray());
    }

    /** getVaultIcon: no vault is kept, so no icon, no amount, nothing to open. */
    private static Message vaultIcon(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPlayVault.GetVaultIconResp.newBuilder().setBaseResp(base(0, ""))
                .build().toByteArray());
    }

    /** getNewcomerStatus: no newcomer support is kept, so the caller is none. */
    private static Message newcomerStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPlayNewcomer.GetNewcomerStatusResp.newBuilder().setBaseResp(base(0, ""))
                .setNewcomer(false).build().toByteArray());
    }

    /** askBoxKey: no treasure box is kept, so there is no key to ask for (404). */
    private static Message askBoxKey(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPlayBox.AskBoxKeyResp.newBuilder()
                .setBaseResp(base(Im.CODE_NO_GROUP, "no box")).build().toByteArray());
    }

    /** getBannerIcon: no banner is kept. */
    private static Message bannerIcon(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcAggregation.GetBannerIconResp.newBuilder().setBaseResp(base(0, ""))
                .build().toByteArray());
    }

    /** getLivelyValueAndRank: the answer carries only its code. */
    private static Message livelyValue(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcGradeLively.GetLivelyValueAndRankResp.newBuilder().setBaseResp(base(0, ""))
                .build().toByteArray());
    }

    /** setGradeChangeNoticeReceived: acknowledged; no query reads it back. */
    private static Message gradeNoticeReceived(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcPrivilegeGrade.SetGradeChangeNoticeReceivedResp.newBuilder()
                .setBaseResp(base(0, "")).build().toByteArray());
    }

    /** getRankEntrance: no contribution rank is kept, so no entrance. */
    private static Message rankEntrance(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        return Accounts.reply(request, FamilySvcRankContribution.GetRankEntranceResp.newBuilder().setBaseResp(base(0, ""))
                .build().toByteArray());
    }
}
