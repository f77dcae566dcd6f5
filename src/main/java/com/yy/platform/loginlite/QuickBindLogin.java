/*
 * Performs a quick-bind login with a third-party token. doRequest packs the app ids, session
 * token, channel, third-party token and caller IP into a QuickBindLgnReq, sends it to
 * ThirdloginObj through RpcClient, and reports the outcome to an IThirdLoginCallback and to
 * WellatoReport. The enum has a single constant, so every call goes through one instance and
 * shares its static options list. On a "0" result code, the JSON data is unpacked into a ThirdInfo
 * and stored with AuthInfo.saveAuth before the callback fires. Any other code is reported as a
 * failure, with extra data from unPackExt.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.QuickBindLgnReq;
import com.yy.platform.loginlite.proto.QuickBindLgnRes;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.CodeUtils;
import com.yy.platform.loginlite.utils.IpUtils;
import com.yy.platform.loginlite.utils.ThirdInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public enum QuickBindLogin {
    INSTANCE;
    
    /**
     * Holds twelve entries of 5000, created once and passed to newOptions on every call, so all
     * requests share this one list.
     */
    private static ArrayList<Integer> sBRetryStrategy5s = new ArrayList<>(Collections.nCopies(12, new Integer(5000)));

    /**
     * Returns the value from RpcClient.rpcCall; context is read only in onFail, for the IPv6 log
     * line.
     */
    public int doRequest(final Context context, String appId, String subAppId, String channel,
                         String sToken, String thirdAppId,
                         String thirdToken, String ip, Map<String, String> ext, final IThirdLoginCallback callback) {

        final String TAG = "QuickBindLogin";

        // The region comes from AuthInfo's header rather than from a parameter. Protobuf setters
        // reject null, so each string argument and ext must be non-null here.
        QuickBindLgnReq req = QuickBindLgnReq.newBuilder().setContext(TAG)
                .setAppid(appId).setSubappid(subAppId)
                .setStoken(sToken).setChannel(channel)
                .setToken(thirdToken).setThirdAppid(thirdAppId)
                .setUserip(ip)
                .setRegion(AuthInfo.getHeader().getRegion())
                .putAllExt(ext)
                .build();
        String suffixTag = "QuickBindLgn";
        // Separator lines bracket the log for one request, here and again before each callback.
        LoginLog.printSep(AuthCore.TAG, suffixTag);

        // The region setting is attached under AuthInfo's key only when present.
        Map<String, String> reserve = new HashMap<>();
        String regionSettings = AuthInfo.getRegionSet();
        if(regionSettings != null) {
            reserve.put(AuthInfo.getRegionSetKey(), regionSettings);
        }

        // Calls QuickBindLgn on ThirdloginObj; unlike the other request classes, the last argument
        // is an empty string.
        RpcRequest rpcRequest = new RpcRequest("", "UdbApp.ThirdloginServer.ThirdloginObj", suffixTag,
                req.toByteArray(),
                "", reserve, null, null, "");

        Bundle options = RpcClient.INSTANCE.newOptions(true,
                sBRetryStrategy5s);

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
                    report.mEventType = "quickBindLogin";
                    report.mChannel = channel.getName();

                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        report.bak1 = rpcResponse.getTimingJson();
                    }

                    QuickBindLgnRes res = QuickBindLgnRes.newBuilder().mergeFrom(rpcResponse.body).build();
                    // The result code is a string, so success needs exactly "0"; "00" or " 0"
                    // count as failures.
                    if (res.getRescode().equals("0")) {
                        report.mErrCode = 0;
                        report.mErrType = 0;
                        report.mSucceed = 0;
                        // On success, res.getData() must be JSON; a bad payload throws and lands
                        // in the catch below, which skips the report.
                        JSONObject jsonObject = new JSONObject(res.getData());
                        ThirdInfo info = new ThirdInfo();
                        ThirdInfoUtils.unPack(jsonObject, info);
                        // mTS is multiplied by 1000L so the product is computed in long
                        // arithmetic. Auth is saved before onSuccess, so it is already stored when
                        // the callback runs.
                        AuthInfo.saveAuth(info.mUid, info.mCredit, info.mTS * 1000L);

                        LoginLog.success(AuthCore.TAG, suffixTag, "QuickBindLgn success,chanel=" + channel
                                + ",reqId=" + reqId + ",resCode:" + res.getRescode() + ",resDesc:" + res.getResmsg());
                        LoginLog.printSep(AuthCore.TAG, suffixTag);
                        callback.onSuccess(reqId, info);
                    } else {
                        // The numeric code for the report and the callback comes from
                        // CodeUtils.parseCode with 99 as second argument; report type is 5 and
                        // succeed is 2.
                        int code = CodeUtils.parseCode(res.getRescode(), 99);
                        report.mErrType = 5;
                        report.mErrCode = code;
                        report.mSucceed = 2;
                        report.mErrDesc = res.getResmsg();

                        LoginLog.fail(AuthCore.TAG, suffixTag, "QuickBindLgn fail,chanel=" + channel
                                + ",reqId=" + reqId + ",resCode:" + res.getRescode() + ",resDesc:" + res.getResmsg());
                        LoginLog.printSep(AuthCore.TAG, suffixTag);
                        String extra = ThirdInfoUtils.unPackExt(res.getData());

                        // The callback gets type 4, the parsed code, the server message in two
                        // positions, and the extra string from unPackExt.
                        callback.onFail(reqId, 4, code, res.getResmsg(), res.getResmsg(), extra);
                    }

                    report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    report.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);
                } catch (Exception e) {
                    LoginLog.fail(AuthCore.TAG, suffixTag, "QuickBindLgn exception,chanel=" + channel
                            + ",reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    LoginLog.printSep(AuthCore.TAG, suffixTag);
                    callback.onFail(reqId, 3, -10, e.getMessage(), "", null);
                }
            }

            @Override
            public void onFail(ChannelType channel, int reqId,
                               String traceId, RpcError error, Exception e) {
                long topLevelSpend = (SystemClock.elapsedRealtime() - bTime);
                WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                report.mRtt = topLevelSpend;
                report.mEventType = "quickBindLogin";
                report.mSucceed = 2;
                report.mChannel = channel.getName();

                LoginLog.fail(AuthCore.TAG, suffixTag, "QuickBindLgn fail,reqId= " +
                        reqId + ",error:" + error + ",svcEx:" + e.getMessage());

                // The IPv6 check only adds a log line; it does not change the result.
                if (IpUtils.getIPAddress(context).isIPv6) {

                    LoginLog.fail(AuthCore.TAG, suffixTag, "TYPE_MOBILE,ipv6");
                }
                LoginLog.printSep(AuthCore.TAG, suffixTag);

                // The report type is the RPC code type plus one while the callback gets the raw
                // code type, e.g. 1 is reported as 2. The callback's two trailing arguments are ""
                // and null.
                report.mErrType = error.getCodeType() + 1;
                report.mErrCode = error.getReportResCode();
                report.mErrDesc = error.getResDesc();
                callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc(), "", null);

                // Report fields are completed and sent after the callback, in the same way as in
                // onSuccess.
                report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                report.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(report);
                WellatoReport.getInstance().report2Metric(report);
            }
        });

    }
}
