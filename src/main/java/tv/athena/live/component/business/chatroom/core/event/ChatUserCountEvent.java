/*
 * Mutable event that pairs a top channel id with a user count; both values are set in the
 * constructor and can be replaced through setters.
 */
package tv.athena.live.component.business.chatroom.core.event;

import tv.athena.core.sly.SlyMessage;

public class ChatUserCountEvent implements SlyMessage {
    private long topSid;
    //频道人数
    private long userCount;

    /**
     * Both values are stored exactly as given, with no range check.
     */
    public ChatUserCountEvent(long topSid, long userCount) {
        this.topSid = topSid;
        this.userCount = userCount;
    }

    public long getTopSid() {
        return topSid;
    }

    public void setTopSid(long topSid) {
        this.topSid = topSid;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }
}
