/*
 * Declares the operations one stage seat component supports: showing a seat user, big expressions,
 * choose-friend and fall-in-love results, speaking volume, and the cardiac value. Both result
 * updates come in two overloads. A short form takes only the result. A long form also receives the
 * seat's show info, the full info list, the stage users, the seat index and a click listener.
 */
package com.zennorix.huijiao.hotline.room.view.stage.component

import android.content.Context
import bilin.mktemplate.Templatemakefriend
import com.zennorix.huijiao.hotline.room.event.BigExpression
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.view.stage.IStageFragment

interface IStageComponent {
    /**
     * Receives the whole show-info list together with this seat's entry. Both the entry and
     * stageUser may be null, so implementations must handle an empty seat.
     */
    fun displayMFUserImpl(
        context: Context,
        showUserInfos: List<Templatemakefriend.ShowUserInfo>,
        showUserInfo: Templatemakefriend.ShowUserInfo?,
        stageUser: StageUser?,
        index: Int,
        listener: IStageFragment.OnUserClickListener?
    )

    //显示大表情
    fun showBigExpressionImpl(context: Context, bigExpression: BigExpression)

    /*选择对方更新用户详情列表*/
    fun updateChooseFriendListImpl(chooseFriend: Templatemakefriend.MKChooseFriend)

    /* 更新选择对方结果UI */
    fun updateShowChooseFriendResultImpl(
        context: Context,
        result: Templatemakefriend.MKShowChooseResult
    )
    /**
     * Unlike the two-argument form, this one also gets the users list and the seat index, so it
     * can redraw the seat's user as well as the result.
     */
    fun updateShowChooseFriendResultImpl(
        context: Context,
        result: Templatemakefriend.MKShowChooseResult,
        showUserInfo: Templatemakefriend.ShowUserInfo?,
        showUserInfos: List<Templatemakefriend.ShowUserInfo>,
        users: List<StageUser>,
        index: Int,
        listener: IStageFragment.OnUserClickListener?
    )

    /* 更新速配结果UI */
    fun updateFallInLoveResultImpl(
        context: Context,
        result: Templatemakefriend.MKFallInLoveResult
    )

    /* 更新速配结果UI */
    fun updateFallInLoveResultImpl(
        context: Context,
        result: Templatemakefriend.MKFallInLoveResult,
        showUserInfo: Templatemakefriend.ShowUserInfo?,
        showUserInfos: List<Templatemakefriend.ShowUserInfo>,
        users: List<StageUser>,
        index: Int,
        listener: IStageFragment.OnUserClickListener?
    )

    /* 更新用户相关信息*/
    fun displayStageUserImpl(
        context: Context,
        stageUser: StageUser,
        index: Int,
        listener: IStageFragment.OnUserClickListener?
    )

    /**
     * 设置麦上说话音量
     */
    fun setStageUserVolumeImpl(userId: Int, volume: Int)

    /**
     * 立即终止停止说话音浪，不做时间平滑
     */
    fun stopWaveViewImmediatelyImpl(userId: Int)

    /**
     * 更新心动度
     */
    fun updateCardiacValueImpl(giftData: Templatemakefriend.MKGiftData, value: String)

}
