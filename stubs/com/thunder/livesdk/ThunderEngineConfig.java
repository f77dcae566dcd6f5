// Stand-in for the Thunder media engine's creation settings (vendor SDK, not served).
package com.thunder.livesdk;

import android.content.Context;

public class ThunderEngineConfig {
    public Context context;
    public String appId;
    public long sceneId;
    public ThunderEventHandler handler;
}
