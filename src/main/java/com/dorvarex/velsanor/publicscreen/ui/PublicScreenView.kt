/*
 * Hosts the room's public chat screen: it sets up the chat list through the IPublicScreenUIService
 * found via Axis and plugs this app's item views and message filtering into it. The host must set
 * callback before calling initScreenView, because both the setup and every created holder read it.
 * Three hooks are registered with the service: a view-holder binder chosen by item type, a binder
 * for entrance rows, and a callback that filters each batch of incoming messages and forwards some
 * of them to ChatTopMsgManager. Detaching the view removes the chat room view again, and the view
 * also answers the guide-row actions by passing them to callback.
 */
package com.dorvarex.velsanor.publicscreen.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.dorvarex.velsanor.chatroom.ChatTopMsgManager
import com.dorvarex.velsanor.framework.util.BooleanUtils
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
import com.lorranex.renlera.R
import com.lorranex.turnover.pay.base.bean.ProductInfo
import java.util.LinkedList
import org.json.JSONObject
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.base.manager.LiveRoomComponentManager

/**
 * <pre>
 *
 *  每个房间进来必显示需要的模块
 * </pre>
 */
class PublicScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GuideUserViewHolder.Companion.ActionHandler {

    /**
     * Host hooks read by the chat setup and passed to most item holders; if it is still null when
     * initScreenView runs, setup is skipped and holders get no callback.
     */
    var callback: Callback? = null

    /**
     * The room view is created first and the binders registered after it; calling this again
     * registers fresh binders and re-creates the view.
     */
    fun initScreenView() {
        initChatRoom()
        registerBinders()
    }

    /**
     * Runs only when callback supplies a component manager; otherwise neither the chat view nor
     * the scroll flag is set.
     */
    private fun initChatRoom() {
        callback?.getComponentManager()?.let { componentManager ->
            Axis.getService(IPublicScreenUIService::class.java)?.apply {
                initChatRoomView(
                    parentId = R.id.publicScreenView,
                    context = context,
                    componentManager = componentManager
                )
            }

            // The scroll-to-end flag is set only when the host asks for it, and only after the
            // chat view has been created.
            if (BooleanUtils.isTrue(callback?.needScrollToEnd())) {
                Axis.getService(IPublicScreenUIService::class.java)?.setScrollToEndFlag()
            }
        }
    }

    /**
     * Each hook is registered through a separate getService lookup, so a missing service skips
     * that hook without failing.
     */
    private fun registerBinders() {
        Axis.getService(IPublicScreenUIService::class.java)
            ?.apply {
                setExternalMessageBinder(object : IExternalViewHolderBinder {
                    // Chooses a holder class from viewType; each branch here must match a branch
                    // in onBindViewHolder, because binding casts the holder to the class created
                    // for that type.
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
                        // ChatViewType.EXAMPLE and the raw type 12 both get an ExampleViewHolder
                        // built with type EXAMPLE.
                        if (viewType == ChatViewType.EXAMPLE) {
                            return ExampleViewHolder.create(
                                context = parent.context,
                                type = ChatViewType.EXAMPLE
                            ).setCallback(callback)
                        } else if (viewType == 12) {
                            return ExampleViewHolder.create(
                                context = parent.context,
                                type = ChatViewType.EXAMPLE
                            ).setCallback(callback)
                        } else if (viewType == ChatViewType.NO_NICK_NAME) {
                            // Only this branch casts parent to RecyclerView to hand over its
                            // adapter, so it needs a RecyclerView parent; the other two
                            // NO_NICK_NAME variants are created without an adapter.
                            return NoNickNameViewHolder.create(parent.context, (parent as RecyclerView).adapter, ChatViewType.NO_NICK_NAME).setCallback(callback)
                        } else if (viewType == ChatViewType.NO_NICK_NAME_2) {
                            return NoNickNameViewHolder.create(parent.context, ChatViewType.NO_NICK_NAME_2).setCallback(callback)
                        } else if (viewType == ChatViewType.NO_NICK_NAME_3) {
                            return NoNickNameViewHolder.create(parent.context, ChatViewType.NO_NICK_NAME_3).setCallback(callback)
                        } else if (viewType == ChatViewType.EMOTION) {
                            return ChatEmotionViewHolder.create(parent.context)
                        } else if (viewType == 10) {
                            return SystemMessageViewHolder.create(parent.context)
                        } else if (viewType == ChatViewType.GUIDE_USER || viewType == ChatViewType.GUIDE_USER_2) {
                            // Both guide types share one holder class with this view as its
                            // ActionHandler; the bind step decides which layout they show.
                            return GuideUserViewHolder.create(parent.context, this@PublicScreenView)
                        } else if (viewType == 8) {
                            return VCChargerViewHolder.create(parent.context)
                        } else if (viewType == 9) {
                            return VCPayerViewHolder.create(parent.context).setCallback(callback)
                        } else if (viewType == 11) {
                            return ImageViewHolder.create(parent.context).setCallback(callback)
                        } else if (viewType == 13){
                            return RichTextViewHolder.create(parent.context)
                        }
                        // Any type not matched above falls back to an ExampleViewHolder marked
                        // -1000, which the else branch of onBindViewHolder binds as an
                        // ExampleViewHolder.
                        return ExampleViewHolder.create(
                            context = parent.context,
                            type = -1000 // 未知Item 类型
                        )
                            .setCallback(callback)
                    }

                    // Every branch casts info to ChatExtendInfo, so each item reaching this binder
                    // has to be one.
                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo) {
                        when {
                            holder.itemViewType == ChatViewType.EXAMPLE -> {
                                (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                            }
                            holder.itemViewType == 12 -> {
                                (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                            }
                            // The combo-hit binding also receives the holder's adapter position.
                            holder.itemViewType == ChatViewType.NO_NICK_NAME -> {
                                (holder as NoNickNameViewHolder).bindComboHit(
                                    info as ChatExtendInfo,
                                    holder.adapterPosition
                                )
                            }
                            holder.itemViewType == ChatViewType.NO_NICK_NAME_2 -> {
                                (holder as NoNickNameViewHolder).bindFollow(info as ChatExtendInfo)
                            }
                            holder.itemViewType == ChatViewType.NO_NICK_NAME_3 -> {
                                (holder as NoNickNameViewHolder).bindApplyLink(info as ChatExtendInfo)
                            }
                            holder.itemViewType == ChatViewType.EMOTION -> {
                                (holder as ChatEmotionViewHolder).bindEmotionData(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == 10 -> {
                                (holder as SystemMessageViewHolder).bind(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == ChatViewType.GUIDE_USER -> {
                                (holder as GuideUserViewHolder).bindFollowAnchor(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == ChatViewType.GUIDE_USER_2 -> {
                                (holder as GuideUserViewHolder).bindUserOnMic(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == 8 -> {
                                (holder as VCChargerViewHolder).bind(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == 9 -> {
                                (holder as VCPayerViewHolder).bind(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == 11 -> {
                                (holder as ImageViewHolder).bind(holder, info as ChatExtendInfo)
                            }
                            holder.itemViewType == 13 -> {
                                (holder as RichTextViewHolder).bind(holder, info as ChatExtendInfo)
                            }
                            else -> {
                                (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                            }
                        }

                    }
                })
            }

        Axis.getService(IPublicScreenUIService::class.java)
            ?.apply {
                setEntranceWaterBinder(object : IEntranceWaterViewHolderBinder {
                    override fun onCreateEntranceWaterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
                        // Entrance rows always use a NoNickNameViewHolder of type -8707, whatever
                        // the message holds.
                        return NoNickNameViewHolder.create(parent.context, -8707).setCallback(callback)
                    }

                    override fun onBindEntranceWaterViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo) {
                        (holder as NoNickNameViewHolder).bindChatInfo(info)
                    }
                })
            }

        Axis.getService(IPublicScreenUIService::class.java)
            ?.apply {
                setInterruptMsgCallback(object : IInterruptMsgCallback {
                    // Returns a new list holding the items to show, in their original order, and
                    // leaves allMsg unchanged; it also collects top messages from the unfiltered
                    // batch.
                    override fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo> {
                        val resultInfo = LinkedList<IChatInfo>().apply {
                            addAll(
                                allMsg.filter {
                                    // Items start as kept; only the NO_NICK_NAME and type 11
                                    // branches can drop one.
                                    var canAdd = true
                                    when {
                                        it.type == ChatViewType.NO_NICK_NAME -> {
                                            // A NO_NICK_NAME item must carry a ComboHitEvent as
                                            // its dataObject, or this cast fails.
                                            val chatData: ComboHitEvent = (it as ChatExtendInfo).dataObject as ComboHitEvent
                                            val expend = chatData.expend
                                            canAdd = when {
                                                // The package check comes first, so an expend
                                                // holding both keys follows the package rule.
                                                expend.contains("isAllPackage") -> {
                                                    //打包送礼的连击
                                                    val jsonExpend = JSONObject(chatData.expend)
                                                    // A missing isLastGiftOfAllPackage counts as 0; for
                                                    // example a value of 1 with isFinish false keeps the
                                                    // item, while isFinish true or a value of 0 drops
                                                    // it.
                                                    val isLastGiftOfAllPackage =
                                                        jsonExpend.optLong("isLastGiftOfAllPackage", 0) == 1L
                                                    !chatData.isFinish && isLastGiftOfAllPackage
                                                }
                                                // For gifts sent to all guests, only the item with
                                                // recveruid 0 is kept; for example recveruid 5 is
                                                // dropped and 0 is kept.
                                                expend.contains("isSendAllGuest") -> {
                                                    chatData.recveruid == 0L
                                                }
                                                else -> {
                                                    // A combo item with neither key keeps its default
                                                    // and is shown.
                                                    canAdd
                                                }
                                            }
                                        }

                                        // A type 11 item is dropped only when all three hold:
                                        // fromSource is 0, uid equals the current user's uid, and
                                        // message begins with http; for example another user's
                                        // item with the same message stays.
                                        it.type == 11 -> {
                                            (it as ChatExtendInfo).run {
                                                if (fromSource == 0 && uid == AuthApi.getCurrentUid()
                                                    && message.startsWith("http")
                                                ) {
                                                    canAdd = false
                                                }
                                            }
                                        }

                                        else -> {
                                            //do nothing.
                                        }
                                    }
                                    canAdd
                                }
                            )
                        }

                        // 上层：置顶消息
                        ChatTopMsgManager.apply {
                            // Top messages are taken from allMsg, not resultInfo, and type 12 is
                            // never filtered, so these items also stay in the returned list.
                            val temp = LinkedList<IChatInfo>()
                            allMsg.forEach {
                                // Every item is cast to BaseChatInfo here; a type 12 item is taken
                                // only when fromSource is 0.
                                if ((it as BaseChatInfo).type == 12 && it.fromSource == 0) {
                                    temp.add(it)
                                }
                            }
                            // Called on every batch, with an empty list when no item qualifies.
                            addMessages(temp)
                        }
                        return resultInfo
                    }
                })
            }
    }

    /**
     * Removes the chat room view created in initChatRoom; after a later re-attach it comes back
     * only if initScreenView is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Axis.getService(IPublicScreenUIService::class.java)?.apply {
            removeChatRoomView()
        }
    }

    /**
     * The three ActionHandler methods pass straight to callback; the two getters return null when
     * no callback is set.
     */
    override fun applyLink() {
        callback?.applyLink()
    }

    override fun getApplyLinkObservable(): MutableLiveData<Boolean>? {
        return callback?.getIsApplyingData()
    }

    override fun getTakeMicObservable(): MutableLiveData<Boolean>? {
        return callback?.getIsLinkingData()
    }

    /**
     * Host-side hooks; the view itself reads only needScrollToEnd, getComponentManager and the
     * three link-state methods, and passes the whole callback on to the item holders.
     */
    interface Callback {
        /**
         * 点击1v1弹框的金额充值按钮
         */
        fun click1v1PayButton()

        /**
         * 1v1弹窗按钮点击，充值
         * @param info 产品
         */
        fun click1v1PayItem(info: ProductInfo)

        /**
         * 跳转到vc对应支付页面
         */
        fun jumpToPayLevelPage()

        /**
         * 连系一系列的状态
         */
        fun getIsLinkingData(): MutableLiveData<Boolean>?

        /**
         * 申请中的状态
         */
        fun getIsApplyingData(): MutableLiveData<Boolean>?
        fun applyLink()
        /**
         * Takes the chat item involved and whether the chat input should be shown.
         */
        fun setShowChatInputComponent(info: ChatExtendInfo, show: Boolean)

        /**
         * 当前是否为视频通话
         */
        fun is1v1VideoMediaType(): Boolean

        fun setShowCardDialog(uid: Long, wellatoType: Int)

        /**
         * 产品是否需要滑动到最后
         */
        fun needScrollToEnd(): Boolean

        /**
         * 获取ComponentManager
         */
        fun getComponentManager(): LiveRoomComponentManager?
    }

    /**
     * Holds the log tag for this view.
     */
    companion object {
        private var TAG = "PublicScreenView"
    }

}
