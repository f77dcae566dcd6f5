// Stand-in for the transvod video SDK (not served): the source description handed to VodPlayer and MediaDownloader.
package com.yy.transvod.player;

/**
 * One media source: its url and url protocol (VodPlayer turns protocol 1, quic, into 0 in this build).
 * Format, quality, live mode and cache policy keep their defaults (0) since no caller sets them.
 */
public class DataSource {
    private final String mUrl;
    private int mUrlProtocol;
    private int mSourceFormat = 0;
    private int mQuality = 0;
    private int mLiveMode = 0;
    private int mCachePolicy = 0;

    public DataSource(String url, int urlProtocol) {
        mUrl = url;
        mUrlProtocol = urlProtocol;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getUrlProtocol() {
        return mUrlProtocol;
    }

    public void setUrlProtocol(int urlProtocol) {
        mUrlProtocol = urlProtocol;
    }

    public int getSourceFormat() {
        return mSourceFormat;
    }

    public int getQuality() {
        return mQuality;
    }

    public int getLiveMode() {
        return mLiveMode;
    }

    public int getCachePolicy() {
        return mCachePolicy;
    }
}
