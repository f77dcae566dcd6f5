/*
 * Holds what a web page shares: title, content, url, imageUrl and an int type, plus the enable
 * flag. equals and hashCode use only the five content fields and ignore enable, so two instances
 * that differ only in enable compare equal and hash alike; toString leaves enable out too. @Keep
 * stops code shrinking from removing the class and its members.
 */
package com.zennorix.huijiao.webview.bean;

import android.support.annotation.Keep;

@Keep
public class ShareInfo {
    //控制分享按钮是否可用
    private boolean enable;

    private String title;
    private String content;
    private String url;
    private String imageUrl;

    /**
     * Defaults to 0 when setType is never called.
     */
    private int type = 0;


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Prints type inside quotes like the string fields, and leaves enable out.
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }


    /**
     * Compares title, content, url, imageUrl and type, and counts two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShareInfo shareInfo = (ShareInfo) o;

        if (title != null ? !title.equals(shareInfo.title) : shareInfo.title != null)
            return false;
        if (content != null ? !content.equals(shareInfo.content) : shareInfo.content != null)
            return false;
        if (url != null ? !url.equals(shareInfo.url) : shareInfo.url != null) return false;
        // type is a plain int, so it is compared with != and no null check is needed.
        if (type != shareInfo.type) return false;
        return imageUrl != null ? imageUrl.equals(shareInfo.imageUrl) : shareInfo.imageUrl == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0 and each step multiplies by 31. Example: all strings null and type 2
        // give 0 through every step, then 31 * 0 + 2 = 2.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
