/*
 * Typed call result with the same routing, trace and status fields, but with the payload as the
 * MessageNano subtype T, plus an Int size.
 */
package protocol

import com.google.protobuf.nano.MessageNano

data class ProtocolResponse<T : MessageNano>(
        //对端服务器
        val serverName: String,
        //请求的函数
        val funcName: String,
        val context: String,
        //追踪id
        val traceId: String,
        //请求的扩展头
        val header: Map<String, String>,
        val code: Int,
        val msg: String,
        val tip: String,
        //返回消息
        val message: T,
        val size: Int)
