/*
 * Implements the channel API by forwarding each call to SDK, model or repository singletons and
 * turning their results into calls on the caller's callback. onCreate stores the user and top
 * channel ids and joins that chat room. onDestroy leaves the room using those stored ids, so it
 * relies on onCreate having run first; otherwise both ids are still 0. Each service request passes
 * an anonymous callback whose get() returns a new empty response object, and whose branches pass
 * on either success or the failure's resultCode and description. Callbacks are optional
 * (null-checked) in every request except setRoomNotice.
 */
package tv.athena.live.component.business.channel.core

import com.syroren.im.model.id.ChatRoom
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.callback.Callback
import tv.athena.live.api.channel.ChannelApi
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.channel.ChannelRepository
import tv.athena.live.component.business.channel.repository.ChannelModel
import tv.athena.live.component.business.channel.repository.ChannelModelHepler
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as MessageResponse

/**
 * Implements ChannelApi by forwarding to ChannelSDKManager, ChannelModel, ChannelRepository and
 * ChannelModelHepler. Only onCreate stores the uid and top sid that onDestroy later reuses.
 */
class ChannelImpl : ChannelApi {
    /**
     * Log tag for most lines here; the invite request logs under its own literal tag instead.
     */
    private var TAG = "ChannelImpl"

    private var mContext: ComponentContext? = null

    // 频道Id
    private var mTopSid: Long = 0

    // 用户Id
    private var mUserId: Long = 0

    // 组件化接口
    fun setComponentContext(context: ComponentContext) {
        mContext = context
    }

    // 创建
    fun onCreate(myUid: Long, topId: Long, streamerUid: Long) {
        // Kept in fields so onDestroy can leave the same room it joined here.
        mTopSid = topId
        mUserId = myUid
        // The join passes no callback, so nothing here hears whether joining succeeded.
        joinChatRoom(mUserId, mTopSid, null)
    }

    // 销毁
    fun onDestroy() {
        Logger2.i(TAG, "onDestroy")
        // Uses the ids saved by onCreate, not arguments, so it leaves whichever room was last
        // created.
        leaveChatRoom(mUserId, mTopSid, null)
    }

    // 加入聊天室
    override fun joinChatRoom(
        myUid: Long,
        topSid: Long,
        callback: ChatRoomCallback?
    ) {
        // 入聊天室
        ChannelSDKManager.toJoinChatRoom(myUid, topSid, callback)
    }

    // 离开聊天室
    override fun leaveChatRoom(
        mUid: Long,
        topSid: Long,
        callback: ChatRoomCallback?
    ) {
        Logger2.i(TAG, "mUid = ${mUid}")
        // Only topSid picks the room to leave; mUid is just logged.
        ChannelSDKManager.leaveChatRoom(ChatRoom(topSid), callback)
        // The member and message listeners are unregistered after the leave call returns, whatever
        // that call's callback later reports.
        ChannelSDKManager.unRegisterMemberListener()
        ChannelSDKManager.unRegisterMessageListener()
    }


    /**
     * 邀请观众加入频道
     * @param anchorUid 邀请人
     * @param sid 频道id
     * @param toUids 被邀请人的id列表
     * @param extend 扩展信息
     * @param callback 回调监听
     */
    override fun inviteUserToChannelReq(
        anchorUid: Long,
        sid: Long,
        toUids: LongArray,
        extend: String,
        callback: Callback?
    ) {
        Logger2.i("ChannelCommonImpl", "inviteUserToChannelReq($anchorUid, $sid, $toUids, $extend)")
        // The outcome reaches the caller only as onSuccess or onFailed with no arguments; the
        // result code and failure are only logged.
        ChannelModel.inviteUserToChannelReq(anchorUid,sid,toUids,extend,object :ServiceUtils.CallBack<LpfChannel.InviteUserToChannelResp> {

            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                Logger2.i("ChannelCommonImpl","inviteUserToChannelReq onMessageFail code "+ errorCode)
                callback?.onFailed()
            }

            override fun onMessageSuccess(response: MessageResponse<LpfChannel.InviteUserToChannelResp>) {
                Logger2.i("ChannelCommonImpl","inviteUserToChannelReq onMessageSuccess code "+ response.resultCode)
                callback?.onSuccess()
            }

            // Returns a new empty response object on each call.
            override fun get(): LpfChannel.InviteUserToChannelResp {
                return LpfChannel.InviteUserToChannelResp()
            }

        })
    }

    /**
     * 获取房间公告
     * @param uid 拉取公告人
     * @param sid 频道id
     */
    override fun getRoomNotice(
        uid: Long,
        sid: Long,
        callback: IDataCallback<LpfChannel.GetNoticeResp>?
    ) {
        // On success the caller gets response.message as the notice; on failure it gets the
        // service's resultCode and description after they are logged.
        ChannelRepository.getRoomNotice(uid,sid, object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.GetNoticeResp>() {
            override fun onMessageSuccess(response: MessageResponse<LpfChannel.GetNoticeResp>) {
                callback?.onDataLoaded(response.message)
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                Logger2.i(TAG, "getRoomNotice errorCode= ${errorCode.resultCode}, message = ${errorCode.description}")
                callback?.onDataNotAvailable(errorCode.resultCode,errorCode.description)
            }

            override fun get(): LpfChannel.GetNoticeResp {
                return LpfChannel.GetNoticeResp()
            }

        })
    }

    /**
     * 设置房间公告
     * @param uid 设置人
     * @param sid 频道id
     * @param content 设置公告内容
     */
    override fun setRoomNotice(
        uid: Long,
        sid: Long,
        content: String,
        callback: IDataCallback<LpfChannel.SetNoticeResp>
    ) {
        // The callback is non-null here, so both branches call it directly, with no null check.
        ChannelRepository.setRoomNotice(uid,sid,content, object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.SetNoticeResp>() {
            override fun onMessageSuccess(response: MessageResponse<LpfChannel.SetNoticeResp>) {
                callback.onDataLoaded(response.message)
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                Logger2.i(TAG, "setRoomNotice errorCode= ${errorCode.resultCode}, message = ${errorCode.description}")
                callback.onDataNotAvailable(errorCode.resultCode,errorCode.description)
            }

            override fun get(): LpfChannel.SetNoticeResp {
               return LpfChannel.SetNoticeResp()
            }

        })
    }


    override fun getApiKey(): Class<out IComponentApi> {
        // Reports the ChannelApi interface, not ChannelImpl, as this component's key.
        return ChannelApi::class.java
    }

    /**
     * 修改密码
     * @param topSid 频道id
     * @param password 密码
     */
    override fun editChannelPassword(topSid: Long,password: String,callback: IDataCallback<LpfChannel.EditChannelPasswordResp>?) {
        // Sent through ChannelModelHepler rather than ChannelRepository; on failure resultCode and
        // description go straight to the callback without being logged.
        ChannelModelHepler.editChannelPassword(topSid,password,object : ServiceUtils.CallBack<LpfChannel.EditChannelPasswordResp> {
            override fun get(): LpfChannel.EditChannelPasswordResp {
                return LpfChannel.EditChannelPasswordResp()
            }

            override fun onMessageSuccess(response: MessageResponse<LpfChannel.EditChannelPasswordResp>) {
                callback?.onDataLoaded(response.message)
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: java.lang.Exception?) {
                callback?.onDataNotAvailable(errorCode.resultCode,errorCode.description)
            }
        })
    }
}
