// Stand-in for PhotoView 1.x (uk.co.senab.photoview, not served): the tap listener type PhotoView takes.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /** A single tap on the shown picture (x, y: fraction of its width / height) or beside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
