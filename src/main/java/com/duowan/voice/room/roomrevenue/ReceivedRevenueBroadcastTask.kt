/*
 * Routes one server broadcast to an update, chosen by its serverName and funcName. A receive-score
 * broadcast replaces the matching user's entry in the data source's score list. The three turnover
 * broadcasts are parsed and handed to the data source's gift handlers, and any other name pair is
 * ignored. The task runs synchronously inside RoomRevenueDataSource.receivedRevennueBroadcast,
 * which catches an exception thrown while parsing and logs it through ReceivedRevenueErrorHandler.
 */
package com.duowan.voice.room.roomrevenue

import message.ServiceBroadcastEvent
import com.velsanor.proto.nano.RenleRaMission
import app.log3.Logger2
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import app.messages.Snapshot

internal class ReceivedRevenueBroadcastTask(private val event: ServiceBroadcastEvent, private val source: RoomRevenueDataSource) : () -> Unit {
    override fun invoke() {
        if ("renleRaMission" == event.serverName && "userRoomReceiveScoreBroadcast" == event.funcName) {
            /** 1. 先确定userReceiveScoreInfo的uid
             * 2，如果和当前的uid一致则把userReceiveScoreInfo更新到新List
             * 3.如果和userReceiveScoreInfo不一致，则把当前元素更新到新的List
             * */
            RenleRaMission.UserRoomReceiveScoreBroadcast.parseFrom(event.message)
                ?.let {
                    Logger2.info(
                        source.TAG,
                        "userRoomReceiveScoreBroadcast $it"
                    )
                    // The list keeps its size and order, and a uid that is not already in it is
                    // never added. Example: with [A uid 1, B uid 2] and a broadcast for uid 2, the
                    // result is [A, new entry for uid 2].
                    val newList = ArrayList<RenleRaMission.UserReceiveScoreInfo>()
                    source.userScoreLiveData.value?.forEach { user ->
                        if (it.userReceiveScoreInfo != null && it.userReceiveScoreInfo.uid == user.uid) {
                            newList.add(it.userReceiveScoreInfo)
                        } else {
                            newList.add(user)
                        }
                    }
                    // If the LiveData held no list, forEach is skipped and an empty list is
                    // stored.
                    source.userScoreLiveData.value = newList
                }
        } else if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
            Logger2.info(source.TAG, "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
            ExtendedProfile.parseFrom(event.message)?.let {
                source.giftBroadcastInfo(it)
            }
        } else if ("TurnoverPbBroadcast" == event.serverName && "PropUsedMultiple" == event.funcName) {
            Logger2.info(source.TAG, "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
            MultiGiftBroadcastEvent.parseFrom(event.message)?.let {
                source.multiGiftBroadcastInfo(it)
            }
        } else if ("TurnoverPbBroadcast" == event.serverName && "PropComboFinish" == event.funcName) {
            Logger2.info(source.TAG, "TurnoverPbBroadcast ${event.serverName} ${event.funcName}")
            Snapshot.parseFrom(event.message)?.let {
                source.giftComboFinishInfoEvent(it)
            }
        }
    }
}
