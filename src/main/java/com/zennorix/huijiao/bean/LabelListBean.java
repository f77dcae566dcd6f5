/*
 * Holds a list of chat tags parsed from JSON. fastjson fills chatTags from the key chat_tags, and
 * each ChatTagsBean from tag_id, tag_name and total_tag_num. isMove, isSelected and color have no
 * @JSONField name, so they map by their bean property names (move, selected, color), or stay at
 * defaults when the JSON lacks them.
 */
package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class LabelListBean implements Serializable{
    /**
     * Fixed so that serialized copies stay readable after field changes.
     */
    private static final long serialVersionUID = -1222429051118770619L;
    @JSONField(name = "chat_tags")
    private List<ChatTagsBean> chatTags;

    public List<ChatTagsBean> getChatTags() {
        return chatTags;
    }

    public void setChatTags(List<ChatTagsBean> chatTags) {
        this.chatTags = chatTags;
    }

    /**
     * Static so fastjson can create it without an outer instance; Serializable so a LabelListBean
     * holding these tags can itself be serialized.
     */
    public static class ChatTagsBean implements Serializable{
        private static final long serialVersionUID = -2112429051118770619L;

        @JSONField(name = "tag_id")
        private int tagId;
        @JSONField(name = "tag_name")
        private String tagName;
        @JSONField(name = "total_tag_num")
        private int totalTagNum;
        /**
         * Boolean accessors named isMove and isSelected give the bean properties move and
         * selected.
         */
        private  boolean isMove;
        private boolean isSelected;
        private String color;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getTotalTagNum() {
            return totalTagNum;
        }

        public void setTotalTagNum(int totalTagNum) {
            this.totalTagNum = totalTagNum;
        }

        public boolean isMove() {
            return isMove;
        }

        public void setMove(boolean move) {
            isMove = move;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
