/*
 * Builds the ChatRoomApi point by creating a new ChatRoomImpl on each call, ignoring clazz.
 */
package tv.athena.live.api.chatroom

import tv.athena.core.axis.AxisProvider
import tv.athena.live.component.business.chatroom.ChatRoomImpl

class `ChatRoomApi$$AxisBinder` : AxisProvider<ChatRoomApi> {

    override fun buildAxisPoint(clazz: Class<ChatRoomApi>): ChatRoomApi {
        return ChatRoomImpl()
    }
}
