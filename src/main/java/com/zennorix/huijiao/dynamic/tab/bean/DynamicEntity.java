/*
 * One row of a multi-type feed list. getItemType returns the stored type code, which lets the
 * adapter pick a layout for the row. Each constructor fills only the payload field that its type
 * needs and leaves the other fields null.
 */
package com.zennorix.huijiao.dynamic.tab.bean;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicReaction;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class DynamicEntity<T>implements MultiItemEntity, Serializable {

    /**
     * These are the codes returned by getItemType. The constructors never check that a code
     * matches its payload, so building TYPE_DYNAMIC from a topic leaves dynamic null.
     */
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_DYNAMIC_TOPIC_LIST = 2;
    public static final int TYPE_DYNAMIC_TOPIC_HEADER = 3;
    public static final int TYPE_DYNAMIC_FOOTER = 4;
    public static final int TYPE_DYNAMIC_COMMENT = 5;
    public static final int TYPE_DYNAMIC_BANNER = 6;


    public int type;
    public Dynamic dynamic;
    /**
     * This is set only by the list constructor, so the element type T is whatever the caller
     * chose.
     */
    public List<T> list;
    public RecommendTopicList.RecommendTopic recommendTopic;
    public DynamicReaction reaction;


    public DynamicEntity(int type) {
        this.type = type;
    }

    public DynamicEntity(int type, List<T> list) {
        this.type = type;
        this.list = list;
    }

    public DynamicEntity(int type, Dynamic dynamic) {
        this.type = type;
        this.dynamic = dynamic;
    }

    public DynamicEntity(int type, RecommendTopicList.RecommendTopic recommendTopic) {
        this.type = type;
        this.recommendTopic = recommendTopic;
    }

    public DynamicEntity(int type, DynamicReaction reaction) {
        this.type = type;
        this.reaction = reaction;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
