/*
 * Sends one email verification-code check to the register service over the shared RpcClient and
 * returns rpcCall's int result. The constructor only stores the inputs; execute builds a
 * VerifyEmailCodeReq from them, and the RpcCallback that follows both notifies the caller's
 * IBaseCallBack and fills a WellatoReport.CReportResponse with timing and error details. Transport
 * failures and server-side rejections both reach callback.onFail, but with different error types.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.BusiType;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.VerifyEmailCodeReq;
import com.yy.platform.loginlite.proto.VerifyEmailCodeRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyEmailCodeRPC {
    private String email;
    private String verifyCode;
    private int useType;
    private String otp;
    private String dynCode;
    private IBaseCallBack callback;

    public VerifyEmailCodeRPC(String email, String verifyCode, int useType, String otp, String dynCode, IBaseCallBack callBack) {
        this.email = email;
        this.verifyCode = verifyCode;
        this.useType = useType;
        this.otp = otp;
        this.dynCode = dynCode;
        this.callback = callBack;
    }

    public int execute() {
        LoginLog.i("VerifyEmailCodeRPC run, email:" + email + ", useType:" + useType);
        // Protobuf setters reject null, so otp and dynCode fall back to empty strings;
        // BusiType.forNumber maps the int useType to the enum.
        VerifyEmailCodeReq verifyEmailCodeReq = VerifyEmailCodeReq.newBuilder()
                .setContext("VerifyEmailCodeRPC")
                .setEmail(email)
                .setPrheader(AuthInfo.getHeader())
                .setType(BusiType.forNumber(useType))
                .setOtp(otp == null ? "" : otp)
                .setDynCode(dynCode == null ? "" : dynCode)
                .setCode(verifyCode)
                .build();
        // The region header is sent only when AuthInfo has a region set; otherwise the header map
        // goes out empty.
        Map<String, String> header = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            header.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest request = new RpcRequest(
                "", "UdbApp.RegisterServer.RegisterObj", "VerifyEmailCode", verifyEmailCodeReq.toByteArray(), "", header, null, null, email);
        // five attempts, 10000 ms timeout each
        List<Integer> defaultTimeout = new ArrayList<Integer>(Collections.nCopies(5, new Integer(10000)));
        Bundle options = RpcClient.INSTANCE.newOptions(true, defaultTimeout);

        // elapsedRealtime is monotonic, so rtt ignores wall-clock changes; e.g. bTime 5000 and a
        // callback at 5320 give mRtt 320 ms.
        final long bTime = SystemClock.elapsedRealtime();
        return RpcClient.INSTANCE.rpcCall(request, options, new RpcCallback() {
            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError error, Exception e) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                report.mRtt = rtt;
                report.mEventType = "VerifyEmailCodeRPC";
                // mSucceed is 2 on both failure paths and 0 only when the server answers CSUCCESS.
                report.mSucceed = 2;
                report.mChannel = channelType.getName();
                LoginLog.i( "VerifyEmailCodeRPC for service fail, reqId= " + reqId + ",error:" + error + ",svcEx:" +e.getMessage());

                // The report shifts the error type by one while the callback gets the raw value,
                // so codeType 2 is reported as 3 but passed to onFail as 2. The report also uses
                // getReportResCode where the callback gets getResCode.
                report.mErrType = error.getCodeType() + 1;
                report.mErrCode = error.getReportResCode();
                report.mErrDesc = error.getResDesc();

                // The caller hears of the failure before the report is sent.
                callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc());

                report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                report.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(report);
                WellatoReport.getInstance().report2Metric(report);
            }

            @Override
            public void onSuccess(ChannelType channelType, int reqId, String traceId, RpcResponse response) {
                try {
                    long rtt = SystemClock.elapsedRealtime() - bTime;
                    WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                    report.mRtt = rtt;
                    report.mEventType = "VerifyEmailCodeRPC";
                    report.mChannel = channelType.getName();

                    // Server timing data is copied to bak1 only when it is present.
                    if (!TextUtils.isEmpty(response.getTimingJson())) {
                        report.bak1 = response.getTimingJson();
                    }

                    // The transport succeeded, so the business result lies in the decoded body's
                    // errcode. A body that fails to decode jumps to the catch blocks, and no
                    // report is sent.
                    VerifyEmailCodeRsp voRsp = VerifyEmailCodeRsp.newBuilder().mergeFrom(response.body).build();
                    // Only CSUCCESS counts as success; any other errcode is reported with type 5
                    // but passed to the caller as type 4 with the numeric errcode.
                    if (voRsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        report.mErrCode = 0;
                        report.mErrType = 0;
                        report.mSucceed = 0;
                        LoginLog.i("VerifyEmailCodeRPC success, email:" + email);
                        callback.onSuccess(reqId);
                    } else {
                        report.mErrType = 5;
                        report.mErrCode = voRsp.getErrcodeValue();
                        report.mSucceed = 2;
                        report.mErrDesc = voRsp.getDescription();

                        LoginLog.i("VerifyEmailCodeRPC failed, email:" + email + ", errType:" + report.mErrType
                                + ", resCode:" + report.mErrCode);
                        callback.onFail(reqId, 4, report.mErrCode, voRsp.getDescription());
                    }
                    report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    report.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("VerifyEmailCodeRPC failed, email:" + email + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    // Decode errors reach the caller as type 3 and code -10 with the exception
                    // message, and nothing is reported.
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("VerifyEmailCodeRPC failed, email:" + email + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }
        });
    }
}
