/*
 * Defines two request packets for the native bridge. Each constructor fixes its packet type, and
 * each marshall writes its longs before handing off to the base packet's marshall.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

public class UserRequests {

    public static class LongRequest extends BridgePackets.BasePacket {
        public final long sessionId;

        public LongRequest(long sessionId) {
            packetType = 701;
            this.sessionId = sessionId;
        }

        @Override
        public byte[] marshall() {
            writeLong(sessionId);
            return super.marshall();
        }
    }

    public static class UserObjectRequest extends BridgePackets.BasePacket {
        public final long sessionId;
        public final User targetUser;

        public UserObjectRequest(long sessionId, User targetUser) {
            packetType = 703;
            this.sessionId = sessionId;
            this.targetUser = targetUser;
        }

        @Override
        public byte[] marshall() {
            writeLong(sessionId);
            // A null target user is written as id 0, so the payload always carries two longs.
            long userId = 0;
            if (targetUser != null) {
                userId = targetUser.getId();
            }
            writeLong(userId);
            return super.marshall();
        }
    }

}
