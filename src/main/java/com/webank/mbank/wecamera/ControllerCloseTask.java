package com.webank.mbank.wecamera;

/**
 * Task that closes an {@link InstallState}.
 */
class ControllerCloseTask implements Runnable {
    /**
     * Must be assigned before the task runs.
     */
    public InstallState controller;

    @Override
    public void run() {
        InstallState.close(controller);
    }
}
