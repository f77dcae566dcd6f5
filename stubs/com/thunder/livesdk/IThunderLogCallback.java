// Stand-in for the Thunder media engine's log sink interface (vendor SDK, not served).
package com.thunder.livesdk;

public interface IThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}
