/*
 * Integer codes for room and template kinds; ROOMTYPE_THREE and TEMPLATE_CIRCLE share the value 1,
 * so a stored 1 cannot tell them apart.
 */
package com.zennorix.huijiao.hotline.room.bean;

/**
 *直播间或者房间的类型
 */
public interface RoomTemplateType {
    /**节目播放*/
    int ROOMTYPE_UNKNOW = 0;
    /**多人语音房*/
    int ROOMTYPE_THREE = 1;
    /**头像圆圈*/
    int TEMPLATE_CIRCLE = 1;

    /**
     * 多人视屏房
     */
    int ROOMTYPE_SIX = 2;

    /**直播房间电台模式*/
    int ROOMTYPE_RADIO = 3;

    /**直播房间视屏模式*/
    int ROOMTYPE_VIDEO = 4;

    int ROOMTYPE_SIX_CIRCLE = 21;

}
