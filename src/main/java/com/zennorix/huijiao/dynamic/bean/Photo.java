/*
 * Describes a picture by id, name, path and size, plus picker state: a selected flag and a
 * selection position. Only id, name, path and size are written to a Parcel, so a parcelled copy
 * comes back unselected with position 0.
 */
package com.zennorix.huijiao.dynamic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    private long id;
    private String name;
    private String path;
    private long size;
    /**
     * Not written to the Parcel, so it resets to false after a round trip.
     */
    private boolean mIsSelected;
    /**
     * Defaults to 0 and is not parcelled either.
     */
    private int selectPosition;

    public Photo() {
    }

    /**
     * Reads in writeToParcel's order: long, String, String, long.
     */
    protected Photo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        size = in.readLong();
    }

    public Photo(long id, String name, String path, long size) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return this.mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.mIsSelected = isSelected;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The selection fields are left out, so only these four survive parcelling.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
