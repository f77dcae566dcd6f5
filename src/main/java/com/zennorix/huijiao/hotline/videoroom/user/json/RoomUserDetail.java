/*
 * Extends User with the data shown on a room user detail card: up to three dynamic image
 * thumbnails, a fan medal, guard info, a praise icon and count, and a grade medal. UserResponse
 * carries the raw reply, with several fields held as JSON text. Its getRoomUserDetail parses the
 * user text into a RoomUserDetail, then copies values in from the other fields. The grade medal
 * getter never returns null.
 */
package com.zennorix.huijiao.hotline.videoroom.user.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.utils.ListUtil;
import com.zennorix.huijiao.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomUserDetail extends User {

    /** 最多三张动态图片地址*/
    public List<String> imageUrls;
    /**
     * 粉丝勋章
     */
    public String medalLevel;
    public String medalImageUrl;

    //守护的信息
    public long guardUserId;
    public String guardUserNick;
    public String guardUserAvavtar;
    public String guardScore;

    //好评
    public String iconUrl;
    public int praiseCount;

    /** The grade medal of the user's JSON ("userGradeMedalNew"); null when it has none. */
    private com.zennorix.huijiao.bean.UserGradeMedalNew userGradeMedalNew;

    /** The user's grade medal; an empty one (no decoration, no background) when the user has none. */
    public com.zennorix.huijiao.bean.UserGradeMedalNew getUserGradeMedalNew() {
        // When no medal is set, each call builds a new empty instance, so edits made to the
        // returned object are not kept.
        return userGradeMedalNew != null ? userGradeMedalNew : new com.zennorix.huijiao.bean.UserGradeMedalNew();
    }

    public void setUserGradeMedalNew(com.zennorix.huijiao.bean.UserGradeMedalNew userGradeMedalNew) {
        this.userGradeMedalNew = userGradeMedalNew;
    }

    public static class UserResponse {

        public String user;
        public int totalDynamicNum;
        public List<Dynamic> dynamicList;
        public String medal;
        public String userMedalList;
        public String guardInfo;
        public String goodNum;


        /**
         * Returns null when the user text parses to null; every later write checks for that, but
         * the image loop still walks the dynamics.
         */
        public RoomUserDetail getRoomUserDetail() {
            RoomUserDetail roomUserDetail = JSON.parseObject(user, RoomUserDetail.class);
            if (roomUserDetail != null) {
                // This is the total dynamic count from the reply, not the number of image URLs
                // kept below.
                roomUserDetail.setDynamicNum(totalDynamicNum);
            }

            if (roomUserDetail != null) {
                roomUserDetail.imageUrls = new ArrayList<>();
            }

            int size = ListUtil.size(dynamicList);
            int index = 0;
            int imageCount = 0;
            final int maxImageCount = 3;
            // Worked example with dynamics holding 0, 2 and 4 images: the first is skipped, the
            // second adds 2 (imageCount 2), and the third adds one before imageCount reaches 3.
            // The loop then ends with 3 URLs.
            while (imageCount < maxImageCount && index < size) {
                Dynamic dynamic = dynamicList.get(index++);
                if (ListUtil.size(dynamic.getImgList()) == 0) {
                    continue;
                }

                for (int i = 0; i < dynamic.getImgList().size(); i++) {
                    if (roomUserDetail != null) {
                        roomUserDetail.imageUrls.add(dynamic.getImgList().get(i).getSmallUrl());
                    }
                    // The break only leaves the inner loop; the outer loop condition then stops
                    // further dynamics from being read.
                    if (++imageCount >= maxImageCount) {
                        break;
                    }
                }
            }

            if (roomUserDetail != null && StringUtil.isNotEmpty(medal)) {
                JSONObject jsonObject = JSON.parseObject(medal);
                roomUserDetail.medalImageUrl = jsonObject.getString("medalImageUrl");
                roomUserDetail.medalLevel = jsonObject.getString("medalLevel");
            }


            if (roomUserDetail != null && StringUtil.isNotEmpty(guardInfo)) {
                JSONObject jsonObject = JSON.parseObject(guardInfo);
                // fastjson's getLongValue gives 0 when the key is absent, so a missing guard id
                // reads as 0.
                roomUserDetail.guardUserId = jsonObject.getLongValue("guardUserId");
                roomUserDetail.guardUserNick = jsonObject.getString("guardUserNick");
                roomUserDetail.guardScore = jsonObject.getString("guardScore");
                // The key spelled guardUserAvavtar takes priority over guardUserAvatar; if neither
                // key is present, the avatar stays null.
                if (jsonObject.containsKey("guardUserAvavtar")) {
                    roomUserDetail.guardUserAvavtar = jsonObject.getString("guardUserAvavtar");
                } else if (jsonObject.containsKey("guardUserAvatar")) {
                    roomUserDetail.guardUserAvavtar = jsonObject.getString("guardUserAvatar");
                }

            }
            if (roomUserDetail != null && StringUtil.isNotEmpty(goodNum)) {
                JSONObject jsonObject = JSON.parseObject(goodNum);
                roomUserDetail.iconUrl = jsonObject.getString("iconUrl");
            }
            return roomUserDetail;
        }
    }
}
