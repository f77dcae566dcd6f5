/*
 * Turns each roaming operation into a roaming packet that carries the caller's request id, passes
 * it to HummerNative.sdkProcess and returns the long that call yields. The methods hold no state,
 * and the class adds no logic beyond choosing the packet type and its arguments.
 */
package com.syroren.im._internals.bridge.helper;

import androidx.annotation.NonNull;

import com.syroren.im.model.chat.Message;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.roaming.RoamingChat;
import com.syroren.im.model.roaming.RoamingFetchingParams;

import java.util.List;

public class MessageRoamingBridge {

    /**
     * The chats list is annotated non-null and goes into the packet as given.
     */
    public static long syncRoamingChats(long requestId, @NonNull List<RoamingChat> chats) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingChatListPacket(requestId, chats));
    }

    public static long fetchRoamingMessages(long requestId) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingSyncPacket(requestId));
    }

    public static long addRoamingMessage(long requestId, Message message) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingMessagePacket(requestId, message));
    }

    public static long fetchRoamingChatInfo(long requestId, Identifiable target) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingChatPacket(requestId, target));
    }

    /**
     * Uses RoamingFetchTypedPacket, while the chats-by-params call below uses RoamingFetchPacket
     * with the same arguments.
     */
    public static long fetchRoamingMessagesByParams(long requestId, @NonNull Identifiable target, @NonNull RoamingFetchingParams params) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingFetchTypedPacket(requestId, target, params));
    }

    public static long fetchRoamingChatsByParams(long requestId, @NonNull Identifiable target, @NonNull RoamingFetchingParams params) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingFetchPacket(requestId, target, params));
    }

    /**
     * Passes the target and the timestamp together in a RoamingReadPacket.
     */
    public static long markRoamingRead(long requestId, Identifiable target, long timestamp) {
        return HummerNative.sdkProcess(new RoamingPackets.RoamingReadPacket(requestId, target, timestamp));
    }
}
