// Stand-in for the user report server (not available): velsanorRcs' userReport (a user reports another, with a reason type and where: room sid, time, resource).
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
 * {@link #CODE_REPEAT}, which the app shows as a repeated report.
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
        if (req.auditUid == uid) {
            resp.code = Room.CODE_FORBIDDEN;
            resp.message = "can't report oneself";
        } else if (Users.profile(req.auditUid) == null) {
            resp.code = Room.CODE_NO_ROOM;
            resp.message = "no such user";
        } else {
            boolean repeat = false;
            synchronized (REPORTS) {
                for (long[] report : REPORTS) {
                    if (report[0] == uid && report[1] == req.auditUid && report[2] == req.type && report[3] == req.sid) {
                        repeat = true;
                        break;
                    }
                }
                if (!repeat) {
                    REPORTS.add(new long[] {uid, req.auditUid, req.type, req.sid, req.timestamp, req.resourceId});
                }
            }
            resp.code = repeat ? CODE_REPEAT : Room.CODE_OK;
            resp.message = repeat ? "already reported" : "";
        }
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
