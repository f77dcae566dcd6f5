/*
 * Handles the reply to a live-room title edit. Both outcomes are logged. A loaded response with a
 * non-zero code shows its message as a toast, and a failed request shows the error description. A
 * zero code counts as success and shows nothing.
 */
package com.dorvarex.velsanor.video.preview

import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.liveplatform.proto.nano.LpfMedia
import app.log3.Logger2
import tv.athena.live.api.IDataCallback

class BlinddatePrepareFragmentEditTitleCallback internal constructor() : IDataCallback<LpfMedia.EditLiveInfoResp> {
    override fun onDataLoaded(result: LpfMedia.EditLiveInfoResp) {
        Logger2.i("BlinddatePrepareFragment", "edit title onDataLoaded $result")
        if (result.code != 0) {
            ToastUtil.showToast(result.message)
        }
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Logger2.i("BlinddatePrepareFragment", "edit title onDataNotAvailable $errorCode $desc")
        ToastUtil.showToast(desc)
    }
}
