package com.webank.mbank.wecamera;

/**
 * Task that applies a zoom value to an {@link InstallState}.
 */
class ZoomTask implements Runnable {
    public InstallState controller;
    public float zoom;

    @Override
    public void run() {
        // zoom is read when run executes, so set it before submitting.
        InstallState.zoom(controller, zoom);
    }
}
