/*
 * Reports analytics once an invite IM message has been sent, using the send response, which may be
 * null. A first event carries the event source and the response code. A second event goes out only
 * when the current user's gender is 0 and the source is "3" or "1". It is tagged with the chat
 * view model's userId.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.nano.SpfImdock
import tv.athena.core.axis.Axis

/**
 * [ChatFragment.openFlippedChatEvent] 的回调：按发送邀请消息的结果上报埋点。
 */
internal class FlippedChatEventCallback(
    private val event: FlippedChatEvent,
    private val fragment: ChatFragment
) : (SpfImdock.SendInviteImMsgResp?) -> Unit {
    /**
     * A null response is reported as code "2", and a null source as an empty string.
     */
    override fun invoke(response: SpfImdock.SendInviteImMsgResp?) {
        //埋点
        Axis.getService(IWellato::class.java)
            ?.sendEvent("30700", "0002", event.from ?: "", "${response?.code ?: 2}")

        //gender 为 0 时，来源为 "3" 或 "1" 再分别上报
        Axis.getService(IUserService::class.java)?.let { iUserService ->
            iUserService.getCurrentUserInfo()?.let {
                // Nothing more is sent when the user service or the current user info is missing,
                // or when gender is not 0.
                if (it.gender == 0) {
                    val needReport =
                        "3" == event.from ||
                                "1" == event.from

                    if (needReport) {
                        // Sources "3" and "1" use different sub-event ids. The userId goes through
                        // a string template, so a null view model is sent as "null".
                        if ("3" == event.from) {
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent("54001", "0006",
                                    "${fragment.businessViewModel?.userId}",
                                    "${response?.code ?: 2}"
                                )
                        } else if("1" == event.from) {
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent("54001", "0007",
                                    "${fragment.businessViewModel?.userId}",
                                    "${response?.code ?: 2}"
                                )
                        }
                    }
                }
            }
        }
    }
}
