/*
 * Variant 1 of the charge-tip confirm layer; getItemTestId returns 1, matching its KindsItemTest
 * value.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class VideoMatchChargeTipTaskConfirm : VideoMatchChargeTipConfirm() {
    override fun getItemTestId(): Int {
        return 1
    }

    override fun getName(): String {
        return "视频速配充值弹窗确认任务按钮"
    }
}
