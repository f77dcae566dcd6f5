package com.zennorix.huijiao.hotline.room.bean;

/**
 * A separate numbering from RoomMsgType: 1 here does not mean a gift message.
 */
public interface RoomTransMsgType {
    //面板房间外卖的type
    int TYPE_ROOM_TRANS = 1;
}
