package com.tencent.txcopyrightedmedia.impl;

/**
 * One media segment. keyInfo is the KeyInfo in force when the playlist added it.
 */
public final class MediaSegment extends Resource2
{
    public byte[]  data;
    public String  url;
    public KeyInfo keyInfo;

    public MediaSegment(TaskContext taskContext, String url, KeyInfo keyInfo)
    {
        super(taskContext);

        this.url = url;
        this.keyInfo = keyInfo;
    }

    @Override
    public final byte[] getData()
    {
        return data;
    }

    @Override
    public final String getSourceUrl()
    {
        return url;
    }
}
