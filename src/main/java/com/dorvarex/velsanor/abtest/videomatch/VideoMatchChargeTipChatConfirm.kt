/*
 * Variant 2 of the charge-tip confirm layer, and that layer's default test; getItemTestId returns
 * 2.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(2)
class VideoMatchChargeTipChatConfirm : VideoMatchChargeTipConfirm() {
    override fun getItemTestId(): Int {
        return 2
    }

    override fun getName(): String {
        return "视频速配充值弹窗确认聊天按钮"
    }
}
