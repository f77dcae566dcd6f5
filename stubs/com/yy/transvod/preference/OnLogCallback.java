// Stand-in for the transvod video SDK (not served): the log sink that TLog forwards the SDK's lines to.
package com.yy.transvod.preference;

public interface OnLogCallback {
    void onVerboseLog(String tag, String message);

    void onDebugLog(String tag, String message);

    void onInfoLog(String tag, String message);

    void onWarnLog(String tag, String message);

    void onErrorLog(String tag, String message);
}
