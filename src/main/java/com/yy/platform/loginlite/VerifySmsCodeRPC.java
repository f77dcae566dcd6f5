/*
 * Sends one SMS verification-code check to the register service through the shared RpcClient and
 * returns rpcCall's int result. The constructor only keeps its arguments; run turns them into a
 * VerifySMSCodeReq, and the anonymous RpcCallback then both tells the caller's IBaseCallBack the
 * outcome and sends a WellatoReport.CReportResponse with round-trip time and error details.
 * Network-level failures and codes the server rejects both end in callback.onFail, each with its
 * own error type.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.BusiType;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.VerifySMSCodeReq;
import com.yy.platform.loginlite.proto.VerifySMSCodeRsp;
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

public class VerifySmsCodeRPC {

    private String phoneNum;
    private String verifyCode;
    private int useType;
    private String otp;
    private String dynCode;
    private IBaseCallBack callback;

    public VerifySmsCodeRPC(String phoneNum, String verifyCode, int useType, String otp, String dynCode, IBaseCallBack callBack) {
        this.phoneNum = phoneNum;
        this.verifyCode = verifyCode;
        this.useType = useType;
        this.otp = otp;
        this.dynCode = dynCode;
        this.callback = callBack;
    }

    public int run() {
        LoginLog.i("VerifySmsCodeRPC run, phoneNum:" + phoneNum + ", useType:" + useType);
        // Null otp or dynCode would be refused by the protobuf setters, so each becomes an empty
        // string; useType is turned into a BusiType through forNumber.
        VerifySMSCodeReq verifySMSCodeReq = VerifySMSCodeReq.newBuilder()
                .setContext("VerifySmsCodeRPC")
                .setMobile(phoneNum)
                .setPrheader(AuthInfo.getHeader())
                .setType(BusiType.forNumber(useType))
                .setOtp(otp == null ? "" : otp)
                .setDynCode(dynCode == null ? "" : dynCode)
                .setCode(verifyCode)
                .build();
        // The header map gets a region entry only when AuthInfo.getRegionSet returns non-null, and
        // stays empty otherwise.
        Map<String, String> header = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            header.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        RpcRequest request = new RpcRequest(
                "", "UdbApp.RegisterServer.RegisterObj", "VerifySMSCode", verifySMSCodeReq.toByteArray(), "", header, null, null, phoneNum);
        // five attempts, 10000 ms timeout each
        List<Integer> defaultTimeout = new ArrayList<Integer>(Collections.nCopies(5, new Integer(10000)));
        Bundle options = RpcClient.INSTANCE.newOptions(true, defaultTimeout);

        // The start time comes from the monotonic elapsedRealtime clock; e.g. a start of 8000 and
        // a callback at 8450 give an mRtt of 450 ms.
        final long bTime = SystemClock.elapsedRealtime();
        return RpcClient.INSTANCE.rpcCall(request, options, new RpcCallback() {
            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError error, Exception e) {
                long rtt = SystemClock.elapsedRealtime() - bTime;
                WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                report.mRtt = rtt;
                report.mEventType = "VerifySmsCodeRPC";
                // Failures always carry mSucceed 2; success carries 0.
                report.mSucceed = 2;
                report.mChannel = channelType.getName();
                LoginLog.i( "VerifySmsCodeRPC for service fail, reqId= " + reqId + ",error:" + error + ",svcEx:" +e.getMessage());

                // The error type is one higher in the report than in the callback, e.g. codeType 1
                // is reported as 2 while onFail receives 1. The reported code comes from
                // getReportResCode, but the callback gets getResCode.
                report.mErrType = error.getCodeType() + 1;
                report.mErrCode = error.getReportResCode();
                report.mErrDesc = error.getResDesc();

                // The callback runs first and the report is sent after it.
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
                    report.mEventType = "VerifySmsCodeRPC";
                    report.mChannel = channelType.getName();

                    // bak1 holds the response's timing JSON only when it is not empty.
                    if (!TextUtils.isEmpty(response.getTimingJson())) {
                        report.bak1 = response.getTimingJson();
                    }

                    // A successful call can still hold a rejected code, so the body is decoded and
                    // its errcode decides. If decoding throws, control goes straight to the catch
                    // blocks and no report goes out.
                    VerifySMSCodeRsp voRsp = VerifySMSCodeRsp.newBuilder().mergeFrom(response.body).build();
                    // Anything other than CSUCCESS is recorded in the report as type 5, while the
                    // caller receives type 4 and the numeric errcode.
                    if (voRsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        report.mErrCode = 0;
                        report.mErrType = 0;
                        report.mSucceed = 0;
                        LoginLog.i("VerifySmsCodeRPC success, phoneNum:" + phoneNum);
                        callback.onSuccess(reqId);
                    } else {
                        report.mErrType = 5;
                        report.mErrCode = voRsp.getErrcodeValue();
                        report.mSucceed = 2;
                        report.mErrDesc = voRsp.getDescription();

                        LoginLog.i("VerifySmsCodeRPC failed, phoneNum:" + phoneNum + ", errType:" + report.mErrType
                                + ", resCode:" + report.mErrCode);
                        callback.onFail(reqId, 4, report.mErrCode, voRsp.getDescription());
                    }
                    report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    report.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("VerifySmsCodeRPC failed, phoneNum:" + phoneNum + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    // Parse and number-format errors both reach the caller as type 3 and code -10
                    // with the exception message, and neither sends a report.
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("VerifySmsCodeRPC failed, phoneNum:" + phoneNum + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }
        });
    }
}
