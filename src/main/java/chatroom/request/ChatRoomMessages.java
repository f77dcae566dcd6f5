/*
 * Defines outgoing chat-room packets on top of BridgePackets.BasePacket. Each marshall writes its
 * own fields through the base writers and then returns super.marshall(), so changing the write
 * order changes the byte layout produced.
 */
package chatroom.request;

import com.syroren.im._internals.bridge.helper.BridgePackets;
import com.syroren.im.model.id.ChatRoom;

import java.util.Map;

public class ChatRoomMessages {
    public static class ChatRoomNameRequest extends BridgePackets.BasePacket {
        public String name;

        public ChatRoomNameRequest(String name) {
            super();
            // The type is fixed here at construction, unlike in ChatRoomIdRequst.
            packetType = 300;
            this.name = name;
        }

        @Override
        public byte[] marshall() {
            writeString(name);
            return super.marshall();
        }
    }

    // packet type is set by the caller
    public static class ChatRoomIdRequst extends BridgePackets.BasePacket {
        public long     roomId;
        public ChatRoom room;

        public ChatRoomIdRequst(long roomId, ChatRoom room) {
            this.roomId = roomId;
            this.room = room;
        }

        @Override
        public byte[] marshall() {
            writeLong(roomId);
            // A null room is written as 0, so the packet always carries two longs; for example,
            // roomId 7 with no room marshals as 7 and then 0.
            writeLong(room == null ? 0L : room.getId());
            return super.marshall();
        }
    }

    public static class ChatRoomMapRequest extends BridgePackets.BasePacket {
        public long              roomId;
        public ChatRoom          room;
        public Map<String, String> attributes;

        public ChatRoomMapRequest(long roomId, ChatRoom room, Map<String, String> attributes) {
            super();
            packetType = 401;
            this.roomId = roomId;
            this.room = room;
            this.attributes = attributes;
        }

        @Override
        public byte[] marshall() {
            writeLong(roomId);
            writeLong(room == null ? 0L : room.getId());
            // The attribute map is written after the two longs, which follow the same null-room
            // rule as ChatRoomIdRequst.
            writeMap(attributes, String.class);
            return super.marshall();
        }
    }
}
