// Stand-in for the transvod video SDK (not served): a VodPlayer listener.
package com.yy.transvod.player;

public interface OnPlayerAVExtraInfoListener {
    void onSEIVideoOriginalData(VodPlayer player, byte[] data, int type);

    void onSEIAudioOriginalData(VodPlayer player, byte[] data, int type);

    void onSEIVideoExtraInfoV1(VodPlayer player, java.util.ArrayList infos);

    void onSEIMixVideoExtraInfoV1(VodPlayer player, java.util.ArrayList infos);

    void onDSEMixAudioExtraInfoV1(VodPlayer player, int type, java.util.ArrayList infos);
}
