/*
 * Sends a link-mic heartbeat request at each tick of an Android countdown timer and passes the
 * server's connectStatus back to a listener. The start overload stores sid, business type and
 * listener, then starts the timer only if it is not already running. Each onTick calls
 * pingLinkHeart, which builds the request from those stored fields. onFinish resets them to -1 and
 * null so that the next start call begins a fresh countdown.
 */
package tv.athena.live.component.business.link_mic

import android.os.CountDownTimer

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectHeartbeatReq
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectHeartbeatResp

import tv.athena.live.component.business.link_mic.repository.LinkMicRepository
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as MessageResponse

internal class LinkHeartCountDownUtil(private val millisInFuture: Long, private val countDownInterval: Long,
                             private val linkMicRepository: LinkMicRepository)
    : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Guards against restarting. It becomes true in start and is set back to false only in
     * onFinish.
     */
    var hasStart = false
    var mConnectStatus: StatusListener? = null//获取 linkHeart 反馈
    var mBusinessType = -1//业务类型
    var mSid = -1L//子房间号

    /*
    * CountDownTimer start 方法可以多次调用，这里如果 countdown 之前启动过就忽略不会多次start
    * */
    fun start(sid: Long, businessType: Int, listener: StatusListener) {
        //参数赋值
        mBusinessType = businessType
        // These fields are overwritten even when the timer is already running. A second start with
        // another sid or listener therefore redirects the remaining heartbeats without resetting
        // the countdown.
        mSid = sid
        mConnectStatus = listener

        if (hasStart) {//如果已经有了倒计时了就不会重新启动
            Logger2.i("LinkMicViewModel", "linkHeartCountDown already start")
            return
        }
        this.start()
        hasStart = true

    }


    /**
     * Runs once after millisInFuture has elapsed. For example, with millisInFuture 30000 and
     * countDownInterval 5000, roughly six heartbeats are sent before this point.
     */
    override fun onFinish() {//倒计时结束，清除所有相关参数
        mBusinessType = -1
        mSid = -1L
        mConnectStatus = null
        hasStart = false//标志为未开始,下次调用 start 会重新启动倒计时

        Logger2.i("LinkMicViewModel", "linkHeartCountDown finish")
    }


    override fun onTick(millisUntilFinished: Long) {
        pingLinkHeart()//每次计时发送一次连麦心跳
    }


    /*
    *   发送连麦心跳请求，并把返回的 connectStatus 回传给 StatusListener
    * */
    private fun pingLinkHeart() {
        // -1 is the unset value, both right after construction and after onFinish. In that state
        // no request is built or sent.
        if (mSid == -1L) {
            Logger2.i("LinkMicViewModel", "pingLinkHeart mSid = -1")
            return
        }

        val req = LiveInterconnectHeartbeatReq()
        req.sid = mSid
        req.businessType = mBusinessType

        linkMicRepository.liveInterConnectHeartBeatReq(req, object : ServiceUtils.SvcResultCusRetryCallBack<LiveInterconnectHeartbeatResp>() {
            override fun get(): LiveInterconnectHeartbeatResp {
                return LiveInterconnectHeartbeatResp()
            }

            // Only a successful response reaches the listener. A failure is just logged below, and
            // the listener hears nothing for that tick.
            override fun onMessageSuccess(response: MessageResponse<LiveInterconnectHeartbeatResp>) {
                val connectStatus = response.message.connectStatus
                Logger2.i("LinkMicViewModel", "pingLiveInterconnectHeartbeat onMessageSuccess [code : ${response.message.code}][connectStatus : $connectStatus]")

                //心跳请求结果回传给监听者
                mConnectStatus?.connectStatus(connectStatus)
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.d("LinkMicViewModel", "pingLiveInterconnectHeartbeat onMessageFail [code : ${errorCode.resultCode}]")
            }
        })
    }


    interface StatusListener {
        fun connectStatus(status: Int)
    }


}
