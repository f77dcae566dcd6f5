package com.zennorix.huijiao.hotline.room.view;

import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;

import java.util.List;

/**
 * 包含舞台互动相关的三人模式预览，主播连麦，等麦连麦 等麦连麦包含主播连麦
 * 
 */
public interface IStageView {

    /**
     * 需要找外部要数据的接口，外部实现
     *
     */
    interface StageViewInterface {

        /**
         * 获得当前用户的角色状态
         */
        RoleStatusWrapper getMyRoleStatusWrapper();

        /**
         * 获得当前用户的角色
         */
        int getMyRole();

        /**
         * 判断舞台上是否有空位
         */
        boolean hasEmptySeat();

        /**
         * 选择连麦用户
         */
        void chooseLinkMicUser(boolean hasApplied, boolean useFilter);

        /**
         * 选择连麦用户
         */
        void chooseLinkMicUser(boolean hasApplied, boolean useFilter, int filterState);

        /**
         * 挂断连麦
         */
        void hangupLinkedMic();

        /**
         * 申请连麦
         */
        void applyLinkMic();

        /**
         * 点击头像
         */
        void onClickUser(StageUser user);

        /**
         * 长按用户头像
         */
        void onLongClickUser(StageUser user);

        /**
         * 取消关注
         */
        void cancelAttention(StageUser user);

        /**
         * 亲昵榜
         */
        void onClickDearList(StageUser user);

    }

    /**
     * 设置卡片的数据
     */
    void setStageUsers(List<StageUser> users, RoleStatusWrapper roleStatusWrapper, List<RoomUser> waitingLinkMicUsers);
}
