/*
 * Holds the state for an on-screen camera preview: the host container and activity, the surface
 * view, the recorder and an optional snapshot listener. The package's helper tasks read and write
 * this state through the static accessors. SurfaceViewCreateTask needs the container and recorder
 * set before it runs. ViewRemoveTask later detaches the surface view and clears the container.
 */
package com.zalsaza.adapteriath;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalsaza.api.videorecord.NewVideoRecord;
import com.zalsaza.api.videorecord.VideoSurfaceView;

import tv.athena.live.vsprotocol.IATHCustomVideoCamera;

/**
 * Presents preview on screen
 */
public class CustomVideoCamera implements IATHCustomVideoCamera {
    /**
     * SurfaceViewCreateTask adds the surface view to this group, and ViewRemoveTask sets it back
     * to null.
     */
    public ViewGroup container;

    public VideoSurfaceView surfaceView;

    public Activity activity;

    public NewVideoRecord recorder;

    /**
     * This may be null, and SnapshotListenerForwarder then drops snapshot results.
     */
    public PreviewSnapshotListener snapshotListener;

    /**
     * Returns the assigned view so a caller can assign and use the value in one expression.
     * setContainer works the same way.
     */
    public static VideoSurfaceView setSurfaceView(CustomVideoCamera camera, VideoSurfaceView view) {
        camera.surfaceView = view;
        return view;
    }

    public static ViewGroup getContainer(CustomVideoCamera camera) {
        return camera.container;
    }

    public static VideoSurfaceView getSurfaceView(CustomVideoCamera camera) {
        return camera.surfaceView;
    }

    public static Activity getActivity(CustomVideoCamera camera) {
        return camera.activity;
    }

    public static ViewGroup setContainer(CustomVideoCamera camera, ViewGroup group) {
        camera.container = group;
        return group;
    }

    public static NewVideoRecord getRecorder(CustomVideoCamera camera) {
        return camera.recorder;
    }

    public static PreviewSnapshotListener getSnapshotListener(CustomVideoCamera camera) {
        return camera.snapshotListener;
    }
}
