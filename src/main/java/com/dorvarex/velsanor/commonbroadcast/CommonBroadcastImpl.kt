/*
 * Receives broadcast messages through Sly between onCreate and onDestroy, keeps only the
 * commonBroadcast events of the velsanorLivePlay module, and routes each one by group id to one of
 * two parsers. Each parser decodes a CommonBroadcast wrapper and dispatches its inner payload by
 * msgType. System, text and talk messages go to the IPublicScreen API. Entrance effects are
 * reposted on Sly as VipEntranceInfo, and XDSH change messages are pushed into a LiveData that
 * callers read through observeXDSHChangeData. Parse failures are logged and swallowed.
 */
package com.dorvarex.velsanor.commonbroadcast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorLiveplay.CommonBroadcast
import com.velsanor.proto.nano.VelsanorLiveplay.EntranceEffectMessage
import com.velsanor.proto.nano.VelsanorLiveplay.SystemMessage
import com.velsanor.proto.nano.VelsanorLiveplay.TalkMessage
import com.velsanor.proto.nano.VelsanorLiveplay.TextMsg
import com.velsanor.proto.nano.VelsanorUser.XDSHChangeMessage
import com.dorvarex.velsanor.core.base.BaseModule
import com.dorvarex.velsanor.core.base.BaseViewModel
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.lorranex.renlera.R
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.util.RuntimeInfo

/**
 * Handles "commonBroadcast" events from the "velsanorLivePlay" module. Messages for the current room
 * and for the shared all-room group are parsed separately, and other groups are ignored.
 */
class CommonBroadcastImpl(owner: LifecycleOwner, viewModel: BaseViewModel) : BaseModule(owner, viewModel), ICommonBroadcast {

    companion object {
        private const val TAG = "CommonBroadcastImpl"
    }

    /**
     * Written only by the msgType 2 branch of the current-room parser; LiveData hands each new
     * value to active observers and replays the latest one to observers that attach later.
     */
    private val xdshChangeData = MutableLiveData<XDSHChangeMessage>()

    /**
     * Sly only delivers BroadcastMessage to commonBroadcastEvent while this is subscribed, so the
     * unsubscribe in onDestroy is what stops delivery once the module ends.
     */
    override fun onCreate() {
        Sly.subscribe(this)
    }

    override fun onDestroy() {
        Sly.unsubscribe(this)
    }

    /**
     * The observer is tied to the owner's lifecycle, so LiveData removes it by itself when that
     * owner is destroyed.
     */
    override fun observeXDSHChangeData(owner: LifecycleOwner,observer: Observer<XDSHChangeMessage?>) {
        xdshChangeData.observe(owner,observer)
    }

    /**
     * Invoked for every BroadcastMessage Sly delivers, so module and event name are checked before
     * any decoding.
     */
    @MessageBinding
    fun commonBroadcastEvent(event: BroadcastMessage) {
        if (event.module == "velsanorLivePlay" && event.eventName == "commonBroadcast") {
            Logger2.i(TAG, "commonBroadcastEvent() groupId: ${event.groupId}, groupType: ${event.groupType}")
            // When viewModel is null, this comparison fails and only the shared group id below can
            // still match.
            if (event.groupId == viewModel?.sessionId) {
                parseMessageInCurrentRoom2(event)
            } else if (event.groupId == 8888L) {
                // group shared by all rooms
                parseMessageInAllRoom2(event)
            }
        }
    }

    /**
     * Handles only msgType 5 for the shared group; every other type is logged as a warning and
     * dropped.
     */
    private fun parseMessageInAllRoom2(event: BroadcastMessage) {
        try {
            // parseFrom throws on a malformed payload; the catch below keeps that failure inside
            // this method.
            val messageWrapper = CommonBroadcast.parseFrom(event.payload)
            Logger2.i(TAG, "parseMessageInAllRoom, type:${messageWrapper.msgType}")
            messageWrapper?.run {
                when (messageWrapper.msgType) {
                    5 -> {
                        val v2Message = TextMsg.parseFrom(messageWrapper.any.value)
                        Logger2.i(TAG, "parseMessageInAllRoom() PUBLIC_SCREEN_SYS_MESSAGE_V2 msg: $v2Message")
                        viewModel?.getApi(IPublicScreen::class.java)?.sendBizSystemTipsV2(v2Message)
                    }
                    else -> {
                        Logger2.w(TAG, "parseMessageInAllRoom, else: ${messageWrapper.msgType}")
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "parse parseMessageInAllRoom error", e)
        }
    }

    /**
     * Handles msgType 0, 1, 2, 4 and 5 for the room whose id equals the view model's sessionId.
     */
    private fun parseMessageInCurrentRoom2(event: BroadcastMessage) {
        try {
            val messageWrapper = CommonBroadcast.parseFrom(event.payload)
            Logger2.i(TAG, "parseMessageInCurrentRoom, type:${messageWrapper.msgType}")
            messageWrapper?.run {
                when (messageWrapper.msgType) {
                    4 -> {
                        val systemMessage = SystemMessage
                            .parseFrom(messageWrapper.any.value)
                        viewModel?.getApi(IPublicScreen::class.java)?.sendBizSystemTips(systemMessage)
                    }
                    // The decoded talk message goes through sendNormalMessageToMyself rather than
                    // a system-tips call.
                    1 -> {
                        val talkMsg = TalkMessage
                            .parseFrom(messageWrapper.any.value)

                        viewModel?.getApi(IPublicScreen::class.java)?.sendNormalMessageToMyself(talkMsg)

                    }
                    0 -> {
                        Logger2.i(TAG, "parseMessageInCurrentRoom ENTRANCE_EFFECT")
                        EntranceEffectMessage.parseFrom(messageWrapper.any.value)
                            ?.apply {
                                // An entrance message without userInfo ends the apply block, so
                                // nothing is posted.
                                val user = userInfo ?: return@apply
                                if (user.uid == AuthApi.getCurrentUid()) {
                                    Logger2.i("CommonBroadcastImpl","如果是自己的进场特效，不显示")
                                    // This non-local return leaves parseMessageInCurrentRoom2
                                    // entirely, so no entrance info is built or posted for the
                                    // current user's own entrance.
                                    return
                                }
                                val uid = user.uid
                                val nickName = user.nickName
                                val avatarUrl = user.avatarUrl
                                // A fixed value is passed as the month-card flag, whatever the
                                // message contains.
                                val isMonthCardUser = 1

                                //进场特效的url地址
                                val effectUrl = user.entranceEffects?.firstOrNull()?.effectUrl?: ""

                                //提示语
                                val tips = RuntimeInfo.sAppContext.getString(R.string.revenue_vip_coming)
                                // Only the first entry of entranceEffects supplies the effect URL,
                                // and the URL falls back to an empty string when the list is null
                                // or empty.
                                val entranceInfo = VipEntranceInfo(
                                    uid, nickName, avatarUrl,
                                    isMonthCardUser, effectUrl, "", tips
                                )
                                Logger2.i(TAG,"parseMessageInCurrentRoom showEntrance, info:$entranceInfo")
                                // The entrance info is posted on Sly for whichever subscriber
                                // displays it.
                                Sly.post(entranceInfo)
                            }
                    }
                    5 -> {
                        val v2Message = TextMsg.parseFrom(messageWrapper.any.value)
                        Logger2.i(TAG, "parseMessageInCurrentRoom() PUBLIC_SCREEN_SYS_MESSAGE_V2 msg: $v2Message")
                        viewModel?.getApi(IPublicScreen::class.java)?.sendBizSystemTipsV2(v2Message)
                    }
                    2 -> {
                        // Replaces the LiveData value, which notifies every active observer
                        // registered through observeXDSHChangeData.
                        xdshChangeData.value = XDSHChangeMessage.parseFrom(messageWrapper.any.value)
                    }
                    else -> {
                        Logger2.w(TAG, "parseMessageInCurrentRoom, else: ${messageWrapper.msgType}")
                    }
                }
            }

        } catch (e: Exception) {
            Logger2.e(TAG, "parse parseMessageInCurrentRoom error", e)
        }
    }




}
