// Stand-in for the relation, privilege and IM dock servers' queries the chat page and the chat tab make (not available): renleRaRelation queryMyInvisibleList; renleRaPrivilege queryUserCouplesP and getFlippedChatConfig; renleRaImdock queryImInterceptStatus; velsanorNotice getUserIntimacyMap and queryImTopicAuth; velsanorUser getRecentVisitorsTips.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers from the state the other handlers keep: the intimacy of two users is the number of one-to-one messages
 * they sent each other ({@link Im}), the visitors are {@link Profile}'s. What no handler keeps is answered as none:
 * no one is invisible to anyone (setInvisible is not served), no couples privilege, no flipped chat configuration,
 * no message interception, no greeting template type restricted.
 */
public final class Relation {
    static final String RELATION = "renleRaRelation";
    static final String PRIVILEGE = "renleRaPrivilege";
    static final String NOTICE = "velsanorNotice";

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
    }

    /** queryMyInvisibleList: none (no invisibility is kept). */
    private static Message myInvisibleList(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new RenleRaRelation.QueryMyInvisibleListReq(), request);
        RenleRaRelation.QueryMyInvisibleListResp resp = new RenleRaRelation.QueryMyInvisibleListResp();
        resp.uids = new long[0];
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
}
