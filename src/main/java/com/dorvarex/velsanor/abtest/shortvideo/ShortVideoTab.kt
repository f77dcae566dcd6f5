/*
 * Short video tab layer with defaultTest 0, where subclasses answer isPlayTab with a constant.
 */
package com.dorvarex.velsanor.abtest.shortvideo

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

@KindsLayer(name = "短视频默认tab", layerId = "short_video_tab", defaultTest = 0)
abstract class ShortVideoTab : Kind {
    abstract fun isPlayTab(): Boolean
}
