/*
 * Runs face detection and beauty processing while a video preview is active. The constructor
 * always creates a beauty consumer, but creates a face detection consumer only when the config
 * enables face recognition. onStartPreview starts both consumers and hands the detector's producer
 * and a status listener to the beauty consumer; onStopPreview stops both. Each of these two
 * methods holds a lock on the FaceBeautyConsumer class. Preprocessing status codes are turned into
 * a SafeLiveData flag that records whether face point info is present. destroy releases both
 * consumers and sets them to null, after which every effect and observer call does nothing.
 */
package tv.athena.live.component.videoeffect;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.live.component.videoeffect.render.FaceDetectionResult;
import tv.athena.live.component.videoeffect.render.VideoEffectConfig;
import tv.athena.live.component.videoeffect.thunderbolt.FaceBeautyConsumer;
import tv.athena.live.component.videoeffect.thunderbolt.FaceDetectionConsumerKt;
import tv.athena.live.component.videoeffect.thunderbolt.beauty.IPreProcessListener;
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

/**
 * 视频 效果 管理
 */
public class VideoEffectManager {

    private static final String TAG = "VideoEffectManager";
    private FaceDetectionConsumerKt mFaceDetectionConsumer;
    private FaceBeautyConsumer mFaceBeautyConsumer;
    /**
     * Set to true by register and cleared by unRegister and destroy; it lets register spot a
     * second start that had no stop before it.
     */
    private boolean isVideoPreview; //true - 已经注册观察者

    /**
     * Status 1 sets this to true and status 2 sets it to false; any other status leaves the last
     * value in place.
     */
    private final SafeLiveData<Boolean> mHasFacePointInfo = new SafeLiveData<>();

    /**
     * Handed to the beauty consumer in register and removed in destroy; animation callbacks are
     * ignored.
     */
    private final IPreProcessListener mOFPreProcessListener = new IPreProcessListener() {
        @Override
        public void animationCallbackBlock(String animationName, int loopCount, int animationType) {

        }

        @Override
        public void onPreProcessStatus(int status) {
            if (1 == status) {
                mHasFacePointInfo.postValue(true);
            } else if (2 == status) {
                mHasFacePointInfo.postValue(false);
            }

        }
    };

    public VideoEffectManager(Context context, VideoEffectConfig config) {
        LogWrapper.i(TAG, "new VideoEffectManager()");
        // When face recognition is disabled this field stays null, so start, stop, destroy and the
        // observer methods all skip detection.
        if (config.isFaceRecognitionEnable()) {
            mFaceDetectionConsumer = new FaceDetectionConsumerKt(context, config);
        }
        mFaceBeautyConsumer = new FaceBeautyConsumer(config);
    }

    private void register() {
        if (!isVideoPreview) {
            LogWrapper.i(TAG, "=== register ===");
            isVideoPreview = true;
            //人脸识别
            if (mFaceDetectionConsumer != null) {
                mFaceDetectionConsumer.start();
            }
            //美颜
            if (mFaceBeautyConsumer != null) {
                // Passes a null producer when detection is disabled, so beauty processing then
                // runs without face data.
                mFaceBeautyConsumer.setFaceDetectionProducer(mFaceDetectionConsumer == null ? null : mFaceDetectionConsumer.getFaceDetectionProducer());
                mFaceBeautyConsumer.setVideoEffectListener(mOFPreProcessListener);
                mFaceBeautyConsumer.start();
            }
        } else {
            // A second start with no stop in between first stops both consumers and then starts
            // them again. The recursion ends after one level because unRegister clears the flag.
            LogWrapper.w(TAG, "Error ****** Lost unRegister *******");
            unRegister();
            register();
        }
    }

    private void unRegister() {
        LogWrapper.i(TAG, "=== unRegister ===");
        isVideoPreview = false;
        // The null checks cover both a disabled detector and a manager that has already been
        // destroyed.
        if (null != mFaceDetectionConsumer) {
            mFaceDetectionConsumer.stop();
        }
        if (null != mFaceBeautyConsumer) {
            mFaceBeautyConsumer.stop();
        }
    }

    /**
     * Passes each render description straight to the beauty consumer; after destroy the call is
     * only logged.
     */
    public void consumeFaceEffect(EffectRender effectRender) {
        if (mFaceBeautyConsumer != null) {
            mFaceBeautyConsumer.consume(effectRender);
        } else {
            LogWrapper.w(TAG, "Ignore consumeFaceEffect: " + effectRender);
        }
    }

    public void destroy() {
        if (mFaceBeautyConsumer != null) {
            // The beauty consumer is detached from the producer and the listener before it is
            // destroyed, and before the detection consumer is destroyed.
            mFaceBeautyConsumer.setFaceDetectionProducer(null);
            mFaceBeautyConsumer.setVideoEffectListener(null);
            mFaceBeautyConsumer.destroy();
            mFaceBeautyConsumer = null;
        }
        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.destroy();
            mFaceDetectionConsumer = null;
        }
        // Cleared so that a later onStartPreview does not take the restart path; with both
        // consumers null, that register call only sets the flag.
        isVideoPreview = false;
    }

    //捕获 人脸识别 数据
    public void observeFaceFrameData(Observer<FaceDetectionResult> observer) {
        // When detection is disabled or the manager is destroyed, the observer is never attached
        // and will receive no results.
        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.observeFaceFrameData(observer);
        }
    }

    public void onStartPreview() {
        LogWrapper.i(TAG, "********** Preview.onStart() **********");
        // The lock is the class object, so it is shared by every manager instance: start and stop
        // calls across all managers run one at a time.
        synchronized (FaceBeautyConsumer.class) {
            register();
        }
    }

    public void onStopPreview() {
        LogWrapper.i(TAG, "********** Preview.onStop() **********");
        synchronized (FaceBeautyConsumer.class) {
            unRegister();
        }
    }

    //移除捕获 人脸识别 数据
    public void removeObserveFaceFrameData(Observer<FaceDetectionResult> observer) {
        if (mFaceDetectionConsumer != null) {
            mFaceDetectionConsumer.removeObserveFaceFrameData(observer);
        }
    }
}
