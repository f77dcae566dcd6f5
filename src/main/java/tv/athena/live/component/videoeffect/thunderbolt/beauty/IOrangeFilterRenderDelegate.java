/*
 * Declares a per-frame render step that reports whether it needs face data and its render index,
 * prepares on the OpenGL thread, renders from an input texture to an output texture, and tears
 * down.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty;

import com.orangefilter.OrangeFilter;
import com.yy.mediaframework.gpuimage.util.GLTexture;

public interface IOrangeFilterRenderDelegate {
  boolean needFace();
  int renderIndex();
  void prepareInOpenglThread(int frameIndex);
  void applyBuffer(GLTexture inputTexture,
      GLTexture outputTexture,
      int frameIndex,
      int previewRotation,
      OrangeFilter.OF_FrameData frameData,
      boolean isFront);
  void tearDown();
}
