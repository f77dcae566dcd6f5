// Stand-in for the Thunder media engine's notification types (vendor SDK, not served).
package com.thunder.livesdk;

public class ThunderNotification {

    public static class RoomStats {
        public int txBitrate;
        public int rxBitrate;
        public int txAudioBitrate;
        public int rxAudioBitrate;
        public int txVideoBitrate;
        public int rxVideoBitrate;
    }
}
