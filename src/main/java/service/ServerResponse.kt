/*
 * Holds a raw server reply: result code, routing names, trace id, headers, and undecoded message
 * bytes with their prototype name.
 */
package service

class ServerResponse(
        val context: String,
        val resultCode: Int,
        val description: String,
        val serverName: String,
        val funcName: String,
        val message: ByteArray,
        val prototype: String,
        val traceId: String,
        val serverHeader: Map<String, String>
)
