/*
 * Holds the extra details of a gift event, decoded from the expand JSON string of a gift message.
 * These cover sender and receiver profile data, medal and VIP decoration, order and real-prop
 * fields, blind-box draw results and combo info. Public fields carry @SerializedName keys. The
 * private fields have no setters here, so they are filled only by field-level JSON mapping, which
 * uses the Java field name as the key. UsedMessage.newInstance and UsedMultipleMessage.newInstance
 * build it from their expand text and attach it with setMExpand, and readers then use the getters
 * or the public fields.
 */
package com.norvino.voicegroup.gift.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public class Expand implements Cloneable {
    private String backgroundUrl;
    /**
     * Both bizPlayType and playType exist as separate fields with separate keys, so setting one
     * does not fill the other.
     */
    private int bizPlayType;
    /**
     * 盲盒信息
     */
    private List<BoxDrawMessage> boxDrawList;
    public String bzRealPropsIcon;
    public String bzRealPropsName;
    /**
     * 发送者城市名
     */
    private String cityname;
    /**
     * Holds a type from the revenue SDK, so its JSON shape follows that class rather than anything
     * declared here.
     */
    @SerializedName("comboInfo")
    public GiftComboInfo comboInfo;
    private String familyId;
    private int groupid;
    private long hostUid;
    @SerializedName("isInteract")
    public int isInteract;
    private long medalHostId;
    private String nickname;
    /**
     * 订单ID
     */
    @SerializedName("orderId")
    public String orderId;
    /**
     * 订单名称
     */
    @SerializedName("orderName")
    public String orderName;
    @SerializedName("origin")
    public String origin;
    /**
     * These decoration strings start empty, so a freshly constructed instance returns "" rather
     * than null from their getters.
     */
    private String privilegeUrl = "";
    private String medalImageUrl = "";
    private String medalText = "";
    private String honorMedalImageUrl = "";
    private boolean isNewUser = false;
    private int revenue = 0;
    /**
     * Keeps JSON text as a plain string; nothing in this class parses it.
     */
    private String honorMedalListJsonStr = "";
    private String vipBackgroundUrl = "";
    private int viplevel;
    @SerializedName("playType")
    public int playType;
    @SerializedName("propsType")
    public int propsType;
    public long prosId;
    /**
     * 赠送道具数量
     */
    @SerializedName("real_props_count")
    public long realPropsCount;
    /**
     * 真实道具id
     */
    @SerializedName("real_props_id")
    public long realPropsId;
    private long receiveUserId;
    private int role;
    private long roomOwnerUid;
    private String smallHeadUrl;
    private int target;
    private long userId;
    @SerializedName("userType")
    public int userType;
    /**
     * 用户头像上边的小角标icon 地址
     */
    @SerializedName("userTypeIcon")
    public String userTypeIcon;
    private String usedWindow = "";
    private String receiveNickname;
    private String receiveSmallHeaderUrl;
    private String recordId = "";
    /**
     * Both collections start empty and are public and mutable, so any holder of the object or of
     * the getter result can change them in place.
     */
    public Set<String> recordIdSet = new HashSet<>();
    public List<String> couponList = new ArrayList<>();
    /**
     * A new instance starts with bizType 1, unlike the other int fields, which start at 0.
     */
    private int bizType = 1;
    private int giftAnimationType = 0;

    private String senderAvatar = "";

    /**
     * Uses Object.clone, which works because the class implements Cloneable. The copy is shallow,
     * so recordIdSet, couponList, boxDrawList and comboInfo are shared, and changing them through
     * either object affects both.
     */
    @Override
    public Object clone() {
        Expand clone = null;
        try {
            clone = (Expand) super.clone();
        } catch (Exception e) {
            // If super.clone throws, the stack trace is printed and null is returned, so callers
            // must handle a null copy.
            e.printStackTrace();
        }
        return clone;
    }


    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getBizPlayType() {
        return bizPlayType;
    }

    public int getBizType() {
        return bizType;
    }

    public List<BoxDrawMessage> getBoxDrawList() {
        return boxDrawList;
    }

    public String getBzRealPropsIcon() {
        return bzRealPropsIcon;
    }

    public String getBzRealPropsName() {
        return bzRealPropsName;
    }

    public String getCityname() {
        return cityname;
    }

    public GiftComboInfo getComboInfo() {
        return comboInfo;
    }

    public List<String> getCouponList() {
        return couponList;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getGiftAnimationType() {
        return giftAnimationType;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getHonorMedalImageUrl() {
        return honorMedalImageUrl;
    }

    public String getHonorMedalListJsonStr() {
        return honorMedalListJsonStr;
    }

    public long getHostUid() {
        return hostUid;
    }

    public int getIsInteract() {
        return isInteract;
    }

    public long getMedalHostId() {
        return medalHostId;
    }

    public String getMedalImageUrl() {
        return medalImageUrl;
    }

    public String getMedalText() {
        return medalText;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrigin() {
        return origin;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public int getPropsType() {
        return propsType;
    }

    public long getProsId() {
        return prosId;
    }

    public long getRealPropsCount() {
        return realPropsCount;
    }

    public long getRealPropsId() {
        return realPropsId;
    }

    public String getReceiveNickname() {
        return receiveNickname;
    }

    public String getReceiveSmallHeaderUrl() {
        return receiveSmallHeaderUrl;
    }

    public long getReceiveUserId() {
        return receiveUserId;
    }

    public String getRecordId() {
        return recordId;
    }

    public Set<String> getRecordIdSet() {
        return recordIdSet;
    }

    public int getRevenue() {
        return revenue;
    }

    public int getRole() {
        return role;
    }

    public long getRoomOwnerUid() {
        return roomOwnerUid;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getSmallHeadUrl() {
        return smallHeadUrl;
    }

    public int getTarget() {
        return target;
    }

    public String getUsedWindow() {
        return usedWindow;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeIcon() {
        return userTypeIcon;
    }

    public String getVipBackgroundUrl() {
        return vipBackgroundUrl;
    }

    public int getViplevel() {
        return viplevel;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * 盲盒信息
     */
    @Keep
    public static class BoxDrawMessage {
        /**
         * One blind-box draw result. Unlike the outer class, it has setters. Its propsId is an int
         * while Expand.realPropsId is a long, and expand is kept as raw text that is not parsed
         * here.
         */
        private int count;
        private String expand;
        private int propsId;

        public int getCount() {
            return count;
        }

        public String getExpand() {
            return expand;
        }

        public int getPropsId() {
            return propsId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setExpand(String expand) {
            this.expand = expand;
        }

        public void setPropsId(int propsId) {
            this.propsId = propsId;
        }
    }
}
