/*
 * Resource for the subtitle file a Subtitles track lists; getData returns the public data field,
 * null until something assigns it.
 */
package com.tencent.txcopyrightedmedia.impl;

public final class SubtitleSegment extends Resource2
{
    public byte[] data;
    public String url;

    public SubtitleSegment(TaskContext taskContext, String m3u8Url)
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
