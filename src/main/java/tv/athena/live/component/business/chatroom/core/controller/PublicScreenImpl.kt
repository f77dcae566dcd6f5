/*
 * Connects the public screen to the Sly message bus. onCreate subscribes this object and onDestroy
 * unsubscribes it. Between those calls, each @MessageBinding method receives one event type and
 * passes it to the matching process method of AbsPublicScreenImpl. onCreate also adds a channel
 * data listener that feeds chat lists and user counts back into this screen, and only after that
 * calls ChannelModelHelper.requestCommonInfo().
 */
package tv.athena.live.component.business.chatroom.core.controller

import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import app.log3.Logger2
import message.ServiceBroadcastStrGroupEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.component.business.channel.repository.ChannelModelHelper
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent

class PublicScreenImpl : AbsPublicScreenImpl() {

    private var TAG = "PublicScreenImpl"

    override fun onCreate(topSid: Long, subSid: Long) {
        // The base setup runs before subscribing, so no bus event reaches the handlers ahead of
        // it.
        super.onCreate(topSid, subSid)
        Sly.subscribe(this)
        addChannelDataListener(object : IChannelDataListener {
            override fun setChatMessageList(chatInfo: MutableList<out IChatInfo>?) {
                Logger2.info(TAG, "chatInfo")
                // A null list is dropped rather than passed on to the screen.
                chatInfo?.let { this@PublicScreenImpl.setChatMessageList(it) }
            }

            override fun setChatUserCount(userCount: Long) {
                Logger2.info(TAG, "setChatUserCount")
                this@PublicScreenImpl.setChatUserCount(userCount)
            }
        })
        ChannelModelHelper.requestCommonInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
    }


    @MessageBinding
    fun onSvcBroadcastEvent(event: ServiceBroadcastStrGroupEvent?) {

        event?.apply {
            // Only broadcasts whose server name and function name both match are decoded; a null
            // event and every other service broadcast are ignored.
            if (serverName == "lpfm2Channel" && funcName == "enterChannelBroadcast") {
                // 解析失败时使用空消息
                val notice = kotlin.runCatching {
                    // runCatching covers both the reflective newInstance and mergeFrom, so
                    // malformed bytes still lead to a call to processOnSvcBroadcastEvent, with an
                    // empty EntryListMessage.
                    MessageNano.mergeFrom(Lpfm2ClientChannel.EntryListMessage::class.java.newInstance(), message)
                }.getOrNull() ?: Lpfm2ClientChannel.EntryListMessage::class.java.newInstance()
                processOnSvcBroadcastEvent(notice)
            }
        }
    }

    @MessageBinding
    fun onChatExtendEvent(event: ChatExtendInfoEvent?) {
        // This and the handlers below forward null events unchanged, and the base class decides
        // how to treat them.
        super.processOnChatExtendEvent(event)
    }

    @MessageBinding
    fun onEntranceChannelWater(entranceChannelWaterEvent: EntranceChannelWaterEvent?) {
        super.processOnEntranceChannelWater(entranceChannelWaterEvent)
    }
    
    @MessageBinding
    fun setChatMessageEvent(chatMessageEvent: ChatMessageEvent?){
        super.processSetChatMessageEvent(chatMessageEvent)
    }
    
    @MessageBinding
    fun setChatSystemMessageEvent(chatSystemMessageEvent: ChatSystemMessageEvent?){
        super.processSetChatSystemMessageEvent(chatSystemMessageEvent)
    }
    
    @MessageBinding
    fun setChatUserCountEvent(event: ChatUserCountEvent?){
        super.processSetChatUserCountEvent(event)
    }

}
