/*
 * Carries one chat message as a SlyMessage event, bundling sender and channel ids, a timestamp, a
 * uuid, two string maps and an optional message text.
 */
package tv.athena.live.component.business.chatroom.core.event

import tv.athena.core.sly.SlyMessage

class ChatMessageEvent : SlyMessage {

    var timestamp: Long
    var fromId: Long
    var topSid: Long
    var uuid: String
    var outerMap: HashMap<String, String>
    var innerMap: HashMap<String, String>
    /**
     * Nullable, so receivers must handle an event without message text.
     */
    var message: String?

    constructor(
        timestamp: Long,
        fromId: Long,
        topSid: Long,
        uuid: String,
        outerMap: HashMap<String, String>,
        innerMap: HashMap<String, String>,
        message: String?
    ) {
        this.timestamp = timestamp
        this.fromId = fromId
        this.topSid = topSid
        this.uuid = uuid
        this.outerMap = outerMap
        this.innerMap = innerMap
        this.message = message
    }
}
