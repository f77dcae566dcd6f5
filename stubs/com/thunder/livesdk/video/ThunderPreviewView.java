// Stand-in for the Thunder media engine's local preview view (vendor SDK, not served): a frame holding an empty surface; nothing is drawn.
package com.thunder.livesdk.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ThunderPreviewView extends FrameLayout {
    private final SurfaceView mSurfaceView;

    public ThunderPreviewView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }
}
