/*
 * Callback contract the notice screen's view implements, so its presenter can hand back
 * followed-anchor lists from the network or the cache, report a failed load, and deliver the
 * recently watched list.
 */
package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.support.annotation.Nullable;

import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;

import java.util.List;

public interface INoticeView extends BaseModuleView {

    /**
     * 获取到关注者数据(网络)
     */
    void onLoadAttentionDataSuccess(@Nullable List<AudioLiveItem> list);

    /**
     * 获取到关注者数据(缓存)
     */
    void onLoadAttentionDataByCacheSuccess(@Nullable List<AudioLiveItem> list);
    /**
     * 获取到关注者数据失败
     */
    void onLoadAttentionDataFail();

    /**
     * Delivers the recently watched rooms, and the list may be null.
     */
    void onLoadRecentWatchData(@Nullable List<AudioLiveItem> watchList);

}
