/*
 * Routes Sly messages to a RealIdentifySwitchVerify. messages() declares the four event types it
 * wants. handlerMessage checks message.obj against each type and calls the matching handler. The
 * verifier is held weakly, so messages are dropped once it has been collected.
 */
package com.dorvarex.velsanor.login.realidentify

import android.os.Message
import com.dorvarex.velsanor.caldetor.api.FaceCertifySuccessEvent
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `RealIdentifySwitchVerify$$SlyBinder`(helper: RealIdentifySwitchVerify,private val messageDispatcher:SlyBridge):SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps the message bus from holding the verifier alive.
     */
    private val target = WeakReference<RealIdentifySwitchVerify>(helper)

    override fun handlerMessage(message: Message) {
        val verfiy = target.get() ?: return
        val msgOb = message.obj

        // These are separate ifs, not else-ifs, so an object matching several types would reach
        // each matching handler.
        if(msgOb is BindPhoneSuccessEvent){
            verfiy.onBindPhoneSuccessEvent(msgOb)
        }

        if(msgOb is FaceCertifySuccessEvent){
            verfiy.onFaceCertifySuccessEvent(msgOb)
        }

        if(msgOb is RealNameCertifySuccessEvent){
            verfiy.onRealNameCertifySuccessEvent(msgOb)
        }

        if(msgOb is WebViewSkipEvent){
            verfiy.onWebViewSkipEvent(msgOb)
        }
    }

    override fun messages(): ArrayList<SlyBridge.Subscription> {
        val list = ArrayList<SlyBridge.Subscription>()

        list.add(SlyBridge.Subscription(BindPhoneSuccessEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(FaceCertifySuccessEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(RealNameCertifySuccessEvent::class.java, true, false, 0L))
        list.add(SlyBridge.Subscription(WebViewSkipEvent::class.java, true, false, 0L))

        return list
    }
}
