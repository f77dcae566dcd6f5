/*
 * Holds a dynamic topic's id, content text, label background URL and creation time, and can travel
 * through a Parcel. writeToParcel and the Parcel constructor handle the same four fields in the
 * same order (int, String, String, long), and the two must change together.
 */
package com.zennorix.huijiao.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicTopicListBean implements Parcelable {
    /**
     * 动态话题id
     */
    private int dynamicTopicId;
    /**
     * 动态话题内容
     */
    private String dynamicTopicContent;
    /**
     * 标签背景url
     */
    private String backgroudUrl;
    /**
     * 话题创建时间
     */
    private long dynamicTopicCreateOn;

    public DynamicTopicListBean() {
    }

    /**
     * Leaves backgroudUrl null and dynamicTopicCreateOn 0.
     */
    public DynamicTopicListBean(int dynamicTopicId, String dynamicTopicContent) {
        this.dynamicTopicId = dynamicTopicId;
        this.dynamicTopicContent = dynamicTopicContent;
    }

    /**
     * Reads must follow writeToParcel's order exactly; a mismatch would read each field from
     * another field's position.
     */
    protected DynamicTopicListBean(Parcel in) {
        dynamicTopicId = in.readInt();
        dynamicTopicContent = in.readString();
        backgroudUrl = in.readString();
        dynamicTopicCreateOn = in.readLong();
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Creator<DynamicTopicListBean> CREATOR = new Creator<DynamicTopicListBean>() {
        @Override
        public DynamicTopicListBean createFromParcel(Parcel in) {
            return new DynamicTopicListBean(in);
        }

        @Override
        public DynamicTopicListBean[] newArray(int size) {
            return new DynamicTopicListBean[size];
        }
    };

    public int getDynamicTopicId() {
        return dynamicTopicId;
    }

    public void setDynamicTopicId(int dynamicTopicId) {
        this.dynamicTopicId = dynamicTopicId;
    }

    public String getDynamicTopicContent() {
        return dynamicTopicContent;
    }

    public void setDynamicTopicContent(String dynamicTopicContent) {
        this.dynamicTopicContent = dynamicTopicContent;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public long getDynamicTopicCreateOn() {
        return dynamicTopicCreateOn;
    }

    public void setDynamicTopicCreateOn(long dynamicTopicCreateOn) {
        this.dynamicTopicCreateOn = dynamicTopicCreateOn;
    }

    @Override
    public String toString() {
        // The int id is printed inside single quotes like the string fields.
        return "DynamicTopicListBean{" +
                "dynamicTopicId='" + dynamicTopicId + '\'' +
                ", dynamicTopicContent='" + dynamicTopicContent + '\'' +
                ", backgroudUrl='" + backgroudUrl + '\'' +
                ", dynamicTopicCreateOn=" + dynamicTopicCreateOn +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the one the Parcel constructor reads back.
        dest.writeInt(dynamicTopicId);
        dest.writeString(dynamicTopicContent);
        dest.writeString(backgroudUrl);
        dest.writeLong(dynamicTopicCreateOn);
    }
}
