/*
 * A ViewModel that holds a voice room's revenue state. On creation it subscribes to Sly and
 * requests the gift list. It opens the gift dialog with callbacks that send gifts, and it keeps
 * LiveData for user scores, combo hits and apply-pay flags. Broadcasts arrive through
 * receivedRevennueBroadcast and go through ReceivedRevenueBroadcastTask into the gift handlers and
 * userScoreLiveData. onCleared undoes the subscription made in init and cancels the background
 * scope. The ViewModel also exposes the mic state as a Flow and changes the room mode through the
 * live SDK.
 */
package com.duowan.voice.room.roomrevenue

import app.account.AccountManager
import android.app.Activity
import androidx.lifecycle.ViewModel
import message.ServiceBroadcastEvent
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import tv.athena.core.axis.Axis
import app.log3.Logger2
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Snapshot
import app.model2.StatsMessage
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.HashMap
import androidx.lifecycle.Observer
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

open class RoomRevenueDataSource : ViewModel(),
    IRoomRevenueDS {
    val TAG = "RoomRevenueDataSource"

    /**
     * Read by the getGiftList call in init, during construction and before any subclass
     * initializer runs, and again by showGift.
     */
    open var bizType = 10002
    val userScoreLiveData = SafeLiveData<List<RenleRaMission.UserReceiveScoreInfo>>()
    val giftComboLiveData = SafeLiveData<ComboHitEvent>()

    /**
     * Built on first access, which may first happen in onCleared; with SupervisorJob, one failing
     * launch does not cancel the others.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    val applyNeedPayLiveData = SafeLiveData<Boolean>()

    val allowSetApplyPayLiveData = SafeLiveData<Boolean>()

    init {
        // Registers the @MessageBinding methods below with Sly; onCleared unsubscribes them.
        Sly.subscribe(this)
        // Requests the gift list for the current channel and user, and no result is handled here;
        // if no IGiftUIService is registered, the call is skipped.
        Axis.getService(IGiftUIService::class.java)?.getGiftList(ZeusSid.sid, AccountManager.getCurrentUserId(), bizType, null, true)
    }

    /**送礼物*/
    override fun sendGift(
        toUser: VelsanorUser.UserInfo?,
        giftInfo: GiftInfo,
        count: Int,
        isBatchSend: Boolean,
        callback: IDataCallback<StatsMessage>?,
        extInfo: HashMap<String, Long>?
    ) {
        // The user on mic position 1 counts as the anchor; 0 when that seat or its user is
        // missing.
        val anchor = ZeusRoom.getMicInfoByPosition(1)?.userInfo?.id ?: 0L
        // Example: with anchor uid 100, a toUser with uid 100 passes type 1 to putSendType and any
        // other uid passes 2; a null toUser compares null with a Long, which is false, so it also
        // passes 2.
        if (toUser?.uid == anchor) {
            putSendType(extInfo, 1)
        } else {
            putSendType(extInfo, 2)
        }
        // The send happens only while a not-destroyed top activity exists; otherwise the request
        // is dropped and callback is never invoked.
        BasicConfig.getNotDestroyedTopActivity()?.let { activity ->
            Axis.getService(IGiftUIService::class.java)?.sendGift(
                getSendType(),
                giftInfo,
                toUser,
                count,
                ZeusSid.sid,
                isBatchSend,
                extInfo,
                RevenueUserRunnable(this, activity, toUser),
                callback
            )
        }
    }

    /**展示礼物*/
    override fun showGift(activity: Activity, toUser: VelsanorUser.UserInfo?) {
        Axis.getService(IGiftUIService::class.java)?.showGift(
            activity,
            toUser,
            bizType,
            showUserCardCallback = UserIdCallback(this),
            clickSendCallback = GiftSendAction(this, toUser),
            clickPackageSendAllCallback = ShowGiftBatchCallback(this, toUser)
        )
    }

    /**获取当前用户在房间接受的积分信息*/
    override fun getUserScoreInfoLiveData(): SafeLiveData<List<RenleRaMission.UserReceiveScoreInfo>> = userScoreLiveData

    /**根据用户id更新当前在房间内获取的积分信息*/
    override fun updateUserRoomReceiveScoreByUids(uids: LongArray) {
        // The response goes to UserScoreCallback, which replaces the whole userScoreLiveData list
        // with the returned scores.
        ReceiveScoreBusiness.getCurrentUserInRoomReceiveScore(uids, ZeusSid.sid, UserScoreCallback(this))
    }

    override fun getAllowSetApplyPayData(): SafeLiveData<Boolean> = allowSetApplyPayLiveData

    override fun getApplyNeedPayData(): SafeLiveData<Boolean> = applyNeedPayLiveData

    override fun saveApplyNeedPaySwitch(
        needPay: Boolean,
        callback: ((needPay: Boolean) -> Unit)?
    ) {

    }

    /**
     * Unsubscribes first so no further broadcast reaches this instance, then cancels the
     * multi-gift work still running in scope.
     */
    override fun onCleared() {
        Sly.unsubscribe(this)
        scope.cancel()
        super.onCleared()
    }

    /**接收消息*/
    @MessageBinding
    fun receivedRevennueBroadcast(event: ServiceBroadcastEvent) {
        // An exception from any broadcast branch is caught and only logged, so one malformed
        // message does not propagate into the message dispatch.
        val onError = ReceivedRevenueErrorHandler(this)
        try {
            ReceivedRevenueBroadcastTask(event, this).invoke()
        } catch (th: Throwable) {
            onError(th)
        }
    }

    @MessageBinding
    fun giftSendSuccess(chatGiftInfo: ComboHitEvent) {
        handleComboHit(chatGiftInfo)
    }

    fun giftComboFinishInfoEvent(event: Snapshot) {
        Logger2.info(TAG, "onPropComboFinish")
    }

    fun giftBroadcastInfo(event: ExtendedProfile) {
        Logger2.info(TAG, "onPropUsed")
    }

    fun multiGiftBroadcastInfo(event: MultiGiftBroadcastEvent) {
        Logger2.info(TAG, "onPropUsedMultiple")
        // Each ExtendedProfile is handled on Dispatchers.Default inside scope, so the remaining
        // work stops when onCleared cancels the scope.
        scope.launch {
            event.extendedProfile.forEach {
                giftBroadcastInfo(it)
            }
        }
    }

    fun handleComboHit(event: ComboHitEvent) {
        giftComboLiveData.postValue(event)
    }

    fun getSendType(): Int {
        return 0
    }

    fun putSendType(extInfo: HashMap<String, Long>?, type: Int) {
    }

    fun querySelfApplyPayConfig() {
    }

    fun getInterconnectPaySwitch() {
    }

    /**
     * Whether the current user may speak (has the mic open), following the room's mic state.
     * Collect it on the main thread.
     */
    val liveRoomSpeakPowerFlow: Flow<Boolean>
        get() = callbackFlow {
            // Each collector registers its own observer, and awaitClose keeps the flow open until
            // the collector is cancelled, then detaches the observer so the LiveData stops
            // referencing it.
            val liveData = ZeusRoom.getMicEnabledState()
            val observer = Observer<Boolean> { trySend(it) }
            liveData.observeForever(observer)
            awaitClose { liveData.removeObserver(observer) }
        }

    /** Mode of the current room. */
    val roomModeLiveData: SafeLiveData<Int>
        get() = ZeusRoom.liveModeLiveData

    /** Switches the current room to [mode]; the room's mode follows once the server accepts. */
    fun changeRoomMode(mode: Int) {
        // ZeusRoom's mode is updated only in onDataLoaded, so a failure leaves roomModeLiveData
        // unchanged and is only logged.
        LiveSdk.liveSdkRepo.switchLiveMode(ZeusSid.sid, mode, object : ILiveCallback<Lpfm2ClientLivepublish.InfoPayload> {
            override fun onDataLoaded(result: Lpfm2ClientLivepublish.InfoPayload) {
                ZeusRoom.updateLiveMode(mode)
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                Logger2.info(TAG, "changeRoomMode $mode failed $code $desc")
            }
        })
    }
}
