// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): one parsed animation: its size, frame rate, frame count and images.
package com.opensource.svgaplayer;

import android.graphics.Rect;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity {
    public int FPS;
    public int frames;
    private final SVGARect videoSize;
    private final long memorySize;

    SVGAVideoEntity(double width, double height, int fps, int frames, long memorySize) {
        this.videoSize = new SVGARect(0, 0, width, height);
        this.FPS = fps;
        this.frames = frames;
        this.memorySize = memorySize;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }

    /** Bytes the animation's images take once decoded (4 bytes a pixel). */
    public long getMemorySize() {
        return memorySize;
    }

    /** Bounds of the image layer of that key; the stand-in parses no layers, so they are empty. */
    public Rect getImageBounds(String key) {
        return new Rect();
    }
}
