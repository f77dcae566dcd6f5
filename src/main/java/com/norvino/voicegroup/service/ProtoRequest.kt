package com.norvino.voicegroup.service

import com.google.protobuf.AbstractMessageLite
import java.util.HashMap

/**
 * Sends the serialized receiver; resp decodes the reply as T.
 */
fun <T> AbstractMessageLite<*, *>.sendProto(
    serviceName: String,
    methodName: String,
    headers: HashMap<String, String>?,
    resp: ProtoResponseCallback<T>
) {
    VoiceGroupService.sendRequest(serviceName, methodName, toByteArray(), headers, resp)
}
