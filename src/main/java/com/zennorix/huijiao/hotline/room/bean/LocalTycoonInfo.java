/*
 * Carries a room's fire-level state between Android components by flattening it to a Parcel: four
 * scalar fields (fireType, scope and two room ids) plus two nested Parcelable objects, a banner
 * rule and a progress config. Each of the three classes writes its fields in writeToParcel and
 * reads them back in a protected Parcel constructor in the same order. Its CREATOR calls that
 * constructor, so the write order and the read order form one layout that must change together.
 * The outer class hands the nested objects to their own writeToParcel and constructor through
 * writeParcelable and readParcelable, while the no-arg constructors and setters build instances by
 * hand.
 */
package com.zennorix.huijiao.hotline.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * banner and progress start as null and stay null after a Parcel round trip that carried null, so
 * callers of getBanner and getProgress must handle null.
 */
public class LocalTycoonInfo implements Parcelable {

    //花火等级，0表示0级花火(可以显示空花火动画)，1表示1级花火（可以显示1级固定Banner），N～1之间为N级花火
    private int fireType;

    //花火树影响区域 1 全服,2 当前大区，3 当前组
    private int scope;
    //<!-- 当前房间Id -->
    private long roomId;
    //<!-- 能够影响花火树的房间Id -->
    private long showRoomId;
    //<!-- 燃起花火时弹幕规则 -->
    private BannerInfo banner;
    //<!-- 影响花火树的等级配置 -->
    private ProgressInfo progress;

    public int getFireType() {
        return fireType;
    }

    public void setFireType(int fireType) {
        this.fireType = fireType;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getShowRoomId() {
        return showRoomId;
    }

    public void setShowRoomId(long showRoomId) {
        this.showRoomId = showRoomId;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public void setBanner(BannerInfo banner) {
        this.banner = banner;
    }

    public ProgressInfo getProgress() {
        return progress;
    }

    public void setProgress(ProgressInfo progress) {
        this.progress = progress;
    }

    /**
     * Reads two ints, two longs and then the two nested objects, exactly the order writeToParcel
     * uses; reading any field out of order would misalign every later read.
     */
    protected LocalTycoonInfo(Parcel in) {
        fireType = in.readInt();
        scope = in.readInt();
        roomId = in.readLong();
        showRoomId = in.readLong();
        // The nested class's loader lets readParcelable find that class's CREATOR; when
        // writeToParcel wrote a null banner, this returns null, so null survives the round trip.
        banner = in.readParcelable(BannerInfo.class.getClassLoader());
        progress = in.readParcelable(ProgressInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fireType);
        dest.writeInt(scope);
        dest.writeLong(roomId);
        dest.writeLong(showRoomId);
        // flags are passed on unchanged, so both nested objects are written under the same context
        // as the outer one.
        dest.writeParcelable(banner, flags);
        dest.writeParcelable(progress, flags);
    }

    /**
     * Zero declares that no file descriptors are flattened, which holds because only ints, longs,
     * strings and the nested objects are written, and both nested classes also return 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel reader asking for a LocalTycoonInfo calls createFromParcel, which runs the
     * protected Parcel constructor; newArray only allocates a null-filled array of the given size.
     */
    public static final Creator<LocalTycoonInfo> CREATOR = new Creator<LocalTycoonInfo>() {
        @Override
        public LocalTycoonInfo createFromParcel(Parcel in) {
            return new LocalTycoonInfo(in);
        }

        @Override
        public LocalTycoonInfo[] newArray(int size) {
            return new LocalTycoonInfo[size];
        }
    };
    /**
     * Leaves fireType, scope and both ids at zero and banner and progress null; fireType 0 is the
     * level-0 case from the field comment.
     */
    public LocalTycoonInfo() {

    }



    /**
     * Progress config written as two strings and an int; percent is kept as text and is not parsed
     * anywhere in this class.
     */
    public static class ProgressInfo implements Parcelable {
        private String percent;
        private String mediaUrl;
        // 本地花火树等级
        private int level = -1;

        /**
         * Reads percent, mediaUrl and then level, matching writeToParcel; a Parcel always carries
         * level, so it overwrites the -1 default and only hand-built instances start at -1.
         */
        protected ProgressInfo(Parcel in) {
            percent = in.readString();
            mediaUrl = in.readString();
            level = in.readInt();
        }

        public static final Creator<ProgressInfo> CREATOR = new Creator<ProgressInfo>() {
            @Override
            public ProgressInfo createFromParcel(Parcel in) {
                return new ProgressInfo(in);
            }

            @Override
            public ProgressInfo[] newArray(int size) {
                return new ProgressInfo[size];
            }
        };

        /**
         * Keeps level at -1 and both strings null until the setters run.
         */
        public ProgressInfo() {

        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the layout the Parcel constructor reads; both strings may be null, because
         * Parcel.writeString accepts null and readString returns it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(percent);
            dest.writeString(mediaUrl);
            dest.writeInt(level);
        }
    }

    /**
     * Banner display rule with fourteen fields, written as ints, one long and strings in the fixed
     * order given on the Parcel constructor.
     */
    public static class BannerInfo implements Parcelable {
        private int actionType;// 表示点击跳转类型
        private long duaration;// 显示时长
        private String fontColor;// FF7A6F
        private String fontColorSub;// FF7A6F
        private String imageUrl;// png/gif,
        private String svga;// 动图Url
        private int mediaType;// 0 表示gif静图，1表示gif动图
        private String notes;
        private String notesSub;
        private String actionUrl;// 点击跳转链接
        private int scrollDelay;// 默认1，表示匀速，推荐值为 scrollDelay = duration * 3
        private int notesAliginMent;// 消息排布，0 图在右，文字在左；1  图在左，文字在右
        private String avatarImageUrl;// 头像
        private String medalImageUrl;// 勋章

        /**
         * Must mirror writeToParcel: an int, a long, four strings, an int, three strings, two ints,
         * then two strings.
         */
        protected BannerInfo(Parcel in) {
            actionType = in.readInt();
            // duaration is the only long in the layout; if one side used readInt or writeInt for
            // it instead, every later field would be misread.
            duaration = in.readLong();
            fontColor = in.readString();
            fontColorSub = in.readString();
            imageUrl = in.readString();
            svga = in.readString();
            mediaType = in.readInt();
            notes = in.readString();
            notesSub = in.readString();
            actionUrl = in.readString();
            scrollDelay = in.readInt();
            notesAliginMent = in.readInt();
            avatarImageUrl = in.readString();
            medalImageUrl = in.readString();
        }

        public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
            @Override
            public BannerInfo createFromParcel(Parcel in) {
                return new BannerInfo(in);
            }

            @Override
            public BannerInfo[] newArray(int size) {
                return new BannerInfo[size];
            }
        };

        /**
         * All ints and the long start at zero and all strings at null, so scrollDelay is 0 here
         * unless set, and mediaType and notesAliginMent take their 0 meanings from the field
         * comments.
         */
        public BannerInfo() {

        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public long getDuaration() {
            return duaration;
        }

        public void setDuaration(long duaration) {
            this.duaration = duaration;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColorSub() {
            return fontColorSub;
        }

        public void setFontColorSub(String fontColorSub) {
            this.fontColorSub = fontColorSub;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getNotesSub() {
            return notesSub;
        }

        public void setNotesSub(String notesSub) {
            this.notesSub = notesSub;
        }

        public String getSvga() {
            return svga;
        }

        public void setSvga(String svga) {
            this.svga = svga;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public int getScrollDelay() {
            return scrollDelay;
        }

        public void setScrollDelay(int scrollDelay) {
            this.scrollDelay = scrollDelay;
        }

        public int getNotesAliginMent() {
            return notesAliginMent;
        }

        public void setNotesAliginMent(int notesAliginMent) {
            this.notesAliginMent = notesAliginMent;
        }

        public String getAvatarImageUrl() {
            return avatarImageUrl;
        }

        public void setAvatarImageUrl(String avatarImageUrl) {
            this.avatarImageUrl = avatarImageUrl;
        }

        public String getMedalImageUrl() {
            return medalImageUrl;
        }

        public void setMedalImageUrl(String medalImageUrl) {
            this.medalImageUrl = medalImageUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lists every field and quotes the string ones; a null string prints as 'null' inside the
         * quotes.
         */
        @Override
        public String toString() {
            return "BannerInfo{" +
                    "actionType=" + actionType +
                    ", duaration=" + duaration +
                    ", fontColor='" + fontColor + '\'' +
                    ", fontColorSub='" + fontColorSub + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", svga='" + svga + '\'' +
                    ", mediaType=" + mediaType +
                    ", notes='" + notes + '\'' +
                    ", notesSub='" + notesSub + '\'' +
                    ", actionUrl='" + actionUrl + '\'' +
                    ", scrollDelay=" + scrollDelay +
                    ", notesAliginMent=" + notesAliginMent +
                    ", avatarImageUrl='" + avatarImageUrl + '\'' +
                    ", medalImageUrl='" + medalImageUrl + '\'' +
                    '}';
        }

        /**
         * Must stay in step with the Parcel constructor; a new field needs a write here and a read
         * there at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(actionType);
            dest.writeLong(duaration);
            dest.writeString(fontColor);
            dest.writeString(fontColorSub);
            dest.writeString(imageUrl);
            dest.writeString(svga);
            dest.writeInt(mediaType);
            dest.writeString(notes);
            dest.writeString(notesSub);
            dest.writeString(actionUrl);
            dest.writeInt(scrollDelay);
            dest.writeInt(notesAliginMent);
            dest.writeString(avatarImageUrl);
            dest.writeString(medalImageUrl);
        }
    }

    /**
     * banner prints through BannerInfo.toString, but ProgressInfo has no toString of its own, so
     * progress prints in the default class-name-and-hash form, or as null.
     */
    @Override
    public String toString() {
        return "LocalTycoonInfo{" +
                "fireType=" + fireType +
                ", scope=" + scope +
                ", roomId=" + roomId +
                ", showRoomId=" + showRoomId +
                ", banner=" + banner +
                ", progress=" + progress +
                '}';
    }
}
