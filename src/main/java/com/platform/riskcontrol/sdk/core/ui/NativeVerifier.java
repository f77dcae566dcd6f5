/*
 * Provides the INativeVerify singleton through double-checked locking in getInstance; the context
 * from the first call is stored in appContext, and later calls ignore their context. The three
 * verification methods have empty bodies, so the callbacks passed in are never invoked.
 */
package com.platform.riskcontrol.sdk.core.ui;

import android.content.Context;

import com.platform.riskcontrol.sdk.core.common.IResult;

import riskcontrol.model.NativeSmsBaseInfo;
import riskcontrol.model.NativeSmsResInfo;

public class NativeVerifier implements INativeVerify {

    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    public static volatile NativeVerifier instance;
    public static Context appContext;
    public static INativeVerify getInstance(Context context){
        if(instance == null) {
            synchronized (INativeVerify.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new NativeVerifier();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendSms(NativeSmsBaseInfo sendSmsReqInfo, String key, final IResult<NativeSmsResInfo> callback) {

    }

    @Override
    public void verifySms(NativeSmsBaseInfo verifySmsReqInfo, String key, String code, final IResult<NativeSmsResInfo> callback) {

    }

    @Override
    public void getMobileNumber(NativeSmsBaseInfo sendSmsReqInfo, String key, final IResult<NativeSmsResInfo> callback) {

    }
}
