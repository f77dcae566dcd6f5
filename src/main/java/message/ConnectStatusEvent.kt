/*
 * Holds one ConnectStatus value, fixed at construction and read only through getStatus.
 */
package message

import tv.athena.core.sly.SlyMessage
import tv.athena.service.api.ConnectStatus

/**
 * description ：信令连接状态发生改变时，会分发事件
 */
class ConnectStatusEvent(
    private val status: ConnectStatus
) : SlyMessage {
    fun getStatus() = status
}
