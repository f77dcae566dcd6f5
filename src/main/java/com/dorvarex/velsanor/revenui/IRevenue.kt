/*
 * Room revenue contract built on IBaseApi, covering revenue sharing, quick and free gifts, receive
 * scores and gift sending. Each observe method binds an Observer to a LifecycleOwner, while the
 * query, fetch and send methods return nothing, leaving those observers and sendGift's
 * IDataCallback as the ways results reach a caller.
 */
package com.dorvarex.velsanor.revenui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.gift.bean.GiftInfo
import app.model2.StatsMessage

/**
 * IRevenue
 *
 */
interface IRevenue : IBaseApi {

    /**
     * Value given to observerShrinkPrepare observers: whether the countdown has finished and the
     * time left.
     */
    @DontProguardClass
    data class CountDownInfo(
        val isFinish: Boolean,
        val timeLeft: Long
    )


    fun init(topMargin : Int = 0 )
    fun changeRevenueSharingMode(mode : Int)
    /**
     * The returned MutableLiveData can be written by callers as well as observed.
     */
    fun getRevenueSharingData() : MutableLiveData<Int>

    fun stayStart()
    fun destroy()

    fun observerQuickGiftTips(owner: LifecycleOwner, observer : Observer<Boolean>)
    fun observeSpreadOrShrink(owner: LifecycleOwner, observer : Observer<Boolean>)
    fun observeAutoSpread(owner: LifecycleOwner, observer : Observer<Boolean>)
    fun observerIsFirstSendQuickGift(owner: LifecycleOwner, observer : Observer<Boolean>)
    fun observeQuickGift(owner: LifecycleOwner, observer : Observer<GiftInfo>)
    fun queryQuickGifts()

    /**
     * A tap on the quick gift: sends it, or first shows the quick gift tips while the user has
     * not chosen "don't remind again".
     */
    fun clickQuickGift()
    fun sendQuickGift(shouldTips : Boolean = true)

    /**
     * 查询免费cd礼物
     */
    fun queryFreeCdGifts()

    fun observeFreeCdGift(owner: LifecycleOwner, observer : Observer<GiftInfo>)

    fun sendFreeCdGift()

    /**
     * 查询快捷礼物消息发送次数
     */
    fun querySendQuickGiftCount()
    fun updateUserRoomReceiveScoreByUids(uids : LongArray)

    /**
     * Fetches the room receive scores of the users now on the mic seats.
     */
    fun fetchRoomReceiveScore()
    fun observerUserReceiveScoreInfoList(owner: LifecycleOwner, observer : Observer<List<RenleRaMission.UserReceiveScoreInfo>>)

    /**
     * Every parameter has a default, so a call with no arguments passes a null user, false flags
     * and position 0.
     */
    fun showGift(
        toUser: VelsanorUser.UserInfo? = null,
        onlyShowToUser: Boolean = false, 
        showSelectUserDialog: Boolean = false,
        pos: Int = 0,
        isOnMicSeat: Boolean = false)

    fun addGiftExtenndMap(extenndMap: HashMap<String, Long>?, sendType: Int)

    fun shrinkPrepare()
    fun observerShrinkPrepare(owner: LifecycleOwner, observer : Observer<CountDownInfo>)

    fun getGiftExtendMap(toUid: Long?): HashMap<String, Long>

    /**
     * sendCount defaults to 1 and extenndMap to a new empty HashMap made on each call; autoBuy has
     * no default, so a caller leaving out sendCount must pass autoBuy by name.
     */
    fun sendGift(
        toUser: VelsanorUser.UserInfo?,
        giftInfo: GiftInfo,
        sendCount: Int = 1,
        autoBuy: Boolean,
        onlyShowToUser: Boolean,
        sendResultCallback: IDataCallback<StatsMessage>?,
        extenndMap: HashMap<String, Long>? = HashMap()
    )

    fun toGuardPageFromRoom(toUser: VelsanorUser.UserInfo?)
}
