package com.webank.mbank.wecamera;

/**
 * Set {@link CameraController.State} to {@link InstallState} .
 */
class ControllerStateTask implements Runnable {
    public InstallState controller;
    public CameraController.State state;

    @Override
    public void run() {
        // Both fields are read only when run executes. Assign them before submitting.
        InstallState.setState(controller, state);
    }
}
