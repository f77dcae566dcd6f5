/*
 * Fans each camera event out to an ordered list of listeners, so one CameraListener can stand for
 * many. Setup and change events (opened, before and after preview start, config changed) go out in
 * insertion order, while teardown events (before preview stop, closed) go out in reverse. With
 * listeners A, B and C, opening reaches A, B, C and closing reaches C, B, A, so the last listener
 * set up is the first torn down.
 */
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.hardware.CameraDevice;
import com.webank.mbank.wecamera.hardware.CameraV;
import com.webank.mbank.wecamera.view.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrap multi-listeners to a single one.
 */
public class MultiCameraListener implements CameraListener {

    /**
     * Public and mutable, so entries added here directly skip the null and duplicate checks in
     * addListener.
     */
    public List<CameraListener> listeners = new ArrayList<>();

    @Override
    public void cameraOpened(CameraDevice cameraDevice, CameraV myCamera,
                             CameraConfig cameraConfig) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).cameraOpened(cameraDevice, myCamera, cameraConfig);
        }
    }

    @Override
    public void previewBeforeStart(CameraView cameraView, CameraConfig cameraConfig,
                                   Preview.Parameter previewSize, CameraV myCamera) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).previewBeforeStart(cameraView, cameraConfig, previewSize, myCamera);
        }
    }

    @Override
    public void previewAfterStart(CameraDevice cameraDevice) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).previewAfterStart(cameraDevice);
        }
    }

    @Override
    public void previewBeforeStop(CameraDevice cameraDevice) {
        // Walks backwards so teardown mirrors the order used by cameraOpened and
        // previewBeforeStart.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).previewBeforeStop(cameraDevice);
        }
    }

    @Override
    public void cameraClosed() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).cameraClosed();
        }
    }

    @Override
    public void cameraConfigChanged(Preview.Parameter previewSize, CameraV myCamera,
                                    CameraConfig cameraConfig) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).cameraConfigChanged(previewSize, myCamera, cameraConfig);
        }
    }

    /**
     * A null or unregistered listener leaves the list unchanged; returns this for chaining.
     */
    public MultiCameraListener removeListener(CameraListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
        return this;
    }

    /**
     * Rejects null and any listener already present by equals, so none is notified twice per
     * event.
     */
    public MultiCameraListener addListener(CameraListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }
}
