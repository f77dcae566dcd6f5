/*
 * Drives a Camera2 still-capture sequence by reading the autofocus and auto-exposure states from
 * every partial and completed capture result. The public state field selects the step: 1 waits for
 * focus to lock, 3 waits for the exposure precapture to start, and 4 waits for it to end. Any
 * other value makes processResult ignore results. Reaching 5 calls onExposureConverged, and
 * needing a precapture moves to 3 and calls onPrecaptureRequired, where a subclass sends the
 * matching requests.
 */
package com.zalsaza.toolbox.camera.core;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

@TargetApi(21)
public abstract class AeAfCaptureCallback extends CameraCaptureSession.CaptureCallback {
    private static final int STATE_WAITING_PRECAPTURE = 3;
    private static final int STATE_WAITING_NON_PRECAPTURE = 4;
    private static final int STATE_PICTURE_TAKEN = 5;

    /**
     * Besides the named constants it takes the value 1, which starts the sequence; values other
     * than 1, 3 and 4 leave processResult idle.
     */
    public int state;

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        processResult(result);
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        processResult(partialResult);
    }

    public final void processResult(CaptureResult result) {
        Integer aeStates;
        Integer afState;
        switch (state) {
            case 1: /* Take Picture after AF */
                afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // Either locked AF state ends the wait, whether focus succeeded or not; a missing
                // AF state keeps waiting on later results.
                if (afState == null || afState != CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED && afState != CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    break;
                }
                aeStates = result.get(CaptureResult.CONTROL_AE_STATE);
                // A missing AE state counts as converged, so the picture goes ahead without a
                // precapture.
                if (aeStates == null || aeStates == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    setState(STATE_PICTURE_TAKEN);
                    onExposureConverged();
                } else {
                    setState(STATE_WAITING_PRECAPTURE);
                    onPrecaptureRequired();
                }
                break;
            case 3: /* Take Picture after AE */
                aeStates = result.get(CaptureResult.CONTROL_AE_STATE);
                // Advances as soon as AE reports precapture, flash required or converged, or
                // reports nothing.
                if (aeStates == null
                        || aeStates == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                        || aeStates == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                        || aeStates == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    setState(STATE_WAITING_NON_PRECAPTURE);
                }
                break;
            case 4: /* Wait until 3A converge in Take Picture */
                aeStates = result.get(CaptureResult.CONTROL_AE_STATE);
                // Any AE state other than PRECAPTURE, or none at all, means the precapture has
                // finished.
                if (aeStates == null || aeStates != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    setState(STATE_PICTURE_TAKEN);
                    onExposureConverged();
                }
                break;
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public abstract void onPrecaptureRequired();

    public abstract void onExposureConverged();
}
