/*
 * Presenter contract for the notice screen, driving INoticeView through network, cache and
 * recent-watch loads.
 */
package com.zennorix.huijiao.ui.maintabs.live.notice;

import com.zennorix.huijiao.base.ExpandBasePresenter;

public interface NoticePresenter extends ExpandBasePresenter<INoticeView>{

    void loadAttentionDataByNetwork();

    void loadAttentionDataByCache();

    void loadRecentWatchData();
}
