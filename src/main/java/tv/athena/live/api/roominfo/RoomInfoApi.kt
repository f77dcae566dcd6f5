/*
 * Declares a deprecated room-info component contract. Callers start a lookup by sid or by uid,
 * then read the results through nullable properties. They can also receive updates through a
 * lifecycle-bound Observer or through RoomInfoListener callbacks, which are registered with the
 * add and remove methods. Mic data is keyed by seat position, and getMicInfo reads one seat.
 */
package tv.athena.live.api.roominfo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.arch.IComponentApi

/**
 * <p> 房间信息组件,消息层接口
 *
 */
@Deprecated(message = "")
interface RoomInfoApi : IComponentApi {

    /**
     * 获取房间信息 liveInfo 代表包含 多主播的联播信息
     */
    @Deprecated(message = "")
    val liveInfo: LpfLiveinfo.LiveInfo?

    fun getLiveRoomInfo(sid: Long)

    /**
     * Unlike getLiveRoomInfo, this variant returns its result through the callback, which may be
     * null.
     */
    fun getLiveRoomInfoByUid(uid: Long, liveBzType: Int, callback: IDataCallback<LpfLiveinfo.LiveInfo>?)

    /**
     * 获取主播是否是开播状态
     */
    fun getLiveStatusByUid(uid: Long?): Boolean?

    /**
     * 获取房间麦位信息 Key:位置
     */
    val micInfos: MutableMap<Int, LpfLiveinterconnect.LiveInterconnectInfo>?
    /**
     * 获取麦位置信息
     */
    fun getMicInfo(position: Int): LpfLiveinterconnect.LiveInterconnectInfo?

    /**
     * 获取房间信息组合体
     */
    val roomInfoWrapper: RoomInfoWrapper?

    /**
     * 订阅房间信息
     *@param owner LifecycleOwner ，生命周期
     *@param observer 观察者
     */
    @Deprecated(message = "")
    fun observeLiveInfo(owner: LifecycleOwner?, observer: Observer<LpfLiveinfo.LiveInfo>?)

    /**
     * 添加房间信息
     */
    fun addRoomInfoListener(listener: RoomInfoListener?)

    /**
     * 移除房间信息
     */
    fun removeRoomInfoListener(listener: RoomInfoListener?)

    /**
     * 房间信息
     */
    interface RoomInfoListener {
        /**
         * 房间信息变化
         */
        fun onRoomInfoChange(info: MicInfo?)

        /**
         * 房间状态变化
         */
        fun onRoomInfoStatusChange(roomInfoWrapper: RoomInfoWrapper?)
    }

    /**
     * 音视频信息回调
     */
    interface StreamStatusListener{
        /**
         * Receives a MicInfo whose status gives the kind of audio or video change; the argument
         * may be null.
         */
        fun onStreamStatusChange(info: MicInfo?)
    }
}
