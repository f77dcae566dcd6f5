/*
 * Extends BaseResult with challenge fields and helpers that turn them into codes.
 */
package sms.verify;

import android.text.TextUtils;

public class ChallengeResult extends BaseResult {
    public String appId;
    public String appKey;
    public String mobileNumber;
    public String verifyToken;
    public String requestId = "";
    public String resultCode;
    public String resultMsg;
    public String verifyFlag;
    public String captchaUrl;

    public String getResultCode() {
        // A null resultCode reads as "0".
        return resultCode == null ? "0" : resultCode;
    }

    /**
     * 是否已验证，如果已验证直接返回的结果
     * @return true：已验证 false：未验证
     */
    public boolean isVerifyFlag(){
        return "1".equals(verifyFlag);
    }

    public int getVerifyState(){
        // Success gives 1 when there is a mobile number and 2 when it is empty or null. Failure
        // gives 3 for the message APPKEY_ERROR, otherwise 2.
        if (success) {
            return TextUtils.isEmpty(mobileNumber) ? 2 : 1;
        } else {
            return "APPKEY_ERROR".equals(message) ? 3 : 2;
        }
    }
}
