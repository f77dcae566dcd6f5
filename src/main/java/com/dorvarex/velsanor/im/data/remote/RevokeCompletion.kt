/*
 * Passes a revoke result back to the caller. Each outcome is logged under the data source's TAG,
 * then the matching optional callback gets the original Msg, and on failure also the Error.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.HMR
import app.log3.Logger2

internal class RevokeCompletion(
    private val source: IMRemoteDataSource,
    private val successCallback: ((Msg) -> Unit)?,
    private val msg: Msg,
    private val failCallback: ((Error, Msg) -> Unit)?
) : HMR.Completion {

    override fun onFailed(err: Error) {
        Logger2.info(source.TAG, "onRevokeErr $err")
        failCallback?.invoke(err, msg)
    }

    override fun onSuccess() {
        Logger2.info(source.TAG, "onRevokeSuc")
        successCallback?.invoke(msg)
    }
}
