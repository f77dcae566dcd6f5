/*
 * Resolves IIMChatService through Axis to mark the clicked message unusable, then toasts the
 * returned text; success is never checked, so both steps run for either outcome.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import tv.athena.core.axis.Axis

/** 想你消息点击结果回调：将该消息标记为不可用并提示结果。 */
internal class ChatFragmentMissYouClickCallback(
    private val event: MissYouClickEvent
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, message: String?) {
        // Skipped when the uuid is null or empty.
        if (!TextUtils.isEmpty(event.msgUuid)) {
            Axis.getService(IIMChatService::class.java)?.updateMissYouMsgUnable(event.msgUuid)
        }
        ToastWrapUtil.showToast(message)
    }
}
