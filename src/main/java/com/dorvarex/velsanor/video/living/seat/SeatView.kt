/*
 * Defines the abstract base for one seat tile, a RadiusFrameLayout whose subclasses implement
 * hooks for user data, video frame, rank, avatar frame, gift value, seat type, size, blur
 * background, guardian, volume, default UI, first-frame and weak-network state. The base holds
 * state for each tile: host flag, index, seat type, current user, video and mic flags, a click
 * listener and the last audio control status. The typealiases give callback shapes whose
 * parameters match these hooks. A status change is seen only if isAudioControlStatusChange is
 * called before updateSeatStatus records the new value.
 */
package com.dorvarex.velsanor.video.living.seat

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import kotlin.jvm.JvmOverloads

/**
 * 女孩护驾控制
 */
internal typealias onGuardCallBack = (guardUserInfo: VelsanorUser.UserXDSHInfo) -> Unit

/**
 * 数字位控制
 */
internal typealias onGiftCallback = (value: Long?) -> Unit

/**
 * 最顶部气泡定制UI
 */
internal typealias onDefaultUI = (text: String, iconUrl: Int) -> Unit

/**
 * 麦位大小变化
 */
internal typealias onSizeCallBack = (width: Int, height: Int) -> Unit

/**
 * 麦位画面背景图
 */
internal typealias onVideoFrame = (videoFrameUrl: String?) -> Unit

/**
 * 麦位头饰等级变化
 */
internal typealias onRankLvlCallBack = (rankData: RenleRaMission.UserReceiveScoreInfo) -> Unit

/**
 * 麦位头像框变化
 */
internal typealias onAvatarFrame = (avatarFrameUrl: String?, orderType: Int?) -> Unit

/**
 * 麦位毛糊背景图
 */
internal typealias onVisibleBlurBg = (visible: Int) -> Unit

/**
 * 渲染首帧回调
 */
internal typealias onFirstFrameRender = (hasCalled: Boolean) -> Unit

/**
 * 网络状态控制
 */
internal typealias onNetWorkChange = (isWeekNetWork: Boolean) -> Unit

abstract class SeatView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RadiusFrameLayout(context, attrs, defStyleAttr) {

    var isHost = false
    var index = 0
    var seatType = SeatListView.initSeatTypeSingle()
    var userInfo: VelsanorUser.UserInfo? = null
    var mIsVideoOpen = false//是否开启视频
    var mIsMicOpen = false//是否开麦
    var onSeatClickListener: OnSeatClickListener? = null
    /**
     * Last recorded audio control status. It starts at 0, and a null value makes
     * isAudioControlStatusChange report any status as changed.
     */
    var preAudioControlStatus : Int? = 0



    abstract fun updateDefaultUI(defaultText: String, defaultIconRes: Int)
    abstract fun updateFirstFrameRenderCallbacked(hasCalled : Boolean)

    /**
     * 更新座位上个人用户信息
     *
     * @param userInfo
     */
    abstract fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner? = null, isGamePlaying: Boolean? = false)

    /**
     * 更新视频帧图
     */
    abstract fun updateVideoFrame(videoFrameUrl: String? = "")


    /**
     * 更新排名数据
     */
    abstract fun updateRankData(rankData: RenleRaMission.UserReceiveScoreInfo)

    /**
     * 更新头像框
     */
    abstract fun updateAvatarFrame(avatarFrame: String?, loops: Int? = 0)

    /**
     * 设置礼物值
     */
    abstract fun setGiftValue(value: Long?)


    /**
     * 更新麦位类型
     */
    abstract fun updateSeatType(seatType: Int)

    /**
     * 更新麦位大小
     */
    abstract fun updateSize(seatVideoWidth: Int, seatVideoHeight: Int)

    /**
     * 麦位毛玻璃背景
     */
    abstract fun visibleBlurBg(visible: Int)

    /**
     * 设置守护用户信息
     */
    abstract fun setGuardianUserInfo(guardianUser: VelsanorUser.UserXDSHInfo?)
    /**
     * 更新麦位声音
     */
    abstract fun updateVolumeStatus(isSpeaking: Boolean)

    /**
     * 更新麦位人员开关麦状态
     */
    open fun updateSeatStatus(isVideoOpen: Boolean, isMicOpen: Boolean,audioControlStatus: Int? = 0) {
        // Callers that omit audioControlStatus reset the stored value to 0. This base version does
        // not touch mIsVideoOpen or mIsMicOpen, which isVideoOpen and isMicOpen read.
        preAudioControlStatus = audioControlStatus
    }

    /**
     * Example: stored 0 and new 1 gives true, stored 1 and new 1 gives false, and stored null
     * gives true for any value. The stored status is not updated here.
     */
    fun isAudioControlStatusChange(newStatus: Int): Boolean {
        val ret = preAudioControlStatus?.let {
            preAudioControlStatus != newStatus
        } ?: true
        return ret
    }

    /**
     *  video 是否打开
     */
    fun isVideoOpen(): Boolean {
        return mIsVideoOpen
    }


    /**
     * mic 是否打开
     */
    fun isMicOpen(): Boolean {
        return mIsMicOpen
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    abstract fun updateWeakNetWorkStatus(isWeekNetWork: Boolean)

    /**
     * Each callback gets the seat's current user, which the type allows to be null.
     */
    interface OnSeatClickListener {
        fun onSeatClick(userInfo: VelsanorUser.UserInfo?)
        fun onMicClick(userInfo: VelsanorUser.UserInfo?)
        fun onClickGuard(userInfo: VelsanorUser.UserInfo?)
        fun onFollowClick(userInfo: VelsanorUser.UserInfo?)
        fun onGiftRankClick(userInfo: VelsanorUser.UserInfo?)
        fun onGiftClick(userInfo: VelsanorUser.UserInfo?)
    }
}
