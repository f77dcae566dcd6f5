/*
 * SlyMessage event with a mutable error code, description and string map.
 */
package event

import tv.athena.core.sly.SlyMessage

class ErrorInfoEvent(
    var code: Int,
    var desc: String,
    var info: Map<String, String>
) : SlyMessage
