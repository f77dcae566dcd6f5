/*
 * Carries one entrance notice posted through Sly: the display name, how many users it stands for,
 * the entering uid and an extension string.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import tv.athena.core.sly.SlyMessage;

/**
 * 进场事件
 */

public class EntranceChannelWaterEvent implements SlyMessage {

    private String entranceUserName; //进场人的名字
    private long entranceCount;//计数
    private long enterUid;
    private String extend;

    /**
     * Leaves enterUid at 0 and extend null.
     */
    public EntranceChannelWaterEvent(String entranceUserName, long entranceCount) {
        this.entranceUserName = entranceUserName;
        this.entranceCount = entranceCount;
    }

    /**
     * The count is 1 for a single entry, or the number of collected uids for a timer batch.
     */
    public EntranceChannelWaterEvent(String entranceUserName, long entranceCount, long eid, String extend) {
        this.enterUid = eid;
        this.entranceUserName = entranceUserName;
        this.entranceCount = entranceCount;
        this.extend = extend;
    }


    public long getEnterUid() {
        return enterUid;
    }

    public long getEntranceCount() {
        return entranceCount;
    }

    public String getEntranceUserName() {
        return entranceUserName;
    }

    public String getExtend() {
        return extend;
    }

    public void setEnterUid(long enter) {
        this.enterUid = enter;
    }

    public void setEntranceCount(long entCount) {
        this.entranceCount = entCount;
    }

    public void setEntranceUserName(String enterUserName) {
        this.entranceUserName = enterUserName;
    }

    public void setExtend(String ext) {
        this.extend = ext;
    }
}
