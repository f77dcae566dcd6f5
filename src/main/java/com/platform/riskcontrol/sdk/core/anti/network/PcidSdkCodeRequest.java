/*
 * Requests an SDK code the same way as FullSdkCodeRequest, but sends only the three fields the
 * message requires and parses the reply as a GetSdkCodeRsp. The class declares no fields of its
 * own, so the request it builds depends only on the uid and hdid passed in and on what
 * BaseAntiRequest holds.
 */
package com.platform.riskcontrol.sdk.core.anti.network;

import com.google.protobuf.UninitializedMessageException;
import com.platform.riskcontrol.sdk.core.anti.proto.AntiGetSdkCodeReq2;
import com.platform.riskcontrol.sdk.core.anti.proto.pcid.GetSdkCodeRsp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PcidSdkCodeRequest extends BaseAntiRequest<AntiGetSdkCodeReq2, GetSdkCodeRsp> {

    public static final String SERVICE_NAME = "\u2160";

    public PcidSdkCodeRequest(String appId, String dwItnaKey) {
        super(appId, dwItnaKey);
    }

    @Override
    public GetSdkCodeRsp onParseDataStream(InputStream inputStream)
            throws UninitializedMessageException, IOException {
        return GetSdkCodeRsp.newBuilder().mergeFrom(inputStream).build();
    }

    @Override
    public AntiGetSdkCodeReq2 buildRequestData(long uid, String hdid) throws UninitializedMessageException {
        return AntiGetSdkCodeReq2.newBuilder().setBizName7(hdid).setUid8(uid).setIp7(0).build();
    }

    @Override
    public GetSdkCodeRsp onParseDataBytes(byte[] bytes) throws UninitializedMessageException, IOException {
        return GetSdkCodeRsp.newBuilder().mergeFrom(bytes).build();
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
        return isTestEnv ? "svc_anti_codegetverify_service_gn_test" : "svc_anti_codegetverify";
    }

    @Override
    public String getLogTag() {
        return SERVICE_NAME;
    }
}
