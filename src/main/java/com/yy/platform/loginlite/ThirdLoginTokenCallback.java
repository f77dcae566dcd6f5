package com.yy.platform.loginlite;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.platform.loginlite.proto.ThirdloginReq;
import com.yy.platform.loginlite.rpc.RpcClient;
import com.yy.platform.loginlite.rpc.RpcRequest;
import com.yy.platform.loginlite.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs once the yidun token lookup finishes, then builds and sends the third-party login request.
 */
class ThirdLoginTokenCallback implements RiskManager.IGetYiDunToken {
    public final String val$authUrl;
    public final IThirdLoginCallback val$callback;
    public final String val$channel;
    public final String val$extInfo;
    public final boolean val$isBindPhone;
    public final String val$lang;
    public final String val$openid;
    public final String val$token;
    public final int val$tokenType;
    public final AuthCore this$0;

    public ThirdLoginTokenCallback(final AuthCore this$0, final String val$extInfo, final String val$channel, final String val$token, final int val$tokenType, final String val$openid, final String val$authUrl, final IThirdLoginCallback val$callback, final boolean val$isBindPhone, final String val$lang) {
        this.this$0 = this$0;
        this.val$extInfo = val$extInfo;
        this.val$channel = val$channel;
        this.val$token = val$token;
        this.val$tokenType = val$tokenType;
        this.val$openid = val$openid;
        this.val$authUrl = val$authUrl;
        this.val$callback = val$callback;
        this.val$isBindPhone = val$isBindPhone;
        this.val$lang = val$lang;
    }

    @Override
    public void onResult(String str) {
        // Falls back to the raw extInfo if it can't be parsed or extended
        String extInfo = this.val$extInfo;
        try {
            JSONObject jsonObject;
            // An empty extInfo starts from an empty object. A non-JSON extInfo throws
            // JSONException, so the raw string is sent unchanged and none of the fields below are
            // added.
            if (TextUtils.isEmpty((CharSequence)extInfo)) {
                jsonObject = new JSONObject();
            }
            else {
                jsonObject = new JSONObject(this.val$extInfo);
            }
            final String appVer = AuthInfo.getAppVer();
            String pcid = "";
            // A null app version is sent as "" so the app_ver key is always present.
            jsonObject.put("app_ver", (Object)(appVer == null ? "" : appVer));
            if (this.this$0.getRisk() != null) {
                final String riskPcid = this.this$0.getRisk().getPcid();
                if (riskPcid != null) {
                    pcid = riskPcid;
                }
            }
            if (str != null) {
                jsonObject.put("yidunToken", (Object)str);
            }
            jsonObject.put("pcid", (Object)pcid);
            jsonObject.put("hdid", (Object)AuthCore.sHdid);
            jsonObject.put("deviceid", (Object)AuthCore.sDeviceId);
            jsonObject.put("devicename", (Object)DeviceUtils.getDeviceName());
            // Entries from map are written last, so a key such as pcid or hdid overrides the value
            // set above.
            if (this.this$0.map != null && this.this$0.map.size() > 0) {
                for (final String key : this.this$0.map.keySet()) {
                    jsonObject.put(key, this.this$0.map.get(key));
                }
            }
            extInfo = jsonObject.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        final ThirdloginReq build = ThirdloginReq.newBuilder().setVersion(1).setAppid(AuthInfo.getHeader().getAppId()).setChannel(this.val$channel).setToken(this.val$token).setTokenType(this.val$tokenType).setOpenid(this.val$openid).setAuthUrl(this.val$authUrl).setDeviceid(AuthInfo.getHeader().getDeviceId()).setClientSys(AuthInfo.getHeader().getSys()).setExtInfo(extInfo).setRegion(AuthInfo.getHeader().getRegion()).build();
        LoginLog.printSep(AuthCore.TAG, "thirdLogin");
        // The logged copy has the token cleared, so the token never reaches the log.
        LoginLog.start(AuthCore.TAG, "thirdLogin", "thirdLogin: " + build.toBuilder().clearToken().build().toString());
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            hashMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        final RpcRequest rpcRequest = new RpcRequest("", "UdbApp.ThirdloginServer.ThirdloginObj", "Thirdlogin", build.toByteArray(), "", hashMap, (Map)null, (String)null, this.val$openid);
        // The start time taken here, just before the call, is what the response handler subtracts
        // to get RTT.
        RpcClient.INSTANCE.rpcCall(rpcRequest, RpcClient.INSTANCE.newOptions(true, AuthCore.sBRetryStrategy5s), new ThirdLoginResponseCallback(this, SystemClock.elapsedRealtime(), AuthCore.TAG));
    }
}
