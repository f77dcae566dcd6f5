/*
 * Handles the reply to the third-party login RPC. onSuccess parses the body as a ThirdloginRsp
 * whose rescode is a string. On "0" it saves the auth read from the JSON in the data field and
 * notifies the caller. Any other code is reported as a failure and either opens the phone-binding
 * screen or fails the caller. onFail handles RPC-level errors, and both paths build a
 * CReportResponse with round-trip time, channel, outcome and trace id and send it to
 * WellatoReport.
 */
package com.yy.platform.loginlite;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.ThirdloginRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.CodeUtils;
import com.yy.platform.loginlite.utils.IpUtils;
import com.yy.platform.loginlite.utils.ThirdInfoUtils;

import org.json.JSONObject;

/**
 * Response handler for the third-party login RPC. It reads the channel, openid, token, bind-phone
 * flag and caller callback from the ThirdLoginTokenCallback that created it.
 */
class ThirdLoginResponseCallback implements RpcCallback {
    /**
     * elapsedRealtime value taken when the request was sent; the round-trip time is the current
     * elapsedRealtime minus this.
     */
    public final long bTime;
    public final String tag;
    public final ThirdLoginTokenCallback tokenCallback;

    public ThirdLoginResponseCallback(final ThirdLoginTokenCallback tokenCallback, final long bTime, final String tag) {
        this.tokenCallback = tokenCallback;
        this.bTime = bTime;
        this.tag = tag;
    }

    @Override
    public void onSuccess(final ChannelType channelType, final int reqId, final String traceId, final RpcResponse rpcResponse) {
        // Every exception is caught here, not only parse errors: a bad protobuf body, invalid JSON
        // in data or an error while handling a failure all end as a type 3 failure.
        try {
            final long rtt = SystemClock.elapsedRealtime() - this.bTime;
            final WellatoReport.CReportResponse createReportObj = new WellatoReport.CReportResponse();
            createReportObj.mRtt = rtt;
            createReportObj.mEventType = "thirdLogin";
            createReportObj.mChannel = channelType.getName();
            if (!TextUtils.isEmpty((CharSequence) rpcResponse.getTimingJson())) {
                createReportObj.bak1 = rpcResponse.getTimingJson();
            }
            final ThirdloginRsp thirdloginRsp = ThirdloginRsp.newBuilder().mergeFrom(rpcResponse.body).build();
            // Success requires the exact string "0"; any other text, including an empty code, goes
            // to the failure branch.
            if (thirdloginRsp.getRescode().equals("0")) {
                createReportObj.mErrCode = 0;
                createReportObj.mErrType = 0;
                createReportObj.mSucceed = 0;
                final ThirdInfo thirdInfo = new ThirdInfo();
                // new JSONObject throws JSONException when data isn't valid JSON, and the outer
                // catch turns that into a failure before any auth is saved.
                ThirdInfoUtils.unPack(new JSONObject(thirdloginRsp.getData()), thirdInfo);
                // Server time is scaled by 1000 as a long before saving, so 12 is stored as 12000.
                AuthInfo.saveAuth(thirdInfo.mUid, thirdInfo.mCredit, thirdInfo.mTS * 1000L);
                LoginLog.success(this.tag, "thirdLogin", "thirdLogin success,chanel=" + this.tokenCallback.channel + ",oid=" + this.tokenCallback.openid + ",reqId=" + reqId + ",thirdAuthSrvCode:" + thirdloginRsp.getRescode() + ",thirdAuthSrvDesc:" + thirdloginRsp.getMessage());
                LoginLog.printSep(this.tag, "thirdLogin");
                // This inner try stops an exception from the caller's onSuccess or from the
                // follow-up checks from reaching the outer catch, which would also call onFail;
                // the exception is only logged, and reporting still runs.
                try {
                    this.tokenCallback.callback.onSuccess(reqId, thirdInfo);
                    // The third-party token from the request, not a YiDun token, is passed to the
                    // post-login check.
                    this.tokenCallback.authCore.mRiskManager.doYiDunCheckAfterLogin(thirdInfo.mUid, this.tokenCallback.token);
                    AntiHelper.checkAntiCode(thirdInfo.mUid);
                }
                catch (Exception ex2) {
                    LoginLog.fail(this.tag, "thirdLogin", "thirdLogin after success error,reqId=" + reqId + ",exceptionDesc:" + ex2.getMessage());
                }
            }
            else {
                // The string code becomes an int through parseCode, with 99 as its second
                // argument; that int is both reported and passed to the caller.
                final int parseCode = CodeUtils.parseCode(thirdloginRsp.getRescode(), 99);
                createReportObj.mErrType = 5;
                createReportObj.mErrCode = parseCode;
                createReportObj.mSucceed = 2;
                createReportObj.mErrDesc = thirdloginRsp.getMessage();
                LoginLog.fail(this.tag, "thirdLogin", "thirdLogin fail,chanel=" + this.tokenCallback.channel + ",openid=" + this.tokenCallback.openid + ",reqId=" + reqId + ",thirdAuthSrvCode:" + thirdloginRsp.getRescode() + ",thirdAuthSrvDesc:" + thirdloginRsp.getMessage());
                LoginLog.printSep(this.tag, "thirdLogin");
                // With isBindPhone set, the response and the caller callback go to the bind screen
                // launcher instead of onFail.
                if (this.tokenCallback.isBindPhone) {
                    BindActivityLauncher.toThirdLoginBindActivity(AuthCore.sInstance, this.tokenCallback.authCore.appContext, reqId, this.tokenCallback.lang, this.tokenCallback.channel, thirdloginRsp, this.tokenCallback.callback);
                }
                else {
                    // The caller gets type 4, the parsed code, the message, the response's stoken
                    // and the extra data unpacked from data.
                    this.tokenCallback.callback.onFail(reqId, 4, parseCode, thirdloginRsp.getMessage(), thirdloginRsp.getStoken(), ThirdInfoUtils.unPackExt(thirdloginRsp.getData()));
                }
            }
            createReportObj.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
            createReportObj.mTraceId = traceId;
            WellatoReport.getInstance().report2Hido(createReportObj);
            WellatoReport.getInstance().report2Metric(createReportObj);
        }
        catch (Exception ex) {
            LoginLog.fail(this.tag, "thirdLogin", "thirdLogin fail,chanel=" + this.tokenCallback.channel + ",oid=" + this.tokenCallback.openid + ",reqId=" + reqId + ",exceptionDesc:" + ((Throwable)ex).getMessage());
            LoginLog.printSep(this.tag, "thirdLogin");
            // The caller receives type 3, code -10, an empty stoken and no extra data; no report
            // is sent on this path.
            this.tokenCallback.callback.onFail(reqId, 3, -10, ((Throwable)ex).getMessage(), "", null);
            // Raw response data is logged only for protobuf parse failures.
            if (ex instanceof InvalidProtocolBufferException) {
                LoginLog.logInvalidProtocolData(rpcResponse);
            }
        }
    }

    @Override
    public void onFail(final ChannelType channelType, final int reqId, final String traceId, final RpcError rpcError, final Exception ex) {
        final long rtt = SystemClock.elapsedRealtime() - this.bTime;
        final WellatoReport.CReportResponse createReportObj = new WellatoReport.CReportResponse();
        createReportObj.mRtt = rtt;
        createReportObj.mEventType = "thirdLogin";
        createReportObj.mSucceed = 2;
        createReportObj.mChannel = channelType.getName();
        LoginLog.fail(this.tag, "thirdLogin", "thirdLogin fail,reqId= " + reqId + ",error:" + rpcError + ",svcEx:" + ex.getMessage());
        if (IpUtils.getIPAddress(this.tokenCallback.authCore.appContext).isIPv6) {
            LoginLog.fail(this.tag, "thirdLogin", "TYPE_MOBILE,ipv6");
        }
        LoginLog.printSep(this.tag, "thirdLogin");
        // The report type is the RPC code type plus one, while the caller receives the raw code
        // type along with an empty stoken.
        createReportObj.mErrType = rpcError.getCodeType() + 1;
        createReportObj.mErrCode = rpcError.getReportResCode();
        createReportObj.mErrDesc = rpcError.getResDesc();
        this.tokenCallback.callback.onFail(reqId, rpcError.getCodeType(), rpcError.getResCode(), rpcError.getResDesc(), "", null);
        createReportObj.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
        createReportObj.mTraceId = traceId;
        WellatoReport.getInstance().report2Hido(createReportObj);
        WellatoReport.getInstance().report2Metric(createReportObj);
    }
}
