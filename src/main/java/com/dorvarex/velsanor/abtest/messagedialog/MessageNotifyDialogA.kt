/*
 * Variant 1 of the message dialog layer, also its defaultTest, answering true to
 * isNotifyDialogEnabled.
 */
package com.dorvarex.velsanor.abtest.messagedialog

import com.duowan.mobile.main.annotation.KindsItemTest

/**
 * App内消息通知触达强化 A 组：显示IM消息触达弹窗
 */

@KindsItemTest(1)
class MessageNotifyDialogA : MessageNotifyDialogABTest() {
    override fun getName() = "显示IM消息触达弹窗"

    override fun isNotifyDialogEnabled() = true
}
