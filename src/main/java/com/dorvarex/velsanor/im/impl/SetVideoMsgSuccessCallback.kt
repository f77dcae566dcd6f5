/*
 * Adapts an (Msg) -> Unit success callback to an IDataCallback, reporting true for any message; a
 * null callback does nothing.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg

internal class SetVideoMsgSuccessCallback (
    private val callback: IDataCallback<Boolean?>?
): (Msg) -> Unit {
    override fun invoke(msg: Msg) {
        callback?.onDataLoaded(true)
    }
}
