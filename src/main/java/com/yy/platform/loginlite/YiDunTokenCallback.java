/*
 * Builds and sends one LoginBySms request after the risk check hands back its token, then leaves
 * the reply to RpcResultCallback. The constructor stores the phone number, SMS code, optional
 * dynamic code and caller callback, which RpcResultCallback later reads through its outer field.
 * Device details and the token go into the request header's extension map. The request also
 * carries the session data that an earlier reply may have left in AuthCore.sSessionData.
 */
package com.yy.platform.loginlite;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.platform.loginlite.proto.ProtoHeader;
import com.yy.platform.loginlite.proto.SmsLoginReq;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

class YiDunTokenCallback implements RiskManager.IGetYiDunToken {

    public final AuthCore authCore;

    public final ISmsLoginCallback callback;

    public final String userPhoneNumber;
    public final String smsCode;

    public final String dynCode;

    public YiDunTokenCallback(AuthCore authCore, String number, String smsCode, String dynCode, ISmsLoginCallback callback) {
        this.authCore = authCore;
        this.userPhoneNumber = number;
        this.smsCode = smsCode;
        this.dynCode = dynCode;
        this.callback = callback;
    }

    @Override
    public void onResult(String yidunToken) {

        ProtoHeader.Builder protoHeaderBuilder = AuthInfo.getHeaderBuilder();
        protoHeaderBuilder.putExtmap("hdid", AuthCore.sHdid);
        protoHeaderBuilder.putExtmap("deviceid", AuthCore.sDeviceId);
        protoHeaderBuilder.putExtmap("devicename", DeviceUtils.getDeviceName());
        // A null token is left out of the header instead of being sent as a key with no value.
        if (yidunToken != null) {
            protoHeaderBuilder.putExtmap("yidunToken", yidunToken);
        }
        // Protobuf setters reject null, so a missing dynamic code or session data is sent as an
        // empty string.
        SmsLoginReq smsLoginReq = SmsLoginReq
                                        .newBuilder()
                                        .setUser(userPhoneNumber)
                                        .setSmscode(smsCode)
                                        .setPrheader(protoHeaderBuilder.build())
                                        .setDynCode(dynCode == null ? "" : dynCode)
                                        .setSessiondata(AuthCore.sSessionData == null ? "" : AuthCore.sSessionData)
                                        .build();
        LoginLog.printSep(AuthCore.TAG, "smsLogin");
        LoginLog.start(AuthCore.TAG, "smsLogin", "smsLogin phone: " + this.userPhoneNumber);
        if(!TextUtils.isEmpty(dynCode)) {
            LoginLog.i("smsLogin二次验证成功");
        }

        if(TextUtils.isEmpty(smsCode)) {
            LoginLog.i("smsLoginlack of sms code");
        }
        Map<String, String> urlParam = new HashMap<>();
        String regionSet = AuthInfo.getRegionSet();
        // The region parameter goes into the URL parameters only when a region is configured;
        // otherwise the map stays empty.
        if (regionSet != null) {
            urlParam.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        String tag = AuthCore.TAG;
        RpcRequest req = new RpcRequest("", "UdbApp.LoginServer.LoginObj", "LoginBySms", smsLoginReq.toByteArray(), "",
                urlParam, null, null, this.userPhoneNumber);
        RpcClient rpcClient = RpcClient.INSTANCE;
        Bundle bundle = rpcClient.newOptions(true, AuthCore.sBRetryStrategy10s);
        // Taken after the request is built and logged, so the measured round trip covers only the
        // RPC call itself.
        long startTime = SystemClock.elapsedRealtime();
        // Hands this object to the result handler so it can reach the phone number, SMS code,
        // callback and auth core.
        RpcResultCallback rpcResultCallback = new RpcResultCallback(this, startTime, tag, yidunToken);
        rpcClient.rpcCall(req, bundle, rpcResultCallback);
    }
}
