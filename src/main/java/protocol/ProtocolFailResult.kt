/*
 * Immutable record of a failed call: peer server, function, context, trace id and headers, plus
 * two status groups, code with desc and x_code with x_msg and x_tip.
 */
package protocol

data class ProtocolFailResult(val serverName: String,
                              val funcName: String,
                              val context: String,
                              val traceId:String,
                              val header: Map<String, String>,
                              val code: Int,
                              val desc: String,
                              val x_code: Int,
                              val x_msg: String,
                              val x_tip: String)
