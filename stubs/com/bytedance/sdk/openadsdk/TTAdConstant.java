// Stand-in for the Pangle ad SDK (not served): constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** The code the SDK reports when it has no ad to fill the slot. */
    public static final int ERROR_CODE_NO_AD = 20001;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }

    private TTAdConstant() {
    }
}
