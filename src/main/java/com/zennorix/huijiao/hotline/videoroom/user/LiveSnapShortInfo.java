/*
 * Mutable bean holding one live capture record: the app, live and channel ids, the speaking user's
 * id, a begin and end time, a user count and a list of captured images. Each image (SnapImage)
 * pairs a URL with a timestamp. The accessors do plain field reads and writes with no checks, so
 * nothing forces begintime to come before endtime.
 */
package com.zennorix.huijiao.hotline.videoroom.user;

import java.util.List;

/**
 * 直播抓拍信息
 */
public class LiveSnapShortInfo {

    private int appid;
    private String liveid;
    private int channelid;
    private int spkUid;
    private long begintime;
    private long endtime;
    private int usercnt;

    /**
     * Stays null until setImgs is called; the setter keeps the caller's list object itself, and
     * the getter returns that same object.
     */
    private List<SnapImage> imgs;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public int getSpkUid() {
        return spkUid;
    }

    public void setSpkUid(int spkUid) {
        this.spkUid = spkUid;
    }

    public long getBegintime() {
        return begintime;
    }

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getUsercnt() {
        return usercnt;
    }

    public void setUsercnt(int usercnt) {
        this.usercnt = usercnt;
    }

    public List<SnapImage> getImgs() {
        return imgs;
    }

    public void setImgs(List<SnapImage> imgs) {
        this.imgs = imgs;
    }


    /**
     * One captured image: its URL plus the timestamp recorded for it.
     */
    public static class SnapImage {
        private String url;
        private long timestamp;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
