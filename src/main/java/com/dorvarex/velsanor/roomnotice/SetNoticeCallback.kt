/*
 * Handles the response to a notice update and keeps the content that was sent. On success it logs
 * the result, then shows a delete toast if the sent content was empty or an edit toast otherwise.
 * On failure it logs the error code and description and shows a failure toast.
 */
package com.dorvarex.velsanor.roomnotice

import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel
import app.log3.Logger2
import tv.athena.live.api.IDataCallback

class SetNoticeCallback internal constructor(private val content: String) : IDataCallback<LpfChannel.SetNoticeResp> {
    override fun onDataLoaded(result: LpfChannel.SetNoticeResp) {
        Logger2.info("RoomNoticeDialog", "setRoomNotice(), result: $result")
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.roomNoticeDeleteSuccessTip)
        } else {
            ToastUtil.show(R.string.roomNoticeEditSuccessTip)
        }
    }

    override fun onDataNotAvailable(errorCode: Int, desc: String) {
        Logger2.info("RoomNoticeDialog", "setRoomNotice(), fail errorCode: $errorCode, desc: $desc")
        ToastUtil.show(R.string.roomNoticeEditFailTip)
    }
}
