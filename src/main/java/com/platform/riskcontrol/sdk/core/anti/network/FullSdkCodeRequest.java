/*
 * Fetches an SDK code from the server. It fills an AntiGetSdkCodeReq2 protobuf from the caller's
 * uid and hdid and writes it either as a byte array or into a stream. It parses the reply as an
 * AntiGetSdkCodeRsp. Each method overrides a hook of BaseAntiRequest; the server name depends on
 * the test-environment flag, while the function name is fixed.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.AntiGetSdkCodeReq2;
import com.platform.riskcontrol.sdk.core.anti.proto.full.AntiGetSdkCodeRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FullSdkCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReq2, AntiGetSdkCodeRsp> {

    public static final String SERVICE_KEY = "\u210b";

    public String bizKey;

    public FullSdkCodeRequest(String appId, String dwItnaKey, String bizKey) {
        super(appId, dwItnaKey);
        this.bizKey = bizKey;
    }

    @Override
    public AntiGetSdkCodeRsp onParseDataStream(InputStream inputStream)
            throws UninitializedMessageException, IOException {
        return AntiGetSdkCodeRsp.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public AntiGetSdkCodeReq2 buildRequestData(long uid, String hdid) throws UninitializedMessageException {
        return AntiGetSdkCodeReq2.newBuilder()
                .setBizName7(hdid)
                .setUid8(uid)
                .setIp7(0)
                .setClientVer3("1.7.10.0-cn")
                .build();
    }

    @Override
    public AntiGetSdkCodeRsp onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return AntiGetSdkCodeRsp.newBuilder().mergeFrom(bytes).build();
    }

    @Override
    public void onWriteDataStream(AntiGetSdkCodeReq2 requestData, OutputStream outputStream) throws IOException {
        requestData.writeTo(outputStream);
    }

    @Override
    public byte[] onWriteDataBytes(AntiGetSdkCodeReq2 requestData) {
        return requestData.toByteArray();
    }

    @Override
    public String getFuncName(boolean isTestEnv) {
        return "AntiGetSdkCodeReq";
    }

    @Override
    public String getServerName(boolean isTestEnv) {
        return isTestEnv ? "joyyrisk_gateway_service_gn_test" : "svc_anti_codegetverify";
    }

    @Override
    public String getLogTag() {
        return SERVICE_KEY;
    }
}
