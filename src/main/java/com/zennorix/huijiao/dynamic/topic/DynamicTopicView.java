/*
 * Callbacks the topic presenter uses to hand loaded posts, failures, refresh-layout state and the
 * title to the topic screen; DynamicTopicFragment implements them.
 */
package com.zennorix.huijiao.dynamic.topic;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.RecommendTopicList;

import java.util.List;

/**
 *
 * Title:DynamicTopicView
 * Description: 动态话题 详情 页 view
 */

public interface DynamicTopicView {
    void fail(boolean loadMore, int errorCode, String message);

    void updateData(List<Dynamic> data, boolean loadMore, RecommendTopicList.RecommendTopic topic, int topicTotal);


    /**
     * 更新页面 refresh layout
     */
    void updateRefreshLayout(boolean loadMore);

    void setTitle(String title);
}
