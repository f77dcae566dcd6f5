package com.dorvarex.velsanor.home.dialogs

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import app.log3.Logger2
import message.ServiceUnicastEvent
import videochat.mapping.isValueSevenOrThirty
import trycatch.TryCatchUtil
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object FaceMaskLiveInviteRepository {
    private val TAG = "FaceMaskLiveInviteRepository"
    private const val MAX_SHOW_COUNT = 2

    /**
     * 记录邀请展示次数
     * The invite dialog adds one each time it shows.
     */
    var showCount = 0
    /**
     * Only ever set to true here; nothing in this object clears it.
     */
    var inviteSucceeded = false
        private set

    /**
     * Calls started from the face mask invite dialog.
     */
    var startCount = 0

    /**
     * Whether the face mask invite dialog matches again before it starts a call.
     */
    var rematchAllowed = false

    /**
     * Whether the user is in an area where the face mask invite dialog is shown.
     */
    var inShowArea = false

    /**
     * 是否达到展示次数上限
     */
    val reachedMaxShowCount: Boolean
        get() = showCount >= MAX_SHOW_COUNT

    init {
        // Subscribes once, when the object is first accessed, so unicast events are only seen
        // after that.
        Sly.subscribe(this)
    }

    /**
     * 重置次数，只有这里会重置
     */
    fun resetShowCount() {
        Logger2.info(TAG, "resetShowCount")
        showCount = 0
    }

    @MessageBinding
    fun onUnicastEvent(event: ServiceUnicastEvent?) {
        event ?: return
        TryCatchUtil.tryCatch({
            // Other function names are ignored. A parse failure is caught and only logged.
            if (event.funcName == "inviteInterconnectResultUnicast") {
                val result = Lpfm2ClientInterconnect.ActionInfo.parseFrom(event.message)
                if (result.index.isValueSevenOrThirty() && result.enabled) {
                    inviteSucceeded = true
                }
            }
        }, {
            Logger2.info(TAG, "onUnicastEvent fail:  ${event.funcName}")
        })
    }
}
