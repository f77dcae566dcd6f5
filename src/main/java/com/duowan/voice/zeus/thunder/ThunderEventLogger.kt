/*
 * Receives Thunder SDK engine callbacks and writes one info line per event through Logger2 under a
 * single tag, so a subclass can register it and override only the events it acts on. Statistics
 * callbacks are flattened into labeled strings, and connection, room, user and media-state events
 * are logged with their raw arguments. The raw audio, PCM, volume and message data callbacks are
 * left empty. Only the two remote-arrived callbacks also call the superclass, and the class keeps
 * no state besides the tag.
 */
package com.duowan.voice.zeus.thunder

import com.thunder.livesdk.ThunderEventHandler
import com.thunder.livesdk.ThunderNotification
import app.log3.Logger2

/**
 * @suppress
 */
open class ThunderEventLogger : ThunderEventHandler() {

    @JvmField
    val logTag = "AbsEventHandler"

    /**
     * Every field read uses a safe call, so a null stats object still logs, printing "null" in
     * each slot instead of throwing.
     */
    override fun onLocalVideoStats(localVideoStats: LocalVideoStats?) {
        Logger2.info(
            logTag,
            "onLocalVideoStats [本地编码器输出帧率:${localVideoStats?.encoderOutputFrameRate}][视频编码码率: ${localVideoStats?.encodedBitrate}/kbps] [视频编码 w: ${localVideoStats?.encodedFrameWidth}, h: ${localVideoStats?.encodedFrameHeight}] [视频的编码类型: ${localVideoStats?.codecType}][后台配置码率: ${localVideoStats?.configBitRate}] " +
                "[后台配置帧率: ${localVideoStats?.configFrameRate}] [后台配置 w: ${localVideoStats?.configWidth}, h: ${localVideoStats?.configHeight}]"
        )
    }

    override fun onRemoteAudioArrived(uid: String?, url: String?, arrived: Boolean) {
        // Delegates to the base handler first, then logs; the message puts url before uid, the
        // reverse of the parameter order.
        super.onRemoteAudioArrived(uid, url, arrived)
        Logger2.info(logTag, "onRemoteAudioArrived($url,$uid $arrived)")
    }

    override fun onRemoteVideoArrived(uid: String?, url: String?, arrived: Boolean) {
        super.onRemoteVideoArrived(uid, url, arrived)
        Logger2.info(logTag, "onRemoteVideoArrived($url,$uid $arrived)")
    }

    /**
     * The room's receive and send bitrates are joined into one line; the video send rate has no
     * unit label, while the other three are marked bps.
     */
    override fun onRoomStats(stats: ThunderNotification.RoomStats) {
        Logger2.info(
            logTag,
            "onRoomStats(视频包的接收码率 ${stats.rxVideoBitrate} bps " +
                "音频接收码率 ${stats.rxAudioBitrate} bps -- " +
                "视频发送码率 ${stats.txVideoBitrate} " +
                "音频发送码率 ${stats.txAudioBitrate} bps)"
        )
    }

    /**
     * Left empty, so captured PCM buffers are neither logged nor forwarded; a subclass that needs
     * them must override this method.
     */
    override fun onAudioCapturePcmData(data: ByteArray, dataSize: Int, sampleRate: Int, channel: Int) {
    }

    override fun onAudioCaptureStatus(state: Int) {
        Logger2.info(logTag, "onAudioCaptureStatus($state)")
    }

    override fun onAudioPlayData(data: ByteArray, cpt: Long, pts: Long, uid: String, duration: Long) {
    }

    override fun onAudioPlaySpectrumData(data: ByteArray) {}

    override fun onAudioQuality(uid: String, costMs: Int, bitrateBps: Short, lostRate: Short) {
        Logger2.info(logTag, "onAudioQuality($uid, $costMs, $bitrateBps, $lostRate)")
    }

    override fun onAudioRenderPcmData(data: ByteArray, dataSize: Int, duration: Long, sampleRate: Int, channel: Int) {
    }

    override fun onAudioRouteChanged(route: Int) {
    }

    override fun onBizAuthResult(resultCode: Boolean, expiredTime: Int) {
        Logger2.info(logTag, "onBizAuthResult($resultCode, $expiredTime)")
    }

    override fun onCaptureVolumeIndication(totalVolume: Int, cpt: Int, micVolume: Int) {
    }

    override fun onConnectionInterrupted() {
        Logger2.info(logTag, "onConnectionInterrupted()")
    }

    override fun onConnectionLost() {
        Logger2.info(logTag, "onConnectionLost()")
    }

    override fun onConnectionStatus(resCode: Int) {
        Logger2.info(logTag, "onConnectionStatus($resCode)")
    }

    override fun onError(errCode: Int) {
        Logger2.info(logTag, "onError($errCode)")
    }

    override fun onFirstLocalAudioFrameSent(elapsed: Int) {
        Logger2.info(logTag, "onFirstLocalAudioFrameSent($elapsed)")
    }

    override fun onFirstLocalVideoFrameSent(elapsed: Int) {
        Logger2.info(logTag, "onFirstLocalVideoFrameSent($elapsed)")
    }

    override fun onJoinRoomSuccess(room: String, uid: String, elapsed: Int) {
        Logger2.info(logTag, "onJoinRoomSuccess($room, $uid, $elapsed)")
    }

    /**
     * stats is nullable and interpolated directly, so the line shows its toString output or
     * "null".
     */
    override fun onLeaveRoom(stats: RoomStats?) {
        Logger2.info(logTag, "onLeaveRoom($stats)")
    }

    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        Logger2.info(logTag, "onNetworkQuality($uid, $txQuality，$rxQuality)")
    }

    override fun onNetworkTypeChanged(type: Int) {
        Logger2.info(logTag, "onNetworkTypeChanged($type)")
    }

    /**
     * Volume indications are ignored here, as are the render and playback audio data callbacks
     * above.
     */
    override fun onPlayVolumeIndication(speakers: Array<out AudioVolumeInfo>, totalVolume: Int) {
    }

    override fun onPublishStreamToCDNStatus(url: String, errCode: Int) {
        Logger2.info(logTag, "onPublishStreamToCDNStatus $url, $errCode")
    }

    override fun onRecvUserAppMsgData(data: ByteArray, uid: String) {
    }

    override fun onRemoteAudioPlay(uid: String?, elapsed: Int) {
        Logger2.info(logTag, "onRemoteAudioPlay($uid,$elapsed)")
    }

    override fun onRemoteAudioStopped(uid: String, muted: Boolean) {
        Logger2.info(logTag, "onRemoteAudioStopped($uid, $muted)")
    }

    override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
        Logger2.info(logTag, "onRemoteVideoPlay($uid, $width, $height, $elapsed)")
    }

    override fun onRemoteVideoStopped(uid: String, muted: Boolean) {
        Logger2.info(logTag, "onRemoteVideoStopped($uid, $muted)")
    }

    override fun onSdkAuthResult(errCode: Int) {
        Logger2.info(logTag, "onSdkAuthResult($errCode)")
    }

    override fun onSendAppMsgDataFailedStatus(status: Int) {
    }

    /**
     * Token requests are not logged and trigger no action in this class.
     */
    override fun onTokenRequested() {}

    /**
     * token is a ByteArray, so the template prints the JVM array identity string rather than the
     * token bytes.
     */
    override fun onTokenWillExpire(token: ByteArray) {
        Logger2.info(logTag, "onTokenWillExpire($token)")
    }

    override fun onUserBanned(status: Boolean) {
    }

    override fun onUserJoined(uid: String, elapsed: Int) {
        Logger2.info(logTag, "onUserJoined($uid, $elapsed)")
    }

    override fun onUserOffline(uid: String, reason: Int) {
        Logger2.info(logTag, "onUserOffline($uid, $reason)")
    }

    override fun onVideoCaptureStatus(state: Int) {
        Logger2.info(logTag, "onVideoCaptureStatus($state)")
    }

    override fun onVideoSizeChanged(uid: String, width: Int, height: Int, rotation: Int) {
        Logger2.info(logTag, "onVideoSizeChanged($uid, $width, $height, $rotation)")
    }
}
