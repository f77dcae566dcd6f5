/*
 * Data bean for a tag that is stored with ORMLite, passed between Android components as a
 * Parcelable and also Java-serializable. ORMLite persists only the fields annotated with
 * @DatabaseField, with tagId as the row id. Every other field (hold state, sort, score, the four
 * counts, time, colors, selection flag, holder count) lives only in memory and in parcels or
 * serialized copies. writeToParcel and the Parcel constructor form a pair: they must write and
 * read the same fields in the same order.
 */
package com.zennorix.huijiao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SuperPowerTag implements Parcelable,Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes objects serialized with the
     * old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1033553239304006262L;

    /**
     * Database id column with a unique index, so each stored row needs a distinct tagId; TAG_ID
     * holds this field's name for use in queries.
     */
    @DatabaseField(id = true,uniqueIndex = true)
    private int tagId;

    @DatabaseField
    private String tagName;  //标签名称

    @DatabaseField
    private String tagImgUrl;  //专属标签图片地址

    @DatabaseField
    private String iconImgUrl;  //专属标签图标地址

    @DatabaseField
    private String backgroundImgUrl;  //专属标签背景

    @DatabaseField
    private String explain;  //标签说明

    @DatabaseField
    private String activityUrl;  //最新试炼赛事地址

    @DatabaseField
    private int holdUserNO;  //拥有专属标签用户id

    @DatabaseField
    private String status;  //标签状态


    private int holdStatus;  //专属申请状态


    private int sort;  //排序字段

    private int isHold;  //是否持有标签

    private float score;  //分数

    private long all;  //超拟真

    private long great;  //优秀

    private long normal;  //合格

    private long low;  //待优化

    private long createOn;  //评分时间

    private int shapeBgId;  //shape背景

    private int bgColor;  //背景颜色

    private int corColor;  //字体颜色

    private boolean applyCallIsSelected; //申请专属标签,选择的是否是申请通话

    private int holdNum; //标签拥有人数

    public int getHoldStatus() {
        return holdStatus;
    }

    public void setHoldStatus(int holdStatus) {
        this.holdStatus = holdStatus;
    }

    public int getHoldNum() {
        return holdNum;
    }

    public void setHoldNum(int holdNum) {
        this.holdNum = holdNum;
    }

    public boolean isApplyCallIsSelected() {
        return applyCallIsSelected;
    }

    public void setApplyCallIsSelected(boolean applyCallIsSelected) {
        this.applyCallIsSelected = applyCallIsSelected;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCorColor() {
        return corColor;
    }

    public long getAll() {
        return all;
    }

    public void setAll(long all) {
        this.all = all;
    }

    public long getGreat() {
        return great;
    }

    public void setGreat(long great) {
        this.great = great;
    }

    public long getNormal() {
        return normal;
    }

    public void setNormal(long normal) {
        this.normal = normal;
    }

    public long getLow() {
        return low;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public void setCorColor(int corColor) {
        this.corColor = corColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getShapeBgId() {
        return shapeBgId;
    }

    public void setShapeBgId(int shapeBgId) {
        this.shapeBgId = shapeBgId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public void setTagImgUrl(String tagImgUrl) {
        this.tagImgUrl = tagImgUrl;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public void setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public int getHoldUserNO() {
        return holdUserNO;
    }

    public void setHoldUserNO(int holdUserNO) {
        this.holdUserNO = holdUserNO;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsHold() {
        return isHold;
    }

    public void setIsHold(int isHold) {
        this.isHold = isHold;
    }

    /**
     * Equals the field name of tagId, which ORMLite uses as the default column name, so it can
     * name that column in query builders.
     */
    public static final String TAG_ID = "tagId";


    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor, which reads the same sequence;
        // inserting a field in only one of the two shifts every later value. For example, a
        // missing writeFloat would make score read the first half of all.
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.tagImgUrl);
        dest.writeString(this.iconImgUrl);
        dest.writeString(this.backgroundImgUrl);
        dest.writeString(this.explain);
        dest.writeString(this.activityUrl);
        dest.writeInt(this.holdUserNO);
        dest.writeString(this.status);
        dest.writeFloat(this.score);
        dest.writeLong(this.all);
        dest.writeLong(this.great);
        dest.writeLong(this.normal);
        dest.writeLong(this.low);
        dest.writeLong(this.createOn);
        dest.writeInt(this.sort);
        dest.writeInt(this.isHold);
        dest.writeInt(this.shapeBgId);
        dest.writeInt(this.bgColor);
        dest.writeInt(this.corColor);
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.applyCallIsSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.holdNum);
        dest.writeInt(this.holdStatus);
    }

    /**
     * No-arg constructor that ORMLite needs to build instances from rows; the Parcel constructor
     * below does not serve that purpose.
     */
    public SuperPowerTag() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, ending with holdNum and then holdStatus.
     */
    protected SuperPowerTag(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.tagImgUrl = in.readString();
        this.iconImgUrl = in.readString();
        this.backgroundImgUrl = in.readString();
        this.explain = in.readString();
        this.activityUrl = in.readString();
        this.holdUserNO = in.readInt();
        this.status = in.readString();
        this.score = in.readFloat();
        this.all = in.readLong();
        this.great = in.readLong();
        this.normal = in.readLong();
        this.low = in.readLong();
        this.createOn = in.readLong();
        this.sort = in.readInt();
        this.isHold = in.readInt();
        this.shapeBgId = in.readInt();
        this.bgColor = in.readInt();
        this.corColor = in.readInt();
        this.applyCallIsSelected = in.readByte() != 0;
        this.holdNum = in.readInt();
        this.holdStatus = in.readInt();
    }

    /**
     * Android locates this public static field named CREATOR to rebuild tags from a Parcel;
     * newArray supplies typed arrays for parceled lists and arrays.
     */
    public static final Parcelable.Creator<SuperPowerTag> CREATOR = new Parcelable.Creator<SuperPowerTag>() {
        @Override
        public SuperPowerTag createFromParcel(Parcel source) {
            return new SuperPowerTag(source);
        }

        @Override
        public SuperPowerTag[] newArray(int size) {
            return new SuperPowerTag[size];
        }
    };
}
