/*
 * Binds a mobile account for a given uid by sending a QuickBindMobileReq to ThirdloginObj through
 * RpcClient, then reports the result to an IBaseCallBack and to WellatoReport. The constructor
 * builds and logs the request once and stores it. execute only wraps the serialized request in an
 * RpcRequest, so repeated execute calls send identical bodies. A result code of exactly "0" means
 * success; other codes, transport failures and unparsable replies go to onFail.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.QuickBindMobileReq;
import com.yy.platform.loginlite.proto.QuickBindMobileRes;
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

public class QuickBindMobile {

    /**
     * Built once in the constructor and not reassigned; execute serializes it on every call.
     */
    private QuickBindMobileReq req;
    /**
     * Kept for the logs and sent in string form as the last RpcRequest argument.
     */
    private long uid;
    private IBaseCallBack callback;

    public QuickBindMobile(String appId, long uid, String otp, String channel, String token,
                           String thirdAppId, String ip, String region, Map<String, String> ext,
                           IBaseCallBack callback) {
        this.uid = uid;
        this.callback = callback;
        // The secrets otp and token appear only as null or not null; ext is logged through its
        // toString.
        LoginLog.i("QuickBindMobile run, uid: " + uid
                + ", otp: " + (otp == null ? "null" : " not null")
                + ", channel:" + channel
                + ", token:" + (token == null ? "null" : " not null")
                + ", thirdAppid:" + thirdAppId
                + ",userIp:" + ip
                + ", region: " + region
                + ", ext: " + ext
        );

        // Context is an empty string here. Protobuf setters reject null, so each string argument
        // and ext must be non-null or construction throws.
        req = QuickBindMobileReq.newBuilder().setContext("").setAppid(appId)
                .setUid(uid)
                .setOtp(otp)
                .setChannel(channel)
                .setToken(token)
                .setThirdAppid(thirdAppId)
                .setUserip(ip)
                .setRegion(region)
                .putAllExt(ext)
                .build();
    }

    public int execute() {
        // The region setting goes under AuthInfo's key only when AuthInfo has one, and it is read
        // at execute time, not at construction.
        Map<String, String> reserve = new HashMap<>();
        String regionSettings = AuthInfo.getRegionSet();
        if(regionSettings != null) {
            reserve.put(AuthInfo.getRegionSetKey(), regionSettings);
        }

        // Calls the function QuickBindMobile on UdbApp.ThirdloginServer.ThirdloginObj; the uid
        // becomes the last argument as a decimal string, e.g. 42 becomes "42".
        RpcRequest rpcRequest = new RpcRequest("", "UdbApp.ThirdloginServer.ThirdloginObj", "QuickBindMobile",
                req.toByteArray(),
                "", reserve, null, null, String.valueOf(uid));

        // Options are built from true and a fresh list of five entries of 10000.
        Bundle options = RpcClient.INSTANCE.newOptions(true, new ArrayList<Integer>(Collections.nCopies(5, new Integer(10000))));

        // Start time for mRtt in both callbacks, taken from the monotonic elapsedRealtime clock.
        final long bTime = SystemClock.elapsedRealtime();
        return RpcClient.INSTANCE.rpcCall(rpcRequest, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channel, int reqId,
                                  String traceId, RpcResponse rpcResponse) {
                try {
                    long topLevelSpend = (SystemClock.elapsedRealtime() - bTime);
                    WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                    report.mRtt = topLevelSpend;
                    report.mEventType = "QuickBindMobile";
                    report.mChannel = channel.getName();

                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        report.bak1 = rpcResponse.getTimingJson();
                    }
                    QuickBindMobileRes res = QuickBindMobileRes.newBuilder().mergeFrom(rpcResponse.body).build();
                    // Success requires the string result code to be exactly "0"; the report's
                    // code, type and succeed are then all 0.
                    if (res.getRescode().equals("0")) {
                        report.mErrCode = 0;
                        report.mErrType = 0;
                        report.mSucceed = 0;

                        LoginLog.i("QuickBindMobile success, uid:" + uid);

                        callback.onSuccess(reqId);
                    } else {
                        // The failure code comes from CodeUtils.parseCode with 99 as second
                        // argument. It is also passed to the callback, together with type 4 and
                        // the server message.
                        report.mErrType = 5;
                        report.mErrCode = CodeUtils.parseCode(res.getRescode(), 99);
                        report.mSucceed = 2;
                        report.mErrDesc = res.getResmsg();

                        LoginLog.i("QuickBindMobile failed, uid:" + uid +
                                ", errType:" + report.mErrType +
                                ", resCode:" + report.mErrCode
                        );

                        callback.onFail(reqId, 4, report.mErrCode, res.getResmsg());
                    }
                    // Only parsed replies reach this point and get reported; the catch paths below
                    // report nothing.
                    report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    report.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);

                } catch (InvalidProtocolBufferException e) {
                    // On a malformed body, the callback gets type 3, code -10 and the exception
                    // message.
                    LoginLog.i("QuickBindMobile failed, uid:" + uid + ", reqId=" + reqId +
                            ",exceptionDesc:" + e.getMessage());

                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("QuickBindMobile failed, account:" +
                            uid + ", reqId=" + reqId +
                            ",exceptionDesc:" + e.getMessage());

                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }

            @Override
            public void onFail(ChannelType channel, int reqId, String traceId,
                               RpcError error, Exception e) {
                // Covers transport or service failure; report succeed is always 2 here.
                long topLevelSpend = (SystemClock.elapsedRealtime() - bTime);
                WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                report.mRtt = topLevelSpend;
                report.mEventType = "QuickBindMobile";
                report.mSucceed = 2;
                report.mChannel = channel.getName();

                LoginLog.i("QuickBindMobile for service fail, reqId= " +
                        reqId + ",error:" + error + ",svcEx:" + e.getMessage());

                // The report type is the code type plus one, e.g. code type 0 is reported as 1,
                // while the callback gets the raw code type. The callback also gets getResCode
                // instead of the report code.
                report.mErrType = error.getCodeType() + 1;
                report.mErrCode = error.getReportResCode();
                report.mErrDesc = error.getResDesc();
                callback.onFail(reqId, error.getCodeType(), error.getResCode(),
                        error.getResDesc());

                // Sent after the callback, in the same way as in onSuccess.
                report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                report.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(report);
                WellatoReport.getInstance().report2Metric(report);
            }
        });
    }
}
