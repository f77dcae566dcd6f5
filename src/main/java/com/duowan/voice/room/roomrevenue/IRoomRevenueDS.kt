/*
 * Declares the room revenue operations a data source provides: refreshing receive scores for given
 * users, opening the gift panel, sending gifts, and reading or saving whether applying requires
 * payment. State is exposed as SafeLiveData.
 */
package com.duowan.voice.room.roomrevenue

import android.app.Activity
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage

interface IRoomRevenueDS {

    fun updateUserRoomReceiveScoreByUids(uids: LongArray)

    fun showGift(activity: Activity, userInfo: VelsanorUser.UserInfo? = null)

    /**
     * count defaults to 1 and extras to an empty map; callback may be null and otherwise receives
     * a StatsMessage.
     */
    fun sendGift(
        userInfo: VelsanorUser.UserInfo?,
        giftInfo: GiftInfo,
        count: Int = 1,
        silent: Boolean,
        callback: IDataCallback<StatsMessage>?,
        extras:HashMap<String, Long>? = hashMapOf()
    )

    fun getUserScoreInfoLiveData(): SafeLiveData<List<RenleRaMission.UserReceiveScoreInfo>>

    /**
     * The optional callback is passed a needPay value.
     */
    fun saveApplyNeedPaySwitch(needPay: Boolean, callback: ((needPay: Boolean) -> Unit)? = null)

    fun getAllowSetApplyPayData(): SafeLiveData<Boolean>
    fun getApplyNeedPayData(): SafeLiveData<Boolean>
}
