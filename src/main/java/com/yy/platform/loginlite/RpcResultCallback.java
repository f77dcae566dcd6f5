/*
 * Turns the reply to one SMS login call into a result for the caller's ISmsLoginCallback. onResult
 * in YiDunTokenCallback creates it just before the call goes out. It records the send time, the
 * log tag and the risk token from that point, and reads the phone number, SMS code, app context
 * and callback back through outer. Each outcome updates one CReportResponse record, which is sent
 * to both WellatoReport channels, and the shared AuthCore.sSessionData on the non-success server
 * codes. A reply whose body cannot be parsed sends no report.
 */
package com.yy.platform.loginlite;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.SmsLoginRsp;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.utils.IpUtils;
import com.yy.platform.loginlite.utils.UserInfoUtils;

import java.util.Map;

/**
 * Handles the LoginBySms reply for one request sent by YiDunTokenCallback. It reports the outcome
 * to Wellato and the metric report, and passes the result to the caller's ISmsLoginCallback.
 */
class RpcResultCallback implements RpcCallback {

    public final YiDunTokenCallback outer;
    /**
     * SystemClock.elapsedRealtime() value taken just before rpcCall; both handlers subtract it
     * from a fresh reading to get the round-trip time.
     */
    public final long startTime;
    public final String tag;
    /**
     * May be null when no token was obtained; only the success branch uses it, for the post-login
     * risk check.
     */
    public final String yidunToken;

    public RpcResultCallback(YiDunTokenCallback outer, long startTime, String tag, String yidunToken) {
        this.outer = outer;
        this.startTime = startTime;
        this.tag = tag;
        this.yidunToken = yidunToken;
    }

    @Override
    public void onFail(ChannelType channel, int reqId, String traceId, RpcError error, Exception svcEx) {
        long endTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changing the wall clock cannot skew rtt; a start of
        // 1000 and an end of 1350 report 350.
        long rtt = (endTime - startTime);
        WellatoReport.CReportResponse res = new WellatoReport.CReportResponse();
        res.mRtt = rtt;
        res.mEventType = "smsLogin";
        // In this class mSucceed is 0 for a counted success and 2 for a failure.
        res.mSucceed = 2;
        res.mChannel = channel.getName();

        LoginLog.fail(tag, "smsLogin", "smsLogin fail,phoNo=" + outer.userPhoneNumber
                + ",reqId=" + reqId
                + ",error:" + error
                + ",svcEx:" + svcEx.getMessage()
        );

        if (IpUtils.getIPAddress(outer.authCore.appContext).isIPv6) {
            LoginLog.fail(tag, "smsLogin", "TYPE_MOBILE,ipv6");
        }

        LoginLog.printSep(tag, "smsLogin");
        // The report's error type is the RPC code type shifted up by one (code type 0 is reported
        // as 1), while the caller's onFail gets the unshifted value.
        res.mErrType = (error.getCodeType() + 1);
        res.mErrCode = error.getReportResCode();
        res.mErrDesc = error.getResDesc();
        // The caller is told of the failure before the report fields are finished and sent, so an
        // exception thrown by the callback would stop the reports.
        this.outer.callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc(), null);
        res.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
        res.mTraceId = traceId;
        WellatoReport.getInstance().report2Hido(res);
        WellatoReport.getInstance().report2Metric(res);
    }

    @Override
    public void onSuccess(ChannelType channel, int reqId, String traceId, RpcResponse authModel) {
        try {

            long endTime = SystemClock.elapsedRealtime();
            long rtt = (endTime - startTime);
            WellatoReport.CReportResponse res = new WellatoReport.CReportResponse();
            res.mRtt = rtt;
            res.mEventType = "smsLogin";
            res.mChannel = channel.getName();

            // bak1 is left unset when the reply carries no timing data.
            if (!TextUtils.isEmpty(authModel.getTimingJson())) {
                res.bak1 = authModel.getTimingJson();
            }

            // A body that does not parse jumps to the catch block, which sends no Wellato or metric
            // report.
            SmsLoginRsp rsp = SmsLoginRsp.newBuilder().mergeFrom(authModel.body).build();
            // Only SUCCESS builds a YYInfo; NEXT_VER and VCODE_ERR go to the next-verify flow; any
            // other code is passed to the caller as a failure.
            if (rsp.getErrcode() == Errcode.SUCCESS) {
                res.mErrCode = 0;
                res.mErrType = 0;
                res.mSucceed = 0;
                YYInfo yyInfo = new YYInfo();
                UserInfoUtils.unPack(rsp.getUserData(), yyInfo);
                yyInfo.mTS = rsp.getServerTime();
                yyInfo.mIsNewUser = (rsp.getIsnewuser() == 1);
                yyInfo.mUrl = rsp.getUrl();

                // Uses the long literal 1000L, so the product is computed as a long even if mTS is
                // a narrower type; a server time of 5 is stored as 5000.
                AuthInfo.saveAuth(yyInfo.mUid, yyInfo.mCredit, yyInfo.mTS * 1000L);
                LoginLog.success(tag, "smsLogin", "smsLogin success,phoNo=" + outer.userPhoneNumber
                        + ",reqId=" + reqId
                        + ",authSrvCode:" + rsp.getErrcode()
                        + ", authSrvDesc:" + rsp.getDescription()
                );
                LoginLog.printSep(tag, "smsLogin");
                this.outer.callback.onSuccess(reqId, yyInfo);
                // Runs after the caller's onSuccess, with the uid just unpacked and the token
                // captured when the request was built.
                this.outer.authCore.mRiskManager.doYiDunCheckAfterLogin(yyInfo.mUid, this.yidunToken);
                AntiHelper.checkAntiCode(yyInfo.mUid);

            } else if (rsp.getErrcode() == Errcode.NEXT_VER) {
                // A request for further verification is reported as a success with code 0, not as
                // a failure.
                res.mErrCode = 0;
                res.mErrType = 0;
                res.mSucceed = 0;
                // Kept so the next SmsLoginReq built in YiDunTokenCallback.onResult sends this
                // session data back to the server.
                AuthCore.sSessionData = rsp.getSessiondata();
                LoginLog.fail(tag, "smsLogin", "smsLogin need NextVerify,phoNo=" + outer.userPhoneNumber
                        + ",reqId=" + reqId
                        + ",authSrvCode:" + rsp.getErrcode()
                        + ", authSrvDesc:" + rsp.getDescription()
                );
                LoginLog.printSep(tag, "smsLogin");
                // Nothing here calls the caller's callback; this flow gets the callback and the
                // original phone number and SMS code.
                NextVerifyFlow.smsLoginOnNextVerify(AuthCore.sInstance, outer.authCore.appContext, reqId, rsp, outer.userPhoneNumber,
                        outer.smsCode, outer.callback, AuthCore.isSdkAccomplish);
            } else if (rsp.getErrcode() == Errcode.VCODE_ERR) {
                res.mErrCode = rsp.getErrcodeValue();
                // A wrong code gets error type 5 and the server's numeric code, but unlike the
                // generic branch no description is set on the report.
                res.mErrType = 5;
                res.mSucceed = 2;
                AuthCore.sSessionData = rsp.getSessiondata();
                LoginLog.fail(tag, "smsLogin", "smsLogin NextVerify fail,phoNo=" + outer.userPhoneNumber
                        + ",reqId=" + reqId
                        + ",authSrvCode:" + rsp.getErrcode()
                        + ", authSrvDesc:" + rsp.getDescription()
                );
                LoginLog.printSep(tag, "smsLogin");
                NextVerifyFlow.smsLoginOnNextVerify(AuthCore.sInstance, outer.authCore.appContext, reqId, rsp, outer.userPhoneNumber,
                        outer.smsCode, outer.callback, AuthCore.isSdkAccomplish);
            } else {
                res.mErrType = 5;
                res.mErrCode = rsp.getErrcodeValue();
                res.mSucceed = 2;
                res.mErrDesc = rsp.getDescription();
                AuthCore.sSessionData = rsp.getSessiondata();
                LoginLog.fail(tag, "smsLogin", "smsLogin fail,phoNo=" + outer.userPhoneNumber
                        + ",reqId=" + reqId
                        + ",authSrvCode:" + rsp.getErrcode()
                        + ", authSrvDesc:" + rsp.getDescription()
                );
                LoginLog.printSep(tag, "smsLogin");
                Map<String, String> userData = UserInfoUtils.unPackExt(rsp.getUserData());
                // Server-side failures reach the caller with code type 4 plus any extra fields
                // unpacked from the user data.
                this.outer.callback.onFail(reqId, 4, rsp.getErrcodeValue(), rsp.getDescription(), userData);
            }

            // Runs for every branch that parsed, so the reports are sent after the caller or the
            // next-verify flow has been called.
            res.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
            res.mTraceId = traceId;
            WellatoReport.getInstance().report2Hido(res);
            WellatoReport.getInstance().report2Metric(res);

        } catch (InvalidProtocolBufferException e) {
            LoginLog.fail(tag, "smsLogin", "smsLogin fail,phoNo=" + outer.userPhoneNumber
                    + ",reqId=" + reqId
                    + ",exceptionDesc:" + e.getMessage()
            );
            LoginLog.printSep(tag, "smsLogin");
            // A malformed body is reported to the caller as code type 3 with result code -10 and
            // the parser's message.
            this.outer.callback.onFail(reqId, 3, -10, e.getMessage(), null);
            LoginLog.logInvalidProtocolData(authModel);
        }
    }
}
