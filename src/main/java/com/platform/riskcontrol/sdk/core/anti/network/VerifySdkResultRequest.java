/*
 * Sends an SDK result back for verification. The constructor's keyBytes, dataBytes and sceneType
 * go into an AntiVerifySdkResultReq along with the biz name, the uid and ip 0. The write hooks
 * serialize that message, and the parse hooks read an AntiVerifySdkResultRsp from a stream or a
 * byte array.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultReq;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VerifySdkResultRequest extends
    BaseAntiRequest<AntiVerifySdkResultReq, AntiVerifySdkResultRsp> {

  public static final String serviceKey = "\u1a43";

  /**
   * Sent in the result field, while dataBytes goes in the token field; a null value for either is
   * sent as zero-length bytes.
   */
  public byte[] keyBytes;
  public byte[] dataBytes;
  /**
   * Copied unchanged into tokenType.
   */
  public int sceneType;

  public VerifySdkResultRequest(String appId, String dwItnaKey, byte[] keyBytes, byte[] dataBytes,
      int sceneType) {
    super(appId, dwItnaKey);
    this.keyBytes = keyBytes;
    this.dataBytes = dataBytes;
    this.sceneType = sceneType;
  }

  @Override
  public AntiVerifySdkResultRsp onParseDataStream(InputStream inputStream)
      throws UninitializedMessageException, IOException {
    return AntiVerifySdkResultRsp.newBuilder().mergeFrom(inputStream).build();
  }

  @Override
  public AntiVerifySdkResultReq buildRequestData(long uid, String bizName)
      throws UninitializedMessageException {

    return AntiVerifySdkResultReq.newBuilder()
        .setBizName(bizName).setUid(uid)
        .setResult(ByteString.copyFrom(keyBytes == null ? "".getBytes() : keyBytes)).setIp(0)
        .setTokenType(sceneType)
        .setToken(ByteString.copyFrom(dataBytes == null ? "".getBytes() : dataBytes)).build();
  }

  @Override
  public AntiVerifySdkResultRsp onParseDataBytes(byte[] bytes)
      throws UninitializedMessageException, IOException {
    return AntiVerifySdkResultRsp.newBuilder().mergeFrom(bytes).build();
  }

  @Override
  public void onWriteDataStream(AntiVerifySdkResultReq request, OutputStream outputStream)
      throws IOException {
    request.writeTo(outputStream);
  }

  @Override
  public byte[] onWriteDataBytes(AntiVerifySdkResultReq request) {
    return request.toByteArray();
  }

  @Override
  public String getFuncName(boolean isTest) {
    return "AntiVerifySdkResultReq";
  }

  @Override
  public String getServerName(boolean isTest) {
    // Picked by the static test flag that sendData passes in.
    return isTest ? "joyyrisk_gateway_service_gn_test" : "svc_anti_codegetverify";
  }

  @Override
  public String getLogTag() {
    return serviceKey;
  }
}
