// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerVideoPlayStatChangedListener {
    void onPlayerVideoPlayPaused(boolean paused);
}
