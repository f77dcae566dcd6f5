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
) {
    /** The live-platform callers read the decoded message as data and the result code as code. */
    val data: T get() = message
    val code: Int get() = resultCode
}
