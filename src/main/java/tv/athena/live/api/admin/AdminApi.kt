package tv.athena.live.api.admin

import androidx.lifecycle.MutableLiveData
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.callback.Callback
import tv.athena.live.api.callback.IKickOutCallback
import tv.athena.live.api.callback.KickOutUserCallback
import tv.athena.live.api.callback.QueryChatDisableUserCallback
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.model.bean.LiveDataRet

/**
 * Description: 频道管理相关API
 */
interface AdminApi : IComponentApi {

    /**
     * 获取当前自己的频道权限
     */
    fun getSelfChannelRole(): MutableLiveData<Int>?

    /**
     * 查询channelsid和userId是否是管理员
     *
     * @param uid  用户id
     * @param topSid  自己频道的sid
     */
    fun isAdministor(uid: Long, topSid: Long): Boolean

    /**
     * 查询禁言用户列表
     */
    fun getChatDisableUserList(topSid: Long)

    /**
     * 查询是否被禁言
     * @param uid   自己的userId
     * @param topSid  自己频道的sid
     */
    fun isChatDisableUser(uid: Long, topSid: Long, queryChatDisableUserCallback: QueryChatDisableUserCallback)

    /**
     * 查询channel和user的channelRole
     * 其中 sid=0 时，表示查自己频道下的role
     * @param sid  频道sid
     * @param uid  用户id
     */
    fun getChannelRole(sid: Long, uid: Long): MutableLiveData<ChannelRoleResp>?

    /**
     * 踢人
     * @param sec  blocktime
     */
    fun kickOutUser(
        userId: Long,
        sec: Int,
        reason: String,
        kickOutUserCallback: KickOutUserCallback?
    )

    /**
     * 设置用户被踢观察回调
     * */
    fun setUserKickOutCallback(userKickOutCallback: IKickOutCallback?)

    /**
     * 用户踢人被踢的回调
     * */
    fun getUserKickOutCallback(): IKickOutCallback?

    /**
     * 移除用户被踢的回调
     * */
    fun removeUserKickOutCallback()

    /**
     * 禁言或解禁
     * @param op  false 解禁， true 禁言
     */
    fun blockUserSpeaker(
        userId: Long,
        op: Boolean,
        chatDisableUserCallback: Callback?
    )

    /**
     * 更新channel管理员权限
     * @param sid  对方用户的sid,无处可去时sid=0
     * @param op  true 增加  false 删除
     * @param channelRole role
     */
    fun editChannelManager(
        sid: Long,
        userId: Long,
        op: Boolean,
        channelRole: Int,
        editChannelManagerCallback: Callback?
    )

    /**
     * 转让管理员
     */
    fun transferChannelManager(topSid: Long, recvUid: Long): MutableLiveData<LiveDataRet<ChannelManagerResp>>?

    /**
     * 查询管理员列表
     */
    fun getAdminList(topSid: Long)

    /**
     * 订阅查询channel管理员的推送
     */
    fun observeChannelManager(): MutableLiveData<List<LpfChannel.ChannelManager>>?
}
