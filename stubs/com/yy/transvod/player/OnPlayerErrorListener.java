// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerErrorListener {
    void onPlayerError(VodPlayer player, String url, int what, int extra);
}
