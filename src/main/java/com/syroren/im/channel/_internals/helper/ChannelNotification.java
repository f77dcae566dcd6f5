/*
 * Decodes an incoming peer-to-channel message notification from raw bytes into an
 * OnP2CMessageReceived holding the channel, user and message. The int constants are notification
 * codes for received messages and for join, leave and send results. The decoder reads the channel
 * id, the user id, the message header and then the text, in a fixed order.
 */
package com.syroren.im.channel._internals.helper;

import com.syroren.im._internals.bridge.helper.HummerNotification;
import app.message.TextMessageImpl;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.model.id.User;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.MessageType;

import java.util.Map;

public class ChannelNotification {
    public static final int NOTIFY_ON_P2C_MESSAGE_RECEIVED              = 761;         // ChannelEvent Notify
    public static final int NOTIFY_ON_JOIN_CHANNEL                      = 801;
    public static final int NOTIFY_ON_LEAVE_CHANNEL                     = 802;
    public static final int NOTIFY_ON_SEND_P2C_MESSAGE                  = 803;         // ChannelMember Notify

    /**
     * A read-only holder for one decoded notification. Its message is null when the incoming type
     * is not text.
     */
    public static class OnP2CMessageReceived {
        private ChannelId channelId;
        private User user;
        private BaseMessage baseMessage;

        public OnP2CMessageReceived(ChannelId channelId, User user, BaseMessage baseMessage) {
            this.channelId = channelId;
            this.user = user;
            this.baseMessage = baseMessage;
        }

        public ChannelId getChannelId() {
            return channelId;
        }

        public User getUser() {
            return user;
        }

        public BaseMessage getBaseMessage() {
            return baseMessage;
        }
    }

    public static class NotifyOnP2CMessageReceived extends HummerNotification.NotifyBase<OnP2CMessageReceived> {

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Java evaluates arguments left to right, so the first string read is the identity and
            // the second is the region.
            ChannelId channeledId = new ChannelId(popString16UTF8(), popString16UTF8());

            User user = new User(popInt64());

            String messageUuid = popString16UTF8();
            long messageCreateTime = popInt64();
            int messageType = popInt();
            Map<String, String> extra = popMap(String.class, String.class);

            // Only TEXT is decoded. Any other type leaves the message null and reads no body, and
            // its extra map is dropped.
            BaseMessage message = null;
            if (messageType == MessageType.TEXT.getType()) {
                String text = popString32("UTF-8");
                message = new TextMessageImpl(messageUuid, messageCreateTime, text);
                message.setExtra(extra);
            }

            setNotification(new ChannelNotification.
                    OnP2CMessageReceived(channeledId, user, message));
        }
    }
}
