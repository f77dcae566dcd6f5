package tv.athena.live.basesdk.channel;

import com.syroren.im.model.id.User;

import java.util.List;
import java.util.Set;

/**
 * 后台广播
 */

public interface IMessageBroadReceiver {

    /**
     * 聊天广播消息接收
     *
     * @param channelSid    sid
     * @param channelSubSid subsid
     * @param type          接收消息类型
     * @param nickName      用户昵称
     * @param uid           用户id
     * @param remindMsg     要提示的信息
     */
    int onReceiveChatMessage(long channelSid, long channelSubSid, long type, String nickName, String uid, String remindMsg);

    /**
     * 广播：踢出用户
     *
     * @param channelId    频道id sid
     * @param subChannelId 频道id subsid
     * @param kickedUsers  被踢出用户id列表
     * @param interval     封禁时间
     */
    int onReceiveKickOffUserBroad(long channelId, long subChannelId, List<User> kickedUsers, long interval);

    /**
     * 广播：禁言
     *
     * @param channelId    频道id sid
     * @param subChannelId 频道id subsid
     * @param isDisable    是否禁言
     * @param disableUsers 被禁言
     */
    int onReceiveDisableUserTextBroad(long channelId, long subChannelId, boolean isDisable, Set<User> disableUsers);

    /**
     * Called when sensitive-word filtering changes, with enable giving the new state. As with the
     * other callbacks here, the meaning of the int result is left to the implementer.
     */
    int onReceiveSensitiveWords(boolean enable);
}
