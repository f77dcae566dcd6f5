/*
 * Carries a message's sender and recipient ids, a command code that defaults to 0, and a message
 * id stored as text and read back as a number.
 */
package com.zennorix.huijiao.service.Push.message;

public class InvalidateMessage {
    private int fromUserId;

    private int toUserId;

    private String msgId;

    private int cmd = 0;

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(final int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(final int toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Null text yields 0, and text Long.parseLong rejects is printed and also yields 0, so callers
     * get 0 in both cases.
     */
    public long getMsgId() {
        long msgId = 0;
        if (this.msgId != null) {
            try {
                msgId = Long.parseLong(this.msgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgId;
    }

    public void setMsgId(final String msgId) {
        this.msgId = msgId;
    }

    public void setCmd(final int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
