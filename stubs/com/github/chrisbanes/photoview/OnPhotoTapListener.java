// Stand-in for the PhotoView library (JitPack only, not on Maven Central): tap callback with the tap point relative to the image (0..1).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
