/*
 * Defines the callbacks through which room user data reaches a display: the host, the audience
 * count, the size of the host list, an audience refresh signal, a user's detail card with medals,
 * VIP cards and tags, a gag result, a praise count result and robots entering. EmptyRoomUserView
 * overrides each of these with an empty body, so calling any method on it has no effect.
 */
package com.zennorix.huijiao.hotline.videoroom.user;

import com.zennorix.huijiao.bean.RoomVipCardInfo;
import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.hotline.room.bean.UserMedalInfo;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUserDetail;

import java.util.List;
import java.util.Set;

public interface IRoomUserView {


    void setHost(RoomUser host);

    void setCurrentAudienceCount(int lastUpdateAudienceCount);

    void onHostListSize(int size);

    void onAudiencesUpdated();

    /**
     * Delivers a parsed user detail together with the user's medal, VIP card and tag lists in a
     * single call.
     */
    void onQueryUserDetailResponse(RoomUserDetail userDetail, List<UserMedalInfo> userMedalInfoList
            , List<RoomVipCardInfo> roomVipCardInfos, List<SuperPowerTag> superPowerTagList);

    void onGagResult(int result, int type, int duration);


    /**
     * Carries the request's return code alongside the user's favor count.
     */
    void onQueryUserPraiseCountResult(int retCode, long favorNum);

    /**
     * 机器人进场
     */
    void onRobotsEnter(Set<RoomUser> users);

    /**
     * Every override below has an empty body, so no call on this class changes any state.
     */
    class EmptyRoomUserView implements IRoomUserView {
        @Override
        public void onQueryUserDetailResponse(RoomUserDetail userDetail, List<UserMedalInfo> userMedalInfoList
                , List<RoomVipCardInfo> roomVipCardInfos, List<SuperPowerTag> superPowerTagList) {

        }

        @Override
        public void setHost(RoomUser host) {

        }

        @Override
        public void setCurrentAudienceCount(int lastUpdateAudienceCount) {

        }

        @Override
        public void onHostListSize(int size) {

        }

        @Override
        public void onAudiencesUpdated() {

        }

        @Override
        public void onGagResult(int result, int type, int duration) {


        }

        @Override
        public void onQueryUserPraiseCountResult(int retCode, long totalNum) {

        }

        @Override
        public void onRobotsEnter(Set<RoomUser> users) {

        }
    }
}
