/*
 * Declares what a seat view accepts: user data with an optional lifecycle owner and game flag,
 * speaking state and seat type, and whether it is the host seat.
 */
package com.dorvarex.velsanor.video.living.seat

import androidx.lifecycle.LifecycleOwner
import com.velsanor.proto.nano.VelsanorUser

interface ISeatView {
    /**
     * 更新座位上个人用户信息
     * @param userInfo
     */
    fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner?, isGamePlaying: Boolean?)

    /**
     * 麦位音量状态更新
     */
    fun updateVolumeStatus(isSpeaking: Boolean)

    /**
     * 更新座位类型
     */
    fun updateSeatType(seatType: Int)

    /**
     * 是否主屏的麦位
     */
    fun isHostSeat(): Boolean
}
