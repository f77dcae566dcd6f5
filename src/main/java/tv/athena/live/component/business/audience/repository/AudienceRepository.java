/*
 * Sits between the view model and the audience service: it builds the channel-users request from
 * plain arguments and passes broadcasts through unchanged, using one service instance created with
 * the repository.
 */
package tv.athena.live.component.business.audience.repository;

import androidx.lifecycle.MutableLiveData;

import com.yy.liveplatform.proto.nano.LpfChannel;
import com.yy.liveplatform.proto.nano.LpfUser;

import java.util.List;

import tv.athena.live.component.business.audience.repository.service.IAudienceService;
import tv.athena.live.component.business.audience.repository.service.impl.AudienceService;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.message.BroadcastMessage;

public class AudienceRepository {

    IAudienceService mAudienceService = new AudienceService();

    /**
     * Copies sid, count and offset into a new GetChannelUsersReq and hands it with the callback to
     * the service; the values are not checked here.
     */
    public void getChannelUsers(long sid, int count, int offset, IMessageCallback<LpfChannel.GetChannelUsersResp> callback) {
        LpfChannel.GetChannelUsersReq req = new LpfChannel.GetChannelUsersReq();
        req.sid = sid;
        req.count = count;
        req.offset = offset;

        mAudienceService.getChannelUsers(req, callback);
    }

    public boolean handleUserNoticeBroadcast(MutableLiveData<List<LpfUser.UserInfo>> users, MutableLiveData<String> userCount, BroadcastMessage msg) {
        return mAudienceService.handleUserNoticeBroadcast(users, userCount, msg);
    }
}
