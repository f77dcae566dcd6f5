/*
 * Declares the broadcasting operations for a live session: starting, editing and ending it,
 * changing its media type, room type and mode, uploading a cover, checking permission, handling
 * mic and per-user audio control, and starting or stopping the published stream. Most calls that
 * reach the server report through an IDataCallback typed with the matching LpfMedia response;
 * startLive reports an Int and uploadCoverUrl a String. Default arguments let callers omit
 * mediaType, and stopLive's extend and isLeaveMediaRoom.
 */
package tv.athena.live.component.business.broadcasting

import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.bean.StartLiveParams

interface IBroadcast {
    /**
     * startLive
     *
     * @param title
     * @param coverUrl
     * @param extend
     * @param liveBzType
     * @param audioSourceType
     * @param callBack
     * @param liveMode
     */

    fun startLive(title: String, coverUrl: String,
                  extend: String?, liveBzType: Int, audioSourceType: Int, callBack: IDataCallback<Int>?, liveMode: Int)

    /**
     * Overload that takes its start settings as one StartLiveParams object instead of separate
     * arguments.
     */
    fun startLive(startLiveParams: StartLiveParams)

    /**
     * 更换直播类型
     * @param mediaType
     */
    fun changeLiveMediaType(mediaType: Int, callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>)

    fun editLiveInfo(sid: Long, title: String, uploadCoverUrl: String, bizExtend: String, callBack: IDataCallback<LpfMedia.EditLiveInfoResp>?)

    fun changeLiveRoomType(liveBzType: Int, positionStretchType: Int, callBack: IDataCallback<LpfMedia.ChangeLiveRoomTypeResp>)

    /**
     * 封面图片上传
     * @param imagePath
     * @param callback
     */
    fun uploadCoverUrl(imagePath: String, callback: IDataCallback<String>?)

    /**
     * mediaType defaults to 0 when the caller omits it.
     */
    fun takeMic(isEnable: Boolean, mediaType: Int = 0)

    /**
     * Takes the same arguments and reports the same response type as changeLiveMediaType.
     */
    fun updateMediaType(mediaType: Int, callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>)

    /**
     * 切换直播模式
     *
     * @param mode
     * @param businessType
     * @param callBack
     */
    fun switchLiveMode(sid: Long, mode: Int, businessType: Int, callBack: IDataCallback<LpfMedia.SwitchLiveModeResp>?)

    fun checkLivePermission(liveBzType: Int, callBack: IDataCallback<LpfMedia.CheckLivePermissionResp>)

    fun updateUserAudioControlStatus(sid: Long,
                                     uid: Long,
                                     op: Int, businessType: Int,
                                     callBack: IDataCallback<LpfMedia.UpdateUserAudioControlStatusResp>?)

    /**
     * 开始直播推流
     */
    fun startPublishStream(mediaType: Int = 0)

    /**
     * 停止直播推流
     */
    fun stopPublishStream()

    /**
     * 结束直播
     *
     *@param extend 结束直播时的扩展信息
     */
    fun stopLive(extend: String? = null, isLeaveMediaRoom: Boolean = true,  callback: IDataCallback<LpfMedia.EndLiveResp>?)

}
