/*
 * A plain mutable record of one history message: sender, content, time, identifiers and extension.
 */
package com.dorvarex.velsanor.im.data.remote

class HistoryMsgData {
    var from_id: Long = 0L
    var content: HistoryMsgContent? = null
    var timestamp: Long = 0L
    var uuid: String = ""
    var from_id_type: String = ""
    var extension: String = ""
}
