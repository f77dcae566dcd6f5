/*
 * Callbacks that ChatDataManager fans out to every registered listener.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import java.util.List;

import tv.athena.live.api.chatroom.IChatInfo;

/**
 * 频道SDK特有的更新监听器
 */

public interface IChannelDataListener {

    /**
     * 设置当前网络中 用户的数量
     *
     * @param chatUserCount 用户数量
     */
    void setChatUserCount(long chatUserCount);

    /**
     * Receives a copy of the whole queue rather than only the new items, and never an empty list.
     */
    void setChatMessageList(List<IChatInfo> chatinfos);
}
