/*
 * Connects a watch component to the room-info component and the Thunder player. setComponent pulls
 * the common view model, ThunderHandle and RoomInfoV2Api from the component, creates the
 * MicPositionHandle and registers this object as a room-info listener. Each room-info change is
 * then passed to three handlers: room-info dispatch, mic positions and audience line streams.
 * Those handlers hold the registered listeners and cached data that the getters read. Until
 * onCreate or setComponent has run, calls that go through the component, handle or mic handler do
 * nothing and the getters return null, false or 0.
 */
package tv.athena.live.component.business.wath

import android.net.Uri
import android.view.ViewGroup
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.video.ThunderPlayerView
import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.api.IDataCallback
import tv.athena.live.api.roominfov2.RoomInfoV2Api
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.MicInfoListener
import tv.athena.live.api.wath.RoomInfoV2Listener
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.base.manager.CommonViewModel
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import app.log3.Logger2

class WatchViewModel : RoomInfoV2Api.RoomInfoV2Listener, IComponentViewModel {

    private var mComponent: WatchComponent? = null

    fun onAllComponentsReady() {
    }

    private var mCommonViewModel: CommonViewModel? = null
    private var mThunderHandle: ThunderHandle? = null

    companion object {
        private const val TAG = "WatchViewModel"

        /**
         * 保存一个uid集合
         */
        const val JOIN_UIDS = "join_uids"
    }

    private var mRoomInfoV2Api: RoomInfoV2Api? = null

    /**
     * Containers are held weakly, so this list does not keep their views alive; destroy only
     * reaches the ones still referenced.
     */
    private val mViewPlayContainer = ArrayList<WeakReference<ViewGroup>>()

    private var micPositionHandle: MicPositionHandle? = null
    private var mRoomInfoDispatch = RoomInfoDispatch()
    private var mAudienceLineStreamHandle = AudienceLineStreamHandle()

    /**
     * removeAllViews is posted to each container's own queue, so it runs later on that view's
     * thread. The post has already captured the group, so clearing the list afterwards does not
     * cancel it. Unregistering stops further onRoomInfoV2Change calls before the handlers are torn
     * down.
     */
    fun destroy() {
        Logger2.i(TAG, "destroy")
        for (item in mViewPlayContainer) {
            item.get()?.let { group ->
                group.post {
                    group.removeAllViews()
                }
            }
        }
        mRoomInfoV2Api?.removeRoomInfoV2Listener(this)

        mViewPlayContainer.clear()
        micPositionHandle?.onDestroy()
        mRoomInfoDispatch.onDestroy()
        mAudienceLineStreamHandle.onDestroy()
    }

    fun onCreate(component: WatchComponent) {
        Logger2.i(TAG, "onCreate($component)")
        setComponent(component)
    }

    fun setComponent(component: WatchComponent) {
        mComponent = component

        mCommonViewModel = component.componentContext.commonViewModel

        mThunderHandle = mComponent?.componentManager?.getComponentContext()?.thunderHandle

        this.mRoomInfoV2Api = component.componentManager.getOtherComponentApi(RoomInfoV2Api::class.java)
        this.mRoomInfoV2Api?.addRoomInfoV2Listener(this)

        micPositionHandle = MicPositionHandle(component)

        Logger2.i(TAG, "setComponent init all params")
    }


    /**
     * Replaces whatever the container held with a new full-size player view and records the
     * container for destroy. Only streams with serviceProvider 0 are bound to the Thunder handle;
     * any other value logs an error and leaves the new view unbound.
     */
    fun setThunderPlayerView(viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo) {
        Logger2.i(TAG, "setThunderPlayerView $lineStreamInfo , $viewGroup")
        val view = ThunderPlayerView(viewGroup.context)
        viewGroup.removeAllViews()
        // MATCH_PARENT for both width and height, so the player view fills the container.
        viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        this.mViewPlayContainer.add(WeakReference(viewGroup))

        if (lineStreamInfo.serviceProvider == 0) {
            // The live id is the last path segment of the first stream URL, so a path of segments
            // [live, abc] gives liveId "abc". An empty streamUrls list or a URL with no path
            // segments throws here.
            val uri = Uri.parse(lineStreamInfo.streamUrls[0])
            val dnsName = uri.authority
            val segs = uri.pathSegments
            val liveId = segs.last()
            Logger2.i(TAG, "setThunderPlayerView $dnsName , $liveId")

            val remoteCanvas =
                ThunderVideoCanvas(view, 2, liveId)
            // The stream calls and the canvas use the same liveId, so the canvas is set on the
            // stream that was just addressed.
            mThunderHandle?.stopRemoteAudioStream(liveId,false)
            mThunderHandle?.stopRemoteVideoStream(liveId,false)
            mThunderHandle?.setRemoteVideoCanvas(remoteCanvas)
            mThunderHandle?.setRemoteCanvasScaleMode(liveId, 2)
        } else {
            Logger2.e(
                TAG,
                "setThunderPlayerView this lineStreamInfo is not thunderbolt but use thunderbolt play $lineStreamInfo"
            )
        }
    }


    /**
     * Every change goes to all three handlers in this order; each handler keeps its own view of
     * the same room info.
     */
    override fun onRoomInfoV2Change(roomInfoV2: LpfLiveroomtemplateV2.LiveRoomInfoV2) {
        Logger2.i(TAG, "onRoomInfoV2Change")
        mRoomInfoDispatch.handleRoomInfoV2(roomInfoV2)
        micPositionHandle?.handleRoomInfoV2(roomInfoV2)
        mAudienceLineStreamHandle.handleRoomInfoV2(roomInfoV2)
    }

    /**
     * Each listener setter first asks for a fresh room info for the current stream room id, then
     * registers the builder; a null builder is passed straight to the handler.
     */
    fun setRoomInfoListener(listenerBuilder: (RoomInfoV2Listener.() -> Unit)?) {
        getLiveRoomInfoV2()
        mRoomInfoDispatch.registerListenerBuilder(listenerBuilder)
    }

    fun setMicInfoListener(micInfoListener: (MicInfoListener.() -> Unit)?) {
        getLiveRoomInfoV2()
        micPositionHandle?.setMicInfoListener(micInfoListener)
    }

    fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener.() -> Unit)?) {
        getLiveRoomInfoV2()
        mAudienceLineStreamHandle.setLineStreamInfoListener(listener)
    }

    fun getCdnLineStreamInfo() = mAudienceLineStreamHandle.getCdnLineStreamInfo()

    fun getMicInfos(): ConcurrentHashMap<Int, LpfLiveroomtemplateV2.LiveInterconnectStreamInfo>? {
        return micPositionHandle?.getMicInfos()
    }

    /**
     * Does nothing when there is no common view model or no stream room id. The API is looked up
     * again here rather than taken from mRoomInfoV2Api.
     */
    private fun getLiveRoomInfoV2() {
        mCommonViewModel?.getStreamRoomId()?.let {
            Logger2.i(TAG, "getLiveRoomInfoV2() streamRoomId = $it")
            mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
                ?.updateLiveRoomInfoRespV2(it)
        }
    }

    fun getMicInfo(position: Int): LpfLiveroomtemplateV2.LiveInterconnectStreamInfo? {
        return micPositionHandle?.getMicInfos()?.get(position)
    }

    /**
     * Returns the status of the first entry whose user uid matches, and true only when that
     * liveStatus is 1. ConcurrentHashMap has no fixed iteration order. The result is false when
     * nothing matches, the user is null or there is no mic handler.
     */
    fun getLiveStatusByUid(uid: Long): Boolean {
        micPositionHandle?.getMicInfos()?.entries?.forEach { map ->
            map.value.user?.let {
                if (uid == it.uid) {
                    return map.value.liveStatus == 1
                }
            }
        }
        return false
    }

    /**
     * The sid is sent as its decimal text, so 123 becomes "123".
     */
    fun updateLiveRoomInfo(sid: Long) {
        mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
            ?.updateLiveRoomInfoRespV2("$sid")
    }

    fun getLiveRoomInfo(): LpfLiveroomtemplateV2.LiveRoomInfoV2? {
        return mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
            ?.getLiveRoomInfoRespV2()
    }

    /**
     * Falls back to 0L when the component or the room-info API is missing.
     */
    fun getConnectId(): Long {
        return mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
            ?.getConnectId() ?: 0L
    }

    fun getLiveRoomInfoByUid(
        uid: Long,
        liveBzType: Int,
        callback: IDataCallback<LpfLiveinfo.LiveInfo>
    ) {
        mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
            ?.getLiveRoomInfoRespV1(uid, liveBzType, callback)
    }

    fun getChannelInfoList(
        channelTypes: IntArray,
        roleIds: IntArray,
        businessType: IntArray,
        callback: IDataCallback<LpfLiveroomtemplateV2.GetChannelListResp>
    ) {
        mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
            ?.getChannelInfoList(channelTypes, roleIds, businessType, callback)
    }

    /**
     * Re-emits only the mic data, then asks the API to force a room-info notification for the
     * stream room id.
     */
    fun forceNotifyMicInfos() {
        Logger2.i(TAG, "forceNotifyMicInfos")
        micPositionHandle?.forceNotify()
        mCommonViewModel?.getStreamRoomId()?.let {
            Logger2.i(TAG, "getLiveRoomInfoV2() streamRoomId = $it")
            mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
                ?.forceNotifyLiveRoomInfo(it)
        }
    }

    /**
     * Differs from forceNotifyMicInfos only in that it also re-emits the room-info dispatch first.
     */
    fun forceNotifyChannelInfo() {
        Logger2.i(TAG, "forceNotifyChannelInfo")
        mRoomInfoDispatch.forceNotify()
        micPositionHandle?.forceNotify()
        mCommonViewModel?.getStreamRoomId()?.let {
            Logger2.i(TAG, "getLiveRoomInfoV2() streamRoomId = $it")
            mComponent?.componentManager?.getOtherComponentApi(RoomInfoV2Api::class.java)
                ?.forceNotifyLiveRoomInfo(it)
        }
    }
}
