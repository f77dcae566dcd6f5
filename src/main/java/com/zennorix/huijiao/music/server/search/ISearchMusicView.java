/*
 * View side of the keyword search: results arrive together with the key that produced them, and
 * failures arrive with a message.
 */
package com.zennorix.huijiao.music.server.search;

import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.server.IBaseMusicView;

import java.util.List;

public interface ISearchMusicView extends IBaseMusicView {
    void searchMusicListData(List<LocalMusicInfo> list, String key);
    /**
     * 获取搜索结果失败
     * @param msg 失败信息
     */
    void searchMusicListDataFail(String msg);

}
