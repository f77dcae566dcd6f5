/*
 * Supplies a chat public screen with its rendering and filtering hooks through onBindHolder. The
 * caller receives three objects: one creates and binds a view holder per message type, one handles
 * entrance-water rows, and one filters the pending message list. Creation and binding switch on
 * the same type numbers, so each bind-time cast matches the class chosen at creation. Click
 * actions reach the host only through mClickCallback, which is read whenever a holder is created,
 * and GuideUserViewHolder's actions are forwarded to it too.
 */
package com.duowan.voice.room.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.log3.Logger2
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.duowan.voice.room.chat.view.viewholder.ExampleViewHolder
import com.duowan.voice.room.chat.view.viewholder.GuideUserViewHolder
import com.duowan.voice.room.chat.view.viewholder.ImageViewHolder
import com.duowan.voice.room.chat.view.viewholder.MessageTypes
import com.duowan.voice.room.chat.view.viewholder.NoNickNameViewHolder
import com.duowan.voice.room.chat.view.viewholder.RichTextViewHolder
import com.duowan.voice.room.chat.view.viewholder.SystemMessageViewHolder
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import org.json.JSONObject
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.IChatInfo
import java.util.ArrayList
import java.util.LinkedList

class PublicScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GuideUserViewHolder.Companion.ActionHandler {

    companion object {
        var TAG = "PublicScreenView"
    }

    /**
     * Calls block once, synchronously, with new anonymous implementations; nothing is stored here,
     * so each call produces fresh objects owned by the caller.
     */
    fun onBindHolder(block: (IExternalViewHolderBinder, IEntranceWaterViewHolderBinder, IInterruptMsgCallback) -> Unit) {
        block(object : IExternalViewHolderBinder {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder? {
                /**
                 * 普通文本消息
                 */
                if (viewType == MessageTypes.TYPE_1 || viewType == 12) {
                    // viewType 12 shares this branch and is also created with TYPE_1.
                    return ExampleViewHolder.create(parent.context , MessageTypes.TYPE_1)
                        .setCallback(mClickCallback)
                }

                /**
                 * 礼物和入场
                 */
                if (viewType == MessageTypes.TYPE_2) {
                    return NoNickNameViewHolder.createViewHolder(parent.context , MessageTypes.TYPE_2)
                        .setClickCallback(mClickCallback)
                }

                /**
                 * 关注
                 */
                if (viewType == MessageTypes.TYPE_3) {
                    return NoNickNameViewHolder.createViewHolder(parent.context , MessageTypes.TYPE_3)
                        .setClickCallback(mClickCallback)
                }

                /**
                 * 申请上麦
                 */
                if (viewType == MessageTypes.TYPE_4) {
                    val message = NoNickNameViewHolder.createViewHolder(parent.context , MessageTypes.TYPE_4).setClickCallback(mClickCallback)
                    return message
                }

                /**
                 * 系统通知
                 * */
                if (viewType == 10) {
                    // Unlike the other holders, SystemMessageViewHolder and RichTextViewHolder get
                    // no click callback.
                    return SystemMessageViewHolder.create(parent.context)
                }
                /**
                 * 引导关注和申请
                 */
                if (viewType == MessageTypes.TYPE_5 || viewType == MessageTypes.TYPE_6) {
                    // The guide holder gets this view as its ActionHandler, so its requests arrive
                    // at the overrides below and are forwarded to mClickCallback.
                    return GuideUserViewHolder.create(parent.context , this@PublicScreenView)
                }
                /**
                 * 图片
                 */
                if (viewType == 11){
                    return ImageViewHolder.create(parent.context).setCallback(mClickCallback)
                }
                // Any viewType not matched by these checks falls through to an ExampleViewHolder
                // created with -1000 as its type argument.
                if (viewType == 13){
                    return RichTextViewHolder.create(parent.context)
                }

                /**
                 * 其他
                 */
                return ExampleViewHolder.create(parent.context , -1000).setCallback(mClickCallback)
            }

            // Follows the same type order as creation; every branch casts item to ChatExtendInfo,
            // so any other BaseChatInfo subclass throws ClassCastException.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: BaseChatInfo) {
                val type = holder.itemViewType

                if(type == MessageTypes.TYPE_1 || type == 12){
                    (holder as ExampleViewHolder).bind(item as ChatExtendInfo)
                } else if(type == MessageTypes.TYPE_2){
                    // The combo-hit binding also gets the holder's adapter position, which is
                    // RecyclerView.NO_POSITION (-1) while the holder is not attached to adapter
                    // data.
                    val bindinfo = item as ChatExtendInfo
                    (holder as NoNickNameViewHolder).bindComboHit(bindinfo , holder.getAdapterPosition())
                }else if (type == MessageTypes.TYPE_3){
                    (holder as NoNickNameViewHolder).bindFollow(item as ChatExtendInfo)
                }else if (type == MessageTypes.TYPE_4){
                    (holder as NoNickNameViewHolder).bindApplyLink(item as ChatExtendInfo)
                }
                else if(type == 10){
                    (holder as SystemMessageViewHolder).bind(holder , item as ChatExtendInfo)
                }
                else if(type == MessageTypes.TYPE_5){
                    (holder as GuideUserViewHolder).bindFollowView(holder , item as ChatExtendInfo)
                }
                else if(type == MessageTypes.TYPE_6){
                    (holder as GuideUserViewHolder).bindApplyView(holder , item as ChatExtendInfo)
                }else if(type == 11){
                    (holder as ImageViewHolder).bindImageData(holder , item as ChatExtendInfo)
                }else if(type == 13){
                    (holder as RichTextViewHolder).bindChargerData(holder , item as ChatExtendInfo)
                }
                else {
                    (holder as ExampleViewHolder).bind(item as ChatExtendInfo)
                }
            }
        }, object : IEntranceWaterViewHolderBinder {
            // Every entrance row uses this one holder setup with -8707 as its type argument;
            // binding below passes the item without a ChatExtendInfo cast.
            override fun onCreateEntranceWaterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
                return NoNickNameViewHolder.createViewHolder(parent.context , -8707)
                    .setClickCallback(mClickCallback)
            }

            override fun onBindEntranceWaterViewHolder(holder: RecyclerView.ViewHolder, item: BaseChatInfo) {
                (holder as NoNickNameViewHolder).bindEntranceWater(item)
            }
        }, object : IInterruptMsgCallback{
            // Returns a new filtered list in the original order and leaves allMsg unchanged; only
            // gift messages (TYPE_2) and type 11 messages can be dropped.
            override fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo> {
                val targetList = LinkedList<IChatInfo>()
                val tmpList = ArrayList<IChatInfo>()
                allMsg.forEach {
                    if(it.type == MessageTypes.TYPE_2){
                        // Every TYPE_2 message must be a ChatExtendInfo carrying a ComboHitEvent,
                        // or the casts throw.
                        val msg = (it as ChatExtendInfo).dataObject as ComboHitEvent
                        // The marker tests are substring checks on the raw expend text. Example:
                        // expend {"isAllPackage":1,"isLastGiftOfAllPackage":1} with isFinish false
                        // is kept, while isFinish true, or isLastGiftOfAllPackage 0 or absent
                        // (optLong defaults to 0), drops it.
                        if(msg.expend.contains("isAllPackage")){
                            val isLastGiftOfAllPackage = JSONObject(msg.expend).optLong("isLastGiftOfAllPackage", 0L) == 1L
                                Logger2.info(TAG , "onInterruptMsg isAllPackage isLastGiftOfAllPackage:${isLastGiftOfAllPackage} combo.isFinish:${msg.isFinish}")
                                if(!msg.isFinish && isLastGiftOfAllPackage){
                                    tmpList.add(it)
                                }
                        } else if (msg.expend.contains("isSendAllGuest") && msg.recveruid != 0L) {
                            //isSendAllGuest 且有接收者的礼物消息不展示
                        } else {
                            // Reached by gifts without isAllPackage and by isSendAllGuest gifts
                            // whose recveruid is 0, so those are kept while isSendAllGuest gifts
                            // with a receiver are dropped.
                            tmpList.add(it)
                        }
                    } else if (it.type == 11){
                        // Only a message with fromSource 0 from the current account is tested: it
                        // is dropped when its text starts with "http", such as "https…", and kept
                        // otherwise; every other type 11 message is kept.
                        var flag = if((it as ChatExtendInfo).fromSource == 0 && it.getUid() == AccountManager.getCurrentUserId()){
                            //图片自己
                            val message = it.message
                            !message.startsWith("http")
                        } else {
                            true
                        }
                        if(flag) tmpList.add(it)
                    }
                    else {
                        tmpList.add(it)
                    }
                }
                targetList.addAll(tmpList)
                return targetList
            }
        })
    }

    /**
     * Read at each holder creation and each ActionHandler call; while null, new holders get no
     * callback and the observable getters return null.
     */
    var mClickCallback: ClickCallback? = null

    /**
     * Implemented by the host; this file itself calls only applyLink, getIsLinkingData and
     * getIsApplyingData, and hands the whole callback to the holders.
     */
    interface ClickCallback {
        fun jumpToPayLevelPage()
        fun setShowCardDialog(
            uid: Long,
            type: Int
        )

        fun getIsLinkingData() : SafeLiveData<Boolean>?

        fun getIsApplyingData(): SafeLiveData<Boolean>?

        fun applyLink()
    }

    override fun applyLink() {
        mClickCallback?.applyLink()
    }

    /**
     * The names cross over: apply state comes from getIsApplyingData and take-mic state from
     * getIsLinkingData.
     */
    override fun getApplyLinkObservable(): SafeLiveData<Boolean>? {
        return mClickCallback?.getIsApplyingData()
    }

    override fun getTakeMicObservable(): SafeLiveData<Boolean>? {
        return mClickCallback?.getIsLinkingData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
