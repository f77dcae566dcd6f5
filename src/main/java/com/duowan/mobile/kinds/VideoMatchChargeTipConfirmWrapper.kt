/*
 * Wraps VideoMatchChargeTipConfirm for layer key "renlera_video_match_charge_tip_confirm", with
 * the flag 1 shl 1 (2).
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipChatConfirm
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipTaskConfirm

class VideoMatchChargeTipConfirmWrapper(storage: KindStorage, clz: Class<VideoMatchChargeTipConfirm>)
    : LayerKindWrapper<VideoMatchChargeTipConfirm>(storage,
    "renlera_video_match_charge_tip_confirm", 2,
    clz,  1 shl 1,
    "视频速配充值弹窗确认按钮",
    "girgirandroid",
    "action"
){
    /**
     * The number after the key is 2, which matches the chat-confirm entry below. Every other
     * wrapper here passes its first entry's number instead.
     */
    override fun registerKinds() {
        addKind(1, 0, VideoMatchChargeTipTaskConfirm::class.java)
        addKind(2, 1, VideoMatchChargeTipChatConfirm::class.java)
    }
}
