/*
 * Turns gift-use broadcasts into banner animations shown in two display slots. A broadcast is
 * filtered, its gift info is parsed on the IO dispatcher, and the rest runs on the main
 * dispatcher. There, a gift matching a slot that is already showing the same gift from the same
 * sender becomes a combo notification. Any other gift goes into the sender's own queue or the
 * other-senders queue, and idle slots are then filled. init must run before broadcasts arrive,
 * because every slot lookup does nothing while streamLightItems is null; onAnimationEnd with state
 * true pulls the next queued item, and dispose clears everything and unsubscribes.
 */
package com.dorvarex.velsanor.revenue.streamlight

import message.ServiceBroadcastEvent
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightCombo
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightItem
import com.dorvarex.velsanor.revenue.streamlight.bean.StreamLightQueueItem
import com.lorranex.turnover.gift.bean.GiftInfo.Effect
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import org.json.JSONException
import org.json.JSONObject
import app.messages.ExtendedProfile
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class StreamLightManager {

    companion object {

    }

    /**
     * Receives onStart and onCombo; while it is null, notifications are only logged.
     */
    @JvmField var callback: StreamLightCallback? = null
    /**
     * Keyed by effect level and filled from every parsed gift's effect list, so a later gift
     * overwrites an earlier one's value for the same level; lookups fall back to 1000 when a level
     * is absent.
     */
    val delayTimes = mutableMapOf<Int, Long>()
    val effectUrls = mutableMapOf<Int, String>()
    var selfUid = 0L
    /**
     * Mirrors selfQueue by item key, for duplicate detection and emptiness checks; the 200 is only
     * an initial capacity, not a limit.
     */
    val selfQueueMap = LinkedHashMap<String, StreamLightQueueItem>(200)
    val selfQueue = LinkedList<StreamLightQueueItem>()
    val otherQueueMap = LinkedHashMap<String, StreamLightQueueItem>(200)
    val otherQueue = LinkedList<StreamLightQueueItem>()
    var streamLightItems: MutableList<StreamLightItem>? = null
    /**
     * Created on first getScope call; the SupervisorJob keeps one failed launch from cancelling
     * the others.
     */
    private val scope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    fun init(uid: Long) {
        selfUid = uid
        streamLightItems = ArrayList()
        // Both slots start with pos 1; findIdleItem rewrites pos to index + 1 (1 or 2) when it
        // hands a slot out.
        repeat(2) {
            val item = StreamLightItem()
            item.pos = 1
            streamLightItems?.add(item)
        }
        // Registers the @MessageBinding method below to receive ServiceBroadcastEvent.
        Sly.subscribe(this)
    }

    @MessageBinding
    fun receivedRevennueBroadcast(event: ServiceBroadcastEvent) {
        // Parse and handling errors, including JSONException from handleTurnoverEvent, are caught
        // here and logged rather than thrown to the bus.
        TryCatchUtils.tryCatch(
            catchMetchod = {
                if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
                    Logger2.info(
                        "StreamLightManager",
                        "TurnoverPbBroadcast ${event.serverName} ${event.funcName}"
                    )
                    val udb = ExtendedProfile.parseFrom(event.message)
                    udb?.let {
                        handleTurnoverEvent(it)
                    }
                }
            },
            onError = {
                Logger2.errorWithThrowable(
                    "StreamLightManager",
                    "parse receivedBroadcast fail",
                    it
                )
            }
        )
    }

    @Throws(JSONException::class)
    fun handleTurnoverEvent(event: ExtendedProfile) {
        // category must be a JSON object string, or JSONObject throws; events with isAllPackage
        // equal to 1 are dropped before any parsing of gift info.
        val groupInfo = event.category
        val groupJSON = JSONObject(groupInfo)
        val isAllPackage = groupJSON.optLong("isAllPackage", 0)
        if (isAllPackage == 1L) {
            return
        }
        putStreamLightQueue(event)
    }

    /**
     * Removes the queue head, which is the first by the order queue.sort() gives in enqueue, and
     * drops its key from the map so the key can be enqueued again; returns null on an empty queue.
     */
    fun pollQueueItem(
        queueMap: HashMap<String, StreamLightQueueItem>,
        queue: LinkedList<StreamLightQueueItem>
    ): StreamLightQueueItem? {
        var result: StreamLightQueueItem? = null
        if (queue.size > 0) {
            result = queue.removeAt(0)
            val key = result?.key
            if (key != null && queueMap.containsKey(key)) {
                queueMap.remove(key)
            }
        }
        return result
    }

    /**
     * Only the first slot with a matching pos is updated; when state is true, the next queued item
     * is scheduled right away.
     */
    fun onAnimationEnd(pos: Int, state: Boolean) {
        Logger2.debug("StreamLightManager", " animatioin pos:$pos,state:$state is end")
        streamLightItems?.forEach {
            if (it.pos == pos) {
                it.runningState(state)
                if (state) {
                    traverseStreamLight()
                }
                return
            }
        }
    }

    fun saveDisplayTimes(effects: List<Effect>) {
        for (effect in effects) {
            delayTimes[effect.level] = effect.displayTime.toLong()
        }
    }

    fun saveEffectUrls(effectList: List<Effect>) {
        effectList.forEach {
            effectUrls[it.level] = it.effectUrls
        }
    }

    /**
     *  播放礼物参数
     */
    @Synchronized
    fun traverseStreamLight() {
        val streamLightItem = findIdleItem()
        if (streamLightItem == null) {
            return
        } else {
            val item = pollNextQueueItem()
            if (item != null) {
                // Marked busy before notifyStart so a nested traversal cannot hand out the same
                // slot twice.
                streamLightItem.idle = false
                val giftAmount = item.giftBroInfo.giftInfo?.currencyAmount ?: 0L
                val santongcishuAmount = giftAmount * item.giftBroInfo.count
                val combo = item.giftBroInfo.giftComboInfo?.comboHits ?: 0L
                val santongcishuAmount2 = santongcishuAmount * combo
                val level = computeLevel(item.giftBroInfo?.giftInfo?.effectList
                    ?: mutableListOf(), santongcishuAmount)
                val level2 = computeLevel(item.giftBroInfo?.giftInfo?.effectList
                    ?: mutableListOf(), santongcishuAmount2)
                streamLightItem.level = level
                streamLightItem.animationTimes = item.animationTimes
                streamLightItem.uid = item.giftBroInfo.senderuid
                streamLightItem.slKey = item.key
                streamLightItem.delayTime = delayTimes[level2] ?: 1000L
                streamLightItem.effectUrl = effectUrls[level2] ?: ""
                streamLightItem.info = item.giftBroInfo
                notifyStart(streamLightItem)
                Logger2.debug("StreamLightManager", "traveralStreamlight,item:${streamLightItem}")
            }
        }
    }

    /**
     * The self queue always wins; the other queue is read only when no self item was polled.
     */
    private fun pollNextQueueItem(): StreamLightQueueItem? {
        var item: StreamLightQueueItem? = null
        if (selfQueueMap.size > 0) {
            item = pollQueueItem(selfQueueMap, selfQueue)
        }
        if (otherQueueMap.size > 0 && item == null) {
            item = pollQueueItem(otherQueueMap, otherQueue)
        }
        return item
    }

    private fun findRunningItem(
        uid: Long,
        giftCount: Int,
        giftId: Int,
        level: Int
    ): StreamLightItem? {
        // A match needs a busy slot with the same sender, level, gift count and propsId; level
        // here is the one computed without combo hits.
        return streamLightItems?.find {
            !it.idle && it.uid == uid && it.level == level &&
                    (it.info?.count == giftCount && it.info?.propsId == giftId)
        }
    }

    fun resetItemData(pos: Int) {
        Logger2.debug("StreamLightManager", " animatioin pos:$pos")
        streamLightItems?.forEach {
            if (it.pos == pos) {
                it.resetData()
                return
            }
        }
    }

    fun notifyCombo(
        pos: Int,
        level: Int,
        delay: Long,
        url: String,
        info: GiftBroInfo?
    ) {
        val animationItem = StreamLightCombo(
            pos,
            info?.giftComboInfo?.comboHits ?: 0L,
            level,
            delay,
            url
        )
        Logger2.info("StreamLightManager", "streamlight is combo,item:${animationItem}")
        callback?.onCombo(animationItem)
    }

    fun notifyStart(item: StreamLightItem) {
        Logger2.info("StreamLightManager", "streamlight is start,item:${item}")
        callback?.onStart(item)
    }

    /**
     * Returns the level of the first entry whose next entry's value minus 1 exceeds price, else
     * the last entry's level. With values 0, 100 and 500 at levels 1, 2 and 3, price 98 gives 1,
     * 99 gives 2 and 600 gives 3. A null or empty config, or price ≤ 0, gives 1.
     */
    fun computeLevel(config: List<Effect>?, price: Long): Int {
        var level = 1
        if (config != null && price > 0) {
            // The range includes config.size; that last pass changes nothing because neither
            // branch's condition holds.
            for (i in 0..config.size) {
                if (i + 1 < config.size) {
                    if (price < config[i + 1].value - 1) {
                        level = config[i].level
                        break
                    }
                } else {
                    if (i < config.size) {
                        level = config[i].level
                    }
                }
            }
        }
        return level
    }

    fun findIdleItem(): StreamLightItem? {
        streamLightItems?.forEachIndexed { index, streamLightItem ->
            if (streamLightItem.idle) {
                Logger2.info("StreamLightManager", "$index idleStreamlightGroove")
                // Slot numbers are 1-based, matching the pos expected by onAnimationEnd,
                // resetItemData and notifyCombo.
                streamLightItem.pos = index + 1
                return streamLightItem
            }
        }
        return null
    }

    fun putStreamLightQueue(usedPbMessage: ExtendedProfile) {
        getScope().launch {
            val info: GiftBroInfo = BroadcastMsgParser.parseGiftBroInfo(usedPbMessage)
            // Queues, maps and slots are changed on the main dispatcher after parsing.
            withContext(Dispatchers.Main) {
                val isSelf = selfUid == info.senderuid
                val giftAmount = info.giftInfo?.currencyAmount ?: 0L
                val santongcishuAmount = giftAmount * info.count

                val level =
                    computeLevel(info.giftInfo?.effectList ?: mutableListOf(), santongcishuAmount)
                // 如果有礼物配置的显示时间，优先使用
                saveDisplayTimes(info.giftInfo?.effectList ?: mutableListOf())
                saveEffectUrls(info.giftInfo?.effectList ?: mutableListOf())
                val animationItem = newQueueItem(level, info)
                val item =
                    findRunningItem(info.senderuid,
                        info.count,
                        info.propsId,
                        level)
                Logger2.info(
                    "StreamLightManager",
                    "runnings1:$item"
                )
                // The same gift is already on screen, so it is reported as a combo on that slot
                // instead of being queued.
                if (item != null) {
                    Logger2.debug(
                        "StreamLightManager",
                        "streamlight is level 1 , to updatelowPriorityTimes"
                    )
                    val santongcishuAmount2 = santongcishuAmount * (info.giftComboInfo?.comboHits ?: 0L)
                    val level2 =
                        computeLevel(info.giftInfo?.effectList ?: mutableListOf(),
                            santongcishuAmount2)
                    notifyCombo(item.pos,
                        level2,
                        delayTimes[level2] ?: 1000L,
                        effectUrls[level2] ?: "",
                        info)
                    return@withContext
                } else {
                    // newQueueItem never returns null, so every non-combo gift is queued and a
                    // traversal follows.
                    if (tryEnqueue(isSelf, animationItem)) {
                        Logger2.debug(
                            "StreamLightManager",
                            "streamlight has joinQueue,to traveralStreamlight"
                        )
                        traverseStreamLight()
                    }
                }
            }
        }
    }

    fun newQueueItem(
        level: Int,
        info: GiftBroInfo
    ): StreamLightQueueItem {
        return StreamLightQueueItem(level, info)
    }

    fun tryEnqueue(queueType: Boolean, animationItem: StreamLightQueueItem?): Boolean {
        animationItem ?: return false
        enqueue(queueType, animationItem)
        return true
    }

    /**
     * queueType true selects the sender's own queues. A new key is appended and the whole queue
     * re-sorted. A repeated key replaces the old item in place with animationTimes one higher, and
     * the queue is not re-sorted.
     */
    fun enqueue(queueType: Boolean, animationItem: StreamLightQueueItem) {
        val key = animationItem.key
        var queueMap = otherQueueMap
        var queue = otherQueue
        if (queueType) {
            queueMap = selfQueueMap
            queue = selfQueue
        }
        if (!queueMap.containsKey(key)) {
            queueMap[key] = animationItem
            queue.add(animationItem)
            queue.sort()
            Logger2.info(
                "StreamLightManager",
                "queue:$queue"
            )
        } else {
            val oldItem = queueMap[key]
            animationItem.animationTimes = oldItem!!.animationTimes + 1
            queueMap[key] = animationItem
            val index = queue.indexOf(oldItem)
            // indexOf relies on the map and list holding the same instance; enqueue and
            // pollQueueItem update both together to keep that.
            queue[index] = animationItem
        }
    }

    fun dispose() {
        // Clearing the callback first means no start or combo reaches the UI while slots are torn
        // down.
        this.callback = null
        streamLightItems?.forEachIndexed { index, streamLightItem ->
            Logger2.info("StreamLightManager", "$index streamLightItem onDisponse")
            streamLightItem.onDisponse()
        }
        if (selfQueueMap.size > 0) {
            selfQueueMap.clear()
            selfQueue.clear()
        }
        if (otherQueueMap.size > 0) {
            otherQueueMap.clear()
            otherQueue.clear()
        }
        // After this no further broadcasts are delivered; init has to run again to resubscribe.
        Sly.unsubscribe(this)
    }

    fun getScope(): CoroutineScope {
        return scope.value
    }


    /**
     * Implemented by the UI that plays the banners; onStart assigns a slot, onCombo updates the
     * one already playing.
     */
    interface StreamLightCallback {
        fun onStart(item: StreamLightItem)

        fun onCombo(animationItem: StreamLightCombo)

        fun setSvgaGiftShakingAnim(item: GiftBroInfo)
    }

    fun setCallback(callback: StreamLightCallback) {
        this.callback = callback
    }

}
