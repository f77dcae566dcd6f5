/*
 * Implements the room-info API by forwarding each call to the owning component's view model, so
 * this class holds no state of its own beyond that component reference. Room info can be read
 * synchronously as a nullable value or requested through an IDataCallback, and listeners are
 * registered and removed on the view model.
 */
package tv.athena.live.component.business.roomInfov2

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.roominfov2.RoomInfoV2Api
import tv.athena.live.base.arch.IComponentApi

class RoomInfoV2ApiImpl(private val mComponent: RoomInfoV2Component): RoomInfoV2Api {
    override fun getApiKey(): Class<out IComponentApi> {
        return RoomInfoV2Api::class.java
    }

    /**
     * Hands the stream room id to the view model, which performs the update.
     */
    override fun updateLiveRoomInfoRespV2(streamRoomId: String) {
        mComponent.viewModel.updateLiveRoomInfoRespV2(streamRoomId)
    }

    /**
     * Synchronous read with a nullable result, unlike the callback overload below.
     */
    override fun getLiveRoomInfoRespV2(): LpfLiveroomtemplateV2.LiveRoomInfoV2? {
        return mComponent.viewModel.getLiveRoomInfoRespV2IfExist()
    }

    override fun getLiveRoomInfoRespV2(streamRoomId: String, callback: IDataCallback<LpfLiveroomtemplateV2.LiveRoomInfoV2>) {
        // The callback-based methods cast viewModel to RoomInfoV2ViewModel before calling it,
        // while the other methods call viewModel as typed; a view model of another type would
        // throw here.
        val viewModel = mComponent.viewModel as RoomInfoV2ViewModel
        viewModel.getLiveRoomInfoRespV2(streamRoomId,callback)
    }

    override fun getLiveRoomInfoRespV1(uid: Long, liveBzType: Int, callback: IDataCallback<LpfLiveinfo.LiveInfo>) {
        val viewModel = mComponent.viewModel as RoomInfoV2ViewModel
        viewModel.getLiveRoomInfoRespV1(uid,liveBzType,callback)
    }

    override fun addRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Api.RoomInfoV2Listener) {
        mComponent.viewModel.addRoomInfoV2Listener(roomInfoV2Listener)
    }

    override fun removeRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Api.RoomInfoV2Listener) {
        mComponent.viewModel.removeRoomInfoV2Listener(roomInfoV2Listener)
    }

    override fun batchGetLiveRoomInfoReqV2(streamRoomIds: Array<String>, callback: IDataCallback<LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2>) {
        val viewModel = mComponent.viewModel as RoomInfoV2ViewModel
        viewModel.batchGetLiveRoomInfoReqV2(streamRoomIds,callback)
    }

    override fun getChannelInfoList(channelTypes: IntArray, roleIds: IntArray, businessType: IntArray,  callback: IDataCallback<LpfLiveroomtemplateV2.GetChannelListResp>){
        val viewModel = mComponent.viewModel as RoomInfoV2ViewModel
        viewModel.getChannelInfoList(channelTypes,roleIds,businessType,callback)
    }

    /**
     * forceNoty must be set before the update call, so that the update it starts already sees the
     * flag; swapping the two lines would run the update without it.
     */
    override fun forceNotifyLiveRoomInfo(streamRoomId: String) {
        mComponent.viewModel.forceNoty = true
        mComponent.viewModel.updateLiveRoomInfoRespV2(streamRoomId)
    }

    override fun getConnectId(): Long {
        return mComponent.viewModel.getConnectId()
    }

}
