/*
 * Holds one music track's details and builds them from either of two JSON shapes: the remote shape
 * through parseMusic, or a shape keyed by its own field names through parseMusicFromDatabaseJson.
 * Both fill the object in place and return it. equals and hashCode identify a track by otherId
 * alone.
 */
package com.zennorix.huijiao.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Music implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bilinId;
    private String otherId;
    private String title;
    private String image;
    private String singer;
    private String album;
    private String playUrl;

    public String getBilinId() {
        return bilinId;
    }

    public void setBilinId(String bilinId) {
        this.bilinId = bilinId;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public Music() {

    }

    /**
     * Maps id to otherId and alt_title to album, and joins the attrs singer list. attrs must be
     * present, because getStringSinger reads it without a null check. bilinId becomes "0" and
     * playUrl an empty string.
     */
    public Music parseMusic(JSONObject musicObj) {

        setOtherId(musicObj.optString("id"));
        setImage(musicObj.optString("image"));
        setTitle(musicObj.optString("title"));
        setAlbum(musicObj.optString("alt_title"));
        setSinger(getStringSinger(musicObj.optJSONObject("attrs")));
        setBilinId("0");
        setPlayUrl("");
        return this;
    }

    /**
     * Keys match the field names, so this reverses a field-by-field dump; missing keys become
     * empty strings, and playUrl is read rather than cleared.
     */
    public Music parseMusicFromDatabaseJson(JSONObject musicObj) {
        setOtherId(musicObj.optString("otherId"));
        setImage(musicObj.optString("image"));
        setTitle(musicObj.optString("title"));
        setAlbum(musicObj.optString("album"));
        setSinger(musicObj.optString("singer"));
        setBilinId(musicObj.optString("bilinId"));
        setPlayUrl(musicObj.optString("playUrl"));
        return this;
    }

    private String getStringSinger(JSONObject attrsObj) {
        String singer = "";
        StringBuilder sb = new StringBuilder();

        JSONArray singers = attrsObj.optJSONArray("singer");
        // A missing singer array leaves the result as an empty string.
        if (singers != null) {
            int size = singers.length();
            for (int i = 0; i < size; i++) {
                // Each name is followed by a space and nothing is trimmed, so ["A", "B"] gives "A
                // B " with a trailing space.
                sb.append(singers.optString(i)).append(" ");
            }
            singer = sb.toString();
        }

        return singer;
    }

    @Override
    public String toString() {
        return "Music [bilinId=" + bilinId + ", otherId=" + otherId + ", title=" + title + ", image=" + image
                + ", singer=" + singer + ", album=" + album + ", playUrl=" + playUrl + "]";
    }

    // 重写equals方法
    @Override
    public boolean equals(Object o) {
        // Equal only to another Music with the same otherId.
        if (o != null) {
            if (this == o) {
                return true;
            } else if (o instanceof Music) {
                return ((Music) o).otherId.equals(this.otherId);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing otherId, with 0 when the id is null.
        return otherId == null ? 0 : otherId.hashCode();
    }

}
