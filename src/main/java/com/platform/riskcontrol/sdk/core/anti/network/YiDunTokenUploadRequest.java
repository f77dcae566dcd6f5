/*
 * Uploads a risk token together with a report body and device context. Each call to
 * buildRequestData draws a fresh trace id and logs it with the upload index. It packs device
 * identifiers into a JSON scene string, asks the token provider for a token, and builds a
 * YiDunReport.YiDunTokenRequest that is written as protobuf; the reply parses as a
 * YiDunTokenResponse. All request values come from fields set in the constructor or held by the
 * base class, not from the method's uid and hdid arguments.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.yidun.YiDunReport;
import com.platform.riskcontrol.sdk.core.common.IToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.platform.riskcontrol.sdk.core.anti.RiskLog.AppLogger;

public class YiDunTokenUploadRequest extends BaseAntiRequest<YiDunReport.YiDunTokenRequest, YiDunReport.YiDunTokenResponse> {

    public long userId;
    public long initTime;
    public String subAppId;
    public String deviceId;
    public String pcid;
    /**
     * Called through onUpdateToken on every build, so it must be non-null before buildRequestData
     * runs.
     */
    public IToken tokenProvider;
    public String extraInfo;
    /**
     * Written both to the log line and to the scene JSON, next to the trace id.
     */
    public int index;
    public String reportBody;

    public YiDunTokenUploadRequest(String appId, String subAppId, String deviceId, String pcid, String dwItnaKey,
                                   long userId, long initTime, int index, IToken tokenProvider, String extraInfo,
                                   String reportBody) {
        super(appId, dwItnaKey);
        this.userId = userId;
        this.initTime = initTime;
        this.subAppId = subAppId;
        this.deviceId = deviceId;
        this.pcid = pcid;
        this.tokenProvider = tokenProvider;
        this.extraInfo = extraInfo;
        this.index = index;
        this.reportBody = reportBody;
    }

    @Override
    public YiDunReport.YiDunTokenResponse onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return YiDunReport.YiDunTokenResponse.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public YiDunReport.YiDunTokenRequest buildRequestData(long uid, String hdid) throws UninitializedMessageException, JSONException {
        // A new random UUID is drawn on each build, so two builds from the same instance carry
        // different trace ids.
        String traceId = UUID.randomUUID().toString();
        AppLogger.log(getLogTag(), "traceId:" + traceId + ", index:" + index);
        JSONObject sceneJsonObj = new JSONObject();
        // org.json removes a key when put receives null, so a null subAppId, pcid or deviceId
        // leaves that key out of the scene instead of failing.
        sceneJsonObj.put("subappid", subAppId);
        sceneJsonObj.put("pcid", pcid);
        sceneJsonObj.put("hdid", dwItnaKey); // dwItnaKey就是Hdid
        sceneJsonObj.put("deviceid", deviceId);
        sceneJsonObj.put("inittime", initTime);
        sceneJsonObj.put("index", index);
        sceneJsonObj.put("sdkver", "2.0.11.13");
        return YiDunReport.YiDunTokenRequest.newBuilder()
                .setUdbappid(appId)
                .setUid(String.valueOf(userId))
                .setToken(ByteString.copyFromUtf8(tokenProvider.onUpdateToken()))
                .setExt(extraInfo)
                .setOtp(ByteString.copyFrom(reportBody.getBytes()))
                .setTraceid(traceId)
                .setScene(sceneJsonObj.toString())
                .build();
    }

    @Override
    public YiDunReport.YiDunTokenResponse onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return YiDunReport.YiDunTokenResponse.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public void onWriteDataStream(YiDunReport.YiDunTokenRequest requestData, OutputStream outputStream) throws IOException {
        requestData.writeTo(outputStream);
    }

    @Override
    public byte[] onWriteDataBytes(YiDunReport.YiDunTokenRequest requestData) {
        return requestData.toByteArray();
    }

    @Override
    public String getFuncName(boolean isTestEnv) {
        return "uploadYiDunToken";
    }

    @Override
    public String getServerName(boolean isTestEnv) {
        return isTestEnv ? "svc_yidun_token_service_test" : "svc_yidun_token_service";
    }

    @Override
    public String getLogTag() {
        return "Anti-YidunRisk";
    }
}
