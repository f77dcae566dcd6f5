package tv.athena.live.api.broadcast.bean

import tv.athena.live.api.IDataCallback

/**
 * 开播参数
 * @param title 直播间标题
 * @param coverUrl 封面
 * @param extend 扩展信息
 * @param liveBzType 业务应用ID
 * @param targetSid 目标频道sid，可为null
 * @param audioSourceType 渠道类型
 * @param callback 开播回复
 */
data class StartLiveParams(
        val title: String = "",
        val coverUrl: String = "",
        val extend: String? = "",
        val liveBzType: Int,
        val targetSid: String? = null,
        val audioSourceType: Int = 2,
        val mediaType: Int = 0,
        val callback: IDataCallback<Int>?,
        val liveMode: Int = 0,
        val channelType: Int = 0,
        val interconnectPosition: IntArray? = IntArray(0)
)
