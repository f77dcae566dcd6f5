// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerQualityMonitorListener {
    void onPlayerReceiveToRenderDelay(VodPlayer player, int delayMs);

    void onPlayerRenderFramerate(VodPlayer player, int fps);

    void onPlayerDecodeType(VodPlayer player, int type);

    void onPlayerDecodeBitrate(VodPlayer player, int videoBitrate, int audioBitrate);

    void onPlayerDecodeOuputSize(VodPlayer player, int width, int height);

    void onPlayerVideoStalls(VodPlayer player, boolean stalled, int durationMs);

    void onPlayerAudioStalls(VodPlayer player, boolean stalled, int durationMs);

    void onPlayerDecodeFps(VodPlayer player, long fps);
}
