/*
 * Data callback for a GetSaAuthInfoResp request, built with the chat source, the activity and the
 * optional boolean callback for its loaded and not-available cases.
 */
package com.duowan.voice.room.chat

import android.app.Activity
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback

class VerifyRealNameCallback(val source: ChatDataSource, val activity: Activity, val callback: ((Boolean) -> Unit)?): IDataCallback<VelsanorUser.GetSaAuthInfoResp>{
    override fun onDataNotAvailable(error: Int, msg: String) {
    }

    override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
    }

}
