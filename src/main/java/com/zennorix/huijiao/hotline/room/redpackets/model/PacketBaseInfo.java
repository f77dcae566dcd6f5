/*
 * Serializable holder for the base fields of one room red packet: its id, total and claimed
 * love-bean amounts, total and claimed counts, text, packet kind, lucky winner uid and room id.
 * Two source-only int annotations mark the allowed values: PacketType covers NORMAl and OFFICAL,
 * and BroadcastType covers the five broadcast codes. The getters and setters store values as
 * given, with no checks. The detail page subtracts grabMoney from totalMoney to get the unclaimed
 * amount, and the open dialog compares luckyType with OFFICAL to pick its theme.
 */
package com.zennorix.huijiao.hotline.room.redpackets.model;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class PacketBaseInfo implements Serializable {
    /**
     * SOURCE retention makes this a lint-time check only; at runtime these are plain ints.
     */
    @IntDef({NORMAl, OFFICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PacketType {
    }

    public static final int RED_PACKET_TYPE_NORMAL = 0;//普通（底盘）红包
    public static final int RED_PACKET_TYPE_RED_PACKET_BROADCAST = 1;//红包广播
    public static final int RED_PACKET_TYPE_RED_PACKET_BROADCAST_TOP = 2;//红包广播置顶
    public static final int RED_PACKET_TYPE_BROADCAST = 3;//全服广播
    public static final int RED_PACKET_TYPE_BROADCAST_TOP = 4;//全服广播置顶
    //普通（底盘）红包默认，声优输入不能超过这个
    public static final int DEFAULT_RED_PACKET_TYPE_BROADCAST_INPUT_MONEY = 1000;
    /**
     * These limits and the money limit above are plain constants; nothing in this class enforces
     * them on the fields.
     */
    public static final int DEFAULT_RED_PACKET_TYPE_BROADCAST_INPUT_NUM = 20;
    public static final int DEFAULT_RED_PACKET_TYPE_BROADCAST_TOP_INPUT_MONEY = 5000;
    public static final int DEFAULT_RED_PACKET_TYPE_BROADCAST_TOP_INPUT_NUM = 100;
    /**
     * Lists the five broadcast codes, 0 to 4, for lint to check against; broType itself carries no
     * annotation, so any int can be stored there.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {RED_PACKET_TYPE_NORMAL, RED_PACKET_TYPE_RED_PACKET_BROADCAST,
            RED_PACKET_TYPE_RED_PACKET_BROADCAST_TOP, RED_PACKET_TYPE_BROADCAST,
            RED_PACKET_TYPE_BROADCAST_TOP
    })
    public @interface BroadcastType {
    }

    /**
     * NORMAl and OFFICAL reuse the values 0 and 1 that the broadcast codes also use, so a bare int
     * only has meaning relative to the field it came from.
     */
    public static final int NORMAl = 0;//普通红包
    public static final int OFFICAL = 1;//官方红包


    private int broType;
    private String luckyMoneyId;
    private int totalMoney;//房间红包总爱心数，单位爱心(个位数)
    /**
     * The detail page shows totalMoney minus this as the unclaimed amount, e.g. 1000 - 750 = 250.
     */
    private int grabMoney;//已被领取的爱心数，单位爱心
    private int totalNum;//红包总个数
    private int grabNum;//已经抢红包数目
    private String text;//红包文案
    /**
     * The open dialog uses the official theme only when this equals OFFICAL (1); any other value
     * gets the normal theme.
     */
    private int luckyType;//0 普通红包 1 官方运营红包
    /**
     * The detail page compares this with the current user's id to show the lucky badge, and falls
     * back to 0 when the base info is missing.
     */
    private int luckyUid;//中彩金的用户id
    private int roomId;//红包所属房间

    public int getBroType() {
        return broType;
    }

    public void setBroType(int broType) {
        this.broType = broType;
    }

    public String getLuckyMoneyId() {
        return luckyMoneyId;
    }

    public void setLuckyMoneyId(String luckyMoneyId) {
        this.luckyMoneyId = luckyMoneyId;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getGrabMoney() {
        return grabMoney;
    }

    public void setGrabMoney(int grabMoney) {
        this.grabMoney = grabMoney;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getGrabNum() {
        return grabNum;
    }

    public void setGrabNum(int grabNum) {
        this.grabNum = grabNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLuckyType() {
        return luckyType;
    }

    public void setLuckyType(int luckyType) {
        this.luckyType = luckyType;
    }

    public int getLuckyUid() {
        return luckyUid;
    }

    public void setLuckyUid(int luckyUid) {
        this.luckyUid = luckyUid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
