package tv.athena.live.basesdk.thunderblotwrapper;

import com.thunder.livesdk.ThunderEventHandler;
import com.thunder.livesdk.ThunderNotification;

public abstract class AbscThunderEventListener extends ThunderEventHandler {

    /**
     * onVideoSizeChanged
     *
     * @param uid      uid
     * @param width    width
     * @param height   height
     * @param rotation rotation
     */
    @Override
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    /**
     * onSdkAuthResult
     *
     * @param result result
     */
    @Override
    public void onSdkAuthResult(int result) {
    }

    /**
     * onConnectionStatus
     *
     * @param status status
     */
    @Override
    public void onConnectionStatus(int status) {
    }

    /**
     * onStartPreview
     */
    public void onStartPreview() {
    }

    /**
     * onStopPreview
     */
    public void onStopPreview() {
    }

    /**
     * onFirstLocalAudioFrameSent
     *
     * @param elapsed elapsed
     */
    @Override
    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    /**
     * onFirstLocalVideoFrameSent
     *
     * @param elapsed elapsed
     */
    @Override
    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    /**
     * onUserJoined
     *
     * @param uid     uid
     * @param elapsed elapsed
     */
    @Override
    public void onUserJoined(String uid, int elapsed) {
    }

    /**
     * onLocalVideoStats
     *
     * @param status status
     */
    @Override
    public void onLocalVideoStats(LocalVideoStats status) {
    }

    /**
     * onError 错误回调，SDK发生错误时并且无法恢复时回调此函数
     *
     * @param res ThunderCode
     */
    @Override
    public void onError(int res) {
    }

    /**
     * onJoinRoomSuccess
     *
     * @param channel channel
     * @param uid     uid
     * @param elapsed elapsed
     */
    @Override
    public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
    }

    /**
     * onLeaveRoom
     *
     * @param stat stat
     */
    @Override
    public void onLeaveRoom(RoomStats stat) {
    }

    /**
     * onTokenWillExpire
     *
     * @param token token
     */
    @Override
    public void onTokenWillExpire(byte[] token) {
    }

    /**
     * onTokenRequested
     */
    @Override
    public void onTokenRequested() {
    }

    /**
     * onRemoteVideoPlay
     *
     * @param uid     uid
     * @param width   width
     * @param height  height
     * @param elapsed elapsed
     */
    @Override
    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {
    }

    /**
     * onRemoteVideoStopped
     *
     * @param uid     uid
     * @param stopped stopped
     */
    @Override
    public void onRemoteVideoStopped(String uid, boolean stopped) {
    }

    /**
     * onNetworkTypeChanged
     *
     * @param res res
     */
    @Override
    public void onNetworkTypeChanged(int res) {
    }

    /**
     * onRecvUserAppMsgData
     *
     * @param content content
     * @param msgId   msgId
     */
    @Override
    public void onRecvUserAppMsgData(byte[] content, String msgId) {
    }

    /**
     * onUserOffline
     *
     * @param uid    uid
     * @param reason reason
     */
    @Override
    public void onUserOffline(String uid, int reason) {
    }

    /**
     * onPublishStreamToCDNStatus
     *
     * @param streamId streamid
     * @param status   status
     */
    @Override
    public void onPublishStreamToCDNStatus(String streamId, int status) {
    }

    /**
     * onPlayVolumeIndication
     *
     * @param speakers             speakers
     * @param totalRemoteVolumeEnc totalRemoteVolumeEnc
     */
    @Override
    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalRemoteVolumeEnc) {
    }

    /**
     * onCaptureVolumeIndication
     *
     * @param localVolumeEnc  localVolumeEnc
     * @param totalLocalVoice totalLocalVoice
     * @param vad             vad
     */
    @Override
    public void onCaptureVolumeIndication(int localVolumeEnc, int totalLocalVoice, int vad) {
    }

    /**
     * onRoomStats
     *
     * @param roomStats roomStats
     */
    @Override
    public void onRoomStats(ThunderNotification.RoomStats roomStats) {
    }

    /**
     * onNetworkQuality
     *
     * @param uid     uid
     * @param txQuality txQuality
     * @param rxQuality rxQuality
     */
    @Override
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }

    /**
     * onAudioPlaySpectrumData
     *
     * @param spectrums spectrums
     */
    @Override
    public void onAudioPlaySpectrumData(byte[] spectrums) {
    }

    /**
     * onAudioPlayData
     *
     * @param data       data
     * @param dataLen    dataLen
     * @param samplerate samplerate
     * @param channel    channel
     * @param type       保留
     */
    @Override
    public void onAudioPlayData(byte[] data, long dataLen, long samplerate, String channel, long type) {
    }

    /**
     * onAudioQuality
     *
     * @param uid        uid
     * @param quality    quality
     * @param delay      delay
     * @param lost       lost
     */
    @Override
    public void onAudioQuality(String uid, int quality, short delay, short lost) {
    }

    /**
     * onAudioRouteChanged
     *
     * @param routing routing
     */
    @Override
    public void onAudioRouteChanged(int routing) {
    }

    /**
     * onConnectionLost
     */
    @Override
    public void onConnectionLost() {
    }

    /**
     * onConnectionInterrupted
     */
    @Override
    public void onConnectionInterrupted() {
    }

    /**
     * onVideoCaptureStatus
     *
     * @param reason reason
     */
    @Override
    public void onVideoCaptureStatus(int reason) {
    }

    /**
     * onSendAppMsgDataFailedStatus
     *
     * @param errorinfo errorinfo
     */
    @Override
    public void onSendAppMsgDataFailedStatus(int errorinfo) {
    }

    /**
     * onBizAuthResult
     *
     * @param errCode    errCode
     * @param errorRes   errorRes
     */
    @Override
    public void onBizAuthResult(boolean errCode, int errorRes) {
    }

    /**
     * onUserBanned
     *
     * @param ret ret
     */
    @Override
    public void onUserBanned(boolean ret) {
    }

    /**
     * onRemoteAudioStopped
     *
     * @param uid    uid
     * @param muted  muted
     */
    @Override
    public void onRemoteAudioStopped(String uid, boolean muted) {
    }

    /**
     * onAudioCaptureStatus
     *
     * @param res res
     */
    @Override
    public void onAudioCaptureStatus(int res) {
    }
}
