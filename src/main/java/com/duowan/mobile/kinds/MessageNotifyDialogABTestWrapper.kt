/*
 * Declares the experiment wrapper for layer key "im_message_notify_dialog". It hands
 * LayerKindWrapper the number 1, the kind class, the flag 1 shl 1 (which is 2) and three label
 * strings, and registers the A and B implementations.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.messagedialog.MessageNotifyDialogA
import com.dorvarex.velsanor.abtest.messagedialog.MessageNotifyDialogABTest
import com.dorvarex.velsanor.abtest.messagedialog.MessageNotifyDialogB

class MessageNotifyDialogABTestWrapper(storage: KindStorage, clz: Class<MessageNotifyDialogABTest>)
    : LayerKindWrapper<MessageNotifyDialogABTest>(storage,
    "im_message_notify_dialog", 1,
    clz,  1 shl 1,
    "APP内消息通知触达强化",
    "girgirandroid",
    "action"
){
    override fun registerKinds() {
        // The leading numbers 1 and 2 tell the two entries apart, and 1 equals the number passed
        // right after the key.
        addKind(1, 0, MessageNotifyDialogA::class.java)
        addKind(2, 1, MessageNotifyDialogB::class.java)
    }
}
