/*
 * Keeps a rotating list of confession gift notices for a scroll bar that pulls one item at a time
 * through getNextData and dataSize. Notices come from broadcast and unicast service events
 * delivered by Sly, and from a repository query. Each set passes through the optional data filter,
 * then updateDataList rebuilds the list with carousel items first and notifies the registered
 * observers. Observers are held per lifecycle owner, called only while that owner is at least
 * started, and dropped when it is destroyed. The lists are not synchronized, and the query
 * switches to the main thread before touching them.
 */
package com.dorvarex.velsanor.home.page.home

import app.account.AccountManager
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorNotice.ConfessionGiftMessage
import com.velsanor.proto.nano.VelsanorNotice.ConfessionGiftMessageUnicast
import com.velsanor.proto.nano.VelsanorNotice.GiftUserInfo
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.service.request.RpcResult
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log3.Logger2
import message.ServiceBroadcastEvent
import message.ServiceUnicastEvent
import safe.SafeRunner
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class ConfessionGiftManager : ConfessionGiftScrollBar.Companion.DataSupplier {
    private val logTag = "ConfessionGiftManager"
    /**
     * Position in noticeDataList of the next item to serve; reset to 0 on every rebuild.
     */
    private var currentIndex = 0
    /**
     * The list getNextData serves from; rebuilt wholesale by updateDataList and pruned of expired
     * items on each read.
     */
    private val noticeDataList = mutableListOf<ConfessionGiftScrollBar.Companion.UIData>()
    /**
     * Items from the user's own unicast, copied to the front of noticeDataList on every rebuild
     * until their loop count runs out.
     */
    private val carouselDataList = mutableListOf<ConfessionGiftScrollBar.Companion.UIData>()
    /**
     * One observer per lifecycle owner; registering again for the same owner replaces the earlier
     * one.
     */
    private val attachedObservers = hashMapOf<LifecycleOwner, Observer<Boolean>>()
    private var dataFilter: ConfessionGiftDataFilter? = null

    init {
        // Registers with Sly so the @MessageBinding handlers below receive service events through
        // the binder.
        Sly.subscribe(this)
    }

    /**
     * Returns the next item to show, or null when nothing is available, after first removing
     * expired items. An item with a non-negative loopCount is returned again without moving the
     * index, and its count drops by one each time. For example, a count of 2 is served at 2 and at
     * 1. On the third call it reaches -1, and an item marked selfData is then removed from both
     * lists and null is returned. Items with negative counts advance the index round-robin.
     */
    override fun getNextData(): ConfessionGiftScrollBar.Companion.UIData? {
        if (noticeDataList.isEmpty() || currentIndex > noticeDataList.size) {
            return null
        } else {
            val iterator = noticeDataList.iterator()
            val currTime = System.currentTimeMillis()
            // Removing through the iterator lets expired items be dropped while the list is being
            // walked.
            iterator.forEach {
                if (it.expiredDate < currTime) {
                    Logger2.info(logTag,"home notice item $it has expired now = $currTime.")
                    iterator.remove()
                }
            }
            return when {
                noticeDataList.isEmpty() -> {
                    null
                }
                // Expiry removals can leave the index past the end of the list; in that case the
                // first item is returned.
                noticeDataList.size <= currentIndex -> {
                    val newMax = noticeDataList.size - 1
                    currentIndex = if (newMax == 0) {
                        0
                    } else {
                        currentIndex % newMax
                    }
                    Logger2.info(logTag,"index out of bounds cause remove expired item.")
                    noticeDataList.first()
                }
                else -> {
                    val targetData =  noticeDataList[currentIndex]
                    if (targetData.loopCount >= 0) {
                        Logger2.info(logTag,"targetData $targetData loop count ${targetData.loopCount}.")
                        targetData.loopCount--
                        if (targetData.loopCount < 0 && targetData.selfData) {
                            Logger2.info(logTag,"remove loop data $targetData.")
                            carouselDataList.remove(targetData)
                            noticeDataList.remove(targetData)
                            return null
                        }
                        targetData
                    } else {
                        // Only items whose loop count is negative move the rotation forward, so a
                        // carousel item not marked selfData stays in the list and rotates normally
                        // once its count is spent.
                        currentIndex = (currentIndex + 1) % noticeDataList.size
                        Logger2.debug(logTag,"get current index $currentIndex loop count ${targetData.loopCount}.")
                        targetData
                    }
                }
            }
        }
    }

    /**
     * The broadcast payload is parsed with the unicast message type, filtered, and passed on with
     * its robot lists. Events for other servers or functions are ignored, and parse errors are
     * caught by SafeRunner instead of propagating.
     */
    @MessageBinding
    fun handleConfessionGiftMessageBroadcast(event: ServiceBroadcastEvent) {
        if (event.serverName == "velsanorNotice" && event.funcName == "confessionGiftMessageBroadcast") {
            SafeRunner.tryCatch({
                val confessionGiftMessageUnicast = ConfessionGiftMessageUnicast.parseFrom(event.message)
                val messages = confessionGiftMessageUnicast.giftMessages.toList()
                val filteredMessage = messages.filterConfessionGifts(dataFilter)
                Logger2.info(logTag, "received brocast = ${filteredMessage.size}.")
                handleNewConfessionGiftMessages(filteredMessage.toMutableList(), confessionGiftMessageUnicast.femaleRobotList.toList(), confessionGiftMessageUnicast.maleRobotList.toList())
            }, {
                "parse confessionGiftMessageBroadcast failed: $it"
            })
        }
    }

    /**
     * Handles the notice addressed to this user, which can also replace the carousel item.
     */
    @MessageBinding
    fun handleConfessionGiftMessageUnicast(event: ServiceUnicastEvent) {
        if (event.serverName == "velsanorNotice" && event.funcName == "confessionGiftMessageUnicast") {
            SafeRunner.tryCatch({
                val confessionGiftMessageUnicast = ConfessionGiftMessageUnicast.parseFrom(event.message)
                Logger2.info(logTag, "received unicast, unicast = $confessionGiftMessageUnicast.")
                handleSelfConfessionGiftShow(confessionGiftMessageUnicast)
            }, {
                "parse confessionGiftMessageUnicast failed: $it"
            })
        }
    }

    /**
     * Binds the observer to the owner's lifecycle. On a duplicate owner, the shared
     * observerCleaner is removed before it is added again, and the map entry is overwritten.
     */
    fun addNoticeBarObserver(attachedOwner: LifecycleOwner, observer: Observer<Boolean>) {
        if (attachedObservers.containsKey(attachedOwner)) {
            Logger2.info(logTag, "addNoticeBarObserver dumplicated key $attachedOwner.")
            attachedObservers.remove(attachedOwner)
            attachedOwner.lifecycle.removeObserver(observerCleaner)
        }
        attachedOwner.lifecycle.addObserver(observerCleaner)

        attachedObservers[attachedOwner] = observer
    }

    /**
     * Ignores an empty filtered result. When the first message has msgType 1, the carousel is
     * replaced by that message converted with carouselNum raised to at least 1 (0 becomes 1). The
     * whole list is then rebuilt.
     */
    private fun handleSelfConfessionGiftShow(confessionGiftMessageUnicast: ConfessionGiftMessageUnicast) {
        val messages = confessionGiftMessageUnicast.giftMessages?.toList()?.let { it.filterConfessionGifts(dataFilter) } ?: emptyList()
        if (messages.isEmpty()) {
            Logger2.info(logTag, "handleSelfConfessionGiftShow with empty message, ignored.")
            return
        } else {
            Logger2.info(logTag, "handleSelfConfessionGiftShow received = ${messages.size} carouselNum = ${confessionGiftMessageUnicast.carouselNum}.")
        }
        val firstMessage = messages[0]
        if (firstMessage.msgType == 1) {
            carouselDataList.clear()
            ConfessionGiftScrollBar.Companion.UIData.convertMessage(firstMessage, max(confessionGiftMessageUnicast.carouselNum, 1), true)?.let { carouselDataList.add(it) }
        }
        val robots = confessionGiftMessageUnicast.femaleRobotList.toList()
        val maleUserInfos = confessionGiftMessageUnicast.maleRobotList.toList()
        this.updateDataList(messages.toMutableList(), robots, maleUserInfos)
    }

    /**
     * Owners below STARTED are skipped, and nothing queues the value for them later.
     */
    private fun notifyObservers(value: Boolean) {
        attachedObservers.forEach {
            if (!it.key.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                Logger2.info(logTag, "${it.key.lifecycle} is not activated, shouldn't notify.")
                return@forEach
            }
            it.value.onChanged(value)
        }
    }

    /**
     * Rebuilds noticeDataList from the carousel items plus the converted messages and restarts the
     * rotation at 0. When a carousel item exists, a first message listing the current user among
     * its first two userInfos is removed, with its userInfos cleared beforehand. Null messages or
     * user lists count as empty.
     */
    private fun updateDataList(messages: MutableList<ConfessionGiftMessage>?, robots: List<GiftUserInfo>?, maleUserInfos: List<GiftUserInfo>?) {
        noticeDataList.clear()
        noticeDataList.addAll(carouselDataList)
        if (carouselDataList.isNotEmpty().isTrueValue() && messages?.isNotEmpty().isTrueValue()) {
            val targetMessage = messages?.getOrNull(0)?.userInfos
            val firstUserInfo = if (targetMessage != null && targetMessage.isNotEmpty()) {
                targetMessage[0]
            } else {
                null
            }
            val secondUserInfo = if (targetMessage != null && targetMessage.size > 1) {
                targetMessage[1]
            } else {
                null
            }
            val currentUid = AccountManager.getCurrentUserId()
            // Drop the first message when the current user is one of its users.
            if (firstUserInfo?.uid == currentUid || secondUserInfo?.uid == currentUid) {
                Logger2.info(logTag, "isRelativeUser remove 0")
                messages?.getOrNull(0)?.userInfos = null
                messages?.removeAt(0)
            }
        }
        noticeDataList.addAll(ConfessionGiftScrollBar.Companion.UIData.toUIDataList(messages.orEmpty(), 1, robots.orEmpty(), maleUserInfos.orEmpty()))
        currentIndex = 0
        notifyObservers(true)
    }

    /**
     * Failures, null payloads and fully filtered results leave the existing data untouched. The
     * update runs on the main dispatcher because the lists and observers are not synchronized.
     */
    suspend fun queryConfessionGiftMessages() {
        val result = HomeRepository.queryConfessionGiftMessages()
        if (result is RpcResult.Success) {
            result.getOrNull()?.let { queryConfessionGiftMessagesResp ->
                val messages = queryConfessionGiftMessagesResp.giftMessages.toList()
                val filteredResp = messages.filterConfessionGifts(dataFilter)
                Logger2.info(logTag, "queryConfessionGiftMessages result with ${filteredResp.size}.")
                if (filteredResp.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        handleNewConfessionGiftMessages(filteredResp.toMutableList(), queryConfessionGiftMessagesResp.femaleRobotList.toList(), queryConfessionGiftMessagesResp.maleRobotList.toList())
                    }
                }
            }
        }
    }

    /**
     * After this call getNextData returns null until new messages arrive; currentIndex is only
     * reset by the next rebuild.
     */
    fun clearConfessionGiftData() {
        Logger2.info(logTag, "clearConfessionGiftData")
        carouselDataList.clear()
        noticeDataList.clear()
    }

    /**
     * Ignores null or empty input, because updateDataList would otherwise wipe every notice except
     * the carousel items.
     */
    @MainThread
    private fun handleNewConfessionGiftMessages(messages: MutableList<ConfessionGiftMessage>?, robots: List<GiftUserInfo>, maleUserInfos: List<GiftUserInfo>) {
        if (messages.isNullOrEmpty()) {
            Logger2.info(logTag, "handleNewConfessionGiftMessages with empty message, ignored.")
            return
        } else {
            Logger2.info(logTag, "handleNewConfessionGiftMessages received = ${messages.size} femaleRobot size = ${robots.size} maleRobotList size = ${maleUserInfos.size}.")
        }
        updateDataList(messages, robots, maleUserInfos)
    }

    override fun dataSize(): Int {
        return noticeDataList.size
    }

    /**
     * A single lifecycle observer shared by every owner and created lazily without locking. On
     * ON_DESTROY it removes that owner's entry, unregisters itself from that owner, and clears the
     * data filter.
     */
    private val observerCleaner: LifecycleEventObserver by lazy (LazyThreadSafetyMode.NONE) {
        LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                Logger2.info(logTag, "observer cleaner target owner $source has been clean.")
                dataFilter = null
                attachedObservers.remove(source)
                source.lifecycle.removeObserver(observerCleaner)
            }
        }
    }

    /**
     * Affects only messages handled after this call; the current list is not filtered again.
     */
    fun setDataFilter(filter: ConfessionGiftDataFilter) {
        dataFilter = filter
    }
}
