// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerCachePositionUpdateListener {
    void onPlayerCachePositionUpdate(VodPlayer player, long position);

    void onPlayerCacheWriteToDiskCompleted(VodPlayer player, String path);
}
