/*
 * Logs the message of a Throwable caught while handling a revenue broadcast; the throwable is not
 * rethrown.
 */
package com.duowan.voice.room.roomrevenue

import app.log3.Logger2

internal class ReceivedRevenueErrorHandler(private val source: RoomRevenueDataSource) :
    Function1<Throwable, Unit> {

    override fun invoke(th: Throwable) {
        Logger2.info(source.TAG, "receivedRevennueBroadcast error ${th.message}")
    }
}
