/*
 * Builds chat-room request packets from ChatRoomMessages and passes each to
 * HummerNative.sdkProcess, returning the long it yields. The name and map requests get their
 * packet type in their constructors, while sendRoomRequest assigns it itself.
 */
package chatroom.request;

import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im.model.id.ChatRoom;

import java.util.Map;

public class ChatRoomCalls {
    public static long sendNameRequest(String name) {
        ChatRoomMessages.ChatRoomNameRequest request = new ChatRoomMessages.ChatRoomNameRequest(name);
        return HummerNative.sdkProcess(request);
    }

    public static long sendMapRequest(long roomId, ChatRoom room, Map<String, String> attributes) {
        ChatRoomMessages.ChatRoomMapRequest request = new ChatRoomMessages.ChatRoomMapRequest(roomId, room, attributes);
        return HummerNative.sdkProcess(request);
    }

    public static long sendRoomRequest(long roomId, ChatRoom room) {
        ChatRoomMessages.ChatRoomIdRequst request = new ChatRoomMessages.ChatRoomIdRequst(roomId, room);
        // This has to happen before sdkProcess, because ChatRoomIdRequst's constructor leaves
        // packetType unassigned.
        request.packetType = 402;
        return HummerNative.sdkProcess(request);
    }

}
