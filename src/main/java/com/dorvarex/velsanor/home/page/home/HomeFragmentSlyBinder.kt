/*
 * Routes bus messages to a HomeFragment. messages() lists the three event classes it subscribes
 * to. handlerMessage() checks the payload's type and calls the matching fragment method. Once the
 * fragment has been collected, delivery does nothing.
 */
package com.dorvarex.velsanor.home.page.home

import events.LogoutEvent
import android.os.Message
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import homeevent.GotoTopEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

class `HomeFragment$$SlyBinder` constructor(fragment: HomeFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so this binder does not keep the fragment alive.
     */
    private val target:WeakReference<HomeFragment> = WeakReference(fragment)

    override fun handlerMessage(messageObj: Message) {

        val paramT : HomeFragment = target.get()?: return
        // The checks are separate ifs, so a payload matching none of the three types is ignored.
        if (messageObj.obj is GotoTopEvent) {
            paramT.homeGotoTopEvent(messageObj.obj as GotoTopEvent)
        }
        if (messageObj.obj is LogoutEvent) {
            paramT.onLogoutEvent(messageObj.obj as LogoutEvent)
        }
        if (messageObj.obj is FreeVideoVoucherEvent) {
            paramT.freeVideoVoucherEvent(messageObj.obj as FreeVideoVoucherEvent)
        }
    }

    // Event types this handler subscribes to
    override fun messages(): ArrayList<SlyBridge.Subscription>{

        val subscriptionList = ArrayList<SlyBridge.Subscription>()
        subscriptionList.add(SlyBridge.Subscription(GotoTopEvent::class.java, true, false,  0))
        subscriptionList.add(SlyBridge.Subscription(LogoutEvent::class.java, true, false,  0))
        subscriptionList.add(SlyBridge.Subscription(FreeVideoVoucherEvent::class.java, true, false,  0))
        return subscriptionList
    }


}
