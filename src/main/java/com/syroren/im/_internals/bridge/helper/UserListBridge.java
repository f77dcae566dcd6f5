/*
 * Decodes user payloads of three shapes. The first is a header of request id, code and description
 * followed by a counted list of user ids. The second is the same header followed by one user id
 * and a boolean. The third is a bare user id. Each user is built as new User(long) from a single
 * long read.
 */
package com.syroren.im._internals.bridge.helper;

import com.syroren.im.model.id.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表数据桥接
 */
public class UserListBridge {
    /**
     * Pairs the decoded user list with the request id, code and description.
     */
    public static class UserListResult extends NotificationMessages.LongIntTextHolder {
        public final List<User> users;

        public UserListResult(long id, int code, String desc, List<User> users) {
            super(id, code, desc);
            this.users = users;
        }

        public List<User> getUsers() {
            return users;
        }
    }

    public static class UserListResponse extends NotificationMessages.ParsedResult<UserListResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long requestId = readLong();       // long - request id
            int code = readInt();    // int - status code
            String errMsg = readString();   // string - error msg

            List<User> users = new ArrayList<>();
            int size = readInt();   // int - user list size
            for (int i = 0; i < size; ++i) {
                // Each list entry is exactly one long, which becomes the user's id. A count of 0
                // or less yields an empty list.
                users.add(new User(readLong()));
            }
            setResult(new UserListResult(requestId, code, errMsg, users));
        }
    }

    public static class UserInfoResult extends NotificationMessages.LongIntTextHolder {
        public final User user;

        /**
         * This is the boolean read straight after the user id in UserInfoResponse; it is exposed
         * through isFlag.
         */
        public final boolean flag;

        public UserInfoResult(long requestId, int code, String desc, User user, boolean flag) {
            super(requestId, code, desc);
            this.user = user;
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    public static class UserInfoResponse extends NotificationMessages.ParsedResult<UserInfoResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long requestId = readLong();
            int code = readInt();
            String errMsg = readString();

            User user = new User(readLong());
            boolean flag = readBoolean();
            setResult(new UserInfoResult(requestId, code, errMsg, user, flag));
        }
    }

    public static class UserResult {
        public final User user;

        public UserResult(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * The payload is only a user id, with no request id or status header.
     */
    public static class UserResponse extends NotificationMessages.ParsedResult<UserResult> {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            User user = new User(readLong());
            setResult(new UserResult(user));
        }
    }
}
