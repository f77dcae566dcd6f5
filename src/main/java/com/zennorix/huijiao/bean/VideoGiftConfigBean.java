/*
 * Holds three gift ids for video: the anchor's default, the guest's default and a free gift. These
 * are plain getters and setters, and each id is 0 until set.
 */
package com.zennorix.huijiao.bean;

/**
 * 视频礼物配置类
 */

public class VideoGiftConfigBean {
    private int anchorGiftID;  //主播默认礼物ID
    private int guestGiftID;  //观众默认礼物ID
    private int freeGiftID;  //免费礼物ID

    public int getAnchorGiftID() {
        return anchorGiftID;
    }

    public void setAnchorGiftID(int anchorGiftID) {
        this.anchorGiftID = anchorGiftID;
    }

    public int getGuestGiftID() {
        return guestGiftID;
    }

    public void setGuestGiftID(int guestGiftID) {
        this.guestGiftID = guestGiftID;
    }

    public int getFreeGiftID() {
        return freeGiftID;
    }

    public void setFreeGiftID(int freeGiftID) {
        this.freeGiftID = freeGiftID;
    }
}
