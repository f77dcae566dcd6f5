/*
 * Data callback for an apply-link result: a loaded Int goes to onPositionLoaded as the position,
 * and onDataNotAvailable takes no action.
 */
package com.duowan.voice.room.operate

import com.dorvarex.velsanor.commonresource.callback.IDataCallback

class OpApplyLinkCallback : IDataCallback<Int> {

    override fun onDataLoaded(data: Int) {
        onPositionLoaded(data)
    }

    override fun onDataNotAvailable(errCode: Int, errMsg: String) {

    }

    fun onPositionLoaded(position: Int) {

    }

}
