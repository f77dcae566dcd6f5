/*
 * Serializable book metadata filled from one of two JSON shapes and compared by otherId. parseBook
 * reads an external record keyed by id whose author is an array, and sets bilinId to "0".
 * parseBookFromDatabaseJson reads a flat record whose keys match the field names. Both write into
 * this instance and return it, so they can be chained after new Book().
 */
package com.zennorix.huijiao.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Book implements Serializable {

    private static final long serialVersionUID = 1L;

    private String otherId;
    private String bilinId;
    private String title;
    private String author;
    private String image;
    private String publisher;
    private String pubdate;

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getBilinId() {
        return bilinId;
    }

    public void setBilinId(String bilinId) {
        this.bilinId = bilinId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * 通过json对象解析保存对象
     */
    public Book parseBook(JSONObject json) {

        // optString yields an empty string for missing keys, so absent fields become "" rather
        // than null.
        setOtherId(json.optString("id"));
        setImage(json.optString("image"));
        setTitle(json.optString("title"));
        setPubdate(json.optString("pubdate"));
        setPublisher(json.optString("publisher"));
        // Expects "author" to be a JSON array. When it is absent or not an array the author is "".
        setAuthor(getStringAuthor(json.optJSONArray("author")));
        // Every book parsed this way gets bilinId "0", whatever the input holds.
        setBilinId("0");

        return this;
    }

    /**
     * 通过数据库中保存的json字符串解析book类
     */
    public Book parseBookFromDatabaseJson(JSONObject json) {

        setOtherId(json.optString("otherId"));
        setImage(json.optString("image"));
        setTitle(json.optString("title"));
        setPubdate(json.optString("pubdate"));
        setPublisher(json.optString("publisher"));
        // Here author is read as an already joined string, not as an array.
        setAuthor(json.optString("author"));
        setBilinId(json.optString("bilinId"));

        return this;
    }

    private String getStringAuthor(JSONArray json) {
        StringBuilder sb = new StringBuilder();
        // Each entry is followed by one space, so ["A","B"] becomes "A B " with a trailing space;
        // a null array gives "".
        int length = json == null ? 0 : json.length();
        for (int i = 0; i < length; i++) {
            sb.append(json.optString(i)).append(" ");
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean isequal = false;
        if (o != null) {
            if (this == o) {
                isequal = true;
            } else if (o instanceof Book) {
                Book objBook = (Book) o;
                // Equality uses otherId alone, matching hashCode, so two books with the same
                // otherId but different titles are equal.
                isequal = objBook.otherId.equals(this.otherId);
            }
        }
        return isequal;
    }

    @Override
    public int hashCode() {
        // A null otherId hashes to 0.
        return otherId == null ? 0 : otherId.hashCode();
    }

}
