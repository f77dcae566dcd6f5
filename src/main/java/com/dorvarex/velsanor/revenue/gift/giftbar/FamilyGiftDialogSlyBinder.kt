/*
 * Connects SlyBridge messages to a FamilyGiftDialog. messages() subscribes to FamilyMembersMessage
 * and GiftEvent, and handlerMessage sends each matching payload to onMemberSelectMsg or
 * openSelectGiftPanel on the dialog.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.os.Message
import event.GiftEvent
import app.family.FamilyMembersMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

class `FamilyGiftDialog$$SlyBinder`(dialog: FamilyGiftDialog, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * The weak reference keeps the binder from holding the dialog in memory; after the dialog is
     * collected, incoming messages are dropped.
     */
    private val target = WeakReference(dialog)
    override fun handlerMessage(message: Message) {
        target.get()?.run {
            // The payload type is checked at run time, and objects of any other type are ignored.
            if (message.obj is FamilyMembersMessage) {
                onMemberSelectMsg(message.obj as FamilyMembersMessage)
            }
            if (message.obj is GiftEvent) {
                openSelectGiftPanel(message.obj as GiftEvent)
            }
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.Subscription> {
        val subList = ArrayList<SlyBridge.Subscription>()
        subList.add(SlyBridge.Subscription(FamilyMembersMessage::class.java, true, false, 0L))
        subList.add(SlyBridge.Subscription(GiftEvent::class.java, true, false, 0L))
        return subList
    }
}
