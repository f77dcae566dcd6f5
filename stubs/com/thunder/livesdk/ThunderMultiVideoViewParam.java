// Stand-in for the Thunder media engine's multi-seat video layout (vendor SDK, not served).
package com.thunder.livesdk;

import android.graphics.Bitmap;
import android.view.View;

import com.yy.videoplayer.videoview.VideoPosition;

import java.util.ArrayList;

public class ThunderMultiVideoViewParam {
    public int mViewId;
    public View mView;
    public Bitmap mBgBitmap;
    public VideoPosition mBgPosition;
    public ArrayList<VideoPosition> mVideoPositions;

    @Override
    public String toString() {
        return "ThunderMultiVideoViewParam{viewId=" + mViewId + ", positions=" + mVideoPositions + "}";
    }
}
