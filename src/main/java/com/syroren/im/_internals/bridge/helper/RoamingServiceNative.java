/*
 * Static entry points for roaming operations: fetching chat history and receipt history, deleting
 * a message or a chat, listing chats, fetching chat attributes and marking a chat's latest read
 * time. Each method wraps its arguments, including the caller-supplied request id, in the matching
 * RoamingEvent and passes it to HummerNative.sdkProcess. It returns that call's long result
 * unchanged.
 */
package com.syroren.im._internals.bridge.helper;

import androidx.annotation.NonNull;

import com.syroren.im.model.chat.Message;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.roaming.RoamingChat;
import com.syroren.im.model.roaming.RoamingFetchingParams;

import java.util.List;

public class RoamingServiceNative {
    
    public static long fetchHistoryMessages(
            final long requestId,
            @NonNull final Identifiable identifiable,
            @NonNull final RoamingFetchingParams params
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventListChatHistory(requestId, identifiable, params)
        );
    }
    
    /**
     * Same parameters as fetchHistoryMessages, but these are sent as a P2P receipt-history event.
     */
    public static long fetchHistoryReceiptMessages(
            final long requestId,
            @NonNull final Identifiable identifiable,
            @NonNull final RoamingFetchingParams params
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventListReceiptP2PChatHistory(requestId, identifiable, params)
        );
    }
    
    public static long deleteMessage(
            final long requestId,
            final Message message
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventDeleteChatHistory(requestId, message)
        );
    }
    
    public static long fetchChats(final long requestId) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventGetChatList(requestId)
        );
    }
    
    public static long fetchChatInfoList(
            final long requestId,
            @NonNull final List<RoamingChat> chats
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventGetChatAttr(requestId, chats)
        );
    }
    
    public static long deleteChat(
            final long requestId,
            final Identifiable identifiable
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventDeleteChat(requestId, identifiable)
        );
    }
    
    /**
     * The timestamp is passed through as given, with no check against the chat's current read
     * time.
     */
    public static long markChatLatestReadTs(
            final long requestId,
            final Identifiable identifiable,
            final long timestamp
    ) {
        return HummerNative.sdkProcess(
                new RoamingEvent.EventMarkChatLatestReadTs(requestId, identifiable, timestamp)
        );
    }
    
}
