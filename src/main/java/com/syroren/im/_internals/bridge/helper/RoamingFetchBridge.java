/*
 * Decodes roaming responses from bytes into result holders. Each unmarshall calls
 * super.unmarshall(data) first and then reads fields in sequence. It reads a request id, a status
 * code and a description, then an int count followed by that many entries. The message responses
 * also read a trailing hasMore flag. The finished holder goes to setResult. Every result class
 * extends LongIntTextHolder for id, code and description and adds one payload field. Reads are
 * positional, so the read order here must match the order the bytes were written.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.chat.Message;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.roaming.RoamingChat;
import com.syroren.im.model.roaming.RoamingChatInfo;
import com.syroren.im.model.roaming.RoamingFetchingResult;

import java.util.ArrayList;
import java.util.List;

public class RoamingFetchBridge {

    /**
     * Each chat entry is a target string, converted with IDFactory.makeId, followed by its latest
     * read timestamp.
     */
    public static class FetchRoamingChatsResponse extends NotificationMessages.ParsedResult<FetchRoamingChatsResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = readLong();       // long - request id
            int code = readInt();       // int - status code
            String desc = readString(); // string - error msg

            List<RoamingChat> chats = new ArrayList<>();
            int size = readInt();       // int - chat collection size
            // A count of 0, or a negative count, skips the loop and yields an empty list.
            for (int i = 0; i < size; i++) {
                String target = readString();
                long timestamp = readLong();

                chats.add(new RoamingChat()
                        .setTarget(IDFactory.makeId(target))
                        .setLatestReadTimestamp(timestamp));
            }

            setResult(new FetchRoamingChatsResult(id, code, desc, chats));
        }
    }

    public static class FetchRoamingChatInfosResult extends NotificationMessages.LongIntTextHolder {
        public final List<RoamingChatInfo> chatInfos;

        public FetchRoamingChatInfosResult(long id, int code, String desc, List<RoamingChatInfo> chatInfos) {
            super(id, code, desc);
            this.chatInfos = chatInfos;
        }

        public List<RoamingChatInfo> getChatInfos() {
            return chatInfos;
        }
    }

    /**
     * Each info entry is a target string, a message decoded by parseMessage, and an unread count.
     */
    public static class FetchRoamingChatInfosResponse extends NotificationMessages.ReceiptMessageParser<FetchRoamingChatInfosResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = readLong();       // long - request id
            int code = readInt();       // int - status code
            String desc = readString(); // string - error msg
            List<RoamingChatInfo> infos = new ArrayList<>();
            int size = readInt();
            for (int i = 0; i < size; ++i) {
                String target = readString();
                // The decoded message is stored as returned, with no null check, unlike the
                // message-list responses that skip nulls.
                Message msg = parseMessage();
                int unread = readInt();
                RoamingChatInfo info = new RoamingChatInfo()
                        .setTarget(IDFactory.makeId(target))
                        .setLatestMessage(msg)
                        .setUnreadCount(unread);
                infos.add(info);
            }

            setResult(new FetchRoamingChatInfosResult(id, code, desc, infos));
        }
    }

    /**
     * Carries the same payload as FetchRoamingMessagesResult. It is filled by the parser that
     * extends MessageParser rather than ReceiptMessageParser.
     */
    public static class FetchRoamingMessagesAltResult extends NotificationMessages.LongIntTextHolder {
        public final RoamingFetchingResult fetchResult;

        public FetchRoamingMessagesAltResult(long id, int code, String desc, RoamingFetchingResult fetchResult) {
            super(id, code, desc);
            this.fetchResult = fetchResult;
        }

        public RoamingFetchingResult getFetchResult() {
            return fetchResult;
        }
    }

    /**
     * Uses the same byte layout as FetchRoamingMessagesResponse; only the parser base class
     * differs.
     */
    public static class FetchRoamingMessagesAltResponse extends NotificationMessages.MessageParser<FetchRoamingMessagesAltResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = readLong();
            int code = readInt();
            String desc = readString();
            List<Message> msgs = new ArrayList<>();
            int size = readInt();
            for (int i = 0; i < size; ++i) {
                Message msg = parseMessage();
                // Null messages are not added, so the list can hold fewer entries than the count
                // that was read.
                if (msg != null) {
                    msgs.add(msg);
                }
            }
            // The hasMore flag comes after the list, so it can only be read once all entries have
            // been decoded.
            boolean hasMore = readBoolean();

            setResult(new FetchRoamingMessagesAltResult(id, code, desc, new RoamingFetchingResult()
                    .setMessages(msgs)
                    .setHasMore(hasMore)));
        }
    }

    public static class FetchRoamingMessagesResult extends NotificationMessages.LongIntTextHolder {
        public final RoamingFetchingResult fetchResult;

        public FetchRoamingMessagesResult(long id, int code, String desc, RoamingFetchingResult fetchResult) {
            super(id, code, desc);
            this.fetchResult = fetchResult;
        }

        public RoamingFetchingResult getFetchResult() {
            return fetchResult;
        }
    }

    /**
     * Reads the header, a count of messages and a trailing hasMore flag. The messages and the flag
     * are wrapped in a RoamingFetchingResult.
     */
    public static class FetchRoamingMessagesResponse extends NotificationMessages.ReceiptMessageParser<FetchRoamingMessagesResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long id = readLong();
            int code = readInt();
            String desc = readString();
            List<Message> msgs = new ArrayList<>();
            int size = readInt();
            for (int i = 0; i < size; ++i) {
                Message msg = parseMessage();
                if (msg != null) {
                    msgs.add(msg);
                }
            }
            boolean hasMore = readBoolean();

            setResult(new FetchRoamingMessagesResult(id, code, desc, new RoamingFetchingResult()
                .setMessages(msgs)
                .setHasMore(hasMore)));
        }
    }

    /**
     * Holds the chat list built by FetchRoamingChatsResponse together with the header fields.
     */
    public static class FetchRoamingChatsResult extends NotificationMessages.LongIntTextHolder {
        public final List<RoamingChat> chats;

        public FetchRoamingChatsResult(long id, int code, String desc, List<RoamingChat> chats) {
            super(id, code, desc);
            this.chats = chats;
        }

        public List<RoamingChat> getChats() {
            return chats;
        }
    }

}
