// Stand-in for the SVGA-for-Glide plugin (not served): what Glide decodes an .svga stream into, the parsed animation and its key.
package com.dallenix.glide;

import com.opensource.svgaplayer.SVGAVideoEntity;

public class SVGAVideoData {
    private final SVGAVideoEntity videoEntity;
    private final String key;

    public SVGAVideoData(SVGAVideoEntity videoEntity, String key) {
        this.videoEntity = videoEntity;
        this.key = key;
    }

    public SVGAVideoEntity getVideoEntity() {
        return videoEntity;
    }

    public String getKey() {
        return key;
    }
}
