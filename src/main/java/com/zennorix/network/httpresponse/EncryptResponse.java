/*
 * Holds a response body that may be encrypted and yields its plain text, decoding with the current
 * user's token when the flag says it is encrypted.
 */
package com.zennorix.network.httpresponse;

import android.support.annotation.Keep;

import com.zennorix.huijiao.utils.EncodeUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;

@Keep
public class EncryptResponse {

    /**
     * Boxed so an absent flag stays null; isEncrypt() reads null as false, but getResponse treats
     * it as unusable and returns null.
     */
    private Boolean isEncrypt;

    /**
     * 返回内容
     */
    private String data;

    public boolean isEncrypt() {
        return Boolean.TRUE.equals(isEncrypt);
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    private String result;

    /**
     * 获取真正的响应结果
     */
    public String getResponse() {
        // Decode failures are logged and become null, the same result as missing data or flag; a
        // returned value is also kept in result.
        try {
            if (data != null && isEncrypt != null) {
                result = isEncrypt ? EncodeUtil.genDecodeString(UserUtil.getToken(), data) : data;
                return result;
            }
        } catch (Exception e) {
            LogUtil.e("EncryptResponse", e);
        }
        return null;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
