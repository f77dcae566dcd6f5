/*
 * One recommended live room, bound by fastjson from a recommand_living_list element with the keys
 * mapped by JSONField. Identity is its liveId alone, so the HashSet in VideoTabModel.getDiffData
 * and the list handling there treat two entries with the same id as one room, whatever their other
 * fields hold.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecommendLivingList {

    @JSONField(name = "live_id")
    public int liveId;
    @JSONField(name = "user_count")
    public int userCount;
    public String title;
    @JSONField(name = "category_id")
    public int categoryId;
    @JSONField(name = "bg_url")
    public String bgUrl;
    @JSONField(name = "living_host_info")
    public LivingHostInfo livingHostInfo;
    @JSONField(name = "show_uid")
    public int showUid;
    @JSONField(name = "video_room_category_id")
    public int videoRoomCategoryId;
    @JSONField(name = "video_room_category_name")
    public int videoRoomCategoryName;
    @JSONField(name = "mik_user_list")
    public List<MikeUserInfo> mikeUserInfos = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        // Compares liveId alone and accepts subclasses through instanceof; title, counts and host
        // info are ignored.
        if(obj instanceof RecommendLivingList && ((RecommendLivingList) obj).liveId == liveId) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        return Objects.hash(liveId);
    }
}
