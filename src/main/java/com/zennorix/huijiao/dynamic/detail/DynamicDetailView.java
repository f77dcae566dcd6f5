package com.zennorix.huijiao.dynamic.detail;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.bean.Praise;

import java.util.List;

/**
 * Screen contract for the dynamic detail page. A successful load arrives through updateData and a
 * failure through fail, which is given the raw result object.
 */
public interface DynamicDetailView {
    /**
     * 获取详情成功
     * @param dynamic 基本信息
     * @param reactionToMeNotPraiseList 未点赞的评论
     * @param reactionToMeList 回复自己的评论
     * @param praisedList 点赞列表
     * @param commentList 评论列表
     * @param dayCommentCount 今日还可以评论次数
     * @param dayPraiseCount 今日还可以点赞次数
     */
    void updateData(Dynamic dynamic,
                    List<DynamicReaction> reactionToMeNotPraiseList,
                    List<DynamicReaction> reactionToMeList,
                    List<Praise> praisedList,
                    List<DynamicReaction> commentList,
                    int dayCommentCount,
                    int dayPraiseCount);

    /**
     * 获取数据失败
     * @param result 返回结果
     */
    void fail(JSONObject result);
}
