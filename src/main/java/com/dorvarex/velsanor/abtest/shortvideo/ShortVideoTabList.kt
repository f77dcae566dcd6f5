/*
 * Variant 0 and the layer default, answering false to isPlayTab.
 */
package com.dorvarex.velsanor.abtest.shortvideo

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(0)
class ShortVideoTabList : ShortVideoTab() {
    override fun getName() = "短视频列表"

    override fun isPlayTab() = false
}
