/*
 * Methods an audio room view implements so other code can push stage users, the link-mic waiting
 * list, mute and volume state, errors and template changes to it.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;

import java.util.List;

public interface IAudioUserView {

    void setStageUsers(List<StageUser> data, RoleStatusWrapper roleStatus);

    void setWaitingLinkMicUsers(List<RoomUser> data);

    void setAutoMicSettingStatus(int status);
    void leaveRoom();
    void setMuteStatus(boolean mute);
    void setStageAttention(long userId);
    void setErrorContent(String content);
    void setStageUserVolume(int userid, int volume);
    void changeRoomTemplateType(int type);
}
