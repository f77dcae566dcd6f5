/*
 * Keeps a cached copy of the live room detail for the current stream room and pushes it to
 * registered listeners, normally only when its content changes. Fresh data arrives three ways: a
 * fetch when the stream room id is observed, a refetch on app foreground or on certain network
 * type changes, and server broadcasts delivered through Sly. All three feed handleLiveRoomInfoV2,
 * which drops stale timestamps and unchanged content before updating the cache. onCreate must run
 * first, because the fetch paths read the component context it stores, and destroy undoes each
 * registration it made. The remaining request methods hand results straight to a caller's
 * IDataCallback without touching the cache or listeners.
 */
package tv.athena.live.component.business.roomInfov2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.yy.liveplatform.proto.nano.LpfLiveinfo.GetLiveInfoByUidReq
import com.yy.liveplatform.proto.nano.LpfLiveinfo.GetLiveInfoByUidResp
import com.yy.liveplatform.proto.nano.LpfLiveinfo.LiveInfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetChannelListResp
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoReqV2
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.GetLiveRoomInfoRespV2
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.LiveRoomInfoV2
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2.UpdateLiveRoomInfoBroadcastV2

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.roominfov2.RoomInfoV2Api
import tv.athena.live.base.LiveRoomBzMode
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import com.dorvarex.velsanor.framework.util.JsonUtil
import app.log3.Logger2
import tv.athena.live.utils.RoomInfoV2Repository
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResult
import tv.athena.service.api.message.BroadcastMessage

/**
 * Description : 直播间详情数据（现包含直播间频道列表数据）管理类
 */
class RoomInfoV2ViewModel : AbscThunderEventListener(), LifecycleObserver,
    IComponentViewModel {

    /**
     * Timestamp of the last update that passed the staleness check. Starting at -1 lets any first
     * update with a timestamp of -1 or more through.
     */
    private var lastTimeStamp = -1L
    /**
     * Latest accepted room info. It is read by getLiveRoomInfoRespV2IfExist and getConnectId, and
     * its JSON form is what new data is compared against.
     */
    private var mCacheLiveRoomInfoV2: LiveRoomInfoV2? = null
    private var mRoomInfoV2Component: RoomInfoV2Component? = null
    /**
     * Listeners are notified in insertion order; add and remove keep the list free of duplicates.
     */
    private val mRoomInfoV2Listeners = ArrayList<RoomInfoV2Api.RoomInfoV2Listener>()

    /**
     * Runs each time a non-null stream room id is delivered. It first re-checks the cached info
     * against the repository's cached timestamp. Because the cache is compared with itself,
     * listeners are only notified if forceNoty is set, though lastTimeStamp may still advance. It
     * then requests fresh info for the new id.
     */
    private val observerStreamRoomId: Observer<String> = Observer {
        it?.let {
            handleLiveRoomInfoV2("onCreate", mCacheLiveRoomInfoV2, RoomInfoV2Repository.mCacheTimeStamp)
            updateLiveRoomInfoRespV2(it)
        }
    }

    /**
     * Reverses each registration from onCreate. The stream room id observer can only be removed
     * while the component and its context are still reachable. The component reference and the
     * cache are kept.
     */
    fun destroy() {
        Logger2.i(TAG, "destroy")
        Sly.unsubscribe(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterRtcEventListener(this)
        mRoomInfoV2Component?.componentContext?.commonViewModel?.removeObserveStreamRoomIdForever(observerStreamRoomId)
    }

    /**
     * The component is stored before the stream room id observer is attached, so an observer that
     * fires immediately already finds the component context it needs for the request.
     */
    fun onCreate(component: RoomInfoV2Component) {
        Logger2.i(TAG, "onCreate (${component}))")
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        Sly.subscribe(this)
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(this)
        mRoomInfoV2Component = component
        mRoomInfoV2Component?.componentContext?.commonViewModel?.observeStreamRoomIdForever(observerStreamRoomId)
    }

    /**
     * 数据未变化时是否仍强制通知监听者
     */
    var forceNoty = false

    /**
     * Single gate for all cached updates. Null input is ignored, and an update older than
     * lastTimeStamp is dropped; equal timestamps pass. Example: with lastTimeStamp 100, a
     * broadcast stamped 90 is dropped. A response stamped 100 whose JSON matches the cache only
     * logs, unless forceNoty is set, in which case it notifies and clears the flag. A response
     * stamped 100 with different JSON replaces the cache and notifies.
     */
    private fun handleLiveRoomInfoV2(from: String, roomInfoV2: LiveRoomInfoV2?, timeStamp: Long) {
        if (null == roomInfoV2) {
            Logger2.i(TAG, "handleLiveRoomInfoV2 from:${from},roomInfoV2 = null")
            return
        }
        if (lastTimeStamp > timeStamp) {
            Logger2.i(TAG, "handleLiveRoomInfoV2 from:${from},lastTimeStamp > timeStamp:${lastTimeStamp},${timeStamp}")
            return
        }
        // The serialized forms are compared, so two distinct objects with the same field values
        // count as unchanged.
        val roomInfoV2Json = JsonUtil.toJson(roomInfoV2)
        val cacheRoomInfoV2Json = JsonUtil.toJson(mCacheLiveRoomInfoV2)
        if (cacheRoomInfoV2Json == roomInfoV2Json) {
            if (forceNoty) {
                mCacheLiveRoomInfoV2 = roomInfoV2
                handleRoomInfoV2(roomInfoV2)
                forceNoty = false
            }
            Logger2.i(TAG, "handleLiveRoomInfoV2 from:${from},${lastTimeStamp},${timeStamp},mCacheLiveRoomInfoV2 == roomInfoV2")
        } else {
            mCacheLiveRoomInfoV2 = roomInfoV2
            handleRoomInfoV2(roomInfoV2)
            Logger2.i(TAG, "handleLiveRoomInfoV2 from:${from},${lastTimeStamp},${timeStamp},${roomInfoV2}")
        }
        // This runs for unchanged data too, so every later update must be at least this new to be
        // considered.
        lastTimeStamp = timeStamp
    }

    /**
     * Listeners run synchronously, one after another, on the caller's thread.
     */
    private fun handleRoomInfoV2(roomInfoV2: LiveRoomInfoV2) {
        mRoomInfoV2Listeners.forEach { it.onRoomInfoV2Change(roomInfoV2) }
    }

    /**
     * Fetches room info and routes it through the cache gate. Failures and non-zero result codes
     * are only logged, so listeners hear nothing in those cases.
     */
    fun updateLiveRoomInfoRespV2(streamRoomId: String) {
        val reqV2 = GetLiveRoomInfoReqV2()
        val liveRoomBzMode: LiveRoomBzMode? = mRoomInfoV2Component?.componentContext?.mLiveRoomBzMode

        // This is null when the component or its context is missing. The check below treats null
        // like false, but only in PURESDK mode; a null mode lets the request proceed.
        val hasRegisterBroadcastByStreamRoomId = mRoomInfoV2Component?.componentContext?.commonViewModel?.hasRegisterBroadcastByStreamRoomId

        //puresdk 模式
        if (liveRoomBzMode == LiveRoomBzMode.PURESDK && hasRegisterBroadcastByStreamRoomId != true){
            Logger2.i(TAG, "getLiveRoomInfoRespV2 当前 puresdk 模式，但是并没有注册中台sid无法获取")
            return
        }

        // bzSid is the only field set on the request.
        reqV2.bzSid = streamRoomId
        RoomInfoV2Repository.getLiveRoomInfoRespV2(
            reqV2,
            object : ServiceUtils.SvcResultCusRetryCallBack<GetLiveRoomInfoRespV2>() {
                override fun get(): GetLiveRoomInfoRespV2 = GetLiveRoomInfoRespV2()

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "getLiveRoomInfoRespV2 onMessageFail(${errorCode})")
                }

                override fun onMessageSuccess(response: ServiceResult<GetLiveRoomInfoRespV2>) {
                    Logger2.i(TAG, "getLiveRoomInfoRespV2 onMessageSuccess ${response.data.code}")
                    // A code 0 response with a null liveRoomInfo still reaches
                    // handleLiveRoomInfoV2, which then ignores it.
                    if (response.data.code == 0) {
                        val timeStamp = response.data.timestamp
                        val roomInfoV2 = response.data.liveRoomInfo
                        handleLiveRoomInfoV2("onRequest", roomInfoV2, timeStamp)
                    }
                }
            }
        )
    }

    /**
     * Any network type other than 1 triggers the same refetch as returning to the foreground.
     * Nothing happens when no stream room id is known.
     */
    override fun onNetworkTypeChanged(type: Int) {
        super.onNetworkTypeChanged(type)
        if (type != 1) {
            val streamRoomId = mRoomInfoV2Component?.componentContext?.commonViewModel?.streamRoomId
            streamRoomId?.let {
                Logger2.i(TAG, "appOnForeground getLiveRoomInfoRespV2")
                updateLiveRoomInfoRespV2(it)
            }
        }
    }

    /**
     * Sends the same request as updateLiveRoomInfoRespV2, but the result goes only to callback and
     * never to the cache or listeners. In PURESDK mode without a broadcast registration, it
     * returns without invoking the callback at all.
     */
    fun getLiveRoomInfoRespV2(streamRoomId: String, callback: IDataCallback<LiveRoomInfoV2>) {
        val reqV2 = GetLiveRoomInfoReqV2()
        val liveRoomBzMode: LiveRoomBzMode? = mRoomInfoV2Component?.componentContext?.mLiveRoomBzMode

        val hasRegisterBroadcastByStreamRoomId = mRoomInfoV2Component?.componentContext?.commonViewModel?.hasRegisterBroadcastByStreamRoomId

        //puresdk 模式
        if (liveRoomBzMode == LiveRoomBzMode.PURESDK && hasRegisterBroadcastByStreamRoomId != true){
            Logger2.i(TAG, "getLiveRoomInfoRespV2 当前 puresdk 模式，但是并没有注册中台sid无法获取")
            return
        }

        reqV2.bzSid = streamRoomId
        Logger2.i(TAG, "getLiveRoomInfoRespV2 req: $reqV2")

        RoomInfoV2Repository.getLiveRoomInfoRespV2(
            reqV2,
            object : ServiceUtils.SvcResultCusRetryCallBack<GetLiveRoomInfoRespV2>() {
                override fun get(): GetLiveRoomInfoRespV2 = GetLiveRoomInfoRespV2()

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "getLiveRoomInfoRespV2 onMessageFail(${errorCode})")
                    // A transport failure reports the failure code from ServiceFailResult. The
                    // other two failure cases below report the server's result code instead.
                    callback.onDataNotAvailable(errorCode.code, "onMessageFail: $ex")
                }

                override fun onMessageSuccess(response: ServiceResult<GetLiveRoomInfoRespV2>) {
                    Logger2.i(TAG, "getLiveRoomInfoRespV2 onMessageSuccess ${response.data.code}")
                    if (response.data.code == 0) {
                        response.data.liveRoomInfo?.let {
                            callback.onDataLoaded(it)
                        } ?: callback.onDataNotAvailable(response.data.code, "liveRoomInfo is null")
                    } else {
                        callback.onDataNotAvailable(response.data.code, "Result code != 0")
                    }
                }
            }
        )
    }

    /**
     * 同步获取缓存数据
     */
    fun getLiveRoomInfoRespV2IfExist(): LiveRoomInfoV2? {
        // This is null until the first update is accepted. destroy does not clear it.
        return mCacheLiveRoomInfoV2
    }

    /**
     * 获取联麦id
     */
    fun getConnectId(): Long {
        // Returns the connectId of the first interconnect stream entry. It returns 0 when there is
        // no cache, when the list is null or empty, or when its first element is null.
        val liveInterconnectStreamInfos = mCacheLiveRoomInfoV2?.liveInterconnectStreamInfos

        var connectId = 0L
        if (!liveInterconnectStreamInfos.isNullOrEmpty()) {
            liveInterconnectStreamInfos[0]?.let { connectId = it.connectId }
        }
        Logger2.i(TAG, "getConnectId:$connectId")
        return connectId
    }

    /**
     * 根据 uid 获取单个房间信息 V1
     */
    fun getLiveRoomInfoRespV1(uid: Long, liveBzType: Int, callback: IDataCallback<LiveInfo>) {
        // Looks up room info by uid and live business type through the V1 request. The result is
        // never cached.
        val reqV1 = GetLiveInfoByUidReq()
        reqV1.uid = uid
        reqV1.liveBzType = liveBzType
        RoomInfoV2Repository.getLiveRoomInfoRespV1(
            reqV1,
            object : ServiceUtils.SvcResultCusRetryCallBack<GetLiveInfoByUidResp>() {
                override fun get(): GetLiveInfoByUidResp = GetLiveInfoByUidResp()

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    callback.onDataNotAvailable(errorCode.code, "onMessageFail: $ex")
                }

                override fun onMessageSuccess(response: ServiceResult<GetLiveInfoByUidResp>) {
                    val data = response.data
                    // A code 0 response without liveInfo is treated as a failure and reported with
                    // the server's code and message.
                    if (data.code == 0 && data.liveInfo != null) {
                        data.liveInfo.let {
                            Logger2.i(TAG, "getLiveRoomInfoByUid success,liveInfo:$it")
                            callback.onDataLoaded(it)
                        }
                    } else {
                        Logger2.i(TAG, "getLiveRoomInfoByUid fail [ code : ${data.code} [message: ${data.message}]")
                        callback.onDataNotAvailable(data.code, data.message)
                    }
                }
            }
        )
    }

    /**
     * Passes the three filter arrays through unchanged. On code 0 the entire response, not just a
     * list, is handed to callback.
     */
    fun getChannelInfoList(
        channelTypes: IntArray,
        roleIds: IntArray,
        businessType: IntArray,
        callback: IDataCallback<GetChannelListResp>
    ) {
        RoomInfoV2Repository.getChannelInfoList(
            channelTypes,
            roleIds,
            businessType,
            object : ServiceUtils.SvcResultCusRetryCallBack<GetChannelListResp>() {
                override fun get(): GetChannelListResp = GetChannelListResp()

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    callback.onDataNotAvailable(errorCode.code, "onMessageFail: $ex")
                }

                override fun onMessageSuccess(response: ServiceResult<GetChannelListResp>) {
                    val data = response.data
                    if (data.code == 0) {
                        callback.onDataLoaded(response.data)
                    } else {
                        Logger2.i(TAG, "getChannelInfoList fail [ code : ${data.code} [message: ${data.message}]")
                        callback.onDataNotAvailable(data.code, data.message)
                    }
                }
            })
    }

    /**
     * Requests room info for several stream room ids in one call. On code 0 the whole batch
     * response goes to callback, and nothing is cached.
     */
    fun batchGetLiveRoomInfoReqV2(
        streamRoomIds: Array<String>,
        callback: IDataCallback<BatchGetLiveRoomInfoRespV2>
    ) {
        RoomInfoV2Repository.batchGetLiveRoomInfoReqV2(
            streamRoomIds,
            object : ServiceUtils.SvcResultCusRetryCallBack<BatchGetLiveRoomInfoRespV2>() {
                override fun get(): BatchGetLiveRoomInfoRespV2 = BatchGetLiveRoomInfoRespV2()

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    callback.onDataNotAvailable(errorCode.code, "onMessageFail: $ex")
                }

                override fun onMessageSuccess(response: ServiceResult<BatchGetLiveRoomInfoRespV2>) {
                    val data = response.data
                    if (data.code == 0) {
                        callback.onDataLoaded(response.data)
                    } else {
                        Logger2.i(TAG, "batchGetLiveRoomInfoReqV2 fail [ code : ${data.code} [message: ${data.message}]")
                        callback.onDataNotAvailable(data.code, data.message)
                    }
                }
            }
        )
    }

    /**
     * Called through the Sly binder for every BroadcastMessage. Only messages whose service and
     * function names both match the companion constants are parsed.
     */
    @MessageBinding
    fun onBroadcastGroupEvent(broadcast: BroadcastMessage?) {
        if (null == broadcast) return
        if (broadcast.serviceName == ROOM_INFO_SERVICE_NAME && broadcast.funcName == FUNC_UPDATE_LIVE_ROOM_INFO_BROADCAST_V2) {
            val roomInfoV2 = UpdateLiveRoomInfoBroadcastV2.parseFrom(broadcast.payload)

            val currentStreamSid = mRoomInfoV2Component?.componentContext?.commonViewModel?.streamRoomId
            val broadcastStreamRoomId = roomInfoV2.liveRoomInfo?.channelInfo?.streamRoomId
            // Broadcasts for another room are dropped. If both ids are null they compare equal,
            // and the null liveRoomInfo is then ignored by handleLiveRoomInfoV2.
            if (currentStreamSid != broadcastStreamRoomId) {
                Logger2.i(TAG, "onBroadcast RoomInfoV2Event [currentStreamSid : $currentStreamSid ] ; [broadcastStreamRoomId : $broadcastStreamRoomId]")
                return
            }
            handleLiveRoomInfoV2("onBroadcast", roomInfoV2.liveRoomInfo, roomInfoV2.timestamp)
        }
    }

    // APP回到前台时刷新数据
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun appOnForeground() {
        // ProcessLifecycleOwner dispatches ON_START when the app comes to the foreground. The
        // resulting refetch passes through the same timestamp gate as every other update.
        val streamRoomId = mRoomInfoV2Component?.componentContext?.commonViewModel?.streamRoomId
        streamRoomId?.let {
            Logger2.i(TAG, "appOnForeground getLiveRoomInfoRespV2")
            updateLiveRoomInfoRespV2(it)
        }
    }

    /**
     * Only logs; no work is paused or cancelled in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun appOnBackground() {
        Logger2.i(TAG, "appOnBackground")
    }

    /**
     * The contains check relies on the listener's equals, so an equal listener registered twice is
     * kept once.
     */
    fun addRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Api.RoomInfoV2Listener) {
        if (!mRoomInfoV2Listeners.contains(roomInfoV2Listener)) {
            Logger2.i(TAG, "addStreamInfoListener : $roomInfoV2Listener")
            mRoomInfoV2Listeners.add(roomInfoV2Listener)
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    fun removeRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Api.RoomInfoV2Listener) {
        if (mRoomInfoV2Listeners.contains(roomInfoV2Listener)) {
            Logger2.i(TAG, "removeRoomInfoV2Listener : $roomInfoV2Listener")
            mRoomInfoV2Listeners.remove(roomInfoV2Listener)
        }
    }

    /**
     * These must match serviceName and funcName on incoming broadcasts exactly, or
     * onBroadcastGroupEvent ignores the message.
     */
    companion object {
        const val FUNC_UPDATE_LIVE_ROOM_INFO_BROADCAST_V2 = "updateLiveRoomInfoBroadcastV2"
        const val ROOM_INFO_SERVICE_NAME = "lpfLiveRoomTemplateV2"
        const val TAG = "RoomInfoV2ViewModel"
    }
}
