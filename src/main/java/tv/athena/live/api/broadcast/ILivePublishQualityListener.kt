package tv.athena.live.api.broadcast

import tv.athena.live.api.broadcast.bean.LivePublishQuality

/**
 * 直播质量变化回调
 */
interface ILivePublishQualityListener {
    /**
     * 定时激活通知上行质量数据
     *
     * @param livePublishQuality 直播时的上行流质量数据
     */
    fun notifyLivePublishQuality(livePublishQuality: LivePublishQuality)
}
