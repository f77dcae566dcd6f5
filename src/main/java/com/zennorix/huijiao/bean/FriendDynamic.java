/*
 * Index row that ties a post, by dynamicId, to a user's local feed lists through ORMLite. Each row
 * belongs to one user and has separate ordering keys for the realtime list and the followed list,
 * plus a flag for each list. The String constants equal field names for use as column names in
 * queries. compareTo sorts rows by timestamp, newest first.
 */
package com.zennorix.huijiao.bean;

import com.j256.ormlite.field.DatabaseField;

public class FriendDynamic implements Comparable<FriendDynamic> {

    /**
     * Each value matches a field name and so, under ORMLite's default naming, a column name.
     */
    public static final String RL_TIME_ORDER = "rltimeorder";

    public static final String FR_TIME_ORDER = "frdtimeorder";

    public static final String DYNAMIC_ID = "dynamicId";

    public static final String BELONG_USER_ID = "belongUserId";

    public static final String TIMES_TAMP = "timestamp";

    public static final String IS_REALTIME_DYNAMIC = "isRealtimeDynamic";

    public static final String IS_FRIEND_DYNAMIC = "isFriendDynamic";

    public static final String TARGET_USER_ID = "targetUserId";


    @DatabaseField(generatedId = true)
    private int id;                                     // 数据库使用的主键id

    /**
     * Sort key for the realtime list, kept apart from frdtimeorder so that the same post can hold
     * a different position in each list.
     */
    @DatabaseField
    private long rltimeorder;                           // 实时动态时间戳

    @DatabaseField
    private long frdtimeorder;                          // 关注动态时间戳

    @DatabaseField
    private int type;                                   // 前台类型

    @DatabaseField
    private long dynamicId;                             // 动态ID

    @DatabaseField
    private int targetUserId;                           // 目标用户Id

    @DatabaseField
    private long timestamp;                             // 时间戳

    @DatabaseField
    private int belongUserId;

    /**
     * Both flags start false, and nothing here keeps them exclusive, so one row may mark a post as
     * being in both lists.
     */
    @DatabaseField
    private boolean isRealtimeDynamic = false;          // 是否是实时动态

    @DatabaseField
    private boolean isFriendDynamic = false;            // 是否是好友动态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRltimeorder() {
        return rltimeorder;
    }

    public void setRltimeorder(long rltimeorder) {
        this.rltimeorder = rltimeorder;
    }

    public long getFrdtimeorder() {
        return frdtimeorder;
    }

    public void setFrdtimeorder(long frdtimeorder) {
        this.frdtimeorder = frdtimeorder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        this.belongUserId = belongUserId;
    }

    public boolean isRealtimeDynamic() {
        return isRealtimeDynamic;
    }

    public void setRealtimeDynamic(boolean realtimeDynamic) {
        isRealtimeDynamic = realtimeDynamic;
    }

    public boolean isFriendDynamic() {
        return isFriendDynamic;
    }

    public void setFriendDynamic(boolean friendDynamic) {
        isFriendDynamic = friendDynamic;
    }

    /**
     * Orders by timestamp descending. For example, 200 against 100 gives -1, so the newer row
     * sorts first; equal timestamps give 0.
     */
    @Override
    public int compareTo(FriendDynamic another) {
        // The long holds only -1, 0 or 1, so the cast to int below loses nothing; comparing rather
        // than subtracting avoids overflow.
        long result = this.getTimestamp() == another.getTimestamp() ? 0 : (this.getTimestamp() > another.getTimestamp() ? -1 : 1);
        return (int) result;
    }

}
