/*
 * Turns server unicast messages for a 1v1 video call into LiveData values and toasts, and keeps a
 * call timer in step with the media store's link status. loadData collects that status: LIVING
 * starts a timer that adds 1000 ms to startLiveTimeLiveData each second, END cancels it and posts
 * 0, and clearData stops the collection. Income and balance messages update moneyLiveData and pass
 * a JSON extend string to compareFreeTimeDataAndNotify, which builds a CostTypeChangeEvent. That
 * event's last value is the current timer value plus the parsed free time, so it depends on the
 * timer having run.
 */
package com.duowan.voice.videochat.revenue

import android.text.TextUtils
import app.event3.CostTypeChangeEvent
import app.log3.Logger2
import app.messages.CurrencyChargeMessage
import tv.athena.core.axis.Axis
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.link.LinkDataSource.MoneyData
import com.velsanor.proto.nano.VelsanorLiveplay.MaskedUnlockGift
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import message.ServiceUnicastEvent
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.util.toast.ToastFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class RevenueSource : AbsDataSource(), IRevenueDS {

    private val logTag = "RevenueSource"

    companion object {
        /**
         * Gift channel of 1v1 calls (the same channel the confession gifts and face-mask gifts are
         * looked up in).
         */
        const val GIFT_CHANNEL_1V1 = 1900
    }
    /**
     * Exposed unchanged through costTipLimit; nothing else in this class reads it.
     */
    private val costTipLimitDefault = 1900
    /**
     * Holds the last shortfall message whose sid matched this source, so other code can read its
     * details after balanceNotEnoughLive fires.
     */
    var balanceNotEnoughUnicast: LpfExtbzPayphone.BalanceNotEnoughUnicast? = null
        private set
    /**
     * At most one timer coroutine runs at a time, because startLiveTimer cancels this job before
     * launching a new one.
     */
    private var liveTimerJob: Job? = null
    /**
     * Nothing in this class clears this flag, so the cost tip is shown at most once per instance.
     */
    private var costTipShown = false

    private var collectJob: Job?= null

    override fun clearData() {
        super.clearData()
        // Stops reacting to link status changes; the timer job is a separate job.
        collectJob?.cancel()
    }

    override fun loadData() {
        super.loadData()
        collectJob = getScope().launch {
            // If the service or its flow is missing, nothing is collected and the timer never
            // starts.
            Axis.getService(IMediaStore::class.java)?.link1v1Status()?.collect {
                Logger2.i(logTag, "living status:$it")
                // Statuses arrive as enum ordinals, and any status other than LIVING or END leaves
                // the timer as it is.
                if (it == LinkStatus.LIVING.ordinal) {
                    startLiveTimer()
                } else if (it == LinkStatus.END.ordinal) {
                    stopLiveTimer()
                }
            }
        }
    }

    /**
     * Volatile so that a write in onPayConsumeConfirmEvent is seen by a reader of isPayConfirmed
     * on another thread.
     */
    @Volatile
    private var payConfirmed = false

    val isPayConfirmed: Boolean
        get() = payConfirmed

    private val moneyLiveData = SafeLiveData<MoneyData>()
    private val balanceNotEnoughLiveData = SafeLiveData<Boolean>()
    private val costTypeLiveData = SafeLiveData<CostTypeChangeEvent>()
    private val startLiveTimeLiveData = SafeLiveData<Long>()
    private val faceMaskGiftLiveData = SafeLiveData<MaskedUnlockGift>()
    /**
     * The only value this class posts here is (false, 0L, false), after a successful currency
     * charge message.
     */
    private val payConfirmLiveData =
        SafeLiveData<Triple<Boolean, Long, Boolean>>()

    val faceMaskGiftLive: SafeLiveData<MaskedUnlockGift>
        get() = faceMaskGiftLiveData
    val costTypeLive: SafeLiveData<CostTypeChangeEvent>
        get() = costTypeLiveData
    val costTipLimit: Int
        get() = costTipLimitDefault

    val payConfirmLive: SafeLiveData<Triple<Boolean, Long, Boolean>>
        get() = payConfirmLiveData
    val balanceNotEnoughLive: SafeLiveData<Boolean>
        get() = balanceNotEnoughLiveData
    val startLiveTimeLive: SafeLiveData<Long>
        get() = startLiveTimeLiveData

    /**
     * Gift channel of the 1v1 call, used for the gift panel, the combo view and gift sending.
     */
    fun giftSource(): Int = GIFT_CHANNEL_1V1

    /**
     * Whether the face-mask gift guide has been shown during this call; while it is shown the
     * balance tip stays hidden.
     */
    var isGiftGuideShown = false

    /**
     * Picks a branch by server and function name, and ignores any other message. Parse errors from
     * parseFrom are not caught here.
     */
    @MessageBinding
    fun onIncomeUnicast(event: ServiceUnicastEvent) {
        try {
            if ("incomeUnicast" == event.funcName && "lpfExtbzPayphone" == event.serverName) {
                // 所有的收益
                val incomeUnicast = LpfExtbzPayphone.IncomeUnicast.parseFrom(event.message)
                Logger2.i(logTag, "onIncomeUnicast() cType: ${incomeUnicast.currencyType}, income: ${incomeUnicast.income}, type: ${incomeUnicast.type}.")
                // The third MoneyData argument is false for income and true for the user's
                // balance. The comparison below passes a cost amount of 0.
                moneyLiveData.setValue(MoneyData(incomeUnicast.currencyType, incomeUnicast.income, false))
                //类型改变
                compareFreeTimeDataAndNotify(getPlayType(), incomeUnicast.extend, 0, incomeUnicast.type)
            } else if ("userBalanceUnicast" == event.funcName && "lpfExtbzPayphone" == event.serverName) {
                // 本人余额
                val userBalanceUnicast = LpfExtbzPayphone.UserBalanceUnicast.parseFrom(event.message)
                Logger2.i(logTag, "userBalanceUnicast() cType: ${userBalanceUnicast.currencyType}, balance: ${userBalanceUnicast.balance}, type: ${userBalanceUnicast.type}")
                moneyLiveData.setValue(MoneyData(userBalanceUnicast.currencyType, userBalanceUnicast.balance, true))
                // Only type 0 balances show the cost tip, and compareFreeTimeDataAndNotify also
                // ignores every other type.
                if (userBalanceUnicast.type == 0) {
                    showCostStandTip(userBalanceUnicast.costAmount)
                }
                //类型改变
                compareFreeTimeDataAndNotify(getPlayType(), userBalanceUnicast.extend, userBalanceUnicast.costAmount.toInt(), userBalanceUnicast.type)
            } else if ("lpfExtbzPayphone" == event.serverName && "balanceNotEnoughUnicast" == event.funcName) {
                // 余额不足
                val balanceNotEnoughUnicast = LpfExtbzPayphone.BalanceNotEnoughUnicast.parseFrom(event.message)
                Logger2.i(logTag, "onBalanceNotEnoughEvent() sid: $balanceNotEnoughUnicast")
                // A shortfall for another sid is dropped before it is stored or signalled.
                if (balanceNotEnoughUnicast.sid != sid) return
                this.balanceNotEnoughUnicast = balanceNotEnoughUnicast
                balanceNotEnoughLiveData.setValue(true)
            } else if ("lpfExtbzPayphone" == event.serverName && "incomeDescUnicast" == event.funcName) {
                // 主播收益描述
                val value = runCatching {
                    (MessageNano.mergeFrom(LpfExtbzPayphone.IncomeDescUnicast::class.java.newInstance(), event.message))
                }.getOrNull()
                // If merging fails, an empty default instance is used, so the message is still
                // logged and its sid is still compared.
                val incomeDescUnicast = value
                    ?: LpfExtbzPayphone.IncomeDescUnicast::class.java.newInstance()
                Logger2.i(logTag, "$this incomeDescUnicast() sid: $incomeDescUnicast")
                if (incomeDescUnicast.sid != sid) return
                ToastFactory.instance.makeText(
                    BasicConfig.appContext,
                    incomeDescUnicast.desc.orDefault(""),
                    1
                ).show()
            }
        } finally {
        }
    }

    /**
     * Posting 0 resets the count, so the next startLiveTimer, which adds to the current value,
     * starts from zero.
     */
    fun stopLiveTimer() {
        Logger2.i(logTag, "stopLiveTimer()")
        liveTimerJob?.cancel()
        startLiveTimeLiveData.postValue(0L)
    }

     /**
      * Reacts only to CurrencyCharge messages from TurnoverPbUnicast.
      */
     @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // 广播成功
            val value = runCatching {
                // A parse failure or a failed cast becomes null through runCatching and only logs
                // a failure.
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message) as CurrencyChargeMessage
            }.getOrNull()

            if (value == null) {
                Logger2.i(logTag, "充值失败！")
            } else {
                Logger2.i(logTag, "充值广播成功！CurrencyChargeMessage:value = $value")
                payConfirmed = true

                // Uses postValue, so the update is queued to the main thread rather than set
                // directly.
                payConfirmLiveData.postValue(Triple(false, 0L, false))
            }
        }
    }

    /**
     * The flag is set only when a tip is actually shown. A price of 0 or less, or a missing
     * context, leaves a later positive price free to show it. For example, price 30 formats the
     * string resource with 30.
     */
    fun showCostStandTip(price: Long) {
        Logger2.i(logTag, "showCostStandTip shown $costTipShown, price $price.")
        if (costTipShown) return
        if (price > 0) {
            if (AppContext.AppResources.getContext() == null) {
                Logger2.i(logTag, "showCostStandTip err happen ")
                return
            }
            costTipShown = true
            val appResources = AppContext.AppResources
            val msg = appResources.getString(R.string.live_1v1_chat_cost_standard)
            val message = String.format(msg, price)
            ToastWrapUtil.showToastWithDuration(message, 1)
        }
    }

    /**
     * Acts only on cost type 0 with a non-empty extend. For example, extend
     * {"costType":2,"freeTime":60} while the timer reads 5000 produces an event with costType 2,
     * freeTime 60 and a last field of 5060. The second field carries the previous event's
     * curCostType, or 0 if there was none.
     */
    fun compareFreeTimeDataAndNotify(playType: Int?, extend: String, costAmount: Int?, videoCostType: Int) {
        if (videoCostType != 0) {
            Logger2.i(logTag, "video cost type is $videoCostType. not care, ignored.")
            return
        }
        if (TextUtils.isEmpty(extend)) {
            Logger2.i(logTag, "compareFreeTimeDataAndNotify with extend $extend.")
            return
        }
        var costType = 0
        var freeTime = 0
        try {
            // Malformed JSON is logged and the zero defaults are kept, so an event is still
            // emitted.
            val data = JSONObject(extend)
            costType = data.optInt("costType", 0)
            freeTime = data.optInt("freeTime", 0)
        } catch (err: Exception) {
            Logger2.e(logTag, err.stackTraceToString())
        }
        val userInfo = CostTypeChangeEvent(
            playType ?: 0,
            costTypeLive.value?.curCostType ?: 0,
            costType,
            freeTime,
            costAmount ?: 0,
            (startLiveTimeLive.value ?: 0L).toInt() + freeTime
        )
        Logger2.i(logTag, "compareFreeTimeDataAndNotify newEvent = $userInfo, preEvent = $costTypeLiveData.")
        // setValue updates synchronously, so getCurCostType, getFreeTime and getExpireTime see the
        // new event right away.
        costTypeLiveData.setValue(userInfo)
    }

    /**
     * The first tick comes one second after the start. Each tick adds 1000 to whatever value the
     * LiveData holds at that moment.
     */
    fun startLiveTimer() {
        Logger2.i(logTag, "startLiveTimer")
        liveTimerJob?.cancel()
        liveTimerJob = getScope().launch {
            delay(1000L)
            while (true) {
                startLiveTimeLiveData.postValue((startLiveTimeLive.value ?: 0L) + 1000L)
                delay(1000L)
            }
        }
    }

    override fun getStartLiveTimeData(): SafeLiveData<Long> = startLiveTimeLiveData

    override fun getFaceMaskGiftData(): SafeLiveData<MaskedUnlockGift> = faceMaskGiftLiveData

    override fun getCostType(): SafeLiveData<CostTypeChangeEvent> = costTypeLiveData

    override fun getMoneyData(): SafeLiveData<MoneyData> = moneyLiveData

    /**
     * Returns null until the first cost type event.
     */
    override fun getCurCostType(): Int? = getCostType().value?.curCostType

    /**
     * Returns 0 when no event has been received yet.
     */
    override fun getFreeTime(): Int = getCostType().value?.freeTime ?: 0

    override fun getExpireTime(): Int = getCostType().value?.expireTime ?: 0

}
