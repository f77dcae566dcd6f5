/*
 * Asks the pcid service for a device id. buildRequestData packs the biz name, the uid, the
 * constructor's extraData and a JSON string into a ProxyHwRequest; the JSON holds the SDK version,
 * the build fingerprint and a scene value of "1". The write hooks serialize that message for the
 * sender, and the parse hooks read a PcidResponse back from a stream or from bytes. getServerName
 * picks the test or live service from the flag the base class passes.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import android.os.Build;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.AntiGetPcid;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 请求pcid的hw网关
 */
public class PcidHwRequest extends
    BaseAntiRequest<AntiGetPcid.ProxyHwRequest, AntiGetPcid.PcidResponse> {

  public static final String serviceKey = "\u1693";

  /**
   * Sent as sdkData; a null array is sent as zero-length bytes.
   */
  public byte[] extraData;

  public PcidHwRequest(String appId, String dwItnaKey, byte[] extraData) {
    super(appId, dwItnaKey);
    this.extraData = extraData;
  }

  @Override
  public AntiGetPcid.PcidResponse onParseDataStream(InputStream inputStream)
      throws UninitializedMessageException, IOException {
    // mergeFrom reads the stream to its end; build throws UninitializedMessageException when
    // required fields are absent.
    return AntiGetPcid.PcidResponse.newBuilder().mergeFrom(inputStream).build();
  }

  @Override
  public AntiGetPcid.ProxyHwRequest buildRequestData(long uid, String bizName)
      throws UninitializedMessageException, JSONException {
    JSONObject clientJsonObj = new JSONObject();
    clientJsonObj.put("sdkver", "1.7.10.0-cn");
    clientJsonObj.put("fin", Build.FINGERPRINT);
    clientJsonObj.put("scene", "1");
    String fp = clientJsonObj.toString();
    return AntiGetPcid.ProxyHwRequest.newBuilder()
        .setBizName(bizName).setUid(uid)
        .setSdkData(
            ByteString.copyFrom(extraData == null ? "".getBytes() : extraData))
        .setIp(0)
        .setScene(fp)
        .build();
  }

  @Override
  public AntiGetPcid.PcidResponse onParseDataBytes(byte[] bytes)
      throws UninitializedMessageException, IOException {
    return AntiGetPcid.PcidResponse.newBuilder().mergeFrom(bytes).build();
  }

  @Override
  public void onWriteDataStream(AntiGetPcid.ProxyHwRequest request, OutputStream outputStream)
      throws IOException {
    request.writeTo(outputStream);
  }

  @Override
  public byte[] onWriteDataBytes(AntiGetPcid.ProxyHwRequest request) {
    return request.toByteArray();
  }

  @Override
  public String getFuncName(boolean isTest) {
    return "AntiGetPcidReqHw";
  }

  @Override
  public String getServerName(boolean isTest) {
    // The isTest argument comes from BaseAntiRequest's static flag at send time.
    return isTest ? "joyyrisk_gateway_pcid_hw_test" : "svc_anti_pcid_service_hw";
  }

  @Override
  public String getLogTag() {
    return serviceKey;
  }
}
