/*
 * Creates a full-size preview surface in the owner's container and hands it to the recorder.
 */
package com.zalsaza.adapteriath;

import android.view.ViewGroup;

import com.zalsaza.api.videorecord.VideoSurfaceView;

class SurfaceViewCreateTask implements Runnable {
    public CustomVideoCamera owner;

    @Override
    public void run() {
        // The view is built from the container's context. Container and recorder must be set
        // before this runs.
        CustomVideoCamera.setSurfaceView(owner, new VideoSurfaceView(CustomVideoCamera.getContainer(owner).getContext()));

        // MATCH_PARENT in both directions makes the preview fill the container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CustomVideoCamera.getContainer(owner).addView(CustomVideoCamera.getSurfaceView(owner), params);
        // hand the added surface view to the recorder
        CustomVideoCamera.getRecorder(owner).setVideoSurfaceView(CustomVideoCamera.getSurfaceView(owner));
    }
}
