/*
 * Builds a ModifyPwdByCodeReq from the account, verification code, hashed password and optional
 * one-time codes, sends it to the RegisterObj service through the shared RpcClient, and turns the
 * reply into a callback and a WellatoReport record. The constructor sets the fields once; execute
 * and the anonymous RpcCallback it creates read them. Parsed replies, successful or rejected, and
 * transport failures are sent to report2Hido and report2Metric. A reply body that fails to parse
 * goes to the callback with type 3 and code -10 and is not reported.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.ModifyPwdByCodeReq;
import com.yy.platform.loginlite.proto.ModifyPwdByCodeRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a password change authorised by a verification code over RPC, then reports the outcome to
 * the callback and to WellatoReport. One instance holds one request's inputs, and execute builds a
 * fresh request from them each time it runs.
 */
public class ModifyPwdByVerifyCodeRPC {
    /**
     * Sent as the request's user and as the last RpcRequest argument, and written to the logs in
     * full, unlike the secrets below.
     */
    private String account;
    private String verifyCode;
    private String password;
    private String otp;
    private String dynCode;
    private IBaseCallBack callback;

    public ModifyPwdByVerifyCodeRPC(String account, String verifyCode, String password, String otp, String
            dynCode, IBaseCallBack callback) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
        this.otp = otp;
        this.dynCode = dynCode;
        this.callback = callback;

    }

    /**
     * Returns whatever RpcClient.rpcCall returns; the outcome arrives later through the
     * RpcCallback methods. Calling it twice sends two requests built from the same fields.
     */
    public int execute() {
        // Secrets are only reported as present or absent
        LoginLog.i("ModifyPwdByVerifyCodeRPC run, account:" + account +
                ", verifyCode:" + (verifyCode == null ? "null" : "not null") +
                ", password:" + (password == null ? "null" : "not null") +
                ", otp:" + (otp == null ? "null" : "not null") +
                ", dynCode:" + (dynCode == null ? "null" : "not null")
        );

        // Protobuf setters reject null, so null otp, dynCode and password are sent as empty
        // strings. A null password yields an empty field rather than a hash, while a non-null one
        // is replaced by the result of getPasswdSha1.
        ModifyPwdByCodeReq req = ModifyPwdByCodeReq.newBuilder().setContext("ModifyPwdByVerifyCodeRPC")
                .setUser(account)
                .setPrheader(AuthInfo.getHeader())
                .setOtp(otp == null ? "" : otp)
                .setDynCode(dynCode == null ? "" : dynCode)
                .setSha1Pwd(password == null ? "" : YYLoginliteUtils.getPasswdSha1(password))
                .setCode(verifyCode)
                .build();


        // Carries the region setting under AuthInfo's key only when one is set; otherwise an empty
        // map is sent.
        Map<String, String> reserve = new HashMap<>();
        String regionSettings = AuthInfo.getRegionSet();
        if(regionSettings != null) {
            reserve.put(AuthInfo.getRegionSetKey(), regionSettings);
        }

        // Targets the function ModifyPwdByCode on UdbApp.RegisterServer.RegisterObj, with the
        // serialized request as body and the account as last argument.
        RpcRequest rpcRequest = new RpcRequest("", "UdbApp.RegisterServer.RegisterObj", "ModifyPwdByCode",
                req.toByteArray(),
                "", reserve, null, null, account);

        // Options are built from true and a list of five entries, each 10000; a new list is made
        // on every call.
        Bundle options = RpcClient.INSTANCE.newOptions(true,
                new ArrayList<Integer>(Collections.nCopies(5, new Integer(10000))));

        // Taken just before rpcCall so that mRtt in both callbacks covers the whole call;
        // elapsedRealtime is monotonic, so wall-clock changes do not skew it.
        final long bTime = SystemClock.elapsedRealtime();
        return RpcClient.INSTANCE.rpcCall(rpcRequest, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channel, int reqId,
                                  String traceId, RpcResponse rpcResponse) {
                try {
                    long topLevelSpend = (SystemClock.elapsedRealtime() - bTime);
                    WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                    report.mRtt = topLevelSpend;
                    report.mEventType = "ModifyPwdByVerifyCodeRPC";
                    report.mChannel = channel.getName();

                    // Server timing details go into bak1 only when they are non-empty.
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        report.bak1 = rpcResponse.getTimingJson();
                    }
                    // Throws InvalidProtocolBufferException on a malformed body, which skips the
                    // report below.
                    ModifyPwdByCodeRsp rsp = ModifyPwdByCodeRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    // Success is decided by the enum errcode in the reply, not by the transport;
                    // the report then has code, type and succeed all set to 0.
                    if (rsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        report.mErrCode = 0;
                        report.mErrType = 0;
                        report.mSucceed = 0;

                        LoginLog.i("ModifyPwdByVerifyCodeRPC success, account:" + account);

                        callback.onSuccess(reqId);
                    } else {
                        // A reply that parses but is rejected gets report type 5 and succeed 2,
                        // with the raw numeric errcode. The callback gets type 4 with the same
                        // code and the server description, e.g. errcode value 7 gives
                        // onFail(reqId, 4, 7, desc).
                        report.mErrType = 5;
                        report.mErrCode = rsp.getErrcodeValue();
                        report.mSucceed = 2;
                        report.mErrDesc = rsp.getDescription();

                        LoginLog.i("ModifyPwdByVerifyCodeRPC failed, account:" + account +
                                ", errType:" + report.mErrType +
                                ", resCode:" + report.mErrCode
                        );

                        callback.onFail(reqId, 4, report.mErrCode,
                                rsp.getDescription());
                    }
                    // Reached for both parsed outcomes, so the report is sent after the callback
                    // has run.
                    report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    report.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(report);
                    WellatoReport.getInstance().report2Metric(report);

                } catch (InvalidProtocolBufferException e) {


                    // Parse failures are only logged and passed on as type 3, code -10 with the
                    // exception message; no report is sent.
                    LoginLog.i("ModifyPwdByVerifyCodeRPC failed, account:" +
                            account + ", reqId=" + reqId +
                            ",exceptionDesc:" + e.getMessage());

                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("ModifyPwdByVerifyCodeRPC failed, account:" +
                            account + ", reqId=" + reqId +
                            ",exceptionDesc:" + e.getMessage());

                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }

            @Override
            public void onFail(ChannelType channel, int reqId,
                               String traceId, RpcError error, Exception e) {
                // Covers transport or service failure reported by RpcClient; report succeed is 2
                // whatever the error.
                long topLevelSpend = (SystemClock.elapsedRealtime() - bTime);
                WellatoReport.CReportResponse report = new WellatoReport.CReportResponse();
                report.mRtt = topLevelSpend;
                report.mEventType = "ModifyPwdByVerifyCodeRPC";
                report.mSucceed = 2;
                report.mChannel = channel.getName();
                LoginLog.i("ModifyPwdByVerifyCodeRPC for service fail, reqId= " +
                        reqId + ",error:" + error + ",svcEx:" + e.getMessage());

                // The report type is the callback's code type plus one, so code type 0 is reported
                // as 1 while the callback still receives 0. The report code uses getReportResCode
                // while the callback gets getResCode.
                report.mErrType = error.getCodeType() + 1;
                report.mErrCode = error.getReportResCode();
                report.mErrDesc = error.getResDesc();
                callback.onFail(reqId, error.getCodeType(), error.getResCode(),
                        error.getResDesc());

                // Completed and sent after the callback, in the same way as in onSuccess.
                report.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                report.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(report);
                WellatoReport.getInstance().report2Metric(report);

            }
        });
    }
}
