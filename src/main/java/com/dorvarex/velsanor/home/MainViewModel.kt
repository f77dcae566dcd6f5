/*
 * Main-screen view model that subscribes itself to the Sly bus when created and unsubscribes when
 * cleared. The generated binder then delivers login, service-unicast and pay-upgrade events to its
 * @MessageBinding methods. It exposes the old-friend login notice as observable data, filled by an
 * RPC to the notice service, and it fetches recommended users through a suspend call. A
 * pay-upgrade event makes it look for a room to enter: the first date room if there is one,
 * otherwise the first party room. It then opens that room through the media center service.
 */
package com.dorvarex.velsanor.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.duowan.voice.videochat.api.IMediaCenter
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.api.pay.PayUpEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import events.LoginSuccessEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import service.ProtoResponse
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class MainViewModel : ViewModel() {

    init {
        Sly.subscribe(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // The follow service's cache is cleared on login; the null-safe call skips this when no
        // IFollowService is registered.
        Axis.getService(IFollowService::class.java)?.clearCache()
    }
    /**
     * 老友登录通知查询结果，查询失败或返回码非 0 时为 null
     */
    val oldFriendLoginNotice = SafeLiveData<VelsanorNotice.OldFriendLoginNoticeResp?>()

    fun observeOldFriendLogin(owner: LifecycleOwner, observer: Observer<VelsanorNotice.OldFriendLoginNoticeResp?>) {
        oldFriendLoginNotice.observe(owner, observer)
    }


    /**
     * Addresses the call by server and function name; the callback's get() gives the RPC service a
     * fresh, empty response object of the expected type.
     */
    fun fetchOldFriendList() {
        val rep = ServiceRequest()
        rep.functionName = "queryOldUserLoginNotice"
        rep.serverName = "velsanorNotice"
        rep.protoMessage = VelsanorNotice.OldFriendLoginNoticeReq()
        Logger2.info(TAG, "mFunctionName: ${rep.functionName} mServerName: ${rep.serverName} mReqParam: ${rep.protoMessage}")
        VelsaNorRpcService.sendMsg(rep, object : VelsaNorRpcService.CallBack<VelsanorNotice.OldFriendLoginNoticeResp> {
            override fun get(): VelsanorNotice.OldFriendLoginNoticeResp {
                return VelsanorNotice.OldFriendLoginNoticeResp()
            }

            override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.OldFriendLoginNoticeResp>) {
                val result = response.message
                Logger2.info(TAG, "fetchOldFriendList success, errorCode: ${result.code}, message: ${result.message} size: ${result.oldFriendList?.size}")
                // A non-zero result code is handled like a transport failure, so observers see
                // null in both cases and the full response only on success.
                if (result.code == 0) {
                    oldFriendLoginNotice.postValue(result)
                } else {
                    oldFriendLoginNotice.postValue(null)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
                Logger2.info(TAG, "fetchOldFriendList errorCode = $errorCode")
                oldFriendLoginNotice.postValue(null)
            }
        })
    }

    /**
     * Turns the callback API into a suspend call. A failure resumes with an empty list instead of
     * throwing, so callers cannot tell a failure from having no recommendations. The repository
     * must call back exactly once, because resuming a continuation twice throws
     * IllegalStateException.
     */
    suspend fun fetchRecommendUsers():List<VelsanorUser.RecommendUserInfo>{
        return suspendCoroutine {
            val param = HashMap<String, String>(1)
            param["gender"] = "0"
            HomeRepository.getRecommendUserList(1, param, object : IDataCallback<List<VelsanorUser.RecommendUserInfo>> {
                override fun onDataLoaded(result: List<VelsanorUser.RecommendUserInfo>) {
                    it.resume(result)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    it.resume(emptyList())
                }
            }, true)
        }
    }

    /**
     * Fallback used when no date room is available. It passes the first party room's sid to
     * handlerResp, or 0 when the list is empty or the request fails.
     */
    private fun loadPartyRoom() {
        var pid: Long = 0
        HomeRepository.requestPartyRoomList(0, object : IDataCallback<VelsanorLiveplay.GetPartyRoomListResp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetPartyRoomListResp) {
                val roomList = result.roomInfoList
                if (!roomList.isNullOrEmpty()) {
                    pid = result.roomInfoList[0].sid
                }
                handlerResp(0, pid)
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                handlerResp(0, 0)
            }
        })
    }


    /**
     * A sid of 0 means no room. A date sid takes priority over a party sid, so handlerResp(0, 42)
     * opens room 42 and handlerResp(0, 0) only logs.
     */
    private fun handlerResp(dateSid: Long, partySid: Long) {
        Logger2.info(TAG, "handlerResp()," + "dateSid = " + dateSid + "," + "partySid = " + partySid)
        if (dateSid != 0L) {
            Axis.getService(IMediaCenter::class.java)?.apply {
                toLiveRoom(
                    AppContextUtil.getContext(),
                    "1",
                    dateSid
                )
            }
        } else if (partySid != 0L) {
            Axis.getService(IMediaCenter::class.java)?.apply {
                toLiveRoom(
                    AppContextUtil.getContext(),
                    "1",
                    partySid
                )
            }
        }
    }

    @MessageBinding
    fun parsePayUpGradeEvent(event: PayUpEvent) {
        Logger2.info(TAG, "parsePayUpGradeEvent()")
        // With no network connection, a toast is shown and no room lookup is started.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        var dateSid: Long = 0
        HomeRepository.requestDateRoomList(0, object : IDataCallback<VelsanorLiveplay.GetDateRoomListResp> {
            override fun onDataLoaded(result: VelsanorLiveplay.GetDateRoomListResp) {
                val roomList = result.roomInfoList
                // Only an empty list or a failed request falls through to the party-room lookup;
                // otherwise the first date room is entered directly.
                if (!roomList.isNullOrEmpty()) {
                    dateSid = result.roomInfoList[0].sid
                    handlerResp(dateSid, 0)
                } else {
                    loadPartyRoom()
                }
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                loadPartyRoom()
            }
        })
    }

    @MessageBinding
    fun onUserGenderChangeUnicast(event: ServiceUnicastEvent) {
        // Only the gender-change unicast from the user service is handled. The parsed message is
        // only logged, and a parse error is logged and swallowed.
        if (event.serverName == "velsanorUser" && event.funcName == "userGenderChangeUnicast") {
            try {
                val message = VelsanorUser.UserGenderChangeUnicast.parseFrom(event.message)
                Logger2.info(TAG, "userGenderChangeUnicast :$message")
            } catch (e: Exception) {
                Logger2.errorFormatWithThrowable(TAG, "parse userGenderChangeUnicast fail", e)
            }
        }
    }

    companion object {
        private const val TAG = "MainViewModel"
    }
}
