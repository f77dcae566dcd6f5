/*
 * Holds fixed result strings and request URI paths for the live SDK. Each URI path starts with the
 * appId that LivePlatformSdk returns. The URI values are not const, so they are computed once,
 * when the object is first initialized. An appId set after that point never reaches these paths,
 * but the const strings can be read at any time without that effect.
 */
package tv.athena.live.constants

import tv.athena.live.basesdk.liveroom.LivePlatformSdk

object WellatoConstants {
    const val SCODE = 50333

    const val RESULT_SUCCESS = "0"

    const val ERRORINFO_TOPIC = "errorinfo"

    const val SERVICE_CHANNEL_RESULT_FAILED = "-100"

    const val SERVICE_CHANNEL_RETRY_RESULT_FAILED = "service_channel_retry_error"

    /**
     * All later URI values are built the same way, so each one carries the appId read at
     * initialization.
     */
    val URI_JOIN_ROOM = "${LivePlatformSdk.getInstance().appId}/android/live/joinroom"//加入频道

    val URI_START_LIVE_FOR_VIDEO = "${LivePlatformSdk.getInstance().appId}/android/live/startlive/video"//开始视频直播

    val URI_START_LIVE_FOR_AUDIO = "${LivePlatformSdk.getInstance().appId}/android/live/startlive/audio"//开始语音直播

    val URI_THUNDER_PLAY = "${LivePlatformSdk.getInstance().appId}/android/live/thunderplay" //thunder拉流

    /**
     * This value ends at the slash with no final segment, so it serves only as a prefix for a
     * suffix added elsewhere.
     */
    val URI_CDN_PLAY = "${LivePlatformSdk.getInstance().appId}/android/live/"

    val URI_REGISTER_STREAM_ROOM_ID = "${LivePlatformSdk.getInstance().appId}/android/live/registerBroadcastByStreamRoomId" //message注册广播

    val URI_ERROR_INFO = "${LivePlatformSdk.getInstance().appId}/android/live/errorinfo"

    @JvmStatic
    val URI_SUBSCRIBEBROADCAST ="${LivePlatformSdk.getInstance().appId}/android/live/subscribeBroadcast"

    @JvmStatic
    val URI_SUBSCRIBESTRBROADCAST ="${LivePlatformSdk.getInstance().appId}/android/live/subscribeStrBroadcast"

    @JvmStatic
    val URI_NTP = "${LivePlatformSdk.getInstance().appId}/android/ntp"//ntp

    /**
     * 加入房间结果
     */
    const val RESULT_LEAVE_ROOM = "leave_room"//离开房间
    const val RESULT_TIMEOUT = "live_room_timeout"//超时
    /**
     * This value is a prefix, so a result can be matched against it with startsWith, not equality.
     */
    const val RESULT_ERROR_CDN_PLAYER = "error_cdn_player_"//播放频道出错 具体的错误码，在result里面添加

    /**
     * 退出直播
     */
    const val RESULT_STOP_LIVE_VIDEO = "stop_live_video"
    const val RESULT_STOP_LIVE_AUDIO = "stop_live_audio"

    /**
     * 退出CDN播放
     */
    const val RESULT_STOP_CDN_PLAYER = "stop_cdn_player"//正常退出频道
    const val RESULT_STOP_CDN_PLAYER_SWIPE_CANNEL = "stop_cdn_player_swipe_cannel"//左右滑动频道
    const val RESULT_STOP_THUNDER_PLAYER = "stop_thunder_player"//退出thunder播放
}
