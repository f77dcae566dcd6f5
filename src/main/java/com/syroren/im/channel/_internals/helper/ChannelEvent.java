/*
 * Builds the request payloads for channel operations: joining, leaving and sending a
 * peer-to-channel message. Each nested event stores its arguments in its constructor and tags
 * itself with a private event code. On marshall it pushes those values in a fixed order, then the
 * base class turns the pushed data into bytes. Null channel ids and channel types are swapped for
 * defaults at construction, so marshall can read them without checks.
 */
package com.syroren.im.channel._internals.helper;

import com.syroren.im._internals.bridge.helper.HummerEvent;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.message.BaseMessage;
import com.syroren.im.model.message.TextMessage;

public class ChannelEvent {
    /**
     * These codes go into the inherited event field, so each payload is tagged with the operation
     * it requests.
     */
    private static final int EVENT_CHANNEL_JOIN_CHANNEL         = 601;
    private static final int EVENT_CHANNEL_LEAVE_CHANNEL        = 602;
    private static final int EVENT_CHANNEL_SEND_P2C_MESSAGE     = 603;

    public static class EventJoinChannel extends HummerEvent.EventBase {
        private long requestId;
        private ChannelId channelId;
        private ChannelType cType;
        private ChannelJoiningOptions options;

        public EventJoinChannel(long requestId, ChannelId channelId, ChannelType type, ChannelJoiningOptions options) {
            this.event = EVENT_CHANNEL_JOIN_CHANNEL;
            this.requestId = requestId;
            // A null id becomes one with an empty identity and region, so marshall still writes
            // both strings.
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            // Defaults to ChannelType.Channel when no type is given, and marshall writes that
            // type's numeric code.
            this.cType = type == null ? ChannelType.Channel : type;
            this.options = options;
        }

        @Override
        public byte[] marshall() {
            // The wire layout is the request id, the channel identity, the channel region, then
            // the type code.
            pushInt64(requestId);
            pushString16(channelId.getIdentity());
            pushString16(channelId.getRegion());
            pushInt(cType.getType());
            return super.marshall();
        }
    }

    public static class EventLeaveChannel extends HummerEvent.EventBase {
        private long requestId;
        private ChannelId channelId;
        private ChannelType cType;
        private boolean isExit;

        public EventLeaveChannel(long requestId, ChannelId channelId, ChannelType type, boolean isExit) {
            this.event = EVENT_CHANNEL_LEAVE_CHANNEL;
            this.requestId = requestId;
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            this.cType = type == null ? ChannelType.Channel : type;
            this.isExit = isExit;
        }

        @Override
        public byte[] marshall() {
            pushInt64(requestId);
            pushString16(channelId.getIdentity());
            pushString16(channelId.getRegion());
            pushInt(cType.getType());
            // The layout is the same as the join event, with the exit flag appended as the last
            // field.
            pushBool(isExit);
            return super.marshall();
        }
    }

    public static class EventSendP2CMessage extends HummerEvent.EventBase {
        private long requestId;
        private ChannelId channelId;
        private BaseMessage message;
        private P2CMessageOptions options;

        public EventSendP2CMessage(long requestId, ChannelId channelId, BaseMessage message, P2CMessageOptions options) {
            this.event = EVENT_CHANNEL_SEND_P2C_MESSAGE;
            this.requestId = requestId;
            this.channelId = channelId == null ? new ChannelId("", "") : channelId;
            this.message = message;
            this.options = options;
        }

        @Override
        public byte[] marshall() {
            // The layout is the request id, identity and region, then a message header of uuid,
            // timestamp, type code and extra map, then an optional body.
            pushInt64(requestId);
            pushString16(channelId.getIdentity());
            pushString16(channelId.getRegion());

            pushString16(message.getUuid());                   // message uuid

            pushInt64(message.getTimestamp());                 // timestamp

            pushInt(message.getMessageType().getType());       // message type

            pushMap(message.getExtra(), String.class);      // extra

            // !!! note: the follow code must be placed at the end of method.
            if (message instanceof TextMessage) {
                // This runs only for a TextMessage, so for any other message type the payload ends
                // after the extra map.
                pushString32(((TextMessage) message).getText(), "UTF-8"); // text
            }

            return super.marshall();
        }
    }
}
