/*
 * Generic API reply carrying a result string, an error message and a numeric code, with helpers
 * that judge success and pull an error number out of result.
 */
package com.zennorix.network.httpresponse;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zennorix.huijiao.utils.LogUtil;

@Keep
public class Response {

    /**
     * 返回结果
     */
    @Nullable
    private String result;

    /**
     * 错误消息
     */
    @Nullable
    private String errorMsg;

    /**
     * 错误码
     */
    @Nullable
    private Integer code;

    @Nullable
    public String getResult() {
        return result;
    }

    @Nullable
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(@Nullable String result) {
        this.result = result;
    }

    public void setCode(@Nullable Integer code) {
        this.code = code;
    }

    /**
     * 获取接口返回的 code 值
     */
    public int getCode() {
        // A missing code reads as 0, which succeed() does not count as success.
        return code != null ? code : 0;
    }

    /**
     * result 为 "success" 或 "1"，或 code 为 1，
     * 或 result 与 code 都为空时视为成功
     */
    public boolean succeed() {
        // && binds tighter than ||, so any one of three cases passes: result "success" or "1" in
        // any case, code 1, or both fields null. E.g. result "0" with code 1 succeeds, while
        // result null with code 0 does not.
        return result != null && ( result.equalsIgnoreCase("success") || result.equalsIgnoreCase("1") ) || (code != null && code == 1) || (result == null && code == null);
    }

    public int getErrorCode() {
        int errorCode = -1;
        if (result != null) {
            try {
                // Lower-cases, strips every "err-", then parses: "ERR-102" gives 102, while
                // "success" fails to parse and leaves -1.
                errorCode = Integer.parseInt(result.toLowerCase().replaceAll("err-", ""));
            } catch (Exception e) {
                LogUtil.i("Response", "getErrorCode error");
                e.printStackTrace();
            }
        }
        return errorCode;
    }
}
