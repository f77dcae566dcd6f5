/*
 * Requests an SDK code for a uid and biz name. buildRequestData builds a GetSdkCodeReq with ip 0,
 * the write hooks serialize it for the sender, and the parse hooks read a GetSdkCodeRsp from a
 * stream or a byte array. Unlike the other requests, it carries no extra data and declares no
 * JSONException.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.GetSdkCodeReq;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.GetSdkCodeRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SdkCodeRequest extends BaseAntiRequest<GetSdkCodeReq, GetSdkCodeRsp> {

  public static final String serviceKey = "\u170e";

  @Override
  public GetSdkCodeRsp onParseDataStream(InputStream inputStream)
      throws UninitializedMessageException, IOException {
    return GetSdkCodeRsp.newBuilder().mergeFrom(inputStream).build();
  }

  @Override
  public GetSdkCodeReq buildRequestData(long uid, String bizName)
      throws UninitializedMessageException {
    // build throws UninitializedMessageException if a required field is unset, which doRequest
    // reports with code 20101.
    return GetSdkCodeReq.newBuilder().setBizName(bizName).setUid(uid).setIp(0).build();
  }

  @Override
  public GetSdkCodeRsp onParseDataBytes(byte[] bytes)
      throws UninitializedMessageException, IOException {
    return GetSdkCodeRsp.newBuilder().mergeFrom(bytes).build();
  }

  public SdkCodeRequest(String appId, String dwItnaKey) {
    super(appId, dwItnaKey);
  }

  @Override
  public void onWriteDataStream(GetSdkCodeReq request, OutputStream outputStream)
      throws IOException {
    request.writeTo(outputStream);
  }

  @Override
  public byte[] onWriteDataBytes(GetSdkCodeReq request) {
    return request.toByteArray();
  }

  @Override
  public String getFuncName(boolean isTest) {
    return "AntiGetSdkCodeReqHw";
  }

  @Override
  public String getServerName(boolean isTest) {
    // In test mode this shares its service name with PcidHwRequest; only the function name tells
    // the two apart.
    return isTest ? "joyyrisk_gateway_pcid_hw_test" : "svc_anti_codegetverify_service_hw";
  }

  @Override
  public String getLogTag() {
    return serviceKey;
  }
}
