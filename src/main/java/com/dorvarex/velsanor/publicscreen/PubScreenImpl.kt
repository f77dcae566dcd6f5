/*
 * Routes chat-room messages for the public screen. Entries that only the current user sees, built
 * from profile, follow, anchor and system-tip data, go through sendMessageToSelf. Text typed by
 * the user goes to the whole room through sendRoomMessage. Both end at instance.iChatRoomApi, so
 * nothing is sent while that API is null. onCreate subscribes to Sly and registers mute,
 * sensitive-word and receive callbacks, and onDestroy removes them and stops both countdowns. The
 * two attempt methods arm countdowns whose countDownFinish posts an invitation built from the last
 * stored anchorInfo, and the paid top-message path runs a balance query before sending and a
 * deduction request after a successful send.
 */
package com.dorvarex.velsanor.publicscreen

import android.util.Log
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.BaseGameService
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.chatinput.IChatInput
import com.dorvarex.velsanor.chatinput.ui.NickNameFormatter
import com.dorvarex.velsanor.chatroom.ChatInputBottomBar
import com.dorvarex.velsanor.chatroom.ChatTopMsgManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.zennorix.huijiao.utils.CountDownTask
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.RandomUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.game.EmotionNotify
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.util.CountDownTags
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ChatViewType
import com.dorvarex.velsanor.publicscreen.ui.viewholder.InfoKeys
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import com.google.gson.Gson
import com.yy.liveplatform.proto.nano.LpfUser
import auth.AuthModel
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.annotation.MessageBinding
import app.log3.Logger2
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResult
import tv.athena.service.api.message.BroadcastMessage

/**
 * Serves as the CountDownTask.Callback for both countdowns; countDownFinish tells them apart only
 * by their tag.
 */
class PubScreenImpl : BaseGameService(), CountDownTask.Callback, IPublicScreen {
    /**
     * Shared by both countdowns: every attempt call overwrites it, so a finishing countdown uses
     * the anchor passed most recently. It is only ever set to a non-null value here, so hasAttempt
     * turns true after the first attempt call and stays true.
     */
    private var anchorInfo: LpfUser.UserInfo? = null
    /**
     * Created on the first attemptInviteUserFollowAnchor call and reused by later calls.
     */
    private var focusCountDown: CountDownTask? = null
    /**
     * Created on the first attemptInviteUserOnMic call and reused by later calls.
     */
    private var onMicCountDown: CountDownTask? = null

    override fun hasAttempt(): Boolean {
        return anchorInfo != null
    }

    /**
     * Registering on Sly lets the binder deliver broadcasts to onSendFollowStatusMessage. The
     * chat room callbacks are added only if iChatRoomApi exists at this point.
     */
    override fun onCreate() {
        Sly.subscribe(this)
        instance.iChatRoomApi?.apply {
            addUserChatDisableCallback(object : ChatRoomApi.IDisableCallback {
                override fun onUserMuted(isMute: Boolean) {
                    if (isMute) ToastUtil.show(R.string.pub_screen_user_mute)
                }
            })
            addSensitiveWordsCallback(object : ChatRoomApi.ISensitiveWordsCallback {
                override fun onSensitiveWords(sensitive: Boolean) {
                    //用户发送的内容包含敏感词
                    if (sensitive) ToastUtil.show(R.string.pub_screen_message_sensitive)
                }
            })
            addMessageReceiveListener(object : ChatRoomApi.IReceiveMessageCallback {
                override fun onReceiveMessage(
                    type: Int,
                    from: Long,
                    topSid: Long,
                    userName: String?,
                    message: String?,
                    props: HashMap<String, String>?
                ) {
                    //本人在当前频道发送的消息，都要滚动到最新一条消息
                    if (from == AuthModel.getUid() && topSid == instance.topSid) {
                        Axis.getService(IPublicScreenUIService::class.java)?.scrollToEnd()
                    }

                }
            })
        }
    }

    /**
     * Stops and releases whichever countdowns exist; either one is still null if its attempt
     * method never ran, and the safe calls skip it.
     */
    override fun onDestroy() {
        Sly.unsubscribe(this)
        instance.iChatRoomApi?.removeUserChatDisableCallback()
        instance.iChatRoomApi?.removeSensitiveWordsCallback()
        instance.iChatRoomApi?.removeMessageRecieveListener()
        focusCountDown?.stop()
        focusCountDown?.release()
        onMicCountDown?.stop()
        onMicCountDown?.release()
    }

    override fun sendMessageToSelf(
        type: Int,
        message: String,
        props: HashMap<String, String>?,
        data: Any?,
        callback: ChatRoomCallback?
    ) {
        // Always uses the signed-in uid as the sender; when iChatRoomApi is null the call is
        // dropped and callback is never invoked by this code.
        instance.iChatRoomApi?.sendMessageToSelf(type, AuthModel.getUid(), message, props, data, callback)
    }

    override fun sendChatGameEmotion(emotionNotify: EmotionNotify) {
        // Copies the parsed extend map into a mutable HashMap so a key can be added. If extend
        // holds athliveroom_nick_name "Amy", the props also get InfoKeys.NICK_NAME = "Amy", and
        // the original key stays in place.
        val map = HashMap(JsonUtil.toHashMap(emotionNotify.extend))
        if (!map["athliveroom_nick_name"].isNullOrEmpty()) {
            map[InfoKeys.NICK_NAME] = map["athliveroom_nick_name"] ?: ""
        }
        // The EmotionNotify object itself travels as data, with an empty message text.
        sendMessageToSelf(
           ChatViewType.GAME_EMOTION,
             "",
             map,
             emotionNotify
        )
    }

    /**
     * Unlike sendMessageToSelf, this passes a sender nick name from getCurrentNickName, which
     * falls back to the uid.
     */
    fun sendRoomMessage(type: Int, message: String, props: HashMap<String, String>?, callback: ChatRoomCallback?) {
        instance.iChatRoomApi?.sendMessage(type, AuthModel.getUid(), getCurrentNickName(), message, props, callback)
    }

    /**
     * Builds the sender's display props from the current profile. It then either sends type 12
     * after a balance check, when the top-message switch is on and the user is in a free chat
     * room, or sends a plain CHAT_MSG with no callback.
     */
    override fun sendChatInputMessage(message: String, props: HashMap<String, String>?) {
        // Blocks sending with a toast unless the order-punish check reports that the user may post
        // to the public screen.
        if (!BooleanUtils.isTrue(Axis.getService(IOrderPunish::class.java)?.canSendPubScreenMsg())) {
            ToastUtil.show(R.string.velsanor_order_punish_friend)
            return
        }
        // The caller's map is reused, not copied, so the keys added below also appear in the map
        // the caller passed in.
        var tempProps = props
        if(null == tempProps) {
            tempProps = HashMap()
        }

        val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (!userInfo?.oldAvatarUrl.isNullOrEmpty()) {
            // The !! is reached only after the non-empty check on the line above.
            tempProps[InfoKeys.AVATAR_URL] = userInfo?.oldAvatarUrl!!
        }

        val chatInput = instance.getService(IChatInput::class.java)
        // Stored under UID_LIST only when the chat input service supplies a non-empty string;
        // otherwise the key is left out.
        val uidListStr = chatInput?.altaUidsJsonString
        if (!uidListStr.isNullOrEmpty()) {
            tempProps[InfoKeys.UID_LIST] = uidListStr
        }
        // Reads the profile a second time. If it is null, none of the keys below are written,
        // though AVATAR_URL and UID_LIST above may already be set.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { currentUserInfo ->
            currentUserInfo.vipLevelInfo?.let {
                tempProps[InfoKeys.VIP_MEDAL] = it.vipMedal
            }

            // Only the first avatar frame is used. A null or empty list stores "", so this key is
            // present whenever the profile exists.
            tempProps[InfoKeys.AVATAR_FRAME_URL] = currentUserInfo.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
            // Always written as text: payLevel 7 gives "7", and a missing payGrowth gives "0".
            tempProps[InfoKeys.PAY_LEVEL] = "${currentUserInfo.payGrowth?.payLevel ?: 0}"
            // Unlike the frame key, PAY_LOGO_URL is written only when the first logo has a
            // non-empty URL; otherwise the key is absent.
            currentUserInfo.payGrowth?.payGrowthLogos?.let {
                if (!it.isNullOrEmpty()) {
                    val logoUrl = it.getOrNull(0)?.logoUrl ?: ""
                    if (logoUrl.isNotEmpty()) {
                        tempProps[InfoKeys.PAY_LOGO_URL] = logoUrl
                    }
                }
            }
            tempProps[InfoKeys.BACKGROUND_URL] = currentUserInfo.guardedUser?.backgroundUrl ?: ""
            // Resolves to the first medal's icon URL, or to "" for a null list, an empty list or a
            // null icon.
            tempProps[InfoKeys.MEDAL_ICON_URL] = currentUserInfo.medals?.let {
                if (!it.isNullOrEmpty()) {
                    val iconUrl = it.getOrNull(0)?.iconUrl
                    iconUrl ?: ""
                } else {
                    ""
                }
            } ?: ""
        }

        // The paid top-message path needs both topMsgSwitch and a free chat room; if either is
        // missing, the text is sent as a normal CHAT_MSG.
        if (ChatInputBottomBar.topMsgSwitch && BooleanUtils.isTrue(Axis.getService(IBlinddate::class.java)?.isInFreeChatRoom())) {
            // The balance query must come back with code 0 before anything is sent; on any failure
            // the message itself is never sent.
            queryUserBalanceForTopIm(object : IDataCallback<VelsanorLiveplay.QueryUserBalanceForTopImResp> {
                override fun onDataLoaded(result: VelsanorLiveplay.QueryUserBalanceForTopImResp) {
                    Logger2.i(TAG, "queryUserBalanceForTopImReq success,result:${result}")
                    // Sends type 12 with the same props built above; a send failure is only
                    // logged.
                    sendRoomMessage(12, message, tempProps, object: ChatRoomCallback {
                        override fun onFailed(sdkErrCode: Int?, error: String?) {
                            Logger2.i(TAG, "send msg fail")
                        }
                        override fun onSuccess(resCode: Int?, topSid: Long?) {
                            // The deduction request is issued only after the room reports success,
                            // so a failed send never triggers a deduction from here.
                            deductTopImCost()
                            val prepShow = ChatTopMsgManager.isPrepShow()
                            Logger2.i(TAG, "发送置顶消息成功,prepShow:${prepShow}")
                            if (prepShow) {
                                ToastUtil.show(R.string.chat_top_msg_temp_prep_succ_tips)
                            }
                            val roomSid = Axis.getService(IBlinddate::class.java)?.getRoomSid() ?: 0L
                            // The room sid falls back to 0 and is passed as text together with the
                            // raw message.
                            Axis.getService(IWellato::class.java)?.sendEvent("30800", "0001", roomSid.toString(), message)
                        }
                    })
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(TAG, "queryUserBalanceForTopImReq fail,errorCode:$errorCode,desc:$desc")
                    // Error code 1001 opens the charge dialog on the top activity, if there is
                    // one. Every other code shows the not-enough toast, including transport
                    // failures forwarded by queryUserBalanceForTopIm.
                    if(errorCode != 1001) {
                        ToastUtil.show(R.string.pub_screen_gift_not_enough_tips)
                    } else {
                        val activity = ActivityStack.getTopActivity()
                        if(activity != null) {
                            Axis.getService(IPayUIService::class.java)?.showChargeDialog(activity,null,null,null,null, source = IPaySource.ROOMSENDGIFTFAIL)
                        }
                    }
                }
            })

        } else {
            // The normal path passes no callback, so a failed send is not reported here.
            sendRoomMessage(ChatViewType.CHAT_MSG, message, tempProps, null)
        }
    }

    /**
     * Falls back to the uid as text: uid 12345 with a null or empty nick name gives "12345".
     */
    private fun getCurrentNickName(): String {
        val nickName = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName
        return if (nickName.isNullOrEmpty()) {
            AuthModel.getUid().toString()
        } else {
            nickName
        }
    }

    /**
     * Called by the Sly binder for every BroadcastMessage; only type followBroadcast is handled,
     * and other types are ignored.
     */
    @MessageBinding
    fun onSendFollowStatusMessage(event: BroadcastMessage) {
        if (event.type == "followBroadcast") {
            Logger2.i(TAG, "follow notice")
            // Parses event.data as a FollowBroadcastMessage. The props carry user A's nick,
            // avatar, first frame and VIP medal, plus both uids, and missing fields become "".
            val message = VelsanorLiveplay.FollowBroadcastMessage.parseFrom(event.data)
            val props = HashMap<String, String>()
            props[InfoKeys.USER_A_NICK] = message?.userInfoA?.nickName ?: ""
            props[InfoKeys.USER_A_UID] = message?.userInfoA?.uid?.toString() ?: ""
            props[InfoKeys.USER_B_UID] = message?.userInfoB?.uid?.toString() ?: ""
            props[InfoKeys.AVATAR_URL] = message?.userInfoA?.avatarUrl ?: ""
            props[InfoKeys.AVATAR_FRAME_URL] = message?.userInfoA?.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
            props[InfoKeys.VIP_MEDAL] = message?.userInfoA?.vipLevelInfo?.vipMedal ?: ""
            val myUid =  AuthModel.getUid()
            // When user B is the signed-in user, the notice is posted with flag "0". Otherwise it
            // is posted with flag "1" and B's nick only when the check below passes, and it is
            // dropped when the check fails.
            if (myUid == message?.userInfoB?.uid) {
                //为自己直播间发的通知
                props[InfoKeys.IS_FOLLOW_FLAG] = "0"
                sendMessageToSelf(ChatViewType.FOLLOW_NOTICE, "对方关注了你", props)
            } else {
                //为主播发的通知
                val isLiving = (instance.iWatchComponent?.getLiveStatusByUid(
                    message?.userInfoB?.uid ?: 0L
                ) ?: false) || instance.iWatchComponent?.liveRoomInfo?.owUser?.uid == message?.userInfoB?.uid
                // isLiving combines the live-status lookup for B's uid (0 when B is absent) with a
                // comparison of B's uid against the watched room owner's uid.
                if (isLiving) {
                    props[InfoKeys.USER_B_NICK] = message?.userInfoB?.nickName ?: ""
                    props[InfoKeys.IS_FOLLOW_FLAG] = "1"
                    sendMessageToSelf(ChatViewType.FOLLOW_NOTICE, "谁关注了谁", props)
                }
            }

        }
    }

    /**
     * Posts the talk message locally as a CHAT_MSG marked IS_ANCHOR true. Nothing happens when
     * talkMsg or its userInfo is null. UID_LIST holds the signed-in uid as a one-element JSON
     * array, for example [12345], while UID holds userInfo's own uid.
     */
    override fun sendNormalMessageToMyself(talkMsg: VelsanorLiveplay.TalkMessage?) {
        talkMsg?.userInfo?.let { userInfo ->
            val props = HashMap<String, String>()
            props[InfoKeys.NICK_NAME] = userInfo.nickName
            props[InfoKeys.UID_LIST] = Gson().toJson(longArrayOf(AuthModel.getUid()))
            props[InfoKeys.AVATAR_URL] = userInfo.oldAvatarUrl
            props[InfoKeys.VIP_MEDAL] = userInfo?.vipLevelInfo?.vipMedal ?: ""
            props[InfoKeys.AVATAR_FRAME_URL] =
                userInfo.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
            props[InfoKeys.IS_ANCHOR] = true.toString()
            props[InfoKeys.UID] = userInfo.uid.toString()

            props[InfoKeys.PAY_LEVEL] = "${userInfo.payGrowth?.payLevel ?: 0}"
            userInfo.payGrowth?.payGrowthLogos?.let {
                if (!it.isNullOrEmpty()) {
                    val logoUrl = it.getOrNull(0)?.logoUrl ?: ""
                    if (logoUrl.isNotEmpty()) {
                        props[InfoKeys.PAY_LOGO_URL] = logoUrl
                    }
                }
            }
            sendMessageToSelf(
                ChatViewType.CHAT_MSG,
                talkMsg.message,
                props
            )
        }
    }

    /**
     * Type 10 like sendBizSystemTips, but with one fixed font color instead of colors taken from a
     * server message.
     */
    override fun sendDefaultBizSystemTipsOnLocal(message: String) {
        val props = HashMap<String, String>().also {
            it[InfoKeys.FONT_COLOR] = "#94FFC5"
        }
        sendMessageToSelf(10, message, props)
    }

    /**
     * A null sysTipMsg still posts a type 10 entry, with empty text and no color keys.
     */
    override fun sendBizSystemTips(sysTipMsg: VelsanorLiveplay.SystemMessage?) {
        val props = HashMap<String, String>().also {
            sysTipMsg?.fontColor?.let { fontColor ->
                it[InfoKeys.FONT_COLOR] = fontColor
            }
            sysTipMsg?.backgroundColor?.let { bgColor ->
                it[InfoKeys.BACKGROUND_COLOR] = bgColor
            }
        }
        sendMessageToSelf(10, (sysTipMsg?.message ?: ""), props)
    }

    /**
     * Type 13 variant that takes a TextMsg; only the background color is carried over, with no
     * font color key.
     */
    override fun sendBizSystemTipsV2(sysTipMsg: VelsanorLiveplay.TextMsg?) {
        val props = HashMap<String, String>().also {
            sysTipMsg?.backgroundColor?.let { bgColor ->
                it[InfoKeys.BACKGROUND_COLOR] = bgColor
            }
        }
        sendMessageToSelf(13, sysTipMsg?.content ?: "", props)
    }


    override fun attemptInviteUserOnMic(anchorInfo: LpfUser.UserInfo) {
        // Built once, using guideOnMicInterval from the chat-room config, or 30 when the config or
        // field is missing, with 1000 as the second argument. Later calls only retag, re-attach
        // and restart the same task.
        if (onMicCountDown == null) {
            val commonConfig = AppConfigV2.instance.getConfig(
                AppConfigKey.CHAT_ROOM_COMMON_CONFIG,
                ChatRoomCommonConfig::class.java
            )
            val onMicInterval = commonConfig?.guideOnMicInterval ?: 30
            Log.i(TAG, "onMicInterval = $onMicInterval")
            onMicCountDown = CountDownTask(onMicInterval, 1000)
        }
        // Overwrites the anchor that the focus countdown also reads, so whichever attempt ran last
        // decides the anchor for both countdowns.
        this.anchorInfo = anchorInfo
        onMicCountDown?.setTag(CountDownTags.onMicTag())
        onMicCountDown?.setCallback(this)
        onMicCountDown?.start()
    }

    override fun attemptInviteUserFollowAnchor(anchorInfo: LpfUser.UserInfo) {
        // Same flow as attemptInviteUserOnMic, but uses guideFocusInterval (10 by default) and the
        // focus tag.
        if (focusCountDown == null) {
            val commonConfig = AppConfigV2.instance.getConfig(
                AppConfigKey.CHAT_ROOM_COMMON_CONFIG,
                ChatRoomCommonConfig::class.java
            )
            val focusInterval = commonConfig?.guideFocusInterval ?: 10
            Log.i(TAG, "focusInterval = $focusInterval")
            focusCountDown = CountDownTask(focusInterval, 1000)
        }
        this.anchorInfo = anchorInfo
        focusCountDown?.setTag(CountDownTags.focusTag())
        focusCountDown?.setCallback(this)
        focusCountDown?.start()
    }

    /**
     * Posts a local message built from the anchor's profile: nick, converted avatar, VIP medal and
     * first frame, IS_ANCHOR true, and UID set to the anchor uid. UID_LIST still holds the
     * signed-in uid. A null info posts nothing.
     */
    protected fun sendAnchorMessage(msgType: Int, msg: String, info: LpfUser.UserInfo?) {
        info ?: return
        // If the conversion yields null, the avatar, VIP medal and frame keys become "".
        val userInfo = UserInfoConverter.convert(info)
        val props = HashMap<String, String>().also {
            it[InfoKeys.NICK_NAME] = info.nickName
            it[InfoKeys.UID_LIST] = Gson().toJson(longArrayOf(AuthModel.getUid()))
            it[InfoKeys.AVATAR_URL] = userInfo?.avatarUrl ?: ""
            val convertedInfo = UserInfoConverter.convert(info)
            it[InfoKeys.VIP_MEDAL] = convertedInfo?.vipLevelInfo?.vipMedal ?: ""
            it[InfoKeys.AVATAR_FRAME_URL] =
                convertedInfo?.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
            it[InfoKeys.IS_ANCHOR] = true.toString()
            it[InfoKeys.UID] = info.uid.toString()
        }
        sendMessageToSelf(msgType, msg, props)
    }

    /**
     * Acts only when CountDownTags.isTag accepts sid and anchorInfo is non-null. It posts a
     * CHAT_MSG as the anchor, made of the current user's formatted nick, a space, and an entry
     * from CountDownTags.tags() chosen by RandomUtil.nextInt.
     */
    override fun sendWelcomeMsg(sid: String, anchorInfo: LpfUser.UserInfo?) {
        if (CountDownTags.isTag(sid)) {
            anchorInfo ?: return
            val nickName =
                NickNameFormatter.format(Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName)
            val tags = CountDownTags.tags()
            val tag = tags[RandomUtil.nextInt(0, tags.size - 1)]
            sendAnchorMessage(ChatViewType.CHAT_MSG, "$nickName $tag", anchorInfo)
        }
    }

    /**
     * The per-tick callback is left empty; only countDownFinish reacts.
     */
    override fun countDown(sec: Int, tag: String?) {
    }

    /**
     * Both countdowns report here. The tag decides which task is stopped and released and which
     * invitation is built, and any other tag does nothing.
     */
    override fun countDownFinish(tag: String?) {
        if (tag == CountDownTags.onMicTag()) {
            onMicCountDown?.stop()
            onMicCountDown?.release()
            val message = ResourceUtil.getString(R.string.pub_screen_invite_user_on_mic_tips)
            sendAnchorMessage(ChatViewType.COUNTDOWN_ON_MIC, message, anchorInfo)
        } else if (tag == CountDownTags.focusTag()) {
            focusCountDown?.stop()
            focusCountDown?.release()
            // The follow invitation is posted only when the current value of getFollowStatusData
            // is false; a true or null value posts nothing. A missing anchor uid is queried as 0.
            Axis.getService(IFollowService::class.java)
                ?.getFollowStatusData(anchorInfo?.uid ?: 0L, true)
                ?.value?.takeIf { !it }?.let {
                val message = ResourceUtil.getString(R.string.pub_screen_invite_user_focus_tips)
                sendAnchorMessage(ChatViewType.COUNTDOWN_FOCUS, message, anchorInfo)
            }
        }
    }

    /**
     * The start callback is left empty.
     */
    override fun countDownStart(tag: String?) {
    }

    /**
     * Does nothing when the current profile is missing. The url is the message body, sent as type
     * 11 locally when toSelf is true, or otherwise to the room with the sender nick from
     * getCurrentNickName.
     */
    override fun sendImageMessage(url: String, toSelf: Boolean) {
        val myInfo: VelsanorUser.UserInfo? = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        if (null != myInfo) {
            val props = HashMap<String, String>().also {
                it[InfoKeys.NICK_NAME] = myInfo.nickName
                it[InfoKeys.UID_LIST] = Gson().toJson(longArrayOf(AuthModel.getUid()))
                it[InfoKeys.AVATAR_URL] = myInfo.oldAvatarUrl
                it[InfoKeys.VIP_MEDAL] = myInfo?.vipLevelInfo?.vipMedal ?: ""
                it[InfoKeys.AVATAR_FRAME_URL] =  myInfo.avatarFrames?.getOrNull(0)?.frameUrl ?: ""
                it[InfoKeys.IS_ANCHOR] = true.toString()
                it[InfoKeys.UID] = myInfo.uid.toString()
                it[InfoKeys.PAY_LEVEL] = "${myInfo.payGrowth?.payLevel ?: 0}"
                myInfo.payGrowth?.payGrowthLogos?.let { logos ->
                    if (!logos.isNullOrEmpty()) {
                        val logoUrl = logos.getOrNull(0)?.logoUrl ?: ""
                        if (logoUrl.isNotEmpty()) {
                            it[InfoKeys.PAY_LOGO_URL] = logoUrl
                        }
                    }
                }
            }
            if (toSelf) {
                sendMessageToSelf(11, url, props)
            } else {
                sendRoomMessage(11, url, props,null)
            }
        }
    }

    /**
     * Sends an empty QueryUserBalanceForTopImReq to velsanorLivePlay and maps the outcome onto
     * mCallback. Response code 0 calls onDataLoaded; any other response code, or a transport
     * failure, calls onDataNotAvailable with that code and message. A null mCallback means the
     * result is only logged.
     */
    private fun queryUserBalanceForTopIm(mCallback: IDataCallback<VelsanorLiveplay.QueryUserBalanceForTopImResp>?){
        val req = VelsanorLiveplay.QueryUserBalanceForTopImReq()
        val request = ProtocolRequest().also {
            it.functionName = "queryUserBalanceForTopIm"
            it.serverName = "velsanorLivePlay"
            it.reqParam = req
        }
        Logger2.i(
            TAG,
            "mFunctionName: " + request?.functionName + " mServerName: " + request?.serverName + " mReqParam: " + request.reqParam
        )
        ProtocolService.instance.sendMsg(request, object : ProtocolService.CallBack<VelsanorLiveplay.QueryUserBalanceForTopImResp> {
            // Supplies a fresh response object of the expected type to ProtocolService.
            override fun get(): VelsanorLiveplay.QueryUserBalanceForTopImResp {
                return VelsanorLiveplay.QueryUserBalanceForTopImResp()
            }

            override fun onMessageSuccess(response: ServiceResult<VelsanorLiveplay.QueryUserBalanceForTopImResp>) {
                val resp = response.data
                Logger2.i(
                    TAG, (if (resp.code == 0) {
                        "queryUserBalanceForTopImReq Success " }
                    else
                        "queryUserBalanceForTopImReq onError" ) + "code : ${resp.code} -  ${resp.message}]")
                if (resp.code != 0) {
                    mCallback?.onDataNotAvailable(resp.code, resp.message)
                } else {
                    mCallback?.onDataLoaded(resp)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(
                    TAG,
                    "queryUserBalanceForTopImReq onError [errorCode : " + errorCode.code + " - " + errorCode.desc + "]" + ex
                )
                mCallback?.onDataNotAvailable(errorCode.code, errorCode.desc)
            }
        })
    }

    /**
     * Sends an empty DeductForTopImReq to velsanorLivePlay and only logs the outcome. The caller
     * receives no result, so a failed deduction has no effect on the message already sent.
     */
    fun deductTopImCost() {
        val req = VelsanorLiveplay.DeductForTopImReq()
        val request = ProtocolRequest().also {
            it.functionName = "deductForTopIm"
            it.serverName = "velsanorLivePlay"
            it.reqParam = req
        }
        Logger2.i(
            TAG,
            "mFunctionName: " + request?.functionName + " mServerName: " + request?.serverName + " mReqParam: " + request.reqParam
        )
        ProtocolService.instance.sendMsg(request, object : ProtocolService.CallBack<VelsanorLiveplay.DeductForTopImResp> {
            override fun get(): VelsanorLiveplay.DeductForTopImResp {
                return VelsanorLiveplay.DeductForTopImResp()
            }

            override fun onMessageSuccess(response: ServiceResult<VelsanorLiveplay.DeductForTopImResp>) {
                val resp = response.data
                Logger2.i(
                    TAG, (if (resp.code == 0) {
                        "deductForTopImReq Success " }
                    else
                        "deductForTopImReq onError" ) + "code : ${resp.code} -  ${resp.message}]")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(
                    TAG,
                    "deductForTopImReq onError [errorCode : " + errorCode.code + " - " + errorCode.desc + "]" + ex
                )
            }
        })
    }


    companion object {
        const val TAG = "PubScreenImpl"
    }
}
