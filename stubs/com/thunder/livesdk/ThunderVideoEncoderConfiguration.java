// Stand-in for the Thunder media engine's video encoder settings (vendor SDK, not served).
package com.thunder.livesdk;

public class ThunderVideoEncoderConfiguration {
    public int playType;
    public int publishMode;

    public ThunderVideoEncoderConfiguration() {
    }

    public ThunderVideoEncoderConfiguration(int playType, int publishMode) {
        this.playType = playType;
        this.publishMode = publishMode;
    }

    @Override
    public String toString() {
        return "ThunderVideoEncoderConfiguration{playType=" + playType + ", publishMode=" + publishMode + "}";
    }
}
