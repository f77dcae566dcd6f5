/*
 * Records that an activity ad was shown and persists every recorded show as JSON in preferences.
 * An existing entry with the same id, popTime and endTime has its finish time updated; otherwise a
 * new ActAdSchedule is appended to the repository's list. The matching schedule is then removed
 * from pendingRemovals while actAdMutex is held.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import kotlinx.coroutines.sync.withLock
import app.log3.Logger2

internal suspend fun HomeRepository.onActAdShow(endTime:Long, id:Long, popTime:Int) {
    val key = HomeRepository.actAdShowedKey()
    // The finish time is the earlier of now and endTime, so an ad whose endTime has already passed
    // (say endTime 1000 with now 5000) records 1000.
    var finishTime = System.currentTimeMillis()
    if (endTime < finishTime) {
        finishTime = endTime
    }
    val at = actAdList().firstOrNull { it.id == id && it.popTime == popTime && it.endTime == endTime }
    if (at == null) {
        actAdList().add(ActAdSchedule(id, popTime, endTime, finishTime))
    } else {
        at.setFinishTime(finishTime)
    }
    // The whole list is serialized, not only the changed entry, so the stored string always
    // mirrors actAdList.
    val actAdShowedListStr = JsonUtil.toJson(actAdList())
    PreferenceHelper.getInstance().putString(key, actAdShowedListStr)
    Logger2.info("HomeRepository", "onActAd id:$id popTime:$popTime endTime:$endTime, finishTime:$finishTime actAdShowedListStr:$actAdShowedListStr")
    actAdMutex().withLock {
        pendingRemovals.remove(HomeRepository.createActAdSchedule(id, popTime, endTime))
    }
}
