/*
 * Registers an account by verification code through one RPC, with no passport and no follow-up
 * verify step. execute builds a RegisterByCodeReq with the account, code, password value and
 * caller extMap entries, adds a region header when one is set, and sends it with five 10000 ms
 * timeouts. A success reply is unpacked into a YYInfo, saved via AuthInfo.saveAuth and passed to
 * onSuccess. Every other reply code and every RPC failure goes to onFail, and each handled outcome
 * is also sent to both WellatoReport sinks.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yy.platform.base.ChannelType;
import com.yy.platform.loginlite.proto.ClientRegisterErr;
import com.yy.platform.loginlite.proto.RegisterByCodeReq;
import com.yy.platform.loginlite.proto.RegisterByCodeRsp;
import com.yy.platform.loginlite.rpc.RpcCallback;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcError;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.rpc.RpcResponse;
import com.yy.platform.loginlite.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per request; the fields hold the constructor's values until execute reads them.
 */
public class RegisterByVerifyCodeRPC {

    private String account;
    private IAuthInfoCallBack callback;
    private String verifyCode;
    /**
     * Only the value from YYLoginliteUtils.getPasswdSha1 is sent; a null password, like a null
     * dynCode, is sent as an empty string.
     */
    private String password;
    private String dynCode;
    @Nullable
    private final Map<String, String> extMap;


    public RegisterByVerifyCodeRPC(String account,
                                               String verifyCode,
                                               String password,
                                               String dynCode,
                                               IAuthInfoCallBack callback,
                                               @Nullable Map<String, String> extMap) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.password = password;
        this.dynCode = dynCode;
        this.callback = callback;
        this.extMap = extMap;
    }

    /**
     * Returns the int from RpcClient.rpcCall; the callback runs later with the result.
     */
    public int execute() {
        LoginLog.i("RegisterByVerifyCodeRPC run, account:" + account + ", verifyCode:" + verifyCode + ", password:" + (password == null ? "null" : "***") + ", dynCode:" + dynCode);

        // Unlike RegisterByPassport, no username and no "capsupport" entry are set, so extMap
        // entries are the only extmap content.
        RegisterByCodeReq.Builder builder = RegisterByCodeReq.newBuilder()
                .setContext("RegisterByVerifyCodeRPC")
                .setUser(account)
                .setPrheader(AuthInfo.getHeader())
                .setCode(verifyCode)
                .setSha1Pwd(password == null ? "" : YYLoginliteUtils.getPasswdSha1(password))
                .setDynCode(dynCode == null ? "" : dynCode);

        // 外部自定义extMap解析.
        if (null != extMap) {
            for (Map.Entry<String, String> entry : extMap.entrySet()) {
                // Entries whose key or value is null or empty are skipped, e.g. {"k":"","x":"1"}
                // adds only "x".
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue()))
                    builder.putExtmap(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> rpcHeaderReg = new HashMap<>();
        // 增加自定义regionSet
        String  regionSet = AuthInfo.getRegionSet();
        // The region header is added only when a region set is configured; otherwise the header
        // map stays empty.
        if(null != regionSet)
            rpcHeaderReg.put(AuthInfo.getRegionSetKey(), regionSet);

        RpcRequest rpcRequest = new RpcRequest(
                "",
                "UdbApp.RegisterServer.RegisterObj",
                "RegisterByCode",
                builder.build().toByteArray(),
                "",
                rpcHeaderReg,
                null, null, account);

        Integer defaultTimeout = 10000;
        // Five equal timeouts, i.e. [10000, 10000, 10000, 10000, 10000].
        ArrayList<Integer> timeoutList = new ArrayList(Collections.nCopies(5, defaultTimeout));

        Bundle options = RpcClient.INSTANCE.newOptions(true, timeoutList);
        final long bTime = SystemClock.elapsedRealtime();

        return RpcClient.INSTANCE.rpcCall(rpcRequest, options, new RpcCallback() {
            @Override
            public void onSuccess(ChannelType channelType, int reqId, String traceId, RpcResponse rpcResponse) {
                try {
                    final long eTime = SystemClock.elapsedRealtime();
                    // Elapsed time from a monotonic clock, e.g. bTime 5000 and eTime 5350 give
                    // mRtt 350.
                    long rtt = eTime - bTime;
                    final WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                    response.mRtt = rtt;
                    response.mEventType = "RegisterByVerifyCodeRPC";
                    response.mChannel = channelType.getName();
                    if (!TextUtils.isEmpty(rpcResponse.getTimingJson())) {
                        response.bak1 = rpcResponse.getTimingJson();
                    }
                    RegisterByCodeRsp registerByCodeRsp = RegisterByCodeRsp.newBuilder().mergeFrom(rpcResponse.body).build();
                    if (registerByCodeRsp.getErrcode() == ClientRegisterErr.CSUCCESS) {
                        LoginLog.i("RegisterByVerifyCodeRPC success, account:" + account);
                        response.mErrCode = 0;
                        response.mErrType = 0;
                        response.mSucceed = 0;

                        YYInfo user = new YYInfo();

                        UserInfoUtils.unPack(registerByCodeRsp.getUserData(), user);
                        user.mTS = registerByCodeRsp.getServerTime();
                        // The server time is multiplied by 1000L in long arithmetic, e.g. 1234
                        // becomes 1234000, and stored with uid and credit before onSuccess runs.
                        AuthInfo.saveAuth(user.mUid, user.mCredit, user.mTS * 1000L);

                        callback.onSuccess(reqId, user);
                    } else {

                        // Every non-success code ends here, including the codes RegisterByPassport
                        // hands to a next verify step, with type 5, status 2 and the fixed
                        // callback value 4.
                        response.mErrType = 5;
                        response.mErrCode = registerByCodeRsp.getErrcodeValue();
                        response.mSucceed = 2;
                        response.mErrDesc = registerByCodeRsp.getDescription();
                        LoginLog.i("RegisterByVerifyCodeRPC failed, account:" + account + ", errType:" + response.mErrType + ", resCode:" + response.mErrCode);

                        callback.onFail(reqId, 4, response.mErrCode, registerByCodeRsp.getDescription());
                    }
                    // The report is sent for success and for server reply codes, but is skipped
                    // when parsing throws.
                    response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                    response.mTraceId = traceId;
                    WellatoReport.getInstance().report2Hido(response);
                    WellatoReport.getInstance().report2Metric(response);
                } catch (InvalidProtocolBufferException e) {
                    LoginLog.i("RegisterByVerifyCodeRPC failed, account:" + account + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                } catch (NumberFormatException e) {
                    LoginLog.i("RegisterByVerifyCodeRPC failed, account:" + account + ", reqId=" + reqId + ",exceptionDesc:" + e.getMessage());
                    callback.onFail(reqId, 3, -10, e.getMessage());
                }
            }

            @Override
            public void onFail(ChannelType channelType, int reqId, String traceId, RpcError error, Exception svcEx) {
                final long eTime = SystemClock.elapsedRealtime();
                long rtt = eTime - bTime;
                WellatoReport.CReportResponse response = new WellatoReport.CReportResponse();
                response.mRtt = rtt;
                response.mEventType = "RegisterByVerifyCodeRPC";
                response.mSucceed = 2;
                response.mChannel = channelType.getName();
                LoginLog.i("RegisterByVerifyCodeRPC for service fail, reqId= " + reqId + ",error:" + error + ",svcEx:" + svcEx.getMessage());

                // The report stores codeType plus one while onFail gets the raw codeType, e.g. 1
                // becomes 2 in the report; the report uses getReportResCode and the callback
                // getResCode.
                response.mErrType = error.getCodeType() + 1;
                response.mErrCode = error.getReportResCode();
                response.mErrDesc = error.getResDesc();

                callback.onFail(reqId, error.getCodeType(), error.getResCode(), error.getResDesc());

                response.mNetOptimize = RpcClient.INSTANCE.getNetOptimizeSwitch();
                response.mTraceId = traceId;
                WellatoReport.getInstance().report2Hido(response);
                WellatoReport.getInstance().report2Metric(response);
            }

        });
    }

}
