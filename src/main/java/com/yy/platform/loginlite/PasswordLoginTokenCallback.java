/*
 * Builds and sends the password login request once the risk manager supplies a YiDun token through
 * onResult. The device ids and optional flags go into the protocol header. The account, password,
 * dynamic code, pending session data from AuthCore.sSessionData and the caller's extras go into
 * the request body, which is sent as LoginByPwd through RpcClient. The reply goes to a new
 * PasswordLoginResponseCallback that keeps a reference to this object to read the account,
 * password, flags and caller callback.
 */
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

class PasswordLoginTokenCallback implements RiskManager.IGetYiDunToken {
    public final String account;
    public final IPasswordLoginCallback callback;
    public final String dynCode;
    /**
     * Caller extras that are copied into the request extmap; keys and values are cast to String.
     */
    public final Map extMap;
    public final boolean isBindMobile;
    public final boolean isPasswordEncrypt;
    public final String password;
    public final AuthCore authCore;

    public PasswordLoginTokenCallback(final AuthCore authCore, final boolean isBindMobile, final String account, final boolean isPasswordEncrypt, final String password, final String dynCode, final Map extMap, final IPasswordLoginCallback callback) {
        this.authCore = authCore;
        this.isBindMobile = isBindMobile;
        this.account = account;
        this.isPasswordEncrypt = isPasswordEncrypt;
        this.password = password;
        this.dynCode = dynCode;
        this.extMap = extMap;
        this.callback = callback;
    }

    @Override
    public void onResult(final String yidunToken) {
        final String hdid = AuthCore.sHdid;
        final String deviceId = AuthCore.sDeviceId;
        final ProtoHeader.Builder headerBuilder = AuthInfo.getHeaderBuilder();
        headerBuilder.putExtmap("hdid", hdid).putExtmap("deviceid", deviceId).putExtmap("devicename", DeviceUtils.getDeviceName());
        if (this.isBindMobile) {
            headerBuilder.putExtmap("bind_mobile", "true");
        }
        // A null token is left out of the header instead of being sent.
        if (yidunToken != null) {
            headerBuilder.putExtmap("yidunToken", yidunToken);
        }
        // When isPasswordEncrypt is set, the value from getPasswdSha1 is sent; otherwise the
        // password is sent as given.
        final PwdLoginReq.Builder prheader = PwdLoginReq.newBuilder().setUser(this.account).setPassword(this.isPasswordEncrypt ? YYLoginliteUtils.getPasswdSha1(this.password) : this.password).setPrheader(headerBuilder.build());
        String dynCode;
        // Protobuf setters reject null, so a null dynamic code, and likewise null session data, is
        // replaced with an empty string.
        if ((dynCode = this.dynCode) == null) {
            dynCode = "";
        }
        final PwdLoginReq.Builder sessiondata = prheader.setDynCode(dynCode).setSessiondata((AuthCore.sSessionData != null) ? AuthCore.sSessionData : "");
        if (this.extMap != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) this.extMap.entrySet()) {
                // Pairs with an empty or null key or value are skipped.
                if (!TextUtils.isEmpty((CharSequence)entry.getKey()) && !TextUtils.isEmpty((CharSequence)entry.getValue())) {
                    sessiondata.putExtmap((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }
        LoginLog.printSep(AuthCore.TAG, "passwordLogin");
        LoginLog.start(AuthCore.TAG, "passwordLogin", "passwordLogin account: " + this.account);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String regionSet = AuthInfo.getRegionSet();
        // The region header is sent only when a region set is configured.
        if (regionSet != null) {
            hashMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        final RpcRequest rpcRequest = new RpcRequest("", "UdbApp.LoginServer.LoginObj", "LoginByPwd", sessiondata.build().toByteArray(), "", hashMap, (Map)null, (String)null, this.account);
        // The start time is captured right before the call, so the round-trip time measured by the
        // response callback covers only the RPC.
        RpcClient.INSTANCE.rpcCall(rpcRequest, RpcClient.INSTANCE.newOptions(true, AuthCore.sBRetryStrategy5s), new PasswordLoginResponseCallback(this, SystemClock.elapsedRealtime(), AuthCore.TAG, yidunToken));
    }
}
