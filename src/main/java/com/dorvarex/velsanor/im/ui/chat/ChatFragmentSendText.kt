/*
 * Sends the typed text as a message through the business view model and reports the outcome to
 * stats. On success it sends event 52005 with "1" and, when the current user's gender is 0, event
 * 56006 with "1". On failure it sends the same two events with the error code as the value.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

internal class ChatFragmentSendText(private val fragment: ChatFragment, private val text: String) : () -> Unit {
    override fun invoke() {
        // The id falls back to 0 without a view model; sendMessage is then never reached either,
        // so the message is built but not sent.
        Msg(ChatFragment.getBusinessViewModel(fragment)?.userId ?: 0).run {
            textInfo = TextInfo(text)
            ChatFragment.getBusinessViewModel(fragment)?.sendMessage(this, true, {
                Axis.getService(IWellato::class.java)?.sendEvent("52005", "0009", "1")
                val sex = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
                // An unknown user or missing service gives a null gender, which is not 0, so no
                // 56006 event is sent.
                val isBoy = sex == 0
                if (isBoy) {
                    Axis.getService(IWellato::class.java)?.sendEvent("56006", "0001", "1")
                }
            }, { code ->
                val sex = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
                val isBoy = sex == 0
                if (isBoy) {
                    Axis.getService(IWellato::class.java)?.sendEvent("56006", "0001", "${code.code}")
                }
                // The error code becomes the event value, so code 5 is sent as "5".
                Axis.getService(IWellato::class.java)?.sendEvent("52005", "0009", code.code.toString())

            })
        }
    }
}
