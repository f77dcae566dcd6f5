/*
 * Ties an EGL core to a window surface built from an object the caller supplies, which
 * releaseEglSurface treats as either a SurfaceHolder or a Surface. Each constructor either creates
 * a core through EglCoreFactory or reuses the one passed in, then builds the EGL surface on it.
 * Most methods forward to that EGL surface. reCreate swaps the window target in place on the same
 * core, and release frees the EGL surface before the core.
 */
package app.gles;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.egl.EglCoreFactory;

import com.zalsaza.toolbox.gles.IWindowSurface;
import com.zalsaza.toolbox.gles.core.IEglCore;
import com.zalsaza.toolbox.gles.core.IEglSurface;
import com.zalsaza.toolbox.log.u1a43;

public class WindowEglSurface implements IWindowSurface {

  public static final String TAG = "\u15ca";
  public Object surface = null;

  public IEglCore eglCore = null;

  public IEglSurface eglSurface = null;

  public WindowEglSurface(Object surface){
    this.surface = surface;
    eglCore = EglCoreFactory.createEglCore();
    initWindowSurface(surface);
  }

  /**
   * The given core is used as is, so a caller can build several window surfaces on one core.
   */
  public WindowEglSurface(Object surface, IEglCore eglCore){
    this.surface = surface;
    this.eglCore = eglCore;
    initWindowSurface(surface);
  }

  public final void initWindowSurface(Object surface){
    eglSurface = eglCore.createSurfaceBase();
    eglSurface.createWindowSurface(surface);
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
  public void makeNoSurface() {
    eglSurface.makeNoSurface();
  }

  @Override
  public int getWidth() {
    return eglSurface.getWidth();
  }

  @Override
  public int getHeight() {
    return eglSurface.getHeight();
  }

  /**
   * The EGL surface is always released, but the native Surface only when clearSurface is set;
   * nulling the field keeps a second call from releasing it again.
   */
  @Override
  public void releaseEglSurface(boolean clearSurface) {
    eglSurface.releaseEglSurface();
    if(clearSurface && surface != null) {
      if (surface instanceof SurfaceHolder) {
        ((SurfaceHolder) surface).getSurface().release();
      } else if (surface instanceof Surface) {
        ((Surface) surface).release();
      }
      surface = null;
    }

  }

  @Override
  public void reCreate(Object newSurface) {
    // The new surface is made current right away; a null argument is only logged, and the old
    // surface stays in place.
    if(newSurface != null){
      eglSurface.releaseEglSurface();
      eglSurface.createWindowSurface(newSurface);
      eglSurface.makeCurrent();
      surface = newSurface;
    } else {
      u1a43.ᶼ(TAG, "newEglCore is not getInstance of EglCore");
    }
  }

  @Override
  public void release(boolean releaseSurface) {
    releaseEglSurface(releaseSurface);
    eglCore.release();
  }

  @Override
  public void setPresentationTime(long nsecs) {
    eglSurface.setPresentationTime(nsecs);
  }


}
