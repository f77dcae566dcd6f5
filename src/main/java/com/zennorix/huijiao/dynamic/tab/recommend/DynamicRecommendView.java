/*
 * Callbacks through which a view receives the topic list, a page of dynamics with its banners, or
 * a load failure.
 */
package com.zennorix.huijiao.dynamic.tab.recommend;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicBanner;
import com.zennorix.huijiao.dynamic.bean.DynamicTopicListBean;

import java.util.List;

public interface DynamicRecommendView {
    void updateDynamicTopic(List<DynamicTopicListBean> data);
    void updateRecommendData(List<Dynamic> data, List<DynamicBanner> banners, boolean isShowMore);
    void fail(boolean loadMore, String errorMsg);
}
