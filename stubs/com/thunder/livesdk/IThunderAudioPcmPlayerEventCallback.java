// Stand-in for the Thunder media engine's PCM player callback (vendor SDK, not served).
package com.thunder.livesdk;

import java.nio.ByteBuffer;

public abstract class IThunderAudioPcmPlayerEventCallback {
    public int onPullAudioPcmData(ByteBuffer buffer) {
        return 0;
    }

    public void onAudioPcmVolumeInfo(long volume, long currentMs) {
    }
}
