/*
 * Requests an SDK code for one scene. The scene code given to the constructor is stored and copied
 * into each AntiGetSdkCodeReq2, together with the biz name, the uid, ip 0 and a client version.
 * The write hooks serialize that message, and the parse hooks read an AntiGetSdkCodeRsp back from
 * a stream or from bytes.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeReq2;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 按场景获取sdk码
 */
public class SdkCodeSceneHwRequest extends
    BaseAntiRequest<AntiGetSdkCodeReq2, AntiGetSdkCodeRsp> {

  public static final String serviceKey = "\u149f";
  /**
   * Read when buildRequestData runs on the executor thread, not when the object is built.
   */
  public String sceneCode;

  public SdkCodeSceneHwRequest(String appId, String dwItnaKey, String sceneCode) {
    super(appId, dwItnaKey);
    this.sceneCode = sceneCode;
  }

  @Override
  public AntiGetSdkCodeRsp onParseDataStream(InputStream inputStream)
      throws UninitializedMessageException, IOException {
    return AntiGetSdkCodeRsp.newBuilder().mergeFrom(inputStream).build();
  }

  @Override
  public AntiGetSdkCodeReq2 buildRequestData(long uid, String bizName)
      throws UninitializedMessageException {

    // The numbered setters are the message's own field names; setScene2 receives the scene code as
    // it is.
    return AntiGetSdkCodeReq2.newBuilder()
        .setBizName2(bizName).setUid3(uid).setIp2(0).setClientVer2("1.7.10.0-cn")
        .setScene2(sceneCode)
        .build();
  }

  @Override
  public AntiGetSdkCodeRsp onParseDataBytes(byte[] bytes)
      throws UninitializedMessageException, IOException {
    return AntiGetSdkCodeRsp.newBuilder().mergeFrom(bytes).build();
  }

  @Override
  public void onWriteDataStream(AntiGetSdkCodeReq2 request, OutputStream outputStream)
      throws IOException {
    request.writeTo(outputStream);
  }

  @Override
  public byte[] onWriteDataBytes(AntiGetSdkCodeReq2 request) {
    return request.toByteArray();
  }

  @Override
  public String getFuncName(boolean isTest) {
    return "AntiGetSdkCodeSceneReqHw";
  }

  @Override
  public String getServerName(boolean isTest) {
    // Both names are fixed; the isTest argument only picks between them.
    return isTest ? "joyyrisk_gateway_service_hw_test" : "joyyrisk_gateway_service_hw";
  }

  @Override
  public String getLogTag() {
    return serviceKey;
  }
}
