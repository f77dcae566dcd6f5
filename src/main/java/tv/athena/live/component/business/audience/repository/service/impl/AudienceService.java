/*
 * Talks to the lpfChannel server service: requests are wrapped in a ServiceReq naming the service
 * and function and sent through ServiceUtils, while broadcasts are matched by type name and
 * decoded from their payload. Two broadcast types are recognised, one carrying the full user list
 * with a count and one carrying only the count.
 */
package tv.athena.live.component.business.audience.repository.service.impl;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.yy.liveplatform.proto.nano.LpfChannel;
import com.yy.liveplatform.proto.nano.LpfUser;

import java.util.Arrays;
import java.util.List;

import tv.athena.live.component.business.audience.repository.service.IAudienceService;
import tv.athena.live.utils.ServiceUtils;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.message.BroadcastMessage;

public class AudienceService implements IAudienceService {

    private static final String SERVICE_NAME = "lpfChannel";
    private static final String FUNC_CHANNEL_USER_NOTICE_BROADCAST = "channelUserNoticeBroadcast";
    private static final String FUNC_CHANNEL_USER_COUNT_BROADCAST = "channelUserCountBroadcast";
    private static final String FUNC_GET_CHANNEL_USERS = "getChannelUsers";

    @Override
    public void getChannelUsers(LpfChannel.GetChannelUsersReq reqParam, IMessageCallback<LpfChannel.GetChannelUsersResp> callback) {
        ServiceUtils.ServiceReq serviceReq = new ServiceUtils.ServiceReq();
        serviceReq.mReqParam = reqParam;
        serviceReq.mFunctionName = FUNC_GET_CHANNEL_USERS;
        serviceReq.mServerName = SERVICE_NAME;

        ServiceUtils.send(serviceReq, callback);
    }

    @Override
    public boolean handleUserNoticeBroadcast(MutableLiveData<List<LpfUser.UserInfo>> users, MutableLiveData<String> userCount, BroadcastMessage msg) {
        if (msg == null) {
            return false;
        }
        try {
            if (FUNC_CHANNEL_USER_NOTICE_BROADCAST.equals(msg.getType())) {
                LpfChannel.ChannelUserNoticeBroadcast broadcast = LpfChannel.ChannelUserNoticeBroadcast.parseFrom(msg.getPayload());
                users.setValue(Arrays.asList(broadcast.users));
                // The count is stored as its decimal string, so a userCount of 128 becomes "128".
                userCount.setValue(String.valueOf(broadcast.userCount));
                return true;
            } else if (FUNC_CHANNEL_USER_COUNT_BROADCAST.equals(msg.getType())) {
                LpfChannel.ChannelUserCountBroadcast broadcast = LpfChannel.ChannelUserCountBroadcast.parseFrom(msg.getPayload());
                userCount.setValue(String.valueOf(broadcast.userCount));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // A malformed payload is printed here and leaves both LiveData values unchanged,
            // because parsing fails before any setValue runs.
            e.printStackTrace();
        }
        return false;
    }
}
