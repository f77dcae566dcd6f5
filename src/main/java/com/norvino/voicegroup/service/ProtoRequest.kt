package com.norvino.voicegroup.service

import com.google.protobuf.AbstractMessageLite
import java.util.HashMap

/**
 * Sends the serialized request; callback decodes the reply as T.
 */
fun <T> sendProto(
    request: AbstractMessageLite<*, *>,
    serviceName: String,
    methodName: String,
    headers: HashMap<String, String>?,
    callback: ProtoResponseCallback<T>
) {
    VoiceGroupService.sendRequest(serviceName, methodName, request.toByteArray(), headers, callback)
}
