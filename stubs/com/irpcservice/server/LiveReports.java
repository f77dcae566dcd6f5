// Stand-in for the live platform's report calls (not available): lpfHeartbeat's reportLivePublishMediaParam (a publisher's encoding statistics), lpfExtbzPayphoneOperation's reportPayphoneLive (a report on the other side of a paid call) and lpfNotice's feedLogReport (the log upload's report); each is acknowledged with code 0, and nothing reads them back.
package com.irpcservice.server;

import com.google.protobuf.nano.MessageNano;
import com.irpcservice.LocalServer;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation;
import com.yy.liveplatform.proto.nano.LpfHeartbeat;
import com.yy.liveplatform.proto.nano.LpfNotice;

/** Every call needs a signed-in caller. No publish quality is judged here: the answer carries no quality result. */
public final class LiveReports {

    private LiveReports() {
    }

    static void register() {
        LocalServer.register(LiveChannel.HEARTBEAT, "reportLivePublishMediaParam", LiveReports::publishParam);
        LocalServer.register("lpfExtbzPayphoneOperation", "reportPayphoneLive", LiveReports::payphoneLive);
        LocalServer.register("lpfNotice", "feedLogReport", LiveReports::feedLog);
    }

    private static Message publishParam(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfHeartbeat.ReportLivePublishMediaParamReq(), request);
        LpfHeartbeat.ReportLivePublishMediaParamResp resp = new LpfHeartbeat.ReportLivePublishMediaParamResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message payphoneLive(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfExtbzPayphoneOperation.ReportPayphoneLiveReq(), request);
        LpfExtbzPayphoneOperation.ReportPayphoneLiveResp resp = new LpfExtbzPayphoneOperation.ReportPayphoneLiveResp();
        resp.code = Room.CODE_OK;
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }

    private static Message feedLog(long uid, ServiceId sid, Message request) throws LocalServer.Failure {
        Accounts.signedIn(uid);
        Users.parse(new LpfNotice.FeedLogReportReq(), request);
        LpfNotice.FeedLogReportResp resp = new LpfNotice.FeedLogReportResp();
        resp.code = Room.CODE_OK;
        resp.message = "";
        return Accounts.reply(request, MessageNano.toByteArray(resp));
    }
}
