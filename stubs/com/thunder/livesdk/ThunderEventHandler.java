// Stand-in for the Thunder media engine's event handler (vendor SDK, not served): every callback is a no-op for subclasses to override.
package com.thunder.livesdk;

public abstract class ThunderEventHandler {

    public static class RoomStats {
        public int totalDuration;
        public int txBitrate;
        public int rxBitrate;

        @Override
        public String toString() {
            return "RoomStats{totalDuration=" + totalDuration + ", txBitrate=" + txBitrate + ", rxBitrate=" + rxBitrate + "}";
        }
    }

    public static class LocalVideoStats {
        public int encoderOutputFrameRate;
        public int encodedBitrate;
        public int encodedFrameWidth;
        public int encodedFrameHeight;
        public int codecType;
        public int configBitRate;
        public int configFrameRate;
        public int configWidth;
        public int configHeight;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public static class MixAudioInfo {
        public String uid;
        public int volume;
    }

    public static class MixVideoInfo {
        public String uid;
        public int width;
        public int height;
        public int cropX;
        public int cropY;
        public int cropW;
        public int cropH;
        public int layoutX;
        public int layoutY;
        public int layoutW;
        public int layoutH;
        public int zOrder;
        public float alpha;
    }

    public void onError(int error) {}

    public void onSdkAuthResult(int result) {}

    public void onBizAuthResult(boolean bPublish, int result) {}

    public void onUserBanned(boolean status) {}

    public void onJoinRoomSuccess(String room, String uid, int elapsed) {}

    public void onLeaveRoom(RoomStats stats) {}

    public void onRoomStats(ThunderNotification.RoomStats stats) {}

    public void onUserJoined(String uid, int elapsed) {}

    public void onUserOffline(String uid, int reason) {}

    public void onTokenWillExpire(byte[] token) {}

    public void onTokenRequested() {}

    public void onConnectionStatus(int status) {}

    public void onConnectionLost() {}

    public void onConnectionInterrupted() {}

    public void onNetworkTypeChanged(int type) {}

    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {}

    public void onPublishStreamToCDNStatus(String url, int errorCode) {}

    public void onRecvUserAppMsgData(byte[] data, String uid) {}

    public void onSendAppMsgDataFailedStatus(int status) {}

    public void onFirstLocalAudioFrameSent(int elapsed) {}

    public void onFirstLocalVideoFrameSent(int elapsed) {}

    public void onLocalVideoStats(LocalVideoStats stats) {}

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {}

    public void onVideoCaptureStatus(int status) {}

    public void onAudioCaptureStatus(int status) {}

    public void onRemoteAudioArrived(String uid, String url, boolean arrived) {}

    public void onRemoteVideoArrived(String uid, String url, boolean arrived) {}

    public void onRemoteAudioPlay(String uid, int elapsed) {}

    public void onRemoteAudioStopped(String uid, boolean stop) {}

    public void onRemoteVideoPlay(String uid, int width, int height, int elapsed) {}

    public void onRemoteVideoStopped(String uid, boolean stop) {}

    public void onAudioQuality(String uid, int quality, short delay, short lost) {}

    public void onAudioRouteChanged(int routing) {}

    public void onPlayVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {}

    public void onAudioPlayData(byte[] data, long cpt, long pts, String uid, long duration) {}

    public void onAudioPlaySpectrumData(byte[] data) {}

    public void onAudioCapturePcmData(byte[] data, int dataSize, int sampleRate, int channel) {}

    public void onAudioRenderPcmData(byte[] data, int dataSize, long duration, int sampleRate, int channel) {}
}
