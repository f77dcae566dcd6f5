package com.duowan.voice.room.operate

import app.log3.Logger2
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent

class OpApplyLink {

    /**
     * Created lazily on first use and given this instance as its link.
     */
    private val applyBindPhone by lazy {
        ApplyBindPhone(this)
    }
    /**
     * Public and mutable, so callers outside this class can read or reset it.
     */
    var applyPending = false
    private var applyPosition: Int? = null

    /**
     * Applies for a seat of the current room ([applyPosition] 0: any seat); one application at a
     * time. A refusal shows the server's message.
     */
    fun applyLink(applyPosition: Int?, applyFrom : String? = "") {
        if (applyPending) {
            Logger2.info("OpApplyLink", "applyLink already pending")
            return
        }
        applyPending = true
        this.applyPosition = applyPosition
        Logger2.info("OpApplyLink", "applyLink position:$applyPosition from:$applyFrom")
        LinkRepository.applyLiveInterConnect(ZeusSid.sid, ZeusRoom.businessType.value, applyPosition, null, null,
            object : IDataCallback<Int?> {
                override fun onDataLoaded(result: Int?) {
                    applyPending = false
                    this@OpApplyLink.applyPosition = null
                }

                override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
                    applyPending = false
                    Logger2.info("OpApplyLink", "applyLink failed $errorCode $errorMsg")
                    if (errorMsg.isNotEmpty()) ToastUtil.show(errorMsg)
                }
            })
    }

    /**
     * An application interrupted by the phone binding is sent again once the phone is bound.
     */
    fun onBindPhoneSuccess(event: BindPhoneSuccessEvent) {
        val position = applyPosition ?: return
        applyLink(position)
    }

}
