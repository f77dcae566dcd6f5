/*
 * Call result with routing, trace, header and status fields and a nullable raw payload; the
 * generated equals and hashCode treat that array by reference.
 */
package protocol

data class ProtocolMessage(val serverName: String,
                           val funcName: String,
                           val context: String,
                           val traceId: String,
                           val header: Map<String, String>,
                           val code: Int,
                           val msg: String,
                           val tip: String,
                           val message: ByteArray?)
