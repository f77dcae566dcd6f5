/*
 * Defines the two operations the repository relies on: sending a channel-users request with an
 * asynchronous callback, and applying a broadcast to the user list and count LiveData with a
 * boolean result.
 */
package tv.athena.live.component.business.audience.repository.service;

import androidx.lifecycle.MutableLiveData;

import com.yy.liveplatform.proto.nano.LpfChannel;
import com.yy.liveplatform.proto.nano.LpfUser;

import java.util.List;

import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.message.BroadcastMessage;

public interface IAudienceService {

    void getChannelUsers(LpfChannel.GetChannelUsersReq mReqParam, IMessageCallback<LpfChannel.GetChannelUsersResp> callback);
    boolean handleUserNoticeBroadcast(MutableLiveData<List<LpfUser.UserInfo>> users, MutableLiveData<String> userCount, BroadcastMessage msg);
}
