/*
 * Hosts the live room's public chat screen and connects it to the room's link, user-card and
 * web-view services. When the room view is created, it builds a LinkCallbacks object, then sets up
 * the chat list in the public screen UI service. It then registers three hooks with that service:
 * a message binder that maps view types to view holders, an entrance binder, and a filter that
 * runs on incoming message batches. The callbacks field is shared state: view holders get it, and
 * applyLink and the two observables delegate to it, so they yield nothing until onRoomViewCreated
 * has run. onDestroy removes the chat view from the UI service.
 */
package com.dorvarex.velsanor.components.publicscreen

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.chatroom.ChatTopMsgManager
import com.dorvarex.velsanor.commonresource.bean.H5UrlConfig
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ChatEmotionViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ChatViewType
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ExampleViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.GuideUserViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ImageViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.NoNickNameViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.RichTextViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.SystemMessageViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.VCChargerViewHolder
import com.dorvarex.velsanor.publicscreen.ui.viewholder.VCPayerViewHolder
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.ProductInfo
import org.json.JSONObject
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.base.manager.ComponentManager
import java.util.LinkedList

/**
 * 直播间公屏Component
 */
class RoomPublicScreenComponent(
    helper: IComponentHelper<IRoomContextProxy>,
    priority: Int = 0,
    isInitOnRegistry: Boolean = true,
    @IdRes viewId: Int,
) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId), IRoomPublicScreenComponent,
    GuideUserViewHolder.Companion.ActionHandler {

    companion object {
        /**
         * Hooks that chat view holders and this component call for link state, user cards, product
         * picks and reset. Only getApplyingData, getLinkingData and applyLink2 must be
         * implemented. The rest have defaults: isScrollToEnd returns true, isEnabled returns
         * false, and the others do nothing.
         */
        abstract class LinkCallbacks {
            abstract fun getApplyingData(): MutableLiveData<Boolean>?

            open fun showUserCard(uid: Long, type: Int) {}

            open fun onProductSelected(info: ProductInfo) {}

            abstract fun getLinkingData(): MutableLiveData<Boolean>?

            abstract fun applyLink2()

            open fun isScrollToEnd() = true

            open fun onReset() {}

            open fun isEnabled() = false

            open fun onClear() {
            }
        }
    }

    /**
     * Stays null until inflateViews runs; every use goes through a safe call, so earlier calls are
     * silently skipped.
     */
    private var callbacks: LinkCallbacks? = null

    /**
     * Order matters: initChatRoomView reads callbacks to decide on the scroll flag, so
     * inflateViews must assign them first.
     */
    override fun onRoomViewCreated() {
        inflateViews()
        initChatRoomView()
        registerBinders()
    }

    private fun inflateViews() {

        // Only the link, user-card and reset hooks are overridden here. isScrollToEnd keeps its
        // default of true, and onProductSelected, isEnabled and onClear keep theirs.
        callbacks = object : LinkCallbacks() {
            // Yields null when the room has no ILink service, and the same holds for
            // getLinkingData and applyLink2.
            override fun getApplyingData() = helper.apiService(ILink::class.java)?.getIsApplyingData()

            override fun getLinkingData() = helper.apiService(ILink::class.java)?.getIsLinkingData()

            override fun applyLink2() {
                helper.apiService(ILink::class.java)?.applyLink()
            }

            override fun showUserCard(uid: Long, type: Int) {
                // The seat position of the uid is looked up so the user card can show it alongside
                // the card type.
                val seatPos = (helper.contextProxy as IRoomContextProxy).getSeatPos(uid)
                helper.getRoomApi(IUserCard::class.java)?.showUserCard(uid, type, seatPos = seatPos)
            }

            override fun onReset() {
                getWrapperContext()?.let {
                    // The wrapper context is cast to Activity, so this only works when the room is
                    // hosted by an Activity; without a wrapper context nothing opens.
                    Axis.getService(IWebViewService::class.java)?.openWebView(it as Activity, H5UrlConfig.publicScreenUrl)
                }
            }

        }
    }

    override fun onComponentAttach(componentManager: IComponentManager?) {
        // Registers this instance under its interface type so other room components can look it
        // up; onComponentDetach removes it under the same key.
        componentManager?.addLoadedComponent(IRoomPublicScreenComponent::class.java, this)
    }

    override fun onComponentDetach(componentManager: IComponentManager?) {
        componentManager?.removeUnloadedComponent(IRoomPublicScreenComponent::class.java)
    }

    /**
     * Runs only when the mid-platform API and its component manager exist. The context is
     * force-unwrapped, so a null context throws here.
     */
    private fun initChatRoomView() {
        (helper.getRoomApi(ILiveMidPlatform::class.java))?.componentManager?.let { liveRoomCompManager ->
            Axis.getService(IPublicScreenUIService::class.java)?.initChatRoomView(
                R.id.public_screen_container,
                (helper.contextProxy as IRoomContextProxy).context!!,
                liveRoomCompManager as ComponentManager
            )

            // isTrue treats a null result, from missing callbacks, as false. With the callbacks
            // from inflateViews it is true, because isScrollToEnd keeps its default.
            if (callbacks?.isScrollToEnd().isTrue()) {
                // 设置滚动到列表底部标志位
                Axis.getService(IPublicScreenUIService::class.java)?.setScrollToEndFlag()
            }
        }
    }

    private fun registerBinders() {
        Axis.getService(IPublicScreenUIService::class.java)?.setExternalMessageBinder(object :
            IExternalViewHolderBinder {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {

                // Chooses a holder class per message view type; onBindViewHolder below must use
                // the same type-to-class mapping, since it casts by itemViewType.
                return when (viewType) {
                    // View type 12 is served by the same holder as EXAMPLE, and the holder is
                    // created with the EXAMPLE type in both cases.
                    ChatViewType.EXAMPLE, 12 -> {
                        return ExampleViewHolder
                            .create(parent.context, ChatViewType.EXAMPLE)
                            .setCardListener(callbacks)
                    }
                    ChatViewType.COMBO_GIFT -> {
                        // Combo gift holders also get the list adapter, so parent is assumed to be
                        // the RecyclerView itself.
                        return NoNickNameViewHolder.create(
                            parent.context,
                            (parent as RecyclerView).adapter,
                            ChatViewType.COMBO_GIFT
                        ).setRoomCallback(callbacks)
                    }
                    ChatViewType.FOLLOW -> {
                        return NoNickNameViewHolder.create(parent.context, ChatViewType.FOLLOW)
                            .setRoomCallback(callbacks)
                    }

                    ChatViewType.APPLY_LINK -> {
                        return NoNickNameViewHolder.create(parent.context, ChatViewType.APPLY_LINK)
                            .setRoomCallback(callbacks)
                    }

                    ChatViewType.EMOTION -> {
                        return ChatEmotionViewHolder
                                .create(parent.context)
                                .setCardListener(callbacks)
                    }
                    10 -> {
                        return SystemMessageViewHolder
                                .create(parent.context)
                    }
                    ChatViewType.GUIDE_FOLLOW_ANCHOR, ChatViewType.GUIDE_ON_MIC -> {
                        // Both guide types share one holder class, with this component passed in
                        // as its ActionHandler; which guide is shown is decided at bind time.
                        return GuideUserViewHolder.create(parent.context, this@RoomPublicScreenComponent)
                    }
                    8 -> {
                        return VCChargerViewHolder.create(parent.context)
                    }
                    9 -> {
                        return VCPayerViewHolder.create(parent.context)
                            .setCardListener(callbacks)
                    }
                    11 -> {
                        return ImageViewHolder.create(parent.context)
                            .setCardListener(callbacks)
                    }
                    13 -> {
                        return RichTextViewHolder.create(parent.context)
                    }
                    else -> {
                        // Any unlisted view type falls back to an ExampleViewHolder created with
                        // type -1000; the else branch of onBindViewHolder binds it the same way.
                        return ExampleViewHolder
                            .create(parent.context, -1000)
                            .setCardListener(callbacks)
                    }


                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo) {
                // Every branch casts info to ChatExtendInfo, so a message of another BaseChatInfo
                // subtype would throw a ClassCastException.
                when (holder.itemViewType) {
                    ChatViewType.EXAMPLE, 12 -> {
                        (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                    }

                    // The holder's adapter position is passed along with the combo message.
                    ChatViewType.COMBO_GIFT -> {
                        val msg = info as ChatExtendInfo
                        (holder as NoNickNameViewHolder).bindComboHit(msg, holder.adapterPosition)
                    }

                    ChatViewType.FOLLOW -> {
                        val msg = info as ChatExtendInfo
                        (holder as NoNickNameViewHolder).bindFollow(msg)
                    }

                    ChatViewType.APPLY_LINK -> {
                        val msg = info as ChatExtendInfo
                        (holder as NoNickNameViewHolder).bindApplyLink(msg)
                    }

                    ChatViewType.EMOTION -> {
                        val msg = info as ChatExtendInfo
                        (holder as ChatEmotionViewHolder).bindEmotionData(holder, msg)
                    }

                    10 -> {
                        val msg = info as ChatExtendInfo
                        (holder as SystemMessageViewHolder).bind(holder, msg)
                    }
                    ChatViewType.GUIDE_FOLLOW_ANCHOR -> {
                        val msg = info as ChatExtendInfo
                        (holder as GuideUserViewHolder).bindFollowAnchor(holder, msg)
                    }
                    ChatViewType.GUIDE_ON_MIC -> {
                        val msg = info as ChatExtendInfo
                        (holder as GuideUserViewHolder).bindUserOnMic(holder, msg)
                    }
                    8 -> {
                        val msg = info as ChatExtendInfo
                        (holder as VCChargerViewHolder).bind(holder, msg)
                    }
                    9 -> {
                        val msg = info as ChatExtendInfo
                        (holder as VCPayerViewHolder).bind(holder, msg)
                    }
                    11 -> {
                        val msg = info as ChatExtendInfo
                        (holder as ImageViewHolder).bind(holder, msg)
                    }
                    13 -> {
                        val msg = info as ChatExtendInfo
                        (holder as RichTextViewHolder).bind(holder, msg)
                    }
                    else -> {
                        val msg = info as ChatExtendInfo
                        (holder as ExampleViewHolder).bind(msg)
                    }
                }
            }

        })

        // entrance on-screen
        Axis.getService(IPublicScreenUIService::class.java)
            ?.setEntranceWaterBinder(object : IEntranceWaterViewHolderBinder {
                override fun onCreateEntranceWaterViewHolder(parent: ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder? {
                    // Every entrance message uses a NoNickNameViewHolder created with type -8707
                    // that shares the room callbacks; binding passes the raw BaseChatInfo with no
                    // cast.
                    return NoNickNameViewHolder.create(parent.context, -8707)
                        .setRoomCallback(callbacks)
                }

                override fun onBindEntranceWaterViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, info: BaseChatInfo) {
                    (holder as NoNickNameViewHolder).bindChatInfo(info)
                }
            })


        Axis.getService(IPublicScreenUIService::class.java)
            ?.setInterruptMsgCallback(object : IInterruptMsgCallback {
                // Returns a new list with some messages dropped. Separately, it forwards messages
                // of type 12 with fromSource 0, taken from the unfiltered input, to
                // ChatTopMsgManager.
                override fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo> {

                    val filterList = allMsg.filter {
                        if (it.type == ChatViewType.COMBO_GIFT) {
                            val comboHitEvent = (it as ChatExtendInfo).dataObject as ComboHitEvent
                            // Both markers are plain substring checks on the raw expend string,
                            // tested in this order, so all-package wins when both appear. Example:
                            // expend with isLastGiftOfAllPackage 1 and isFinish false is kept;
                            // isFinish true, or a flag of 0 or missing, drops it.
                            if (comboHitEvent.expend.contains("isAllPackage")) {
                                // only the unfinished last gift of an all-package send is kept
                                val isLastGift = JSONObject(comboHitEvent.expend).optLong("isLastGiftOfAllPackage", 0L) == 1L
                                return@filter !(comboHitEvent.isFinish || !isLastGift)
                            } else if (comboHitEvent.expend.contains("isSendAllGuest")) {
                                // A send-all-guest combo is kept only when recveruid is 0; any
                                // message with a specific receiver is dropped.
                                return@filter !(comboHitEvent.recveruid != 0L)
                            }
                            // Combo gifts without either marker always pass.
                            return@filter true
                        }else if (it.type == 11){
                            // drop own locally sent image messages that still point to a url
                            val imgMsg = it as ChatExtendInfo
                            if (imgMsg.fromSource == 0) {
                                if(imgMsg.uid == AuthApi.getCurrentUid()) {
                                    // The prefix test is on the raw message text, so both http and
                                    // https values match.
                                    if(imgMsg.message.startsWith("http")) {
                                        return@filter false
                                    }
                                }
                            }
                        }
                        return@filter true
                    }

                    // filter returns a read-only List, so its items are copied into a LinkedList
                    // to match the callback's return type.
                    val list = LinkedList<IChatInfo>()
                    list.addAll(filterList)

                    val chatInfoList = LinkedList<IChatInfo>()
                    allMsg.forEach {
                        // Every element is cast to BaseChatInfo before its type and fromSource are
                        // read.
                        if (((it as BaseChatInfo).type == 12) && (it.fromSource==0)) {
                            chatInfoList.add(it)
                        }
                    }
                    // Called once per batch, even when no message matched and the list is empty.
                    ChatTopMsgManager.addMessages(chatInfoList)

                    return list
                }

            })
    }

    override fun applyLink() {
        // Does nothing before inflateViews has set the callbacks, or when the room has no ILink
        // service.
        callbacks?.applyLink2()
    }

    /**
     * This and getTakeMicObservable return null until callbacks exist or when ILink is absent, so
     * callers must handle null.
     */
    override fun getApplyLinkObservable(): MutableLiveData<Boolean>? = callbacks?.getApplyingData()

    override fun getTakeMicObservable(): MutableLiveData<Boolean>? {
        return callbacks?.getLinkingData()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The base class teardown runs first, then the chat view registered in initChatRoomView is
        // removed from the UI service.
        super.onDestroy(owner)
        Axis.getService(IPublicScreenUIService::class.java)?.removeChatRoomView()
    }

    override fun onRoomDataReady() {
    }

    override fun sendPublicScreenMsg(msgType: Int, msg: String) {
        Logger2.i(getLogTag(), "send type $msgType, content = $msg.")
        // Only type 10 is sent, as a system tip with white text through the room's IPublicScreen
        // service; any other type is logged and otherwise ignored.
        if (msgType == 10) {
            RoomManager.getInstance().getService(IPublicScreen::class.java)?.sendBizSystemTips(
                VelsanorLiveplay.SystemMessage().apply {
                    this.message = msg
                    this.fontColor = "#FFFFFF"
                }
            )
        }
    }

    override fun getLogTag(): String = "RoomPublicScreenComponent"

    /**
     * The layout supplied as this component's content view.
     */
    override fun getContentViewId(): Int = R.layout.layout_public_screen_container

}
