// Stand-in for the SVGA-for-Glide plugin (not served): the Glide resource that holds one decoded SVGAVideoData, sized by its images.
package com.dallenix.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;

public class SVGAVideoDataResource implements Resource<SVGAVideoData> {
    private final SVGAVideoData data;
    private final Glide glide;

    public SVGAVideoDataResource(SVGAVideoData data, Glide glide) {
        this.data = data;
        this.glide = glide;
    }

    @Override
    public Class<SVGAVideoData> getResourceClass() {
        return SVGAVideoData.class;
    }

    @Override
    public SVGAVideoData get() {
        return data;
    }

    /** Bytes the decoded images take, at least 1 so Glide's memory cache counts it. */
    @Override
    public int getSize() {
        long size = data.getVideoEntity() == null ? 0L : data.getVideoEntity().getMemorySize();
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, size));
    }

    /** The stand-in parser keeps no bitmaps, so there is nothing to give back to the pool. */
    @Override
    public void recycle() {
    }
}
