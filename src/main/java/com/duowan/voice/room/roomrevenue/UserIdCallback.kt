/*
 * A user-card callback from showGift that ignores the uid it receives.
 */
package com.duowan.voice.room.roomrevenue

internal class UserIdCallback(private val source: RoomRevenueDataSource) : Function1<Long?, Unit> {

    override fun invoke(uid: Long?) {
    }
}
