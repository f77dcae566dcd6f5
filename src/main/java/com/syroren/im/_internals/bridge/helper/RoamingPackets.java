/*
 * Builds the roaming requests. These are seven packet classes with codes from 801 to 808, each
 * writing its request id first and then its arguments through the shared BasePacket write helpers
 * before super.marshall(). Every chat target is sent as its IDFactory type string followed by its
 * string form via writeText. The two fetch packets share the same anchor and direction encoding,
 * and 806 adds a message-type list after the limit.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.chat.Message;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.roaming.Direction;
import com.syroren.im.model.roaming.RoamingChat;
import com.syroren.im.model.roaming.RoamingFetchingParams;

import java.util.List;

public class RoamingPackets {
    /**
     * Type 801 request carrying only the request id.
     */
    public static class RoamingSyncPacket extends BridgePackets.BasePacket {
        public long requestId;

        public RoamingSyncPacket(long requestId) {
            this.packetType = 801;
            this.requestId = requestId;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            return super.marshall();
        }
    }

    /**
     * Type 802 request sending a list of chats with one timestamp each.
     */
    public static class RoamingChatListPacket extends BridgePackets.BasePacket {
        public long requestId;
        public List<RoamingChat> chats;

        public RoamingChatListPacket(long requestId, List<RoamingChat> chats) {
            this.packetType = 802;
            this.requestId = requestId;
            this.chats = chats;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            // Count first, then a type, id and latest-read timestamp per chat; for example two
            // chats write 2 followed by two such triples. A null list throws on size().
            writeInt(chats.size());
            for (RoamingChat chat : chats) {
                writeString(IDFactory.makeType(chat.getTarget()).getType());
                writeText(IDFactory.makeString(chat.getTarget()));
                writeLong(chat.getLatestReadTimestamp());
            }
            return super.marshall();
        }
    }

    /**
     * Type 804 request naming a single target.
     */
    public static class RoamingChatPacket extends BridgePackets.BasePacket {
        public long requestId;
        public Identifiable target;

        public RoamingChatPacket(long requestId, Identifiable target) {
            this.packetType = 804;
            this.requestId = requestId;
            this.target = target;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));
            return super.marshall();
        }
    }

    /**
     * Type 805 request: the target followed by a timestamp.
     */
    public static class RoamingReadPacket extends BridgePackets.BasePacket {
        public long requestId;
        public Identifiable target;
        public long timestamp;

        public RoamingReadPacket(long requestId, Identifiable target, long timestamp) {
            this.packetType = 805;
            this.requestId = requestId;
            this.target = target;
            this.timestamp = timestamp;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));
            writeLong(timestamp);
            return super.marshall();
        }
    }

    /**
     * Type 806 request: the target, an anchor, a direction, a limit, and a list of message types.
     */
    public static class RoamingFetchTypedPacket extends BridgePackets.BasePacket {
        public long requestId;
        public Identifiable target;
        public RoamingFetchingParams params;

        public RoamingFetchTypedPacket(long requestId, Identifiable target, RoamingFetchingParams params) {
            this.packetType = 806;
            this.requestId = requestId;
            this.target = target;
            this.params = params;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));
            // Without an anchor, a null uuid and timestamp 0 are written, so the field count is
            // the same with or without one. A null params throws here.
            if (params.getAnchor() == null) {
                writeString(null);
                writeLong(0);
            } else {
                writeString(params.getAnchor().getUuid());
                writeLong(params.getAnchor().getTimestamp());
            }
            // A missing direction defaults to Direction.OLD before its code is written.
            writeInt((params.getDirection() == null ? Direction.OLD : params.getDirection()).getCode());
            writeInt(params.getLimit());
            // The message-type filter goes out as a list of Integer values; this is the only write
            // RoamingFetchPacket lacks.
            writeList(params.getMsgTypes(), Integer.class);
            return super.marshall();
        }
    }

    /**
     * Type 807 request identifying one message by its chat, timestamp and uuid.
     */
    public static class RoamingMessagePacket extends BridgePackets.BasePacket {
        public long requestId;
        public Message message;

        public RoamingMessagePacket(long requestId, Message message) {
            this.packetType = 807;
            this.requestId = requestId;
            this.message = message;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            // Falls back to the receiver when the message has no target, so a message without one
            // still encodes a chat.
            Identifiable target = message.getTarget() == null
                    ? message.getReceiver()
                    : message.getTarget();
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));

            writeLong(message.getTimestamp());
            writeString(message.getUuid());
            return super.marshall();
        }
    }

    /**
     * Type 808 request: the same layout as RoamingFetchTypedPacket, ending after the limit with no
     * message-type list.
     */
    public static class RoamingFetchPacket extends BridgePackets.BasePacket {
        public long requestId;
        public Identifiable target;
        public RoamingFetchingParams params;

        public RoamingFetchPacket(long requestId, Identifiable target, RoamingFetchingParams params) {
            this.packetType = 808;
            this.requestId = requestId;
            this.target = target;
            this.params = params;
        }

        @Override
        public byte[] marshall() {
            writeLong(requestId);
            writeString(IDFactory.makeType(target).getType());
            writeText(IDFactory.makeString(target));
            // The same anchor rule as the typed fetch: no anchor writes a null uuid and timestamp
            // 0.
            if (params.getAnchor() == null) {
                writeString(null);
                writeLong(0);
            } else {
                writeString(params.getAnchor().getUuid());
                writeLong(params.getAnchor().getTimestamp());
            }
            // A missing direction defaults to Direction.OLD, as in the typed fetch.
            writeInt((params.getDirection() == null ? Direction.OLD : params.getDirection()).getCode());
            writeInt(params.getLimit());
            return super.marshall();
        }
    }
}
