/*
 * Builds and sends the third-party login request when the risk manager hands over a YiDun token
 * through onResult. App version, pcid, the YiDun token, device ids and the entries of AuthCore's
 * map are merged into the caller's extInfo JSON. That JSON is packed with the channel, token,
 * openid, auth URL and header fields into a ThirdloginReq and sent as Thirdlogin through
 * RpcClient. A new ThirdLoginResponseCallback that points back at this object handles the reply.
 */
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

class ThirdLoginTokenCallback implements RiskManager.IGetYiDunToken {
    public final String authUrl;
    public final IThirdLoginCallback callback;
    public final String channel;
    public final String extInfo;
    public final boolean isBindPhone;
    public final String lang;
    public final String openid;
    public final String token;
    public final int tokenType;
    public final AuthCore authCore;

    public ThirdLoginTokenCallback(final AuthCore authCore, final String extInfo, final String channel, final String token, final int tokenType, final String openid, final String authUrl, final IThirdLoginCallback callback, final boolean isBindPhone, final String lang) {
        this.authCore = authCore;
        this.extInfo = extInfo;
        this.channel = channel;
        this.token = token;
        this.tokenType = tokenType;
        this.openid = openid;
        this.authUrl = authUrl;
        this.callback = callback;
        this.isBindPhone = isBindPhone;
        this.lang = lang;
    }

    @Override
    public void onResult(String yidunToken) {
        // Falls back to the raw extInfo if it can't be parsed or extended
        String extInfo = this.extInfo;
        try {
            JSONObject jsonObject;
            // Empty or null extInfo starts from a fresh object; non-empty text must parse as JSON,
            // or the catch below keeps the original string unchanged.
            if (TextUtils.isEmpty((CharSequence)extInfo)) {
                jsonObject = new JSONObject();
            }
            else {
                jsonObject = new JSONObject(this.extInfo);
            }
            final String appVer = AuthInfo.getAppVer();
            // pcid stays empty when there is no risk object or its pcid is null.
            String pcid = "";
            jsonObject.put("app_ver", (Object)(appVer == null ? "" : appVer));
            if (this.authCore.getRisk() != null) {
                final String riskPcid = this.authCore.getRisk().getPcid();
                if (riskPcid != null) {
                    pcid = riskPcid;
                }
            }
            if (yidunToken != null) {
                jsonObject.put("yidunToken", (Object)yidunToken);
            }
            jsonObject.put("pcid", (Object)pcid);
            jsonObject.put("hdid", (Object)AuthCore.sHdid);
            jsonObject.put("deviceid", (Object)AuthCore.sDeviceId);
            jsonObject.put("devicename", (Object)DeviceUtils.getDeviceName());
            // Entries from authCore.map are written last, so a key such as hdid in that map
            // overwrites the value set above.
            if (this.authCore.map != null && this.authCore.map.size() > 0) {
                for (final String key : this.authCore.map.keySet()) {
                    jsonObject.put(key, this.authCore.map.get(key));
                }
            }
            extInfo = jsonObject.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Appid, device id, client sys and region come from AuthInfo's header, not from the fields
        // of this object.
        final ThirdloginReq build = ThirdloginReq.newBuilder().setVersion(1).setAppid(AuthInfo.getHeader().getAppId()).setChannel(this.channel).setToken(this.token).setTokenType(this.tokenType).setOpenid(this.openid).setAuthUrl(this.authUrl).setDeviceid(AuthInfo.getHeader().getDeviceId()).setClientSys(AuthInfo.getHeader().getSys()).setExtInfo(extInfo).setRegion(AuthInfo.getHeader().getRegion()).build();
        LoginLog.printSep(AuthCore.TAG, "thirdLogin");
        // The logged copy has its token field cleared, so the raw third-party token is not written
        // to the log.
        LoginLog.start(AuthCore.TAG, "thirdLogin", "thirdLogin: " + build.toBuilder().clearToken().build().toString());
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String regionSet = AuthInfo.getRegionSet();
        if (regionSet != null) {
            hashMap.put(AuthInfo.getRegionSetKey(), regionSet);
        }
        // openid is passed as the last RpcRequest argument here, in the position where the
        // password flow passes the account.
        final RpcRequest rpcRequest = new RpcRequest("", "UdbApp.ThirdloginServer.ThirdloginObj", "Thirdlogin", build.toByteArray(), "", hashMap, (Map)null, (String)null, this.openid);
        // The start time is taken just before the call, and the response callback subtracts it
        // from the current time to get the round-trip time.
        RpcClient.INSTANCE.rpcCall(rpcRequest, RpcClient.INSTANCE.newOptions(true, AuthCore.sBRetryStrategy5s), new ThirdLoginResponseCallback(this, SystemClock.elapsedRealtime(), AuthCore.TAG));
    }
}
