/*
 * A fastjson-bound record for one activity entry with an id, title, content text, icon URL, target
 * URL and version. Several JSON keys differ from the field names (name to title, picUrl to
 * iconUrl, url to targetUrl), so the annotations, not the field names, define the wire format.
 * Equality, hashing and toString all cover the same six fields, so two entries are equal only when
 * every field matches, with nulls matching nulls.
 */
package com.zennorix.huijiao.ui.maintabs.drawer;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Kept through shrinking so reflection-based JSON binding still finds these fields.
 */
@Keep
public class MyActivity {
    @JSONField(name = "id")
    private int id;
    /**
     * The JSON key "name" feeds the title field; the field can be renamed freely, but the key in
     * the annotation must match what the server sends.
     */
    @JSONField(name = "name")
    private String title;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "picUrl")
    private String iconUrl;
    @JSONField(name = "url")
    private String targetUrl;
    @JSONField(name = "version")
    private int version;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyActivity that = (MyActivity) o;

        // The int fields are compared first because they are cheap and reject most mismatches
        // before any string comparison.
        if (id != that.id) return false;
        if (version != that.version) return false;
        // Each string comparison is null-safe: two nulls are equal, while a null compared with a
        // non-null value is not.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) return false;
        return targetUrl != null ? targetUrl.equals(that.targetUrl) : that.targetUrl == null;
    }

    @Override
    public int hashCode() {
        // This uses a 31-multiplier chain over the same fields as equals. For example, with id 1,
        // all strings null and version 2, the result is 1·31⁵ + 2 = 28629153. Larger values
        // overflow silently, which is harmless for a hash.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (targetUrl != null ? targetUrl.hashCode() : 0);
        result = 31 * result + version;
        return result;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and a null field prints as null, so a missing
        // value can be told apart from an empty one.
        return "MyActivity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", version=" + version +
                '}';
    }
}
