/*
 * Record for one cached download: name, source URL, checksum, save path, retries, two generated
 * ids and progress state.
 */
package com.tencent.txcopyrightedmedia.impl;

public final class CacheEntry
{
    public String name;
    public String url;
    public String md5;
    public String savePath;
    public int    retryCount;
    public String requestId;
    public String sessionId;
    public long   lastUpdate;
    public boolean finished;

    public CacheEntry()
    {
    }

    /**
     * New entries start with no checksum, zero retries and fresh random request and session ids.
     */
    public CacheEntry(String name, String srcUrl, String dstSavePath)
    {
        this.name = name;
        url = srcUrl;
        md5 = null;
        savePath = dstSavePath;
        retryCount = 0;
        requestId = CryptoUtils.randomId();
        sessionId = CryptoUtils.randomId();
    }
}
