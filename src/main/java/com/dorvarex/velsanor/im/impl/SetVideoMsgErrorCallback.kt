/*
 * Adapts an (Error, Msg?) failure callback to an IDataCallback, passing on the error's code and
 * description and ignoring the message.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

internal class SetVideoMsgErrorCallback (
    private val callback: IDataCallback<Boolean?>?
): (Error, Msg?) -> Unit {
    override fun invoke(error: Error, msg: Msg?) {
        callback?.onDataNotAvailable(error.code, error.desc)
    }
}
