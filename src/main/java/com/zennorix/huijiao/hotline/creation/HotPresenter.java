/*
 * Presenter contract for the hotline view: it loads direct-type lists by type, checks whether the
 * cached hotline type list is missing, and opens the live category list.
 */
package com.zennorix.huijiao.hotline.creation;

import com.zennorix.huijiao.base.BasePresenter;

public interface HotPresenter extends BasePresenter<IHotLineView> {
    /**
     * 加载creation直播类型列表
     */
    void loadDirectTypeListData(int type);

    /**
     * 获取缓存中的信息的时候,判断一下缓存中是否有丢失HotlineDirectTypeList，
     */
    boolean checkCacheHotlineDirectTypeListIsNull();

    /**
     * 启动直播分类列表
     */
    void startLiveCategoryList(final int type, final boolean startFromZone);
}
