package tv.athena.live.api.wath.bean

import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import tv.athena.live.api.wath.MediaProtocol

/**
 * 单条视频流信息
 *
 * @property serviceProvider 服务提供商
 * @property streamRoomId 房间Id
 * @property joinUids 混流成员列表
 * @property mediaType 媒体Id
 * @property mediaProtocol 协议类型
 * @property streamUrls 流地址列表
 * @property streamDefinition 清晰度标识
 * @property videoWidth 分辨率宽
 * @property videoHeight 分辨率高
 * @property videoBitrate 码率
 * @property videoFrameRate 帧率
 * @property playingUrl 可能播放地址
 * @property extStreamInfos 扩展流信息
 */
data class LineStreamInfo(
    val serviceProvider: Int,
    val streamRoomId: String?,
    val joinUids: List<Long>,
    val mediaType: Int,
    val mediaProtocol: MediaProtocol,
    val streamUrls: List<String>,
    val streamDefinition: String,
    val videoWidth: Int,
    val videoHeight: Int,
    val videoBitrate: Int,
    val videoFrameRate: Int,
    val playingUrl: String? = "",
    val extStreamInfos : List<LpfLiveroomtemplateV2.ExtStreamInfo>? = null
) {

    // 只按协议、服务提供商和清晰度判断是否为同一条流
    override fun equals(other: Any?): Boolean {
        if (other !is LineStreamInfo) {
            return false
        }
        // mediaProtocol is compared by reference, and URLs, resolution, bitrate and playingUrl are
        // ignored, so two streams that differ only there count as equal in sets and lookups.
        return mediaProtocol === other.mediaProtocol && serviceProvider == other.serviceProvider &&
                streamDefinition == other.streamDefinition
    }

    /**
     * This uses only the three fields equals compares, so equal instances hash alike. Keep both
     * methods in step when changing either.
     */
    override fun hashCode(): Int {
        return mediaProtocol.id.hashCode() + serviceProvider.hashCode() + streamDefinition.hashCode()
    }
}
