package com.zennorix.huijiao.hotline.room.bean;

/**
 * A separate numbering from RoomMsgType: 1 here does not mean a gift message.
 */
public interface RoomTransMsgType {
    //面板房间外卖的type
    int TYPE_ROOM_TRANS = 1;
    //麦位列表：房间推送的 StageUser 列表（JSON），第一个为主播
    int TYPE_STAGE = 2;
    //排麦列表：房间推送的 RoomUser 列表（JSON），按申请先后
    int TYPE_LINK_QUEUE = 3;
    //禁麦：房间推送给被禁麦的麦上用户，content 为 1（禁麦）或 0（解除禁麦）
    int TYPE_SPEAKING_AUTH = 4;
}
