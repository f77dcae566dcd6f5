/*
 * Holds upload settings with defaults: an 8 to 11 second duration range with matching user tips, a
 * success tip, and the bitrates that VideoCompressor.chooseBitrate picks from by resolution.
 */
package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class UploadVideoConfigBean {
    var durationMin: Int = 8
    var durationMax: Int = 11
    var selectTopTip: String = "仅可上传8-11s的视频，暂不支持剪辑哦"
    var selectFailTip: String = "视频时长需要在8秒至11秒内，请重新选择"
    var uploadSucTip: String = "约会视频审核中"

    var bitrate544: Int = 3200
    var bitrate720: Int = 5000
    var bitrateMax: Int = 7200
    var preAdjustWidthHeight: Boolean = true
}
