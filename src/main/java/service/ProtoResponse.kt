package service

import com.google.protobuf.nano.MessageNano

/**
 * Like TypedResponse, but message is a MessageNano of type T.
 */
class ProtoResponse <T: MessageNano>(
        val context: String,
        val resultCode: Int,
        val traceId: String,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: T,
        val serverHeader: Map<String, String>
)
