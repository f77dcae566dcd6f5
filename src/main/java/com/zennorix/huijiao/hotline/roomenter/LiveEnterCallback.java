/*
 * Reports room entry outcomes: success, failure with a type and message, entering an existing
 * room, or a password error.
 */
package com.zennorix.huijiao.hotline.roomenter;

public interface LiveEnterCallback {
    void onEnterRoomSuccess();
    void onEnterRoomFailed(int type, String msg);
    void onEnterExistedRoom();
    void onEnterRoomPasswordErr(boolean isPutPassword);
}
