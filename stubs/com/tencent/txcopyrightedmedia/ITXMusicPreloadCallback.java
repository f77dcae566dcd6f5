// Stand-in for the Tencent copyrighted-music SDK (not served): preload progress callback.
package com.tencent.txcopyrightedmedia;

public interface ITXMusicPreloadCallback {
    void onPreloadStart(String musicId, String bitrateDefinition);

    void onPreloadProgress(String musicId, String bitrateDefinition, float progress);

    void onPreloadComplete(String musicId, String bitrateDefinition, int errorCode, String msg);
}
