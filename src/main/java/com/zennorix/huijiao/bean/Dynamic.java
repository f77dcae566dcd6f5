/*
 * Describes one feed post: its text, author id, counters, image and send state, plus display-only
 * extras such as labels, pictures, author info, voice, hotline room, hot comments and praises.
 * Only fields marked @DatabaseField are stored by ORMLite, so a post read back from the local
 * table has every other field at its default (labelList empty, the rest null, false or 0). The
 * String constants repeat field names for use as column names, and the int constants give the
 * values held in dynamicType, dynamicStatus and praiseStatus. Identity rests on dynamicId alone,
 * through equals and hashCode.
 */
package com.zennorix.huijiao.bean;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.utils.LogUtil;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Java serialization of a post also writes every non-null object field, so each of those objects
 * must itself be Serializable or writing throws NotSerializableException.
 */
public class Dynamic implements Serializable {

    /**
     * Fixed so that copies serialized before a field change still read back; changing the number
     * makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -516468213965864980L;
    /**
     * Values stored in dynamicType.
     */
    public static final int DYNAMIC_TYPE_NORMAL = 0;                                               // 动态普通类型
    public static final int DYNAMIC_TYPE_RECOMMEND = 1;                                            // 动态推荐语音类型
    public static final int DYNAMIC_TYPE_OFFICAL = 2;                                              // 动态官方动态类型
    public static final int DYNAMIC_TYPE_HOT = 3;                                                  // 动态热门类型

    /**
     * 动态中图片的状态
     * 0：成功
     * 1：发送超时
     * 2：发送中
     * 3：服务器处理失败
     * 4：上传图片失败
     */
    public static final int DYNAMIC_STATUS_SUCCESS = 0;
    public static final int DYNAMIC_STATUS_SEND_TIME_OUT = 1;
    public static final int DYNAMIC_STATUS_IS_SENDING = 2;
    public static final int DYNAMIC_STATUS_SRV_ERR = 3;
    public static final int DYNAMIC_STATUS_FAIL_UPLOAD_IMAGE = 4;
    /**
     * A sixth dynamicStatus value, beyond the five sending states listed above.
     */
    public static final int DYNAMIC_STATUS_LOCAL_DEL = 5;             //动态本地确认删除的状态

    /**
     * 动态赞的状态
     *
     * 0：成功
     * 1：发送中
     * 2：发送超时
     */
    public static final int DYNAMIC_PRAISE_STATUS_SUCCESS = 0;
    /**
     * Values stored in praiseStatus.
     */
    public static final int DYNAMIC_PRAISE_STATUS_SENDING = 1;
    public static final int DYNAMIC_PRAISE_STATUS_TIME_OUT = 2;

    /**
     * Each string equals a field name below, and ORMLite names columns after fields by default, so
     * these can be passed as column names to query and update builders; renaming a field without
     * its constant breaks those queries.
     */
    public static final String DYNAMIC_ID = "dynamicId";
    public static final String DYNAMIC_USER_ID = "dynamicUserId";
    public static final String DYNAMIC_CREATE_ON = "dynamicCreateOn";
    public static final String DYNAMIC_STATUS = "dynamicStatus";
    public static final String DYNAMIC_PRAISE_STATUS = "praiseStatus";

    /**
     * Filled in by ORMLite when the row is inserted and stays 0 before that; it is a local key
     * only and plays no part in equals.
     */
    @DatabaseField(generatedId = true)
    private int id;                                                            // 数据库使用的主键id
    @DatabaseField
    private int dynamicUserId;                                                 // 发表动态的用户id
    @DatabaseField
    private long dynamicId;                                                    // 动态id
    @DatabaseField
    private String content;                                                    // 动态文字内容
    @DatabaseField
    private long dynamicCreateOn;                                              // 动态创建时间
    @DatabaseField
    private int totalPraiseNum;                                               // 赞数
    @DatabaseField
    private int isPraise;                                                      // 是否赞过 0：没赞过 1：赞过
    @DatabaseField
    private int totalCommentNum;                                               // 评论数
    @DatabaseField
    private int isComment;                                                     // 是否评论过 0：没评论过 1：评论过
    // 发表动态时使用的图片路径，客户端使用
    @DatabaseField
    private String imagePath;
    /**
     * A JSON array of LocalImage objects, turned back into a list by getLocalImagesFromJson.
     */
    @DatabaseField
    private String localImagePathJson;                                          //结构体：LocalImage
    @DatabaseField
    private int dynamicStatus;                                                 // 动态中图片的状态 0：成功 1：发送超时 2：发送中 3:服务器处理失败
    @DatabaseField
    private String netImageUrl;                                                // 网络图片Url
    @DatabaseField
    private int praiseStatus;                                                  // 点赞动态状态 0：成功 1：发送中 2：发送超时
    @DatabaseField
    private int dynamicType;                                                   // 动态类型 0：普通类型 1:推荐语音类型 2:：官方动态 3：热门
    @DatabaseField
    private String jumpStr;                                                    // 动态跳转信息
    @DatabaseField
    private long source;                                                       // 话题id
    private int dynamicShowType;                                                  // 动态展示类型

    /**
     * Starts as an empty list, so getLabelList returns non-null unless setLabelList(null) was
     * called.
     */
    private List<DynamicLabel> labelList = new ArrayList<DynamicLabel>();       //动态标签集合
    public String dynamicJumpUrl;                                              // 跳转链接
    private int type;                                                                   // 兼容本地 推荐的类型

    public List<DynamicPictureUrl> imgList;                                    // 多图动态
    public DynamicUser dynamicUser;                                            // 动态中包含的用户信息

    public RecommendDetail recommendDetail;                                   // 语音的详情，json结构体

    public DynamicVoice audio;                                                 // 官方语音的数据

    public DynamicBanner mDynamicBanner;                                       // banner shown in a list at this place

    public DynamicHotline hotLineInfo;                                        // 房间信息

    public List<DynamicReaction> hotCommentList;                               // 热门评论列表

    public List<Praise> praiseList;                                           // 点赞列表

    private int isSelected;                                                   // 是否选中

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }


    /**
     * Public and not stored; it is also printed by toString.
     */
    public int itemType;                                                       // 用来标明dynamic只用于展示

    public List<DynamicReaction> getHotCommentList() {
        return hotCommentList;
    }

    public void setHotCommentList(List<DynamicReaction> hotCommentList) {
        this.hotCommentList = hotCommentList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RecommendDetail getRecommendDetail() {
        return recommendDetail;
    }

    public void setRecommendDetail(RecommendDetail recommendDetail) {
        this.recommendDetail = recommendDetail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(int dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDynamicCreateOn() {
        return dynamicCreateOn;
    }

    public void setDynamicCreateOn(long dynamicCreateOn) {
        this.dynamicCreateOn = dynamicCreateOn;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<DynamicPictureUrl> getImgList() {
        return imgList;
    }

    public void setImgList(List<DynamicPictureUrl> imgList) {
        this.imgList = imgList;
    }

    public DynamicUser getDynamicUser() {
        return dynamicUser;
    }

    public void setDynamicUser(DynamicUser dynamicUser) {
        this.dynamicUser = dynamicUser;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getNetImageUrl() {
        return netImageUrl;
    }

    public void setNetImageUrl(String netImageUrl) {
        this.netImageUrl = netImageUrl;
    }

    public int getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(int dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public DynamicVoice getAudio() {
        return audio;
    }

    public void setAudio(DynamicVoice audio) {
        this.audio = audio;
    }

    public DynamicHotline getHotLineInfo() {
        return hotLineInfo;
    }

    public void setHotLineInfo(DynamicHotline hotLineInfo) {
        this.hotLineInfo = hotLineInfo;
    }

    /**
     * Alias pair for hotCommentList: getReactionList and getHotCommentList read the same field,
     * and either setter replaces it.
     */
    public List<DynamicReaction> getReactionList() {
        return hotCommentList;
    }

    public void setReactionList(List<DynamicReaction> reactionList) {
        this.hotCommentList = reactionList;
    }

    public List<Praise> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<Praise> praiseList) {
        this.praiseList = praiseList;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getLocalImagePathJson() {
        return localImagePathJson;
    }

    public void setLocalImagePathJson(String localImagePathJson) {
        this.localImagePathJson = localImagePathJson;
    }

    /**
     * Parses localImagePathJson with fastjson each time it is called, so changes to the returned
     * list are not written back. For example, a JSON array with two objects yields a two-element
     * list. Any exception during parsing is logged and swallowed, and null is returned, so callers
     * must check for null.
     */
    public List<LocalImage> getLocalImagesFromJson() {
        List<LocalImage> list = null;
        try {
            list = JSON.parseArray(localImagePathJson, LocalImage.class);
        } catch (Exception e) {
            LogUtil.e("Dynamic bean json error", e.toString());
        }
        return list;
    }



    public List<DynamicLabel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<DynamicLabel> labelList) {
        this.labelList = labelList;
    }

    public int getDynamicShowType() {
        return dynamicShowType;
    }

    public void setDynamicShowType(int dynamicShowType) {
        this.dynamicShowType = dynamicShowType;
    }

    /**
     * Prints stored and display fields, calling toString on each nested object and list, so large
     * image or comment lists make the text long; mDynamicBanner and showForbiddenHint are not
     * included.
     */
    @Override
    public String toString() {
        return "Dynamic{" +
                "id=" + id +
                ", dynamicUserId=" + dynamicUserId +
                ", dynamicId=" + dynamicId +
                ", content='" + content + '\'' +
                ", dynamicCreateOn=" + dynamicCreateOn +
                ", totalPraiseNum=" + totalPraiseNum +
                ", isPraise=" + isPraise +
                ", totalCommentNum=" + totalCommentNum +
                ", isComment=" + isComment +
                ", imagePath='" + imagePath + '\'' +
                ", localImagePathJson='" + localImagePathJson + '\'' +
                ", dynamicStatus=" + dynamicStatus +
                ", netImageUrl='" + netImageUrl + '\'' +
                ", praiseStatus=" + praiseStatus +
                ", dynamicType=" + dynamicType +
                ", jumpStr='" + jumpStr + '\'' +
                ", source=" + source +
                ", dynamicShowType=" + dynamicShowType +
                ", dynamicJumpUrl='" + dynamicJumpUrl + '\'' +
                ", labelList=" + labelList +
                ", type=" + type +
                ", imgList=" + imgList +
                ", dynamicUser=" + dynamicUser +
                ", recommendDetail=" + recommendDetail +
                ", audio=" + audio +
                ", hotLineInfo=" + hotLineInfo +
                ", hotCommentList=" + hotCommentList +
                ", praiseList=" + praiseList +
                ", isSelected=" + isSelected +
                ", itemType=" + itemType +
                ", recommendTopic=" + recommendTopic +
                ", selectedTopic=" + selectedTopic +
                '}';
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getJumpStr() {
        return jumpStr;
    }

    public void setJumpStr(String jumpStr) {
        this.jumpStr = jumpStr;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    /**
     * Public and not stored in the table, like selectedTopic further down.
     */
    public RecommendTopicList.RecommendTopic recommendTopic;

    /**
     * Plain flag, not stored and left out of toString.
     */
    public boolean showForbiddenHint;


    /**
     * Screen identifiers kept alongside the bean; nothing in this class reads them.
     */
    public static final int VIEW_DYNAMIC_DETAIL = 0;                                     // 详情页面
    public static final int VIEW_DYNAMIC_REALTIME = 1;                                  // 实时页面
    public static final int VIEW_DYNAMIC_ATTENTION = 2;                                 // 关注页面
    public static final int VIEW_DYNAMIC_PERSON_ELSE = 3;                               // 他人主页面
    public static final int VIEW_DYNAMIC_DEFAULT_SOURCE = 4;                            // 没有话题的默认来源
    public static final int VIEW_DYNAMIC_RECOMMEND = 5;                                 // 推荐页面
    public static final int VIEW_DYNAMIC_TOPIC = 6;                                     // 话题页面
    public static final int VIEW_DYNAMIC_MY = 7;                                        // 我的动态页面


    /**
     * Two posts are equal when their dynamicId values match, whatever their local id or content.
     * This means any posts still holding dynamicId 0 are all equal to each other. Because of the
     * getClass check, an instance of a subclass never equals a plain Dynamic.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dynamic dynamic = (Dynamic) o;
        // Objects.equals boxes both longs into Long and compares them by value.
        return Objects.equals(dynamicId, dynamic.getDynamicId());
    }

    @Override
    public int hashCode() {
        // Hashes only dynamicId, matching equals; Objects.hash wraps it in a one-element array, so
        // dynamicId 5 hashes to 31 * 1 + 5 = 36.
        return Objects.hash(dynamicId);
    }


    public RecommendTopicList.RecommendTopic selectedTopic;

}
