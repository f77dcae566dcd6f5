/*
 * Defines the JSON request and response shapes for a credit authorization call. CreditAuthReq
 * carries the user's name, phone, uid, payment account, return URL and two ids, and serializes
 * itself with fastjson in toString. CreditAuthResp wraps a code, a message and a CreditAuthData.
 * Setting CreditAuthData's authUrl also parses that string as JSON into an AuthUrl, so authData
 * and authUrl stay in step. AuthUrl holds the parsed fields: order number, app version, signature,
 * user id, nonce, client IP, app id, face id and the sdk code and message.
 */
package com.zennorix.huijiao.purse.interactor.yyturnover.protocol;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.utils.JsonUtil;

public class CreditAuth {

    public static class CreditAuthReq extends TurnoverProtocolBase.Req {

        public CreditAuthReq(String name,
                             String phone,
                             int uid,
                             String alipayAccount,
                             String returnUrl,
                             String cid,
                             String chId) {
            this.name = name;
            this.phone = phone;
            this.uid = uid;
            this.alipayAccount = alipayAccount;
            this.returnUrl = returnUrl;
            this.cid = cid;
            this.chId = chId;
        }

        @Override
        public String toString() {
            // Returns the whole request as a JSON string, including the fixed appId.
            return JSON.toJSONString(this);
        }

        public String name;
        public String phone;
        public int uid;
        /**
         * The same for every request, because the constructor never sets it.
         */
        public int appId = 31;
        public String alipayAccount;
        public String returnUrl;
        public String cid;
        public String chId;
    }

    public static class CreditAuthResp extends TurnoverProtocolBase.Resp {
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public CreditAuthData getData() {
            return data;
        }

        public void setData(CreditAuthData data) {
            this.data = data;
        }

        /**
         * The fields are private with public getters and setters, so fastjson has to read and
         * write them through those accessors.
         */
        private CreditAuthData data;

        private int code;

        private String msg;
    }

    public static class CreditAuthData {
        public String getAuthUrl() {
            return authUrl;
        }

        /**
         * authUrl holds JSON text. It is parsed before it is stored, and the parsed form becomes
         * authData. getAuthData stays null until this setter has run.
         */
        public void setAuthUrl(String authUrl) {
            authData = JsonUtil.toObject(authUrl, AuthUrl.class);
            this.authUrl = authUrl;
        }

        public String getAppOrderId() {
            return appOrderId;
        }

        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * There is no setter, so authData can only come from setAuthUrl.
         */
        public AuthUrl getAuthData() {
            return authData;
        }

        private AuthUrl authData;

        private String authUrl;

        private String appOrderId;

        private String appId;
    }

    /**
     * Parsed from the JSON text in CreditAuthData.authUrl by JsonUtil.toObject. Each field has a
     * getter and a setter so that the parse can map it.
     */
    public static class AuthUrl {
        public String getOpenApiOrderNo() {
            return openApiOrderNo;
        }

        public void setOpenApiOrderNo(String openApiOrderNo) {
            this.openApiOrderNo = openApiOrderNo;
        }

        public String getOpenApiAppVersion() {
            return openApiAppVersion;
        }

        public void setOpenApiAppVersion(String openApiAppVersion) {
            this.openApiAppVersion = openApiAppVersion;
        }

        public String getOpenApiSign() {
            return openApiSign;
        }

        public void setOpenApiSign(String openApiSign) {
            this.openApiSign = openApiSign;
        }

        public String getOpenApiUserId() {
            return openApiUserId;
        }

        public void setOpenApiUserId(String openApiUserId) {
            this.openApiUserId = openApiUserId;
        }

        public String getOpenApiNonce() {
            return openApiNonce;
        }

        public void setOpenApiNonce(String openApiNonce) {
            this.openApiNonce = openApiNonce;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getOpenApiAppId() {
            return openApiAppId;
        }

        public void setOpenApiAppId(String openApiAppId) {
            this.openApiAppId = openApiAppId;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public String getSdkCode() {
            return sdkCode;
        }

        public void setSdkCode(String sdkCode) {
            this.sdkCode = sdkCode;
        }

        public String getSdkMsg() {
            return sdkMsg;
        }

        public void setSdkMsg(String sdkMsg) {
            this.sdkMsg = sdkMsg;
        }

        private String openApiAppId;
        private String openApiOrderNo;
        private String openApiAppVersion;
        private String openApiSign;
        private String openApiUserId;
        private String openApiNonce;
        private String clientIp;

        private String faceId;
        private String sdkCode;
        private String sdkMsg;
    }
}
