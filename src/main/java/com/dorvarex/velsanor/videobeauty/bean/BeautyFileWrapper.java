/*
 * Holds one downloadable beauty asset's metadata and its download state. Equality and hashing use
 * only id, so list lookups match wrappers by id.
 */
package com.dorvarex.velsanor.videobeauty.bean;

import android.text.TextUtils;

import com.dorvarex.velsanor.framework.util.DontProguardClass;

import java.util.Objects;

@DontProguardClass
public class BeautyFileWrapper {
    public int id;
    public String name;
    public String url;
    public String md5;
    /**
     * josn配置的 filter或者sticker分组
     */
    public int groupId;
    public String iconUrl;
    public String localPath;
    public String lutIntensity;
    /**
     * Starts at NONE, and isValid needs DONE.
     */
    public FileState fileState = FileState.NONE;
    /**
     * 实际文件目录，需要后续处理获得。
     */
    public String beautyFilePath;

    public enum FileState {
        NONE,

        DOWNLAODING,

        DOWNLODED,

        DONE,

        FAIL,
    }

    /**
     * True only for a non-empty name with state DONE, so a wrapper in DOWNLODED still returns
     * false.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && fileState == FileState.DONE;
    }

    @Override
    public String toString() {
        return "BeautyFileWrapper{" +
                "groupId=" + groupId +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BeautyFileWrapper that = (BeautyFileWrapper) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }


}
