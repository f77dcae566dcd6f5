// Stand-in for the media framework's texture processing hook (vendor SDK bundled with the Thunder engine, not served); the stand-in engine renders no textures, so it calls none.
package com.yy.mediaframework.gpuimage.custom;

public interface IGPUProcess {
}
