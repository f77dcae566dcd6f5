package app.family

import android.graphics.drawable.AnimationDrawable

/**
 * PropInfo：道具数据
 *
 * @property propId，道具id
 * @property amount，道具数量
 * @property propName？，道具名称
 * @property propIconUrl？，道具icon
 * @property realPropsName？，道具初始名称
 * @property realPropsIcon？，道具初始图标
 * @property fullscreen？，道具使用区域，是否全屏幕
 * @property halfScreenVideoUrl？，道具半屏地址
 * @property fullScreenVideoUrl？，道具全屏地址
 * @property isForceFullScreen，是否强制全屏播放动画
 * @property successive，是否叠加
 * @property displayDuration，显示时长
 * @property animation？ ，动画
 * @property iconUrl？，礼物图标
 */

data class PropInfo(
    val propId: Long,
    val amount: Int,
    val propName: String?,
    val propIconUrl: String?,
    var realPropsName: String?,
    var realPropsIcon: String?,
    val fullscreen: String?,
    val halfScreenVideoUrl: String?,
    val fullScreenVideoUrl: String?,
    val isForceFullScreen: Boolean,
    val successive: Boolean,
    val displayDuration: Int,
    val animation: AnimationDrawable?,
    val iconUrl: String?
)
