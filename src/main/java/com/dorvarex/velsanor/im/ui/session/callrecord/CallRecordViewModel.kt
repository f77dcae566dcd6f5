/*
 * Backs a call-record screen by holding three observable values: the recommended-call list, the
 * paged call history, and a single record built locally for a call that just ended. It registers
 * with the Sly message bus when created and unregisters in onCleared, so login and call-end events
 * reach it only while it is alive. A successful login clears both lists and reloads them.
 * Recommendations are fetched again at most once a minute unless forced, and history is re-queried
 * once it is more than five minutes old.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.account.AccountManager
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatActivity
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import events.LoginSuccessEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class CallRecordViewModel(): ViewModel() {

    private val TAG = "CallRecordViewModel"

    /**
     * Starts at 0, so the first unforced recommendation refresh always passes the one-minute
     * check.
     */
    private var lastRecomRefreshTime: Long = 0
    /**
     * Starts at 0, so the first refreshCallRecordIfStale call always queries.
     */
    private var lastRecordRefreshTime: Long = 0
    private val recommendCallList = SafeLiveData<ArrayList<VelsanorLiveplay.RecommendCallItem>>(arrayListOf())
    private val callRecordItem = SafeLiveData<VelsanorLiveplay.CallRecordItem>()

    /**
     * Kept so each new query cancels the previous collection, leaving only one flow writing to
     * callRecordPagingData.
     */
    private var queryJob: Job? = null
    private val callRecordPagingData = SafeLiveData<PagingData<CallRecordData>>()


    init {
        Sly.subscribe(this)
    }


    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
    }

    @MessageBinding
    fun onLoginEvent(event: LoginSuccessEvent) {
        //清除缓存
        recommendCallList.value = arrayListOf()
        // Forced, because the throttle timestamp still belongs to the previous account.
        initAndUpdateRecommendData(true)
        // Clears the previous account's pages before the new query emits.
        callRecordPagingData.value = null
        queryCallRecordData()
    }

    fun getRecommendCallList() = recommendCallList

    fun getCallRecordItem() = callRecordItem

    fun getCallRecordPagingData() = callRecordPagingData


    fun queryCallRecordData() : SafeLiveData<PagingData<CallRecordData>> {
        queryJob?.cancel()
        queryJob = viewModelScope.launch {
            // cachedIn keeps loaded pages in viewModelScope, and collectLatest drops an older page
            // set when a newer one arrives.
            ChatRepository.queryCallRecordByPaging()
                ?.flowOn(Dispatchers.IO)?.cachedIn(viewModelScope)
                ?.collectLatest {
                    callRecordPagingData.value = it
                }
        }
        // Returns the same LiveData as the getter, and its value is filled in asynchronously by
        // the job above.
        return callRecordPagingData
    }

    /**
     * 推荐来电 列表数据更新
     * @param retry true 强制刷新
     */
    fun initAndUpdateRecommendData(retry: Boolean) {
        // A user id of 0 is treated as logged out, so nothing is requested and nothing changes.
        if (AccountManager.getCurrentUserId() == 0L) {
            return
        }
        if (retry) {
            ChatRepository.queryRecommendCall { result, reComCall, decs ->
                if (result) {
                    recommendCallList.value = reComCall
                    lastRecomRefreshTime = System.currentTimeMillis()
                } else {
                    // Only the forced path checks login before showing the network error toast.
                    if(AccountManager.isLoggedIn()) {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
                    }
                }
            }
        } else if (System.currentTimeMillis() - lastRecomRefreshTime > 60 * 1000) {
            // For example, with the last success at time t, a call at t+61s requests again, while
            // a call at t+30s falls through to the else branch.
            ChatRepository.queryRecommendCall { result, reComCall, decs ->
                if (result) {
                    recommendCallList.value = reComCall
                    lastRecomRefreshTime = System.currentTimeMillis()
                    // A list shorter than 4 items gets an explicit success toast.
                    if (reComCall.size < 4) {
                        ToastWrapUtil.showToast("刷新成功")
                    }
                } else {
                    ToastWrapUtil.showToast(AppContext.getString(R.string.network_error))
                }
            }
        } else {
            // 一分钟内不重新请求，沿用当前数据
            val value = recommendCallList.value
            // Reassigning the unchanged list re-notifies observers, so the UI reacts as if a
            // refresh happened.
            recommendCallList.value = value
            // A null list counts as 4, so it shows no toast.
            if ((value?.size ?: 4) < 4) {
                ToastWrapUtil.showToast("刷新成功")
            }
        }
    }

    fun refreshCallRecordIfStale() {
        if (System.currentTimeMillis() - lastRecordRefreshTime > 5 * 60 * 1000) {
            // The timestamp is set before the query runs, so a failed query still blocks retries
            // for five minutes.
            lastRecordRefreshTime = System.currentTimeMillis()
            queryCallRecordData()
        }
    }

    /**
     * 发起音频通话
     */
    fun startAudioCall(context: Context, targetUid: Long) {
        // Refuses to start while a 1v1 call is active. startVideoCall repeats this and differs
        // only in its business type.
        if (Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
            ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
            return
        }
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(context, targetUid, VideoChatFrom.INVITE_FROM_PROFILE, BusinessType.AUDIO_1V1)
    }

    /**
     * 发起视频通话
     */
    fun startVideoCall(context: Context, targetUid: Long) {
        if (Axis.getService(IVideoChatService::class.java)?.isIn1v1Function().isTrueValue()) {
            ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
            return
        }
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(context, targetUid, VideoChatFrom.INVITE_FROM_PROFILE, BusinessType.VIDEO_1V1)
    }

    @MessageBinding
    fun on1v1ChatEndEvent(event: VoiceVideoChatEndEvent) {
        // Looks up the other party's base info, then publishes a locally built record so the list
        // can show the ended call.
        Axis.getService(IUserService::class.java)?.getUserInfo(event.uid, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                callRecordItem.value = VelsanorLiveplay.CallRecordItem().apply {
                    this.uid = result.uid
                    this.nickName = result.nickName
                    this.avatarUrl = result.avatarUrl
                    this.online = true
                    this.videoMatch = event.businessType.isNewVQMVideo()
                    // 0 means audio and any other business type gives 1.
                    this.type = if (event.businessType == BusinessType.AUDIO_1V1) 0 else 1
                    // Start is derived from the duration in seconds: a 90 s call ending at T gives
                    // T−90000 ms. The two clock reads may differ by a few milliseconds.
                    this.startTime = System.currentTimeMillis() - (event.duration * 1000)
                    this.endTime = System.currentTimeMillis()
                }
            }

            // On failure no record is published.
            override fun onDataNotAvailable(error: Int, desc: String) {
            }

        }, dataType = IUserService.DataType.BASE_INFO)
    }

    fun openChat(context: Context, targetUid: Long) {
        ChatActivity.launch(context, targetUid, ChatFrom.CALL_RECORD)
    }

    fun openUserProfile(context: Context, targetUid: Long) {
        Axis.getService(IUserService::class.java)?.toProfile(targetUid, from = "14") // 14 通话记录进入的个人资料
    }
}
