package com.yy.platform.loginlite.validation;

/**
 * Mutable outcome of a check; fields default to false, null and 0.
 */
public class ValidateResult {
    /**
     * 是否校验合法
     */
    public boolean valid;

    /**
     * 错误描述
     */
    public String errorMessage;

    /**
     * 错误码
     */
    public int errorCode;
}
