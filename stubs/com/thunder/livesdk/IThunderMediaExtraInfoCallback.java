// Stand-in for the Thunder media engine's media extra info callback (vendor SDK, not served).
package com.thunder.livesdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface IThunderMediaExtraInfoCallback {
    void onSendMediaExtraInfoFailedStatus(int status);

    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos);
}
