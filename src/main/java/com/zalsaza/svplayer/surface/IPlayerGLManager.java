/*
 * Contract for a GL-backed player: set a video filter, render decoded frames, lend input surfaces
 * by wrapper and take them back by id.
 */
package com.zalsaza.svplayer.surface;

import com.zalsaza.mediaprocess.EffectFilter;
import com.zalsaza.svplayer.FrameInfo;

public interface IPlayerGLManager {
    void setVideoFilter(EffectFilter filter);

    void renderFrame(FrameInfo frameInfo, int serial, boolean flush);

    PlayerGLManager.SurfaceWrapper getInputSurface();

    void returnSurface(int inputSurfaceId);

    void processImages(String path, int inputSurfaceId);
}
