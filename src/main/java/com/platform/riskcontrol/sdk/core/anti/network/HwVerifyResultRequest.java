/*
 * Sends an SDK verification result to the server. The payload and signature held by the instance,
 * plus a result type, are packed with the caller's uid and hdid into an AntiVerifySdkResultReq and
 * written as protobuf. The reply is parsed as an AntiVerifySdkResultRsp. Parsing and serialization
 * follow the same builder pattern as the other requests in this package; only the message types
 * and the function and server names differ.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.ByteString;
import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultReq;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiVerifySdkResultRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HwVerifyResultRequest extends BaseAntiRequest<AntiVerifySdkResultReq, AntiVerifySdkResultRsp> {

    public static final String SERVICE_NAME = "\u05d0";

    /**
     * Copied into the request's result field at build time; null is sent as an empty value.
     */
    public byte[] payload;
    /**
     * Copied into the token field; null likewise becomes an empty value.
     */
    public byte[] signature;
    /**
     * Sent as the token type next to the signature.
     */
    public int resultType;

    public HwVerifyResultRequest(String appId, String dwItnaKey,
                                 byte[] payload, byte[] signature, int resultType) {
        super(appId, dwItnaKey);
        this.payload = payload;
        this.signature = signature;
        this.resultType = resultType;
    }

    @Override
    public AntiVerifySdkResultRsp onParseDataStream(InputStream inputStream) throws UninitializedMessageException, IOException {
        return AntiVerifySdkResultRsp.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public AntiVerifySdkResultReq buildRequestData(long uid, String hdid) throws UninitializedMessageException {
        return AntiVerifySdkResultReq.newBuilder()
                .setBizName(hdid)
                .setUid(uid)
                .setResult(ByteString.copyFrom(payload == null ? "".getBytes() : payload))
                .setIp(0)
                .setTokenType(resultType)
                .setToken(ByteString.copyFrom(signature == null ? "".getBytes() : signature))
                .build();
    }

    @Override
    public AntiVerifySdkResultRsp onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return AntiVerifySdkResultRsp.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public void onWriteDataStream(AntiVerifySdkResultReq requestData, OutputStream outputStream) throws IOException {
        requestData.writeTo(outputStream);
    }

    @Override
    public byte[] onWriteDataBytes(AntiVerifySdkResultReq requestData) {
        return requestData.toByteArray();
    }

    @Override
    public String getFuncName(boolean isTestEnv) {
        return "AntiVerifySdkResultReqHw";
    }

    @Override
    public String getServerName(boolean isTestEnv) {
        return isTestEnv ? "joyyrisk_gateway_service_hw_test" : "joyyrisk_gateway_service_hw";
    }

    @Override
    public String getLogTag() {
        return SERVICE_NAME;
    }
}
