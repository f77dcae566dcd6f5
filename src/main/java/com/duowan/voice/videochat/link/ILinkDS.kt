/*
 * Declares the link data source: state that observers watch through SafeLiveData, fixed session
 * values such as ids and chat type, and actions to invite, accept, refuse or stop a link. The
 * suspend actions need a coroutine, while the others are plain calls. The media extra info methods
 * pass through values of the Thunder SDK types.
 */
package com.duowan.voice.videochat.link

import android.view.ViewGroup
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.IDataSource
import com.velsanor.proto.payRelation.nano.PayRelationClient
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import java.nio.ByteBuffer

interface ILinkDS : IDataSource {

        /**
         * 面具预开启贴纸的提示语
         */
        val faceMaskPreStartTips: SafeLiveData<String>

        /**
         * linkStatus live data.
         */
        val linkStatusLiveData: SafeLiveData<LinkStatus>

        /**
         * Emits LinkDataSource.LinkOperate values, so the implementation's nested type sets what
         * an operation can be.
         */
        val operateLiveData: SafeLiveData<LinkDataSource.LinkOperate>

        /**
         * Nullable, so callers must handle the case where no ChatParams exist yet.
         */
        fun chatParams(): ChatParams?

        /**
         * 更新摄像头打开/关闭状态
         */
        val isCameraOpen: SafeLiveData<Boolean>
        /**
         * 更新被叫(对方)摄像头打开/关闭状态
         */
        val targetUserCameraOpenData: SafeLiveData<Boolean>

        val currentSid: Long

        val linkConnectId: Long

        val targetUserUid: Long

        /**
         * 亲密度
         */
        val userIntimacyData: SafeLiveData<Long>

        /**
         * 用户付费关系
         */
        val payRelationBeanLiveData: SafeLiveData<PayRelationClient.PayRelationBean>

        /**
         * A function, not a val, so each call can read a value that changes during the session.
         */
        fun currentInviterUid(): Long

        val currentChatType: BusinessType

        fun getIsCall(): Boolean

        val isIncome: Boolean

        val isPayer: Boolean

        /**
         * 取消邀请
         */
        suspend fun cancelInvite(needSendIm:Boolean? = true)

        /**
         * Suspend, so it must run inside a coroutine scope.
         */
        suspend fun call()

        /**
         * Takes the ConfigInfo2 from the received invite, so an accept needs an invite to have
         * arrived first.
         */
        suspend fun accept(receiveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2)

        fun hasConnected(): Boolean

        fun hasJoinRoom(): Boolean

        fun refuseInvite()

        /**
         * Both flags are nullable and default to false, so a plain stopChat() neither finishes the
         * activity nor forces the stop.
         */
        fun stopChat(finishChatActivity: Boolean? = false, forceStop: Boolean? = false)

        fun showVideoBlackScreenDialog(show: Boolean)

        /**
         * dataLen is passed apart from the buffer, so it sets how many bytes count, not the
         * buffer's capacity.
         */
        fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int

        /**
         * The callback is nullable, so null can be passed here.
         */
        fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int

        /**
         * 返回按键逻辑
         */
        fun onBackPressed()

        /**
         * 是否已经点击了停止聊天按钮
         */
        fun selfStopChat(): Boolean

        fun send1v1Message(messageType: Int, message: String)

        /**
         * 添加远端画面
         */
        fun addRemoteVideoStream(viewGroup: ViewGroup?)

        fun addRemoteAudioStream()

        fun reportLinkViolation(violationType : Int)
}
