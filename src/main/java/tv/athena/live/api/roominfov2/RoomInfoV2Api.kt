/*
 * Declares the V2 room-info contract, keyed by string stream room ids. Callers fetch single or
 * batched room info, V1 info, or channel lists, and each result comes back through an
 * IDataCallback. Registered RoomInfoV2Listener instances receive pushed room changes.
 */
package tv.athena.live.api.roominfov2

import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.arch.IComponentApi

interface RoomInfoV2Api : IComponentApi {

    /**
     * This no-argument overload returns synchronously and may return null; the overload below
     * gives its result to the callback.
     */
    fun getLiveRoomInfoRespV2(): LpfLiveroomtemplateV2.LiveRoomInfoV2?

    fun getLiveRoomInfoRespV2(streamRoomId: String, callback: IDataCallback<LpfLiveroomtemplateV2.LiveRoomInfoV2>)

    /**
     * Takes many stream room ids and answers with one batch response.
     */
    fun batchGetLiveRoomInfoReqV2(streamRoomIds: Array<String>, callback: IDataCallback<LpfLiveroomtemplateV2.BatchGetLiveRoomInfoRespV2>)

    fun getConnectId() : Long

    fun getLiveRoomInfoRespV1(uid: Long, liveBzType: Int, callback: IDataCallback<LpfLiveinfo.LiveInfo>)

    /**
     * 强制同步一次 liveRoomInfo
     */
    fun forceNotifyLiveRoomInfo(streamRoomId: String)

    /**
     * 获取最新liveRoomInfo
     */
    fun updateLiveRoomInfoRespV2(streamRoomId: String)

    fun addRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Listener)

    fun removeRoomInfoV2Listener(roomInfoV2Listener: RoomInfoV2Listener)

    fun getChannelInfoList(channelTypes: IntArray,
                           roleIds: IntArray,
                           businessType: IntArray,
                           callback: IDataCallback<LpfLiveroomtemplateV2.GetChannelListResp>)

    /**
     * Unlike the V1 listener, this callback receives a non-null LiveRoomInfoV2.
     */
    interface RoomInfoV2Listener {

        fun onRoomInfoV2Change(roomInfoV2: LpfLiveroomtemplateV2.LiveRoomInfoV2)

    }
}
