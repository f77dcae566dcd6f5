/*
 * Declares three asynchronous SMS verification calls: look up the mobile number, send a code, and
 * check an entered code. Each call takes the shared request info and a key string, and reports
 * back through an IResult callback.
 */
package com.platform.riskcontrol.sdk.core.ui;

import com.platform.riskcontrol.sdk.core.common.IResult;

import riskcontrol.model.NativeSmsBaseInfo;
import riskcontrol.model.NativeSmsResInfo;

public interface INativeVerify {

    /**
     * 原生验证，发验证码
     */
    void sendSms(NativeSmsBaseInfo smsBaseInfo,final String key, final IResult<NativeSmsResInfo> callback);

    /**
     * 验证输入的短信验证码
     */
    void verifySms(NativeSmsBaseInfo smsBaseInfo,final String key,String code, final IResult<NativeSmsResInfo> callback);

    /**
     * 获取短信验证方式下的发送手机号
     */
    void getMobileNumber(NativeSmsBaseInfo smsBaseInfo,final String key, final IResult<NativeSmsResInfo> callback);

}
