/*
 * Handles the reply to the password login RPC sent by PasswordLoginTokenCallback, and reads that
 * object's account, password, flags, caller callback and AuthCore. onSuccess parses the body as a
 * PwdLoginRsp and takes one of three routes. On SUCCESS it saves the auth and notifies the caller.
 * On NEXT_VER or VCODE_ERR it stores the session data and hands the login to NextVerifyFlow. On
 * any other code it fails the caller. onFail covers RPC-level errors, and both methods fill one
 * CReportResponse with round-trip time, channel, outcome and trace id and send it to
 * WellatoReport.
 */
package com.yy.platform.loginlite;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.Errcode;
import com.yy.platform.loginlite.proto.PwdLoginRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.IpUtils;
import com.yy.platform.loginlite.utils.UserInfoUtils;

class PasswordLoginResponseCallback implements RpcCallback {
    /**
     * elapsedRealtime value taken just before the RPC was issued; each handler subtracts it from
     * the current elapsedRealtime to get the round-trip time in milliseconds.
     */
    public final long bTime;
    public final String tag;
    /**
     * Token from the risk check that started this login, possibly null; it is reused for the YiDun
     * check after a successful login.
     */
    public final String yidunToken;
    public final PasswordLoginTokenCallback tokenCallback;

    public PasswordLoginResponseCallback(final PasswordLoginTokenCallback tokenCallback, final long bTime, final String tag, final String yidunToken) {
        this.tokenCallback = tokenCallback;
        this.bTime = bTime;
        this.tag = tag;
        this.yidunToken = yidunToken;
    }

    @Override
    public void onSuccess(final ChannelType channelType, final int reqId, final String traceId, final RpcResponse rpcResponse) {
        // Only protobuf parse failures are caught here; an exception thrown by the caller's
        // callback or by the reporting calls propagates out of onSuccess, and then no report is
        // sent.
        try {
            // If the request went out at elapsedRealtime 10000 and the reply arrives at 10350, rtt
            // is 350 ms.
            final long rtt = SystemClock.elapsedRealtime() - this.bTime;
            final WellatoReport.CReportResponse createReportObj = new WellatoReport.CReportResponse();
            createReportObj.mRtt = rtt;
            createReportObj.mEventType = "passwordLogin";
            createReportObj.mChannel = channelType.getName();
            // Timing JSON is attached only when it is non-empty, so bak1 stays unset otherwise.
            if (!TextUtils.isEmpty((CharSequence)rpcResponse.getTimingJson())) {
                createReportObj.bak1 = rpcResponse.getTimingJson();
            }
            // A malformed body throws InvalidProtocolBufferException, which lands in the catch at
            // the end of this method.
            final PwdLoginRsp pwdLoginRsp = PwdLoginRsp.newBuilder().mergeFrom(rpcResponse.body).build();
            if (pwdLoginRsp.getErrcode() == Errcode.SUCCESS) {
                createReportObj.mErrCode = 0;
                createReportObj.mErrType = 0;
                // mSucceed is 0 for success and for the NEXT_VER branch, and 2 for both failure
                // branches.
                createReportObj.mSucceed = 0;
                final YYInfo yyInfo = new YYInfo();
                UserInfoUtils.unPack(pwdLoginRsp.getUserData(), yyInfo);
                yyInfo.mTS = pwdLoginRsp.getServerTime();
                yyInfo.mUrl = pwdLoginRsp.getUrl();
                // Server time is scaled by 1000 as a long before saving, so a server time of 12 is
                // stored as 12000.
                AuthInfo.saveAuth(yyInfo.mUid, yyInfo.mCredit, yyInfo.mTS * 1000L);
                LoginLog.success(this.tag, "passwordLogin", "passwordLogin success,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",authSrvCode:" + pwdLoginRsp.getErrcode() + ", authSrvDesc:" + pwdLoginRsp.getDescription());
                LoginLog.printSep(this.tag, "passwordLogin");
                // The caller is notified before the YiDun check and the anti-code check run, so
                // those follow-ups happen after the caller's onSuccess returns.
                this.tokenCallback.callback.onSuccess(reqId, yyInfo);
                this.tokenCallback.authCore.mRiskManager.doYiDunCheckAfterLogin(yyInfo.mUid, this.yidunToken);
                AntiHelper.checkAntiCode(yyInfo.mUid);
            }
            else if (pwdLoginRsp.getErrcode() == Errcode.NEXT_VER) {
                String dynType;
                // dyn_ver_type from the response extmap picks the verification kind; a missing or
                // empty value falls back to "js".
                if ((dynType = pwdLoginRsp.getExtmapMap().get((Object)"dyn_ver_type")) == null || dynType.isEmpty()) {
                    dynType = "js";
                }
                // A pending next verification is reported with the same zero codes as a success.
                createReportObj.mErrCode = 0;
                createReportObj.mErrType = 0;
                createReportObj.mSucceed = 0;
                // Session data goes into the static sSessionData, which PasswordLoginTokenCallback
                // sends with the next password login request.
                AuthCore.sSessionData = pwdLoginRsp.getSessiondata();
                LoginLog.fail(this.tag, "passwordLogin", "passwordLogin need NextVerify,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",authSrvCode:" + pwdLoginRsp.getErrcode() + " dynType =" + dynType + ", authSrvDesc:" + pwdLoginRsp.getDescription());
                LoginLog.printSep(this.tag, "passwordLogin");
                // The caller's callback is handed to NextVerifyFlow instead of being invoked here,
                // so the outcome reaches the caller through that flow.
                NextVerifyFlow.passwordLoginOnNextVerify(AuthCore.sInstance, this.tokenCallback.authCore.appContext, reqId, pwdLoginRsp, this.tokenCallback.account, this.tokenCallback.password, this.tokenCallback.isBindMobile, this.tokenCallback.isPasswordEncrypt, this.tokenCallback.callback, AuthCore.isSdkAccomplish, dynType);
            }
            else {
                // VCODE_ERR is reported as a failure but still continues in NextVerifyFlow, with
                // an empty dynType instead of a value from the extmap.
                if (pwdLoginRsp.getErrcode() == Errcode.VCODE_ERR) {
                    createReportObj.mErrCode = pwdLoginRsp.getErrcodeValue();
                    createReportObj.mErrType = 5;
                    createReportObj.mSucceed = 2;
                    AuthCore.sSessionData = pwdLoginRsp.getSessiondata();
                    LoginLog.fail(this.tag, "passwordLogin", "passwordLogin NextVerify fail,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",authSrvCode:" + pwdLoginRsp.getErrcode() + ", authSrvDesc:" + pwdLoginRsp.getDescription());
                    LoginLog.printSep(this.tag, "passwordLogin");
                    NextVerifyFlow.passwordLoginOnNextVerify(AuthCore.sInstance, this.tokenCallback.authCore.appContext, reqId, pwdLoginRsp, this.tokenCallback.account, this.tokenCallback.password, this.tokenCallback.isBindMobile, this.tokenCallback.isPasswordEncrypt, this.tokenCallback.callback, AuthCore.isSdkAccomplish, "");
                }
                else {
                    // Any other code ends the login: the session data is still stored for a later
                    // request, and the caller gets type 4 with the server's numeric code, its
                    // description and the extra user data.
                    createReportObj.mErrType = 5;
                    createReportObj.mErrCode = pwdLoginRsp.getErrcodeValue();
                    createReportObj.mSucceed = 2;
                    createReportObj.mErrDesc = pwdLoginRsp.getDescription();
                    AuthCore.sSessionData = pwdLoginRsp.getSessiondata();
                    LoginLog.fail(this.tag, "passwordLogin", "passwordLogin fail,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",authSrvCode:" + pwdLoginRsp.getErrcode() + ", authSrvDesc:" + pwdLoginRsp.getDescription());
                    LoginLog.printSep(this.tag, "passwordLogin");
                    this.tokenCallback.callback.onFail(reqId, 4, pwdLoginRsp.getErrcodeValue(), pwdLoginRsp.getDescription(), UserInfoUtils.unPackExt(pwdLoginRsp.getUserData()));
                }
            }
            // Every branch that did not throw reaches this point, so each reply sends one report
            // to both Hido and Metric.
            createReportObj.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
            createReportObj.mTraceId = traceId;
            WellatoReport.getInstance().report2Hido(createReportObj);
            WellatoReport.getInstance().report2Metric(createReportObj);
        }
        catch (InvalidProtocolBufferException ex) {
            LoginLog.fail(this.tag, "passwordLogin", "passwordLogin fail,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",exceptionDesc:" + ex.getMessage());
            LoginLog.printSep(this.tag, "passwordLogin");
            // Parse failures reach the caller as type 3 with code -10 and no extra data; nothing
            // is sent to WellatoReport on this path.
            this.tokenCallback.callback.onFail(reqId, 3, -10, ex.getMessage(), null);
            LoginLog.logInvalidProtocolData(rpcResponse);
        }
    }

    @Override
    public void onFail(final ChannelType channelType, final int reqId, final String traceId, final RpcError rpcError, final Exception ex) {
        final long rtt = SystemClock.elapsedRealtime() - this.bTime;
        final WellatoReport.CReportResponse createReportObj = new WellatoReport.CReportResponse();
        createReportObj.mRtt = rtt;
        createReportObj.mEventType = "passwordLogin";
        createReportObj.mSucceed = 2;
        createReportObj.mChannel = channelType.getName();
        LoginLog.fail(this.tag, "passwordLogin", "passwordLogin fail,acc=" + this.tokenCallback.account + ",reqId=" + reqId + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
        // Logs an extra marker line when the device's address is IPv6.
        if (IpUtils.getIPAddress(this.tokenCallback.authCore.appContext).isIPv6) {
            LoginLog.fail(this.tag, "passwordLogin", "TYPE_MOBILE,ipv6");
        }
        LoginLog.printSep(this.tag, "passwordLogin");
        // The report type is the RPC code type plus one, so code type 0 is reported as 1, while
        // the caller receives the unshifted code type; the report uses getReportResCode whereas
        // the caller gets getResCode.
        createReportObj.mErrType = rpcError.getCodeType() + 1;
        createReportObj.mErrCode = rpcError.getReportResCode();
        createReportObj.mErrDesc = rpcError.getResDesc();
        this.tokenCallback.callback.onFail(reqId, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc(), null);
        createReportObj.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
        createReportObj.mTraceId = traceId;
        WellatoReport.getInstance().report2Hido(createReportObj);
        WellatoReport.getInstance().report2Metric(createReportObj);
    }
}
