/*
 * Sends one guard-gift analytics event after data loading. It tags the current user as "1" if male
 * and "2" otherwise, and adds the gift event's uid and two GuardUtil tags.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.util.GuardUtil
import app.event2.GuardLevelGiftMessage
import tv.athena.core.axis.Axis
import app.profile.info.isCurrentUserMale

/**
 * sendGuardGift 中数据加载后的回调：上报守护礼物埋点。
 */
internal class GuardGiftSentCallback(
    private val event: GuardLevelGiftMessage
) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        Axis.getService(IWellato::class.java)?.run {
            // Nothing is sent when the IWellato service is unavailable.
            sendEvent(
                "516013",
                "0017",
                if (isCurrentUserMale()) "1" else "2",
                event.uid.toString(),
                GuardUtil.guardTagA,
                GuardUtil.guardTagB,
            )
        }
    }
}
