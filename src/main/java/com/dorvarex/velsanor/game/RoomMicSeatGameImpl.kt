/*
 * Keeps the room's hat-game info and mic-seat emotion notifications in two LiveData holders that
 * UI code observes with a lifecycle owner. Hat-game info arrives from a one-off queryGameInfo
 * request or from a hatGameInfoBroadcast message. Emotion notifications come from other users'
 * roomEmojiPlayBroadcast messages or from the replies to this user's own normal and random sends,
 * and a non-null notification is also passed on to the public screen. Broadcast handlers only get
 * messages between onCreate and onDestroy, while the service is subscribed on Sly. Each send
 * carries a sequence id from the companion, which is advanced after the request is issued.
 */
package com.dorvarex.velsanor.game

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaHatGame
import com.velsanor.proto.nano.RoomPlayCenter
import com.dorvarex.velsanor.BaseGameService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.publicscreen.ui.viewholder.InfoKeys
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import service.ProtoResponse as ProtocolResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.message.BroadcastMessage

private const val TAG = "RoomGameImpl"

class RoomMicSeatGameImpl : BaseGameService(), IRoomMicSeatGame {

    /**
     * Latest hat-game state, set by the query reply or by a broadcast and cleared to null when the
     * room is minimized.
     */
    private val hatGameInfoData = MutableLiveData<RenleRaHatGame.HatGameInfo>()
    /**
     * Latest emotion notification; it becomes null after a failed send or on room minimize, so
     * observers must accept null.
     */
    private val emotionNotifyData = MutableLiveData<EmotionNotify>()

    override fun fetchMicSeatGameInfo(sid: Long) {
        val req = RenleRaHatGame.QueryGameInfoReq().apply {
            this.sid = sid
        }
        val request = ProtocolRequest().apply {
            functionName = "queryGameInfo"
            serverName = "velsanorLivePlay"
            reqParam = req
        }
        Logger2.i(TAG, "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}")
        ProtocolService.sendMsg(request, object : ProtocolService.CallBack<RenleRaHatGame.QueryGameInfoResp> {

            override fun get(): RenleRaHatGame.QueryGameInfoResp {
                return RenleRaHatGame.QueryGameInfoResp()
            }

            override fun onMessageSuccess(response: ProtocolResponse<RenleRaHatGame.QueryGameInfoResp>) {
                // Only a zero code updates hatGameInfoData; any other code, and a transport
                // failure, is only logged, so the previous value stays in place.
                if (response.data.code == 0) {
                    hatGameInfoData.value = response.data.hatGameInfo
                    Logger2.i(TAG, "fetchMicSeatGameInfo success,message: ${response.data}")
                } else {
                    Logger2.w(TAG, "fetchMicSeatGameInfo fail,errorcode:${response.data.code}, message:${response.data.message}")
                }

            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.e(TAG, "fetchMicSeatGameInfo onMessageFail", ex)
            }

        })
    }


    override fun observeHatGameDataChange(owner: LifecycleOwner, observer: Observer<RenleRaHatGame.HatGameInfo>) {
        hatGameInfoData.observe(owner, observer)
    }

    override fun observeMicSeatEmotionNotify(owner: LifecycleOwner, observer: Observer<EmotionNotify>) {
        Logger2.i(TAG, "observeMicSeatEmotionNotify owner = $owner.")
        emotionNotifyData.observe(owner, observer)
    }

    override fun onCreate() {
        Sly.subscribe(this)
    }

    override fun onDestroy() {
        Sly.unsubscribe(this)
    }

    override fun onRoomMinimize() {
        Logger2.i(TAG, "onRoomMinimize")
        // Clearing both holders sends null to current observers, so a restored room shows no stale
        // game or emotion state until the next fetch or broadcast.
        emotionNotifyData.value = null
        hatGameInfoData.value = null
    }

    @MessageBinding
    fun hatGameDataChange(event: BroadcastMessage) {
        if (event.serviceName == "velsanorLivePlay" && event.eventName == "hatGameInfoBroadcast") {
            // Parsing runs inside CrashGuard.guard, whose trailing lambda logs the failure it is
            // handed.
            CrashGuard.guard({
                val resp = RenleRaHatGame.HatGameInfo.parseFrom(event.payload)
                if (resp != null) {
                    Logger2.infoFormat(TAG, "event received", resp)
                    hatGameInfoData.value = resp
                }else{
                    Logger2.e(TAG, "parse hatGameDataChange fail")
                }
            }) {
                Logger2.e(TAG, "parse hatGameDataChange fail", it)
            }
        }
    }

    @MessageBinding
    fun roomEmotionPlayBroadcastRegister(event: BroadcastMessage) {
        if (event.serviceName == "velsanorLivePlay" && event.eventName == "roomEmojiPlayBroadcast") {
            CrashGuard.guard({
                val resp = RoomPlayCenter.GetEmojiPlayResultBroadCast.parseFrom(event.payload)
                if (resp != null) {
                    Logger2.i(TAG, "gameResultBroadcastRegister,resp:$resp")
                    // This user's own results are skipped because the send callbacks already post
                    // them; without this check the sender would get the emotion twice.
                    if (resp.result.playerUid == AuthApi.getUid()){
                        Logger2.d(TAG, "ignore self random game result.")
                        return@guard
                    }

                    val emotionNotify = EmotionNotify.fromEmojiBroadcast(resp)
                    // A notification is posted only once GameEmojiManager reports loaded;
                    // otherwise this one is dropped and a load is started with a null callback, so
                    // later broadcasts can be shown.
                    if (GameEmojiManager.instance.isLoaded()) {
                        postEmotionNotify(EmotionNotify.fromEmojiBroadcast(resp))
                    } else {
                        Logger2.i(TAG, "received mic seat emotion notify $emotionNotify, but emotion not load, ignored.")
                        GameEmojiManager.instance.load(null)
                    }
                }else{
                    Logger2.e(TAG, "parse gameResultBroadcastRegister fail")
                }
            }) {
                Logger2.e(TAG, "parse gameResultBroadcastRegister fail", it)
            }
        }
    }

    /**
     * Every emotion path ends here: the LiveData is set even when notify is null, but only a
     * non-null notify goes to the public-screen service, and only if getService returns one.
     */
    fun postEmotionNotify(notify: EmotionNotify?) {
        emotionNotifyData.value = notify
        if(notify!=null){
            instance.getService(IPublicScreen::class.java)?.sendChatGameEmotion(notify)
        }
    }

    override fun sendNormalEmotion(emojiId: Int) {
        // Nothing is sent when roomId is 0. The seq id is read before advanceSeqId runs, so a
        // first send uses 1 and leaves the counter at 2.
        val roomId = instance.roomId
        if (roomId != 0L) {
            val userParams = buildUserParams()
            GameEmojiManager.instance.sendNormal(roomId, emojiId, getSeqId(), JsonUtil.toJson(userParams), object : IDataCallback<RoomPlayCenter.BroadCastEmojiResp> {
                override fun onDataLoaded(res: RoomPlayCenter.BroadCastEmojiResp) {
                    if (res.code == 0) {
                        postEmotionNotify(EmotionNotify.fromBroadCastEmojiResp(res))
                    }else{
                        Logger2.warnFormat(TAG, "sendGameEmotion fail", res)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // A failed request posts null, which clears the emotion for observers and does
                    // not touch the public screen.
                    postEmotionNotify(null)
                }
            })
            advanceSeqId()
        }
    }

    override fun sendRandomEmotion(emojiId: Int) {
        // Follows the same flow as sendNormalEmotion, but the reply holds a random game result
        // that fromRandomGameResp turns into a notification.
        val roomId = instance.roomId
        if (roomId != 0L) {
            val userParams = buildUserParams()
            GameEmojiManager.instance.sendRandom(roomId, emojiId, getSeqId(), JsonUtil.toJson(userParams), object : IDataCallback<RoomPlayCenter.GetRandomGameResultResp> {
                override fun onDataLoaded(result: RoomPlayCenter.GetRandomGameResultResp) {
                    if (result.code == 0) {
                        postEmotionNotify(EmotionNotify.fromRandomGameResp(result))
                    } else {
                        Logger2.warnFormat(TAG, "sendGameEmotion fail", result)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    postEmotionNotify(null)
                }
            })
            advanceSeqId()
        }
    }

    /**
     * Builds the sender info that goes as JSON with each emotion; the map is empty when there is
     * no current user, and optional fields fall back to an empty string or pay level 0.
     */
    private fun buildUserParams(): HashMap<String, String> {
        val user = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        val userParams = HashMap<String, String>()
        if (user != null) {
            userParams.apply {
                put("athliveroom_nick_name", user.nickName)
                put(InfoKeys.AVATAR_URL, user.avatarUrl)
                put(InfoKeys.UID, user.uid.toString())
                put(InfoKeys.VIP_MEDAL, user.vipLevelInfo?.vipMedal ?: "")
                // The avatar frame and pay-growth logo keys are put only when their lists are
                // non-empty, and the logo key also needs a non-empty URL; the medal key is always
                // put, with the first medal's icon or an empty string.
                user.avatarFrames?.takeIf { it.isNotEmpty() }?.run {
                    put(InfoKeys.AVATAR_FRAME_URL, user.avatarFrames[0].frameUrl)
                }
                put(InfoKeys.GUARD_BACKGROUND_URL, user.guardedUser?.backgroundUrl ?: "")
                put(InfoKeys.PAY_LEVEL, "${user.payGrowth?.payLevel ?: 0}")
                user.payGrowth?.payGrowthLogos?.takeIf { !it.isNullOrEmpty() }?.run {
                    val url = user.payGrowth?.payGrowthLogos?.get(0)?.logoUrl ?: ""
                    if (!TextUtils.isEmpty(url)) {
                        put(InfoKeys.PAY_GROWTH_LOGO_URL, url)
                    }
                }
                put(InfoKeys.MEDAL_ICON_URL, user.medals?.takeIf { it.isNotEmpty() }?.get(0)?.iconUrl ?: "")
            }
        }
        return userParams
    }

    override fun verifyGameEmotionSeqId(remoteSeqId: Long): Boolean {
        // Compares an id echoed by the server with the id of the latest send: after sends with 1
        // and 2 the counter is 3, so only 2 returns true.
        return gameEmotionSeqId - 1L == remoteSeqId
    }

    /**
     * The counter lives in the companion, so every instance in the process shares it, and it
     * starts at 1.
     */
    companion object {
        private var gameEmotionSeqId: Long = 1L

        fun getSeqId(): Long = gameEmotionSeqId

        private fun advanceSeqId() {
            gameEmotionSeqId++
        }
    }
}
