// Stand-in for the user report and risk control server (not available): velsanorRcs' userReport and userReportNew (a user reports another, with a reason type and where: room sid, time, resource), queryBannedStatus, queryUserBannedStatusJoinAllRoomType and queryUdbBanInfo (no bans kept) and queryIllegalWords (no illegal words kept).
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.velsanor.proto.nano.VelsanorRcs;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports are kept in order ({@link #reports()}). A user can't report itself or a user without a
 * profile (404); the same report again (reporter, target, type and room) answers
 * {@link #CODE_REPEAT}, which the app shows as a repeated report; userReportNew's reason type is
 * the report's type. No ban is kept (nothing the program calls bans a user): the ban queries answer
 * not banned (pictures may be sent in rooms: sendPicStatus 1), the account ban query no ban info
 * (and the uid of the phone's account, 0 if none). No illegal word is kept: no text is illegal.
 */
public final class Reports {
    static final String SERVICE = "velsanorRcs";
    static final int CODE_REPEAT = -3;

    /** One report: {reporter, target, type, sid, timestamp, resourceId}. */
    private static final List<long[]> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private Reports() {
    }

    static void register() {
        LocalServer.register(SERVICE, "userReport", Reports::userReport);
        LocalServer.register(SERVICE, "userReportNew", Reports::userReportNew);
        LocalServer.register(SERVICE, "queryBannedStatus", Reports::bannedStatus);
        LocalServer.register(SERVICE, "queryUserBannedStatusJoinAllRoomType", Reports::roomBannedStatus);
        LocalServer.register(SERVICE, "queryUdbBanInfo", Reports::accountBanInfo);
        LocalServer.register(SERVICE, "queryIllegalWords", Reports::illegalWords);
    }

    /** The reports made so far, each {reporter, target, type, sid, timestamp, resourceId}. */
    public static List<long[]> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    private static Message userReport(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRcs.UserReportReq req = Users.parse(new VelsanorRcs.UserReportReq(), request);
        VelsanorRcs.UserReportResp resp = new VelsanorRcs.UserReportResp();
        resp.code = report(uid, req.auditUid, req.type, req.sid, req.timestamp, req.resourceId);
        resp.message = message(resp.code);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message userReportNew(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRcs.UserReportNewReq req = Users.parse(new VelsanorRcs.UserReportNewReq(), request);
        VelsanorRcs.UserReportNewResp resp = new VelsanorRcs.UserReportNewResp();
        resp.code = report(uid, req.auditUid, req.reasonType, req.sid, req.timestamp, req.resourceId);
        resp.message = message(resp.code);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Keeps the report unless refused; returns the answer code. */
    private static int report(long uid, long target, long type, long sid, long timestamp, long resourceId) {
        if (target == uid) {
            return Room.CODE_FORBIDDEN;
        }
        if (Users.profile(target) == null) {
            return Room.CODE_NO_ROOM;
        }
        synchronized (REPORTS) {
            for (long[] report : REPORTS) {
                if (report[0] == uid && report[1] == target && report[2] == type && report[3] == sid) {
                    return CODE_REPEAT;
                }
            }
            REPORTS.add(new long[] {uid, target, type, sid, timestamp, resourceId});
        }
        return Room.CODE_OK;
    }

    private static String message(int code) {
        return code == Room.CODE_OK ? "" : code == CODE_REPEAT ? "already reported"
                : code == Room.CODE_FORBIDDEN ? "can't report oneself" : "no such user";
    }

    /** No ban is kept: not banned. */
    private static Message bannedStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRcs.QueryBannedStatusReq(), request);
        VelsanorRcs.QueryBannedStatusResp resp = new VelsanorRcs.QueryBannedStatusResp();
        resp.message = "";
        resp.currentTime = System.currentTimeMillis();
        resp.punishContent = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No ban is kept: not banned from any room, pictures may be sent (sendPicStatus 1). */
    private static Message roomBannedStatus(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp resp = new VelsanorRcs.QueryUserBannedStatusJoinAllRoomTypeResp();
        resp.message = "";
        resp.rcsStatus = new VelsanorRcs.RcsBannedStatus();
        resp.rcsStatus.currentTime = System.currentTimeMillis();
        resp.rcsStatus.punishContent = "";
        resp.sendPicStatus = 1;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** Asked when a login fails (no one signed in): the phone's account uid, and no ban info. */
    private static Message accountBanInfo(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        VelsanorRcs.QueryUdbBanInfoReq req = Users.parse(new VelsanorRcs.QueryUdbBanInfoReq(), request);
        VelsanorRcs.QueryUdbBanInfoResp resp = new VelsanorRcs.QueryUdbBanInfoResp();
        resp.message = "";
        resp.uid = req.mobile == null || req.mobile.isEmpty() ? 0L : Accounts.uidOf(req.mobile);
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    /** No illegal word is kept: not illegal. */
    private static Message illegalWords(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new VelsanorRcs.QueryIllegalWordsReq(), request);
        VelsanorRcs.QueryIllegalWordsResp resp = new VelsanorRcs.QueryIllegalWordsResp();
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
