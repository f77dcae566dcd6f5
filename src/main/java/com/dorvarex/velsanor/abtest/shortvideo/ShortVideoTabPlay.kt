/*
 * Variant 1 of the short video layer, answering true to isPlayTab.
 */
package com.dorvarex.velsanor.abtest.shortvideo

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(1)
class ShortVideoTabPlay : ShortVideoTab() {
    override fun getName() = "短视频播放页"

    override fun isPlayTab() = true
}
