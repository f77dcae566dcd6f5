/*
 * Tracks the current user's own gift sends so they can be repeated as a combo. Revenue broadcasts
 * reach receivedRevennueBroadcast once Sly has subscribed this object, which happens when
 * currentUid is assigned. Each broadcast is parsed, handled on an IO coroutine, then checked and
 * stored on the main thread. When the sender matches currentUid, a single- or multi-target send
 * parameter is kept, useV2Mode is set to match, and the listener gets onComboStart. sendGift later
 * replays the parameter that useV2Mode selects and reports the outcome through onComboSuccess or
 * onComboFail.
 */
package com.dorvarex.velsanor.revenue.combo

import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.model2.ConsumeAndUseMultipleRequest
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.ConsumeAndUseRequest
import app.model2.StatsMessage
import app.model2.TargetUser
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParam
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import crash.trycatch.TryCatchUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.ServiceBroadcastEvent
import org.json.JSONException
import org.json.JSONObject
import protocol.ProtocolFailResult
import protocol.ProtocolResponse
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class ComboManager {

    companion object {
        private const val TAG = "ComboManager"
    }

    /**
     * Host callbacks. The two intercept methods can veto a broadcast before any field changes.
     * onComboStart is called on the main thread. The success and fail callbacks are called from
     * inside the ISuccess and IFail objects passed by sendGift.
     */
    interface ComboListener {
        /**
         * 是否拦截
         */
        suspend fun interceptGiftInfo(event : ExtendedProfile) : Boolean

        /**
         * 是否拦截
         */
        @Throws(JSONException::class)
        suspend fun interceptMultiGiftInfo(event : MultiGiftBroadcastEvent) : Boolean

        fun onComboStart()

        fun onComboSuccess()

        fun onComboFail(code: Int)

    }

    /**
     * Null until setComboListener is called. Every use goes through ?., so without a listener
     * nothing is intercepted and no callbacks fire.
     */
    private var comboListener : ComboListener?= null


    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * Defaults to 0. It is written as both sid and ssid on single-target params and as recverUid
     * and realRecverUid on multi-target params. sendGift sends it as two request headers.
     */
    var sid : Long = 0
    var sendGiftParam: SendGiftParam ?= null
    var sendGiftParamV2: SendGiftParamV2?= null
    /**
     * Taken from the sendGiftType key of the last own-sender broadcast's expend JSON, defaulting
     * to 1. The value 15 marks a surprise gift: its count is limited to 1, and in single mode it
     * may swap the prop id for boxPropId at send time.
     */
    var sendGiftType : Int = 0
    /**
     * Chooses which stored parameter sendGift uses: true after a multi-gift broadcast, false after
     * a single one. The most recent handled broadcast decides.
     */
    var useV2Mode : Boolean = false
    /**
     * Only broadcasts whose sender uid equals this value, and is non-zero, start a combo. Each
     * assignment also subscribes this object with Sly, so broadcasts are delivered only after the
     * first assignment.
     */
    var currentUid : Long = 0
        set(value) {
            field = value
            Sly.subscribe(this) //订阅 MessageBinding 注解的方法

        }

    fun setComboListener(listener: ComboListener) {
        comboListener = listener
    }

    /**
     * Handles a single-target PropUsed broadcast. Parsing and JSON errors propagate to the
     * caller's launch block. Example: with currentUid 42, a broadcast from uid 42 with
     * sendGiftType 15 and surprisePropCount 3 stops without a combo. With surprisePropCount 1, the
     * stored param gets count 1 whatever the broadcast count was.
     */
    suspend fun handleGiftBroadcastInfo(giftBroadcastInfoEvent: ExtendedProfile?) {
        Logger2.debug("ComboManager", "ComboViewModel receiver GiftBroadcastInfoEvent")


        if (giftBroadcastInfoEvent == null) {
            return
        }

        // A listener that returns true stops handling before any state changes. A null listener
        // yields null, which is not true, so handling continues.
        if (comboListener?.interceptGiftInfo(giftBroadcastInfoEvent)==true){
            Logger2.info("ComboManager","gift combo show has been intercepted.")
            return
        }

        val giftParam = BroadcastMsgParser.parseGiftBroInfo(giftBroadcastInfoEvent)


        // The sender check, the field writes and onComboStart all happen on the main thread.
        withContext(Dispatchers.Main) {
            // A zero sender uid never matches, even while currentUid is still its default of 0.
            if (giftParam.senderuid == currentUid && giftParam.senderuid!=0L) {
                Logger2.debug("ComboManager", "nickname ${giftParam.realRecvernickname},${giftParam.recvernickname}, count = ${giftParam.count}")
                val jb = JSONObject(giftParam.expend)
                sendGiftType = jb.optInt("sendGiftType", 1)
                var count = giftParam.count
                // surprise gift
                if (sendGiftType == 15) {
                    count = jb.optInt("surprisePropCount", 1)
                    Logger2.info("ComboManager", "surprisePropCount = $count")
                    if (count > 1) {
                        Logger2.info("ComboManager", "惊喜礼物批量不支持连送")
                        return@withContext
                    }
                }
                val newBuilder = SendGiftParam.Builder.builder()

                // isNoMsgSource is true when expend lacks msgSource or it is 0, because optInt
                // returns 0 for a missing key. uidList is left empty.
                val param = newBuilder.propsId(giftParam.propsId)
                        .count(count)
                        .senderUid(giftParam.senderuid)
                        .senderNickName(giftParam.sendernickname)
                        .recverUid(giftParam.recveruid)
                        .recverNickName(giftParam.recvernickname)
                        .realRecverUid(giftParam.realRecveruid)
                        .realRecverNickName(giftParam.realRecvernickname)
                        .sid(sid)
                        .ssid(sid)
                        .expand(giftParam.expend)
                        .isNoMsgSource(getMsgSource(giftParam.expend ?: "") == 0)
                        .usedChannel(giftParam.usedChannel)
                        .uidList(arrayListOf()).build()
                val gift = giftParam.giftInfo
                Logger2.info("ComboManager", "giftBroadcastInfo,type:${gift?.type},Expand:${param.expand}")
                // Replaces any earlier param, so a newer own-gift broadcast becomes the combo
                // target. useV2Mode is cleared so that sendGift takes the single path.
                sendGiftParam = param
                comboListener?.onComboStart()
                useV2Mode = false
                Logger2.info("ComboManager", "start show combo,this:${this}")
            }
        }
    }

    /**
     * Works like the single-gift handler, but for PropUsedMultiple broadcasts. Interception runs
     * inside the main-thread block after parsing. The stored SendGiftParamV2 uses sid for its
     * receiver uids and carries the broadcast's target users.
     */
    suspend fun handleMultiGiftBroadcastInfo(event: MultiGiftBroadcastEvent) {
        Logger2.debug("ComboManager", "ComboViewModel receiver GiftBroadcastInfoEvent")

        val giftParam = BroadcastMsgParser.parseMultiGiftInfo(event)


        withContext(Dispatchers.Main) {

            if (comboListener?.interceptMultiGiftInfo(event)==true){
                Logger2.info("ComboManager","multi gift combo show has been intercepted.")
                return@withContext
            }
            if (giftParam.senderUid == currentUid && giftParam.senderUid!=0L) {
                val jb = JSONObject(giftParam.expend)
                sendGiftType = jb.optInt("sendGiftType", 1)
                var count = giftParam.count
                // surprise gift
                if (sendGiftType == 15) {
                    count = jb.optInt("surprisePropCount", 1)
                    Logger2.info("ComboManager", "surprisePropCount = $count")
                    if (count > 1) {
                        Logger2.info("ComboManager", "惊喜礼物批量不支持连送")
                        return@withContext
                    }
                }
                val newBuilder = SendGiftParamV2.Builder.builder()

                val param = newBuilder.propsId(giftParam.propsId)
                    .count(count)
                    .senderUid(giftParam.senderUid)
                    .senderNickName(giftParam.sendernickname)
                    .recverUid(sid)
                    .realRecverUid(sid)
                    .count(count)
                    .expand(giftParam.expend)
                    .targetUsers(giftParam.targetUsers)
                    .isNoMsgSource(getMsgSource(giftParam.expend ?: "") == 0)
                    .usedChannel(giftParam.usedChannel)
                    .uidList(arrayListOf()).build()
                val gift = giftParam.giftInfo
                Logger2.info("ComboManager", "sendAllMicGiftParam,type:${gift?.type},giftParam:${param}")
                sendGiftParamV2 = param
                comboListener?.onComboStart()
                useV2Mode = true
            }
        }
    }


    /**
     * Looks up the GiftInfo for the single-target param's propsId through IGiftUIService. It
     * returns null when no single param is stored or the service is unavailable. It never reads
     * sendGiftParamV2, and after a surprise-gift send propsId may already hold boxPropId.
     */
    suspend fun getCurrentGift(useChannel: Int): GiftInfo? {

        // Copied into a local val because a mutable property cannot be smart-cast after its null
        // check.
        val sendGiftParam = sendGiftParam
        if (sendGiftParam == null) {
            Logger2.error(TAG, "findGift sendGiftParam is null")
            return null
        }
        val giftUIService = Axis.getService(IGiftUIService::class.java) ?: return null
        return giftUIService.findGift(sendGiftParam.propsId, useChannel)
    }


    /**
     * Returns the msgSource int from an expand JSON string. It gives 0 when the key is missing or
     * not numeric, and throws JSONException when the text is not a JSON object.
     */
    @Throws(JSONException::class)
    private fun getMsgSource(expand: String): Int {
        Logger2.info("ComboManager", "getMsgSource,expand:$expand")
        val jb = JSONObject(expand)
        return jb.optInt("msgSource")
    }

    /**
     * Only server TurnoverPbBroadcast is handled: PropUsed goes to the single-gift handler,
     * PropUsedMultiple goes to the multi-gift handler, and all other events are ignored. Protobuf
     * parsing runs on the delivering thread inside tryCatch, which logs parse errors. A null parse
     * result launches nothing.
     */
    @MessageBinding
    fun receivedRevennueBroadcast(event: ServiceBroadcastEvent) {
        TryCatchUtils.tryCatch({
            if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
                Logger2.info("ComboManager", "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
                val info = ExtendedProfile.parseFrom(event.message)
                if (info != null) {
                    // Handling continues on the IO scope. Errors in the handler are caught and
                    // logged here.
                    scope.launch {
                        try {
                            handleGiftBroadcastInfo(info)
                        } catch (e: Exception) {
                            Logger2.errorWithThrowable("ComboManager", "handle gift broadcast fail", e)
                        }
                    }
                }
            } else if ("TurnoverPbBroadcast" == event.serverName && "PropUsedMultiple" == event.funcName) {
                Logger2.info("ComboManager", "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
                val info = MultiGiftBroadcastEvent.parseFrom(event.message)
                if (info != null) {
                    scope.launch {
                        try {
                            handleMultiGiftBroadcastInfo(info)
                        } catch (e: Exception) {
                            Logger2.errorWithThrowable("ComboManager", "handle multi gift broadcast fail", e)
                        }
                    }
                }
            }
        }, { e ->
            Logger2.errorWithThrowable("ComboManager", "parse receivedBroadcast fail", e)
        })
    }


    /**
     * Stops Sly delivery to this object. A later currentUid assignment subscribes it again.
     */
    fun unregister() {
        Sly.unsubscribe(this) //取消订阅 MessageBinding 注解的方法
    }

    /**
     * Sends one more of the stored gift. It does nothing when the param for the current mode is
     * null. The call is asynchronous: result code 1 calls onComboSuccess, while any other code, or
     * a protocol failure, calls onComboFail with that code.
     */
    fun sendGift() {
        if (useV2Mode) {
            sendGiftParamV2?.let { param ->

                val request = ConsumeAndUseMultipleRequest()
                // The sender comes from the current account, not the broadcast. The nickname
                // becomes empty when the service or its user info is missing.
                val userServiceUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
                request.propsId = param.propsId
                request.sender = TargetUser().apply {
                    nickName = userServiceUserInfo?.nickName ?: ""
                    uid = AccountManager.getCurrentUserId()
                }
                request.count = param.count
                request.expand = param.expand
                request.channelId = param.channelId
                // Each target user is copied, and a null nickname becomes an empty string. apply
                // never returns null, so mapNotNull drops nothing. A null list stays null.
                request.targetUsers = param.targetUsers?.mapNotNull {
                    TargetUser().apply {
                        this.uid = it.uid
                        this.nickName = it.nickName ?: ""
                    }
                }?.toTypedArray()
                Turnover.getService().consumeAndUseMultiple(request, object : ISuccess<ConsumeAndUseMultipleResponse> {
                    override fun onSuccess(result: ProtocolResponse<ConsumeAndUseMultipleResponse>) {
                        Logger2.info("ComboManager", "combo sendGiftToUser success,result:$result")
                        if (result.code == 1) {
                            comboListener?.onComboSuccess()
                        } else {
                            comboListener?.onComboFail(result.code)
                        }
                    }
                }, object : IFail {
                    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
                        Logger2.info("ComboManager", "combo sendGiftToUser fail,code:${failResult.code},failReason:${failResult.desc}")
                        comboListener?.onComboFail(failResult.code)
                    }
                }, mutableMapOf<String, String>().apply {
                    // sid is sent under both header names.
                    this["X-Sid"] = sid.toString()
                    this["X-Ssid"] = sid.toString()
                }
                )

            }
        } else {
            // For surprise gifts, the prop actually consumed is boxPropId from expand when it is
            // present and non-zero. Example: expand {"boxPropId":501} sets the stored param's
            // propsId to 501, so this send, later sends and getCurrentGift all use 501.
            var boxPropId = 0
            // surprise gift
            if (sendGiftType == 15) {
                if (!TextUtils.isEmpty(sendGiftParam?.expand)) {
                    val jb = JSONObject(sendGiftParam?.expand)
                    if (jb.has("boxPropId")) {
                        boxPropId = jb.optInt("boxPropId")
                    }
                    if (boxPropId != 0) {
                        sendGiftParam?.apply {
                            this.propsId = boxPropId
                        }
                    }
                }
            }

            sendGiftParam?.let { param ->
                val userServiceUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()

                // Receiver fields come from the stored broadcast param, while the sender uid and
                // nickname come from the current account.
                val request = ConsumeAndUseRequest()
                request.propsId = param.propsId
                request.senderUid = AccountManager.getCurrentUserId()
                request.senderNickName = userServiceUserInfo?.nickName ?: ""
                request.recverUid = param.recveruid
                request.realRecverUid = param.realRecveruid
                request.recverNickName = param.recvernickname
                request.realRecverNickName = param.realRecvernickname
                request.count = param.count
                request.expand = param.expand
                request.channelId = param.channelId
                Turnover.getService().consumeAndUse(request, object : ISuccess<StatsMessage> {
                    override fun onSuccess(result: ProtocolResponse<StatsMessage>) {
                        Logger2.info("ComboManager", "combo sendGiftToUser success,result:$result")
                        if (result.code == 1) {
                            comboListener?.onComboSuccess()
                        } else {
                            comboListener?.onComboFail(result.code)
                        }
                    }
                }, object : IFail {
                    override fun onFail(failResult: ProtocolFailResult, e: Exception?) {
                        Logger2.info("ComboManager", "combo sendGiftToUser fail,code:${failResult.code},failReason:${failResult.desc}")
                        comboListener?.onComboFail(failResult.code)
                    }
                }, mutableMapOf<String, String>().apply {
                    this["X-Sid"] = sid.toString()
                    this["X-Ssid"] = sid.toString()
                }
                )


            }
        }
    }


}
