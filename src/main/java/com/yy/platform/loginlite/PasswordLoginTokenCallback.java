package com.yy.platform.loginlite;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.platform.loginlite.proto.ProtoHeader;
import com.yy.platform.loginlite.proto.PwdLoginReq;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds and sends the password login request once the yidun token lookup finishes.
 */
class PasswordLoginTokenCallback implements RiskManager.IGetYiDunToken {
    public final String val$account;
    public final IPasswordLoginCallback val$callback;
    public final String val$dynCode;
    public final Map val$extMap;
    public final boolean val$isBindMobile;
    public final boolean val$isPasswordEncrypt;
    public final String val$password;
    public final AuthCore this$0;

    public PasswordLoginTokenCallback(final AuthCore this$0, final boolean val$isBindMobile, final String val$account, final boolean val$isPasswordEncrypt, final String val$password, final String val$dynCode, final Map val$extMap, final IPasswordLoginCallback val$callback) {
        this.this$0 = this$0;
        this.val$isBindMobile = val$isBindMobile;
        this.val$account = val$account;
        this.val$isPasswordEncrypt = val$isPasswordEncrypt;
        this.val$password = val$password;
        this.val$dynCode = val$dynCode;
        this.val$extMap = val$extMap;
        this.val$callback = val$callback;
    }

    @Override
    public void onResult(final String s) {
        final String hdid = AuthCore.sHdid;
        final String deviceId = AuthCore.sDeviceId;
        final ProtoHeader.Builder headerBuilder = AuthInfo.getHeaderBuilder();
        // Device identifiers go into the header extmap. The request-level extmap below holds only
        // caller entries.
        headerBuilder.putExtmap("hdid", hdid).putExtmap("deviceid", deviceId).putExtmap("devicename", DeviceUtils.getDeviceName());
        if (this.val$isBindMobile) {
            // bind_mobile is added only when true and is never sent as "false".
            headerBuilder.putExtmap("bind_mobile", "true");
        }
        if (s != null) {
            headerBuilder.putExtmap("yidunToken", s);
        }
        // With isPasswordEncrypt set, the getPasswdSha1 result is sent instead of the password as
        // given.
        final PwdLoginReq.Builder prheader = PwdLoginReq.newBuilder().setUser(this.val$account).setPassword(this.val$isPasswordEncrypt ? YYLoginliteUtils.getPasswdSha1(this.val$password) : this.val$password).setPrheader(headerBuilder.build());
        String dynCode;
        if ((dynCode = this.val$dynCode) == null) {
            dynCode = "";
        }
        // A null dynCode or sSessionData is sent as "", since protobuf setters reject null.
        final PwdLoginReq.Builder sessiondata = prheader.setDynCode(dynCode).setSessiondata((AuthCore.sSessionData != null) ? AuthCore.sSessionData : "");
        if (this.val$extMap != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.val$extMap.entrySet()) {
                // Entries with a null or empty key or value are skipped.
                if (!TextUtils.isEmpty((CharSequence)entry.getKey()) && !TextUtils.isEmpty((CharSequence)entry.getValue())) {
                    sessiondata.putExtmap((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }
        LoginLog.printSep(AuthCore.TAG, "passwordLogin");
        // Only the account is logged, never the password.
        LoginLog.start(AuthCore.TAG, "passwordLogin", "passwordLogin account: " + this.val$account);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            hashMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        final RpcRequest rpcRequest = new RpcRequest("", "UdbApp.LoginServer.LoginObj", "LoginByPwd", sessiondata.build().toByteArray(), "", hashMap, (Map)null, (String)null, this.val$account);
        // The yidun token is handed to the response handler for the post-login check.
        RpcClient.INSTANCE.rpcCall(rpcRequest, RpcClient.INSTANCE.newOptions(true, AuthCore.sBRetryStrategy5s), new PasswordLoginResponseCallback(this, SystemClock.elapsedRealtime(), AuthCore.TAG, s));
    }
}
