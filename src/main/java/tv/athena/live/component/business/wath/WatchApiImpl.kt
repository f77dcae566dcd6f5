/*
 * Exposes the watch component's public API by forwarding each call to the component's viewModel
 * with the same arguments. It keeps no state beyond the component reference, so results reflect
 * whatever the viewModel holds at call time. When viewModel is null, calls do nothing or return
 * null, except where noted below.
 */
package tv.athena.live.component.business.wath

import android.view.ViewGroup

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2

import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.api.IDataCallback
import tv.athena.live.api.wath.AudienceLineStreamInfoListener
import tv.athena.live.api.wath.MicInfoListener
import tv.athena.live.api.wath.RoomInfoV2Listener
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.base.arch.IComponentApi
import app.log3.Logger2

class WatchApiImpl(mComponent: WatchComponent) : WatchComponentApi {

    private val TAG = WatchApiImpl::class.java.simpleName

    init {
        Logger2.i(TAG, "init WatchApiImpl")
    }

    private val mComponent = mComponent

    /**
     * Returns the interface class, not this implementation class, as the key for this API.
     */
    override fun getApiKey(): Class<out IComponentApi> {
        return WatchComponentApi::class.java
    }

    override fun setThunderPlayerView(viewGroup: ViewGroup, lineStreamInfo: LineStreamInfo) {
        mComponent.viewModel?.setThunderPlayerView(viewGroup, lineStreamInfo)
    }

    /**
     * The builder lambda is passed through without being applied, and a null lambda is forwarded
     * too, so the viewModel decides how to unregister.
     */
    override fun setRoomInfoListener(listenerBuilder: (RoomInfoV2Listener.() -> Unit)?) {
        mComponent.viewModel?.setRoomInfoListener(listenerBuilder)
    }

    override fun setMicInfoListener(micInfoListener: (MicInfoListener.() -> Unit)?) {
        mComponent.viewModel?.setMicInfoListener(micInfoListener)
    }

    override fun setLineStreamInfoListener(listener: (AudienceLineStreamInfoListener.() -> Unit)?) {
        mComponent.viewModel?.setLineStreamInfoListener(listener)
    }

    override fun getCdnLineStreamInfo(): List<LineStreamInfo>? = mComponent.viewModel?.getCdnLineStreamInfo()

    override fun getMicInfos(): ConcurrentHashMap<Int, LpfLiveroomtemplateV2.LiveInterconnectStreamInfo>? = mComponent.viewModel?.getMicInfos()

    override fun getMicInfo(position: Int): LpfLiveroomtemplateV2.LiveInterconnectStreamInfo? {
        return mComponent.viewModel?.getMicInfo(position)
    }

    override fun getLiveStatusByUid(uid: Long): Boolean {
        // Unlike the other getters, a null viewModel raises NullPointerException here instead of
        // yielding a default, because the Boolean result cannot be null.
        return mComponent.viewModel?.getLiveStatusByUid(uid) ?: throw NullPointerException()
    }

    /**
     * Forwards to getLiveRoomInfoByUid; the result arrives through callback, which is never
     * invoked when viewModel is null.
     */
    override fun getLiveRoomInfoV1(uid: Long, liveBzType: Int, callback: IDataCallback<LpfLiveinfo.LiveInfo>) {
        mComponent.viewModel?.getLiveRoomInfoByUid(uid, liveBzType, callback)
    }

    override fun getLiveRoomInfo(): LpfLiveroomtemplateV2.LiveRoomInfoV2? = mComponent.viewModel?.getLiveRoomInfo()

    override fun getChannelInfoList(
        channelTypes: IntArray,
        roleIds: IntArray,
        businessType: IntArray,
        callback: IDataCallback<LpfLiveroomtemplateV2.GetChannelListResp?>
    ) {
        mComponent.viewModel?.getChannelInfoList(channelTypes, roleIds, businessType, callback)
    }

    override fun forceNotifyMicInfos() {
        mComponent.viewModel?.forceNotifyMicInfos()
    }

    override fun forceNotifyChannelInfo() {
        mComponent.viewModel?.forceNotifyChannelInfo()
    }

    override fun getConnectId(): Long {
        // A null viewModel yields 0L rather than an exception.
        return mComponent.viewModel?.getConnectId() ?: 0L
    }
}
