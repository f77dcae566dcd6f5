// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerStatisticsListener {
    void onPlayerStatistics(VodPlayer player, int type, String text);
}
