/*
 * Failure callback for revoking a message: it logs the failure and shows a toast with the error's
 * code and description, ignoring the message argument.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

object ChangeSingleMsgStatusWithdrawFailure : (Error, Msg?) -> Unit {

    override fun invoke(error: Error, msg: Msg?) {
        Logger2.info(IMDataRepository.TAG, "revoke failed")
        ToastUtil.showToast("撤回失败:${error.code} ${error.desc}")
    }
}
