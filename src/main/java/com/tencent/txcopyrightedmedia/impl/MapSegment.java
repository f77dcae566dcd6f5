/*
 * Resource for the initialization section an EXT-X-MAP tag names; getData and getSourceUrl return
 * the public data and url fields.
 */
package com.tencent.txcopyrightedmedia.impl;

public final class MapSegment extends Resource2
{
    public byte[] data;
    public String url;

    public MapSegment(TaskContext taskContext, String m3u8Url)
    {
        super(taskContext);

        url = m3u8Url;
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
