/*
 * Asks the server for an anonymous uid and cookie over RPC. doRequest copies the protocol header
 * currently held by AuthInfo into the anonymous-uid header type. It adds an optional region-set
 * entry and sends the request through RpcClient with the fixed retry list. The RPC callbacks turn
 * the reply or failure into a success or failure call on the caller's IAnonymousLoginCallback.
 * They also time the call and send a report through WellatoReport. As a single-constant enum,
 * every caller shares the same instance and the same static retry list.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.AnonymousUid;
import com.yy.platform.loginlite.proto.ProtoHeader;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.CodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/***
 * 匿名登录
 */
public enum AnonyLogin {
    /**
     * 实例
     */
    INSTANCE;
    private final String TAG = "AnonyLogin";
    //RPC请求重试策略:5s*12=60s
    private static ArrayList<Integer> sBRetryStrategy5s = new ArrayList<Integer>(Collections.nCopies(12, 5000));

    /**
     * 匿名登录
     * @param type 终端类型
     * @param callback 回调
     */
    public int doRequest(long type, IAnonymousLoginCallback callback) {

        // The request header is a different generated type from the one AuthInfo holds, so each
        // field is copied by hand; a header field not listed here is not sent.
        ProtoHeader beforePheader = AuthInfo.getHeader();

        AnonymousUid.ProtoHeader.Builder prheader = AnonymousUid.ProtoHeader.newBuilder();
        prheader.setAppId(beforePheader.getAppId());
        prheader.setAppVer(beforePheader.getAppVer());
        prheader.setCapsupport(beforePheader.getCapsupport());
        prheader.setClientip(beforePheader.getClientip());
        prheader.setDeviceId(beforePheader.getDeviceId());
        prheader.setImei(beforePheader.getImei());
        prheader.setInfVer(beforePheader.getInfVer());
        prheader.setMac(beforePheader.getMac());
        prheader.setRegion(beforePheader.getRegion());
        prheader.setSimNum(beforePheader.getSimNum());
        prheader.setSys(beforePheader.getSys());
        prheader.setSysVer(beforePheader.getSysVer());
        // Copies each extension entry, so the new header carries the same key/value pairs as the
        // stored one.
        if (beforePheader.getExtmapMap() != null) {
            for (Map.Entry<String, String> entry : beforePheader.getExtmapMap().entrySet()) {
                prheader.putExtmap(entry.getKey(), entry.getValue());
            }
        }


        // Besides the header, the request carries the fixed context string "AnonyLogin" and the
        // caller's terminal type.
        final AnonymousUid.GetAnonymousUidReq getAnonymousUidReq = AnonymousUid.GetAnonymousUidReq.newBuilder()
            .setPrheader(prheader.build())
            .setContext("AnonyLogin")
            .setTerminalType(type)
            .build();
        LoginLog.printSep(AuthCore.TAG, "GetAnonymousUid");

        // The region-set entry is added only when AuthInfo has one; otherwise an empty map is
        // passed.
        final Map<String, String> funcRegionSetMap = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            funcRegionSetMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        final RpcRequest rpcRequest = new RpcRequest("",
            "UdbApp_Anonymousuid",
            "GetAnonymousUid",
            getAnonymousUidReq.toByteArray(),
            "",
            funcRegionSetMap,
            null,
            null,
            ""
        );

        // elapsedRealtime is monotonic and unaffected by wall-clock changes, so rtt in either
        // callback measures the time from here until that callback runs.
        final long bTime = SystemClock.elapsedRealtime();
        Bundle options = RpcClient.INSTANCE.newOptions(true, sBRetryStrategy5s);
        // The int returned to the caller is rpcCall's own result; the login outcome itself reaches
        // the caller only through the callback.
        return RpcClient.INSTANCE.rpcCall(rpcRequest, options, new RpcCallback() {
            // Transport-level failure. The caller receives the RpcError's code type, code and
            // description. The report instead stores codeType + 1, so a code type of 0 is reported
            // as 1. The report also uses getReportResCode rather than getResCode. mSucceed 2 marks
            // the report as failed.
            @Override
            public void onFail(ChannelType type, int reqId, String traceId, RpcError error, Exception svcEx) {
                //  上报
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "AnonyLogin";
                response.mSucceed = 2;
                response.mChannel = type.getName();
                LoginLog.i("AnonyLogin fail,reqId= "
                    + reqId
                    + ",error:" + error
                    + ",svcEx:" + svcEx.getMessage()
                );

                response.mErrType = error.getCodeType() + 1;
                response.mErrCode = error.getReportResCode();
                response.mErrDesc = error.getResDesc();
                callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc());

                // The net-optimize switch and the trace id are stored so each report can be
                // matched to the network setting and trace of this call.
                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);

            }

            // A delivered reply can still be a business failure: the body is parsed as
            // GetAnonymousUidRes and its rescode chooses between onSuccess and onFail. notified
            // records that the caller has been told, so the catch-all below does not add a second
            // onFail when the caller's own callback throws.
            @Override
            public void onSuccess(ChannelType type, int reqId, String traceId, RpcResponse response) {
                boolean notified = false;
                try {
                    // 上报
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                    report.mRtt = rtt;
                    report.mEventType = "AnonyLogin";
                    report.mChannel = type.getName();

                    // Server timing JSON, when present, goes into the report's bak1 slot.
                    if (!TextUtils.isEmpty(response.getTimingJson())) {
                        report.bak1 = response.getTimingJson();
                    }

                    // A malformed body throws InvalidProtocolBufferException here. That lands in
                    // the first catch, which calls onFail with type 3 and code -10 and sends no
                    // report.
                    final AnonymousUid.GetAnonymousUidRes getAnonymousUidRsp =
                        AnonymousUid.GetAnonymousUidRes.newBuilder().mergeFrom(response.body).build();
                    if (getAnonymousUidRsp.getRescode() == AnonymousUid.errcode.SUCCESS.getNumber()) {
                        String cookie = getAnonymousUidRsp.getCookie();
                        int uid = getAnonymousUidRsp.getUid();

                        // The cookie arrives as Base64 text and is decoded to raw bytes. Invalid
                        // Base64 throws IllegalArgumentException before notified is set. The
                        // catch-all therefore still delivers onFail(reqId, 3, -10, message).
                        byte[] cookieBytes = Base64.decode(cookie, Base64.DEFAULT);
                        notified = true;
                        callback.onSuccess(uid, cookieBytes);
                    } else {
                        // 返回错误码
                        int ringisMsg = getAnonymousUidRsp.getRescode();
                        // The server code goes through CodeUtils.parseCode as a decimal string
                        // with 99; the result feeds both the report and the callback, while the
                        // log line keeps the raw rescode.
                        int thirdAuthSrvCode = CodeUtils.parseCode(ringisMsg + "", 99);
                        // Server rejections are reported with error type 5 and passed to the
                        // caller with code type 4, whereas transport failures take their type from
                        // the RpcError.
                        report.mErrType = 5;
                        report.mErrCode = thirdAuthSrvCode;
                        report.mSucceed = 2;
                        report.mErrDesc = getAnonymousUidRsp.getDescription();
                        LoginLog.fail(
                            AuthCore.TAG,
                            "GetAnonymousUid",
                            "GetAnonymousUid fail,reqId=" + reqId
                                + ",thirdAuthSrvCode:" + getAnonymousUidRsp.getRescode()
                                + ",thirdAuthSrvDesc:" + getAnonymousUidRsp.getDescription()
                        );
                        LoginLog.printSep(AuthCore.TAG, "GetAnonymousUid");
                        notified = true;
                        callback.onFail(reqId, 4,
                            thirdAuthSrvCode, getAnonymousUidRsp.getDescription());
                    }

                    // Reports are sent only when nothing has thrown up to here. A parse error, a
                    // decode error or a throwing callback skips both reports.
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);

                } catch (InvalidProtocolBufferException ex) {
                    LoginLog.i("AnonyLogin fail,exceptionDesc:"
                        + ex.getMessage()
                    );
                    LoginLog.printSep(AuthCore.TAG, "GetAnonymousUid");
                    callback.onFail(reqId, 3, -10, ex.getMessage());
                } catch (Throwable ex) {
                    LoginLog.i("AnonyLogin fail,exceptionDesc:"
                        + ex.getMessage()
                    );
                    // Only when no outcome has reached the caller yet.
                    if (!notified) {
                        callback.onFail(reqId, 3, -10, ex.getMessage());
                    }
                }
            }
        });

    }

}
