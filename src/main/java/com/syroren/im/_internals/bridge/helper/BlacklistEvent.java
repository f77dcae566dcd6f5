/*
 * Defines the request events the blacklist layer sends across the bridge; each one pushes its own
 * fields and then delegates to the base marshall.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

public class BlacklistEvent {
    public static final int EVENT_BLACKLIST_LIST_BLACKLIST = 701;
    public static final int EVENT_BLACKLIST_IS_BLOCKED = 702;
    public static final int EVENT_BLACKLIST_BLOCK = 703;
    public static final int EVENT_BLACKLIST_UNBLOCK = 704;

    public static class EventListBlacklist extends HummerEvent.EventBase{
        private final long requestId;
        EventListBlacklist(long requestId){
            event = EVENT_BLACKLIST_LIST_BLACKLIST;
            this.requestId = requestId;
        }

        /**
         * Pushing the request id before super.marshall() puts it into the returned bytes.
         */
        @Override
        public byte[] marshall() {
            this.pushInt64(this.requestId);
            return super.marshall();
        }
    }

    /**
     * Carries a request id and one user; BlacklistNative also sends it for is-blocked and unblock
     * requests by overwriting event after construction.
     */
    public static class EventBlock extends HummerEvent.EventBase{
        private final long requestId;
        private final User user;

        EventBlock(long requestId, User user){
            event = EVENT_BLACKLIST_BLOCK;
            this.requestId = requestId;
            this.user = user;
        }

        @Override
        public byte[] marshall() {
            this.pushInt64(this.requestId);
            // A null user is written as id 0 instead of failing, so the request still goes out.
            this.pushInt64(user == null ? 0 : user.getId());
            return super.marshall();
        }
    }
}
