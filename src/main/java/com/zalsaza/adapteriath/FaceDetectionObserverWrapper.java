/*
 * Turns face-detection callbacks into ATHFaceDetectionResult updates for LiveData-style observers.
 * Each frame is written into one reused result object. A FaceResultNotifier then takes a snapshot
 * of that result and of the observer list and posts it to the handler, so observers receive the
 * snapshot on the handler's thread rather than on the detection thread.
 */
package com.zalsaza.adapteriath;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.orangefilter.OrangeFilter;
import com.zalsaza.facedetection.IFaceDetectionPointInfoListener;
import app.log3.Logger2;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.vsprotocol.ATHFaceDetectionResult;

public class FaceDetectionObserverWrapper implements IFaceDetectionPointInfoListener {
    /**
     * The list is read on the detection thread and copied for each post.
     */
    public List<Observer<ATHFaceDetectionResult>> observers;
    public Handler handler;

    public FaceResultNotifier notifier;

    /**
     * Reused for every frame and filled in place. It is never reset, so fields that are not
     * overwritten keep the previous frame's values.
     */
    public ATHFaceDetectionResult result;

    @Override
    public void onFacePointInfo(FaceDetectionData.FaceDataHolder faceData) {
        Logger2.verbose("ATHFaceDetectionResultObserversWrapper", "onFacePointInfo face count:" + faceData.faceCount);

        // With no observers the frame is neither converted nor posted.
        if (observers.isEmpty()) {
            Logger2.warn("ATHFaceDetectionResultObserversWrapper", "onFacePointInfo, no observers.");
            return;
        }

        fillResult(faceData, result);

        FaceResultNotifier frameNotifier = new FaceResultNotifier();

        // Each call posts its own notifier, so every frame's copy is delivered as taken.
        frameNotifier.copyFrom(observers, result);
        handler.post(frameNotifier);
    }

    public final void fillResult(FaceDetectionData.FaceDataHolder faceDataHolder, ATHFaceDetectionResult result) {
        //Fill the face detection result with the data in holder
        ATHFaceDetectionResult.FaceType faceType = ATHFaceDetectionResult.FaceType.NONE;
        // faceCount maps to a type as follows: 1 becomes SINGLE, 2 or 3 become MULTI, and 0 or a
        // negative count becomes NONE.
        if (faceDataHolder.faceCount == 1) {
            faceType = ATHFaceDetectionResult.FaceType.SINGLE;
        } else if (faceDataHolder.faceCount >= 2) {
            faceType = ATHFaceDetectionResult.FaceType.MULTI;
        }
        result.setFaceType(faceType);

        OrangeFilter.OF_FrameData frameData = faceDataHolder.frameData;
        if (null != frameData) {
            // Without frame data the previous frame's byte array stays in the reused result.
            result.setVideoFrameByteArray(frameData.imageData);
        }

        List<ATHFaceDetectionResult.FaceData> faceDatas = result.getFaceDatas();
        // If the result has no face list, only the type and frame bytes are updated.
        if (null == faceDatas) {
            return;
        }

        // The list is cleared so that faces from an earlier frame do not remain when fewer faces
        // are found now.
        faceDatas.clear();

        if (faceDataHolder.faceCount <= 0) {
            return;
        }

        // faceFrameDataArr and facePoints are read at the same index, so each needs at least
        // faceCount entries.
        for (int index = 0; index < faceDataHolder.faceCount; index++) {
            OrangeFilter.OF_FaceFrameData faceFrameCoreData = faceDataHolder.frameData.faceFrameDataArr[index];
            ATHFaceDetectionResult.FaceDetection detection = ATHFaceDetectionResult.FaceDetection.NONE;
            // Only an open mouth is recognised, and every other face gets NONE.
            if (faceFrameCoreData.isMouthOpen) {
                detection = ATHFaceDetectionResult.FaceDetection.OPEN_MOUTH;
            }

            float[] facePoints = faceDataHolder.facePoints[index];
            ATHFaceDetectionResult.FaceData face = new ATHFaceDetectionResult.FaceData(detection, facePoints);
            faceDatas.add(face);
        }
    }

    public static class FaceResultNotifier implements Runnable {
        public List<Observer<ATHFaceDetectionResult>> observers = null;
        public ATHFaceDetectionResult result = null;

        @Override
        public void run() {
            // run does nothing unless copyFrom was called first.
            if (observers != null && result != null) {
                for (Observer<ATHFaceDetectionResult> element : observers) {
                    element.onChanged(result);
                }
            }
        }

        public void copyFrom(List<Observer<ATHFaceDetectionResult>> observers, ATHFaceDetectionResult other) {
            // The observer list is copied, so observers added or removed after posting do not
            // change this delivery.
            this.observers = new ArrayList<>(observers);
            this.result = new ATHFaceDetectionResult();
            result.setFaceType(other.getFaceType());
            if (other.getFaceDatas() != null) {
                // A new list is made here because the next frame clears the shared list in
                // fillResult. Without the copy, this snapshot could be emptied before it is
                // delivered.
                result.setFaceDatas(new ArrayList<ATHFaceDetectionResult.FaceData>(other.getFaceDatas()));
            }
            result.setVideoFrameByteArray(other.getVideoFrameByteArray());
        }
    }
}
