/*
 * Delivers a typed report with any payload for one task.
 */
package tv.athena.filetransfer.impl.iface

interface SendMessageClient {
    /**
     * 向客户端发送消息
     */
    fun sendMessage(taskId : String, type : Int, data : Any)
}
