/*
 * Abstract experiment layer whose variants each return their own item test id; defaultTest picks
 * variant 2.
 */
package com.dorvarex.velsanor.abtest.videomatch

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(layerId = "renlera_video_match_charge_tip_confirm", defaultTest = 2, name = "视频速配充值弹窗确认按钮")
abstract class VideoMatchChargeTipConfirm : Kind {
    abstract fun getItemTestId(): Int

    companion object
}
