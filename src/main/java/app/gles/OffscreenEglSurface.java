/*
 * Pairs an EGL core with one offscreen surface. Every constructor gets the core from
 * EglCoreFactory and then calls initSurface, which needs that core to create the surface and its
 * buffer. The other methods forward to the surface, and release frees the surface before the core.
 */
package app.gles;

import app.egl.EglCoreFactory;

import com.zalsaza.toolbox.gles.IOffscreenSurface;
import com.zalsaza.toolbox.gles.core.IEglCore;
import com.zalsaza.toolbox.gles.core.IEglSurface;

public class OffscreenEglSurface implements IOffscreenSurface {
  public IEglCore eglCore = null;
  public IEglSurface eglSurface = null;

  /**
   * 默认创建10*10的surface
   */
  public OffscreenEglSurface(){
    this(10, 10);
  }


  public OffscreenEglSurface(int width, int height){
    eglCore = EglCoreFactory.createEglCore();
    initSurface(width, height);
  }

  /**
   * The surface object and flag go only to the core; the offscreen buffer is still 10 by 10.
   */
  public OffscreenEglSurface(Object surface, int presentationFlag){
    eglCore = EglCoreFactory.createEglCore(surface, presentationFlag);
    initSurface(10, 10);
  }

  public final void initSurface(int width, int height){
    eglSurface = eglCore.createSurfaceBase();
    eglSurface.createOffscreenSurface(width, height);
  }

  @Override
  public IEglCore getEglCore() {
    return eglCore;
  }

  @Override
  public void makeCurrent() {
    eglSurface.makeCurrent();
  }

  @Override
  public boolean swapBuffers() {
    return eglSurface.swapBuffers();
  }

  @Override
  public void makeUnCurrent() {
    eglSurface.makeUnCurrent();
  }

  @Override
  public int getWidth() {
    return eglSurface.getWidth();
  }

  @Override
  public int getHeight() {
    return eglSurface.getHeight();
  }

  @Override
  public void releaseEglSurface() {
    eglSurface.releaseEglSurface();
  }

  /**
   * The surface is released first because it was created from the core.
   */
  @Override
  public void release(){
    releaseEglSurface();
    eglCore.release();
  }

  @Override
  public void setPresentationTime(long nsecs) {
    eglSurface.setPresentationTime(nsecs);
  }
}
