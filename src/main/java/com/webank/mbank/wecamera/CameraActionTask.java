package com.webank.mbank.wecamera;

/**
 * Task that hands a {@link CameraConfigs.Update} to an {@link InstallState}.
 */
class CameraActionTask implements Runnable {
    public InstallState controller;
    public CameraConfigs.Update config;

    @Override
    public void run() {
        // Reads controller and config when run executes, so assign both before submitting.
        InstallState.update(controller, config);
    }
}
