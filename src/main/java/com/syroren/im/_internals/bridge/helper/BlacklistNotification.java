/*
 * Decodes blacklist replies and notices into typed objects: each NotifyBase subclass pops fields
 * from the payload in a fixed order and stores the result through setNotification. Reply payloads
 * start with request id, result code and description, which OnListBlacklist and OnIsUserBlocked
 * pass on to BaseCallback, while the block-user notice carries only a user id.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

import java.util.ArrayList;
import java.util.List;

public class BlacklistNotification {

    public static final int CALLBACK_ON_LIST_BLACKLIST = 901;
    public static final int CALLBACK_ON_IS_USER_BLOCKED = 902;
    public static final int CALLBACK_ON_BLOCK_USER = 903;
    public static final int CALLBACK_ON_UNBLOCK_USER = 904;
    public static final int NOTIFY_ON_BLOCK_USER = 961;
    public static final int NOTIFY_ON_UNBLOCK_USER	= 962;
    public static final int NOTIFY_ON_BLOCKED_BY_USER = 963;
    public static final int NOTIFY_ON_UNBLOCKED_BY_USER = 964;

    public static class CallbackOnListBlacklist extends HummerNotification.NotifyBase<BlacklistNotification.OnListBlacklist> {
        @Override
        public void unmarshall(byte[] data) {
            // The base class takes the bytes first; the pops after it must follow the sender's
            // field order exactly, since each read advances past the previous one.
            super.unmarshall(data);

            long requestId = popInt64();
            int code = popInt();
            String desc = popString16UTF8();

            List<User> users = new ArrayList<>();
            // The count comes before the ids: a size of 2 reads two int64 ids into two User
            // objects, and 0 or a negative size leaves the list empty.
            int size = popInt();
            for(int i = 0; i < size; i++) {
                User user = new User(popInt64());
                users.add(user);
            }

            this.setNotification(new OnListBlacklist(requestId, code, desc, users));
        }
    }

    /**
     * Adds the decoded user list to the request id, code and description kept by BaseCallback.
     */
    public static class OnListBlacklist extends HummerNotification.BaseCallback {
        private final List<User> users;

        public OnListBlacklist(long requestId, int code, String desc, List<User> users) {
            super(requestId, code, desc);
            this.users = users;
        }

        public List<User> getUsers() {
            return users;
        }
    }

    public static class CallbackOnIsUserBlocked extends HummerNotification.NotifyBase<BlacklistNotification.OnIsUserBlocked> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            long requestId = popInt64();
            int code = popInt();
            String desc = popString16UTF8();
            // The user id comes before the boolean flag, so swapping these reads would misparse
            // both.
            User user = new User(popInt64());
            boolean isBlock = popBool();

            this.setNotification(new OnIsUserBlocked(requestId, code, desc, user, isBlock));
        }
    }

    public static class OnIsUserBlocked extends HummerNotification.BaseCallback {
        private final User user;
        private final boolean isBlock;

        public OnIsUserBlocked(long requestId, int code, String desc, User user, boolean isBlock) {
            super(requestId, code, desc);
            this.user = user;
            this.isBlock = isBlock;
        }

        public User getUser() {
            return user;
        }

        public boolean getIsBlock() {
            return isBlock;
        }
    }

    public static class NotifyOnBlockUser extends HummerNotification.NotifyBase<BlacklistNotification.OnBlockUser> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The notice holds just one int64 user id, with no request id or result code.
            User user = new User(popInt64());

            this.setNotification(new OnBlockUser(user));
        }
    }

    public static class OnBlockUser {
        private final User user;

        public OnBlockUser(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }
}
