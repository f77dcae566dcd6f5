package com.dorvarex.velsanor.abtest.messagedialog

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.Kind

/**
 * App内消息通知触达强化测试
 */
@KindsLayer(name = "APP内消息通知触达强化", layerId = "im_message_notify_dialog", defaultTest = 1)
abstract class MessageNotifyDialogABTest : Kind {
    /**
     * 是否启用消息弹窗
     */
    abstract fun isNotifyDialogEnabled(): Boolean
}
