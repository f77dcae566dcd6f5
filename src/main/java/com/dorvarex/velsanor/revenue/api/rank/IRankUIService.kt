/*
 * Declares two UI entry points that open ranking views: one by user id and role, one by room id
 * and type.
 */
package com.dorvarex.velsanor.revenue.api.rank

import android.content.Context

/**
 * 送礼排行榜
 */
interface IRankUIService {
    fun showAdmireRank(context: Context, myRole: String="0", uid: Long)
    fun showRoomRankDialog(context: Context, sid:Long, roomType: Int)
}
