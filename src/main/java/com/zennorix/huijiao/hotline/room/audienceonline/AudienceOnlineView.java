/*
 * Callbacks through which the presenter hands the activity a page of users and ends loading.
 */
package com.zennorix.huijiao.hotline.room.audienceonline;

import bilin.userinfogateway.Userinfogateway;

import java.util.List;

public interface AudienceOnlineView {

    void setOnlineList(List<Userinfogateway.OnlineUserInfo> onlineList);

    void onLoadFinish();

    void onLoadFinishWithNoMore();
}
