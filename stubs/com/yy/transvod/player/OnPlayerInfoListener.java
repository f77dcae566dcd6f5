// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerInfoListener {
    void onPlayerInfo(VodPlayer player, int what, long value);

    void onPlayerVideoQualityChange(String quality);

    void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height);
}
