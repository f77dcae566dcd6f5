package com.dorvarex.velsanor.profile.api

import android.content.Context
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

/**
 * Relation, follow, block, gift-lock and friend queries, plus follow and block actions. Status
 * queries come as a SafeLiveData overload or as a callback overload that takes the source sid. The
 * block callback delivers an Int, while its LiveData form holds a Boolean, so the two are not
 * interchangeable. Follow changes are broadcast as (uid, followed) pairs.
 */
interface IFollowService {

    /**
     * 验证对方是不是有效用户
     */
    fun verificationCounterpart(relation: VelsanorRcs.QueryUserRelationAndBannedStatusResp?): Boolean

    /**
     * @param targetUid 目标uid
     * 查询与目标用户的关系及封禁状态
     */
    suspend fun queryUserRelationAndBannedStatus(targetUid: Long): VelsanorRcs.QueryUserRelationAndBannedStatusResp?

    /**
     * @param uid 目标uid
     * @param needQuery 是否需要请求后台，进行缓存数据同步的情况下使用
     */
    fun getFollowStatusData(uid: Long, needQuery: Boolean? = false): SafeLiveData<Boolean>

    /**
     * @param uid 目标uid
     * @param sid 请求来源的sid
     * @param callback 请求结果
     * 查询用户关注状态
     */
    fun getFollowStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     * @param uid 目标uid
     * @param sid 请求来源的sid
     * @param callback 请求结果以回调方式回传
     * 查询用户屏蔽状态
     */
    fun getBlockStatusData(uid: Long, sid: Long, callback: IDataCallback<Int>)

    /**
     * @param uid 目标uid
     * 查询用户屏蔽状态
     */
    fun getBlockStatusData(uid: Long): SafeLiveData<Boolean>

    /**
     * @param uid 目标uid
     * @param sid 请求来源的sid
     * @param callback 请求结果以回调方式回传
     * 查询对方礼物锁定状态
     */
    fun getGiftLockStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     * @param uid 目标uid
     * @param sid 请求来源的sid
     * @param callback 请求结果以回调方式回传
     * 查询与对方的好友状态
     */
    fun getFriendStatusData(uid: Long, sid: Long, callback: IDataCallback<Boolean>)

    /**
     *    发生改变后的通知结果
     *   first为UID, second为关注状态
     */
    fun getFollowStatusChangeData(): SafeLiveData<Pair<Long, Boolean>>

    /**
     * 进行操作前的预判断
     */
    fun followClick(uid: Long, context: Context, sid: Long? = 0L, followedShowToast: Boolean = false)

    /**
     * @param isFollow 是否为添加关注，否则为取消关注
     * @param uid 目标uid
     * @param context 上下文
     * @param sid 请求来源的sid（非必传）
     * @param callback 请求结果以回调方式回传
     * @param followedShowToast 是否是已经关注时是否显示toast
     */
    fun follow(isFollow: Boolean, uid: Long, context: Context, sid: Long? = 0L, callback: IDataCallback<Boolean>? = null, followedShowToast: Boolean = false)

    /**
     * @param isBlock 是否为屏蔽
     * @param uid 目标uid
     * @param sid 请求来源的sid（非必传）
     * @param context 上下文
     * @param callback 请求结果以回调方式回传
     * 屏蔽解封方法
     */
    fun block(isBlock: Boolean, uid: Long, sid: Long? = 0L, context: Context? = null, callback: IDataCallback<Boolean>? = null)

    /**
     * 进行操作前的预判断
     */
    fun blockClick(uid: Long, context: Context, sid: Long? = 0L)

    /**
     * 清除缓存
     */
    fun clearCache()
}
