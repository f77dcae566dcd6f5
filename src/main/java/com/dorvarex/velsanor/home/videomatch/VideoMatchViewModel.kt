/*
 * Holds the video-match screen's state as observable values: recommended users, matching tips, the
 * matched user id and whether background music is playing. The load methods start a repository or
 * RPC request and publish the outcome from its callback. The observe methods let a lifecycle owner
 * subscribe to each value. tryMatchUser uses isMatching to keep only one match request in flight.
 * The music methods call the media service and mirror the result in bgmPlaying.
 */
package com.dorvarex.velsanor.home.videomatch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOne2oneVideoMatchContentReq
import com.velsanor.proto.nano.VelsanorLiveplay.QueryOne2oneVideoMatchContentResp
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import tv.athena.core.axis.Axis
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import java.util.ArrayList
import java.util.HashMap

class VideoMatchViewModel : ViewModel() {

    companion object{
        val TAG = "VideoMatchViewModel"
    }

    /**
     * Set before a match request and cleared only inside its callback. If the callback never runs,
     * every later tryMatchUser call is ignored.
     */
    var isMatching = false
    /**
     * Holds the matched payCharUid, or 0 when a match returns nothing.
     */
    val matchValue = SafeLiveData<Long>()
    val matchingTips = SafeLiveData<List<String>>()
    val recommendUsers = SafeLiveData<List<VelsanorUser.RecommendUserInfo>>()
    val bgmPlaying = SafeLiveData<Boolean>()

    override fun onCleared() {
        // Resets the match result, tips and users. bgmPlaying and isMatching keep their current
        // values.
        matchValue.value = 0
        matchingTips.value = ArrayList()
        recommendUsers.value = ArrayList()
    }

    fun observeRecommendUsers(lifecycleOwner: LifecycleOwner, observer: Observer<List<VelsanorUser.RecommendUserInfo>>) {
        recommendUsers.observe(lifecycleOwner, observer)
    }

    fun observeMatchValue(lifecycleOwner: LifecycleOwner, observer: Observer<Long>) {
        matchValue.observe(lifecycleOwner, observer)
    }

    fun observeBgmPlaying(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        bgmPlaying.observe(lifecycleOwner, observer)
    }

    fun observeMatchingTips(lifecycleOwner: LifecycleOwner, observer: Observer<List<String>>) {
        matchingTips.observe(lifecycleOwner, observer)
    }

    fun loadRecommendUsers() {
        HomeRepository.getRecommendUserList(
            1,
            buildRequestParams(),
            object : IDataCallback<List<VelsanorUser.RecommendUserInfo>> {
                override fun onDataLoaded(result: List<VelsanorUser.RecommendUserInfo>) {
                    Logger2.info(TAG, "recommend user list: $result")
                    // An empty result and a failed request both publish an empty list, so
                    // observers cannot tell them apart.
                    if (result.isEmpty()) {
                        recommendUsers.postValue(ArrayList())
                    } else {
                        // 结果列表重复三次后发布
                        val debuggingRecommendUsers = ArrayList<VelsanorUser.RecommendUserInfo>()
                        // For example, two users A and B are published as A, B, A, B, A, B, which
                        // is six entries.
                        debuggingRecommendUsers.addAll(result)
                        debuggingRecommendUsers.addAll(result)
                        debuggingRecommendUsers.addAll(result)
                        recommendUsers.postValue(
                            (debuggingRecommendUsers)
                        )
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "recommend user get failed: $errorCode $desc")
                    recommendUsers.postValue(ArrayList())
                }
            }
        )
    }

    fun buildRequestParams(): HashMap<String, String> {
        // The map holds the single entry gender="0". The 2 only sets the map's starting capacity.
        return HashMap<String, String>(2).apply {
            this["gender"] = 0.toString()
        }
    }

    fun loadMatchingTips() {
        // Sent with all fields at their defaults. The request sets nothing on it.
        val req = QueryOne2oneVideoMatchContentReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "queryOne2oneVideoMatchContents"
            serverName = "velsanorLivePlay"
            protoMessage = req
            Logger2.info(
                TAG, "queryMatchingTip() " +
                        "mFunctionName: $functionName " +
                        "mServerName: $serverName " +
                        "mReqParam: $protoMessage"
            )
        },
            object : VelsaNorRpcService.CallBack<QueryOne2oneVideoMatchContentResp> {
                override fun onMessageSuccess(response: ProtoResponse<QueryOne2oneVideoMatchContentResp>) {
                    Logger2.info(TAG, "queryMatchingTip() response: ${response.message}")
                    // Code 0 publishes the returned contents. Any other code publishes an empty
                    // list and shows the server's message as a toast.
                    if (response.message.code == 0) {
                        matchingTips.postValue(response.message.contents.toList())
                    } else {
                        matchingTips.postValue(ArrayList())
                        ToastUtil.showToast(response.message.message)
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    // A transport failure only logs, so matchingTips keeps whatever value it had
                    // before.
                    Logger2.info(
                        TAG,
                        "queryMatchingTip() errorCode: $errorCode, ex: ${ex?.message}"
                    )
                }

                override fun get(): QueryOne2oneVideoMatchContentResp =
                    QueryOne2oneVideoMatchContentResp()
            })
    }

    /**
     * 匹配用户, 结果的 payCharUid 写入 matchValue, 无结果时写 0.
     */
    fun tryMatchUser() {
        // Overlapping calls are dropped rather than queued.
        if (isMatching) {
            Logger2.info(TAG, "is matching user, ignored.")
            return
        }
        isMatching = true
        // The flag is cleared first so a new match can start. A null response is written as 0L.
        VideoMatchRepository.tryMatchUser2 { resp ->
            isMatching = false

            val value = resp?.payCharUid ?: 0L
            matchValue.value = value
        }
    }

    fun toggleBgm(lifecycleOwner: LifecycleOwner): Boolean {
        // A null state counts as not playing, so the first toggle starts the music. Returns the
        // playing state after the change.
        return if (bgmPlaying.value == true) {
            stopBgm(lifecycleOwner)
        } else {
            playBgm(lifecycleOwner)
        }
    }

    fun stopBgm(lifecycleOwner: LifecycleOwner): Boolean {
        // bgmPlaying is set to false even if the media service cannot be found.
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(lifecycleOwner)
        bgmPlaying.value = false
        return bgmPlaying.value == true
    }

    fun playBgm(lifecycleOwner: LifecycleOwner): Boolean {
        // Avoids starting the same audio again while it is already marked as playing.
        if (bgmPlaying.value.isTrueValue()) {
            Logger2.info(TAG, "bgm is playing. ignored.")
            return bgmPlaying.value ?: false
        }

        // The track path comes from the video chat service. If that service is missing, an empty
        // string is passed. bgmPlaying becomes true whether or not either service was found.
        Axis.getService(IMediaService::class.java)?.playAudio(
            Axis.getService(IVideoChatService::class.java)?.getMP3Phone() ?: "",
            lifecycleOwner,
            null
        )
        bgmPlaying.value = true
        return bgmPlaying.value == true
    }
}
