/*
 * Connects ChatFragment to the SlyBridge message bus. messages() tells the bridge which event
 * classes to deliver, and handlerMessage receives each delivered Message and calls the fragment
 * method that matches the runtime type of its obj. The fragment is held only weakly, so a binder
 * that outlives it does nothing. The two lists are kept in step by hand, with twenty classes in
 * each. Adding an event type therefore needs both a subscription entry and a dispatch branch;
 * otherwise the event is either never delivered or delivered and ignored.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.os.Message

import com.dorvarex.velsanor.im.data.event.ChatCardEmptyEvent
import com.dorvarex.velsanor.im.data.event.HideKeyBoardEvent
import com.dorvarex.velsanor.im.data.event.IMQueryFreeMsgNumEvent
import com.dorvarex.velsanor.im.data.event.IncomeTipsClickEvent
import com.dorvarex.velsanor.im.data.event.ShowWebViewDialogEvent
import com.dorvarex.velsanor.im.data.event.VoucherExchangeClickEvent
import com.dorvarex.velsanor.im.data.event.WithdrawMsgClickEvent
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.IMSendUserCallbackMsgEvent
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

import app.event2.DialogMessage
import app.event2.DynamicMessage
import app.event2.GiftMessage2
import app.event2.GuardLevelGiftMessage
import app.event2.ReferrerMessage

import app.guard.GuardGiftDescClickEvent

class `ChatFragment$$SlyBinder`(fragment: ChatFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * A weak reference lets the fragment be garbage collected while this binder is still
     * registered with the bridge.
     */
    private val target: WeakReference<ChatFragment> = WeakReference(fragment)

    override fun handlerMessage(message: Message) {
        // Once the fragment has been collected, every message is dropped here, before any type
        // check.
        val fragment = target.get() ?: return
        // Only obj is inspected; the Message's what and its other fields play no part in dispatch.
        val obj = message.obj
        // The checks are separate ifs, not an else chain. An obj that is an instance of several
        // listed types, for example through a shared supertype, reaches each matching handler in
        // this order, and an obj of none of them is ignored.
        if (obj is VoucherExchangeClickEvent) {
            fragment.onVoucherExchangeEvent(obj)
        }
        if (obj is DialogMessage) {
            fragment.intimacyDialogEvent(obj)
        }
        if (obj is IMQueryFreeMsgNumEvent) {
            fragment.onIMQueryFreeMsgNumEvent(obj)
        }
        if (obj is SpanVideoChatEvent) {
            fragment.spanVideoChatEvent(obj)
        }
        if (obj is IMSendUserCallbackMsgEvent) {
            fragment.onIMSendUserCallbackMsgEvent(obj)
        }
        if (obj is DynamicMessage) {
            fragment.openCard(obj)
        }
        if (obj is GiftMessage2) {
            fragment.openIntimacyLevelDialog(obj)
        }
        if (obj is IMOpenStatusEvent) {
            fragment.onIMOpenEvent(obj)
        }
        if (obj is MissYouClickEvent) {
            fragment.onMissYouMsgClickEvent(obj)
        }
        if (obj is ShowGiftBarEvent) {
            fragment.showGiftBarByMessage(obj)
        }
        // showGiftBarByMessage is called here with a ShowWebViewDialogEvent and above with a
        // ShowGiftBarEvent, so the fragment must declare a parameter type or an overload that
        // accepts each of them.
        if (obj is ShowWebViewDialogEvent) {
            fragment.showGiftBarByMessage(obj)
        }
        if (obj is FlippedChatEvent) {
            fragment.openFlippedChatEvent(obj)
        }
        if (obj is HideKeyBoardEvent) {
            fragment.hideKeyBoardEvent(obj)
        }
        if (obj is WithdrawMsgClickEvent) {
            fragment.onWithdrawMsgClickEvent(obj)
        }
        if (obj is GuardLevelGiftMessage) {
            fragment.sendGuardGift(obj)
        }
        if (obj is IncomeTipsClickEvent) {
            fragment.onIncomeTipsMsgClickEvent(obj)
        }
        if (obj is ReferrerMessage) {
            fragment.clickInviteGuardEvent(obj)
        }
        if (obj is GuardGiftDescClickEvent) {
            fragment.clickGuardGiftDescEvent(obj)
        }
        if (obj is SweetKissMsgClickEvent) {
            fragment.onSweetKissMsgClickEvent(obj)
        }
        if (obj is ChatCardEmptyEvent) {
            fragment.chatCardEmptyEvent(obj)
        }
    }

    /**
     * Builds a new list on every call, with one Subscription per event class handled in
     * handlerMessage and in the same order, all using identical flag arguments and 0L.
     */
    override fun messages(): ArrayList<SlyBridge.Subscription> {
        return ArrayList<SlyBridge.Subscription>().apply {
            add(SlyBridge.Subscription(VoucherExchangeClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(DialogMessage::class.java, true, false, 0L))
            add(SlyBridge.Subscription(IMQueryFreeMsgNumEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(SpanVideoChatEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(IMSendUserCallbackMsgEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(DynamicMessage::class.java, true, false, 0L))
            add(SlyBridge.Subscription(GiftMessage2::class.java, true, false, 0L))
            add(SlyBridge.Subscription(IMOpenStatusEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(MissYouClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ShowGiftBarEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ShowWebViewDialogEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(FlippedChatEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(HideKeyBoardEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(WithdrawMsgClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(GuardLevelGiftMessage::class.java, true, false, 0L))
            add(SlyBridge.Subscription(IncomeTipsClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ReferrerMessage::class.java, true, false, 0L))
            add(SlyBridge.Subscription(GuardGiftDescClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(SweetKissMsgClickEvent::class.java, true, false, 0L))
            add(SlyBridge.Subscription(ChatCardEmptyEvent::class.java, true, false, 0L))
        }
    }
}
