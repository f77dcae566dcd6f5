/*
 * Turns a verify SDK result into callback calls, after logging with the token masked and
 * dismissing the bind progress.
 */
package com.dorvarex.velsanor.login.util

import cn.jiguang.verifysdk.api.VerifyListener
import app.log3.Logger2

class VerifyListenerImpl(private val onCancel: (() -> Unit)?,private val callback: OneKeyManager.ICallBack) : VerifyListener{
    override fun onResult(code: Int, token: String?, operatorName: String?) {
        Logger2.info("OneKeyManager", "code=" + code + ", token=" + (if (token == null) "null" else "***")
                + " ,operator=" + operatorName);
        OneKeyManager.dismissBindProgress()
        when(code){
            //成功,回调token
            6000 ->token?.apply { callback.onSuccess(this) } ?: callback.onFail(code)
            //取消
            6002 ->onCancel?.invoke()
            else -> {
                callback.onFail(code)
            }
        }
    }

}
