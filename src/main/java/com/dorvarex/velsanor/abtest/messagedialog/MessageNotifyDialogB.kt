/*
 * Variant 2 of the message dialog layer, answering false to isNotifyDialogEnabled, the opposite of
 * variant 1.
 */
package com.dorvarex.velsanor.abtest.messagedialog

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * App内消息通知触达强化 B 组：不显示IM消息触达弹窗
 */

@KindsItemTest(2)
class MessageNotifyDialogB : MessageNotifyDialogABTest() {
    override fun getName() = "不显示IM消息触达弹窗"

    override fun isNotifyDialogEnabled() = false
}
