/*
 * Applies beauty, filter and sticker settings to a GPU filter that is registered with
 * ThunderManager as the video capture texture observer between start() and stop(). consume() may
 * arrive before start(); the latest render is then held and replayed through a main-looper handler
 * once start() has built the filter. stop() unregisters the observer, drops the filter and the
 * held render, and cancels any pending replay, so a later start() begins with a fresh filter.
 */
package tv.athena.live.component.videoeffect.thunderbolt;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.duowan.voice.zeus.ThunderManager;

import java.util.HashMap;

import tv.athena.live.component.videoeffect.render.EffectRender;
import tv.athena.live.component.videoeffect.render.VideoEffectConfig;
import tv.athena.live.component.videoeffect.thunderbolt.beauty.GPUImageBeautyOrangeFilter;
import tv.athena.live.component.videoeffect.thunderbolt.beauty.IPreProcessListener;
import tv.athena.live.component.videoeffect.thunderbolt.face.FaceDetectionProducer;
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper;

public class FaceBeautyConsumer {

    public static final String TAG = "FaceBeautyConsumer";

    private VideoEffectConfig mVideoEffectConfig;
    private FaceDetectionProducer mFaceDetectionProducer;
    private GPUImageBeautyOrangeFilter mGpuBeauty;

    /**
     * Latest render received while no filter exists; each call before start() replaces the
     * previous one, and it is cleared once a render is applied or stop() runs.
     */
    private EffectRender mCacheThunderRender;

    public FaceBeautyConsumer(@NonNull VideoEffectConfig videoEffectConfig) {
        mVideoEffectConfig = videoEffectConfig;
    }

    /**
     * Applies only the fields that carry a value: the string "invalid" and the number -1 mean keep
     * the filter's current setting, while a null render resets everything. Any exception from the
     * filter is caught and printed, so it does not reach the caller.
     */
    public void consume(EffectRender thunderRender) {
        try {
            if (mGpuBeauty == null) {
                LogWrapper.i(TAG, "GpuBeauty null");
                mCacheThunderRender = thunderRender;
                return;
            }
            // A null render turns every effect off with empty paths, zero strengths and null
            // face-lift values.
            if (thunderRender == null) {
                mGpuBeauty.setStickerDirPath(null);
                mGpuBeauty.setLookupTable("");
                mGpuBeauty.setBeautyParam(0f);
                mGpuBeauty.setLookUpTableParam(0f);
                mGpuBeauty.setWitnessEffectParam(0f);
                mGpuBeauty.setBeauty5EffectParam(0f);
                mGpuBeauty.setFaceLiftValue(null);
                mGpuBeauty.setFaceLiftValueOpt(null);
                mGpuBeauty.setBeauty6EffectParam(0f);
                LogWrapper.i(TAG, "consume null param");
                return;
            }
            // Clearing the cache here stops a later start() from replaying an older render over
            // this one.
            mCacheThunderRender = null;
            LogWrapper.i(TAG, "consume->" + thunderRender);
            if (!"invalid".equals(thunderRender.stickerDirPath)) {
                mGpuBeauty.setStickerDirPath(thunderRender.stickerDirPath);
            }
            if (!"invalid".equals(thunderRender.beauty5EffectPath)) {
                mGpuBeauty.setBeauty5Effect(thunderRender.beauty5EffectPath);
            }
            if (thunderRender.beauty5EffectParam != -1) {
                mGpuBeauty.setBeauty5EffectParam(thunderRender.beauty5EffectParam);
            }

            if (thunderRender.beauty6EffectParam != -1) {
                mGpuBeauty.setBeauty6EffectParam(thunderRender.beauty6EffectParam);
            }

            if (!"invalid".equals(thunderRender.lookupTablePath)) {
                mGpuBeauty.setLookupTable(thunderRender.lookupTablePath);
            }
            if (thunderRender.lookupTableParam != -1) {
                mGpuBeauty.setLookUpTableParam(thunderRender.lookupTableParam);
            }
            if (!"invalid".equals(thunderRender.witnessEffectPath)) {
                mGpuBeauty.setWitnessEffect(thunderRender.witnessEffectPath);
            }
            if (thunderRender.witnessEffectParam != -1) {
                mGpuBeauty.setWitnessEffectParam(thunderRender.witnessEffectParam);
            }
            if (thunderRender.beautyParam != -1) {
                mGpuBeauty.setBeautyParam(thunderRender.beautyParam);
            }
            // The optimized face-lift value wins when both are set; if neither is set the filter
            // keeps its previous face-lift.
            if (thunderRender.faceLiftValueOpt != null) {
                mGpuBeauty.setFaceLiftValueOpt(thunderRender.faceLiftValueOpt);
            } else if (thunderRender.faceLiftValue != null) {
                mGpuBeauty.setFaceLiftValue(thunderRender.faceLiftValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        stop();
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.destroy() ***");
    }

    /**
     * Kept in a field so start() can hand it to a filter created later, and also pushed to the
     * current filter if one exists.
     */
    public void setFaceDetectionProducer(final FaceDetectionProducer faceDetectionProducer) {
        mFaceDetectionProducer = faceDetectionProducer;
        if (mGpuBeauty != null) {
            mGpuBeauty.setFaceDetectionProducer(mFaceDetectionProducer);
        }
    }

    /**
     * Forwards only to a filter that already exists, so it has effect only between start() and
     * stop().
     */
    public void setVideoEffectListener(IPreProcessListener iPreProcess) {
        if (mGpuBeauty != null) {
            mGpuBeauty.setListener(iPreProcess);
        }
    }

    /**
     * Each call builds a new filter from the config given at construction and registers it as the
     * observer; a render cached earlier is replayed on the main thread rather than inline.
     */
    public void start() {
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.start() ***");
        mGpuBeauty = new GPUImageBeautyOrangeFilter();
        mGpuBeauty.setIsCropOF(mVideoEffectConfig.getIsCropOFVersion());
        mGpuBeauty.setPhonePerformanceLevel(mVideoEffectConfig.getPerformanceLevel());
        mGpuBeauty.setFaceDetectionProducer(mFaceDetectionProducer);
        ThunderManager.INSTANCE.registerVideoCaptureTextureObserver(mGpuBeauty);
        if (mCacheThunderRender != null) {
            mHandler.postDelayed(delayPerformCacheThunderRender, 0);
        }
    }

    public void stop() {
        LogWrapper.i(TAG, "*** FaceBeautyConsumer.stop() ***");
        ThunderManager.INSTANCE.registerVideoCaptureTextureObserver(null);
        mGpuBeauty = null;
        mCacheThunderRender = null;
        mHandler.removeCallbacks(delayPerformCacheThunderRender);
    }

    /**
     * Bound to the main looper, so the replay runs on the main thread whichever thread called
     * start().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable delayPerformCacheThunderRender = new Runnable() {
        @Override
        public void run() {
            // Both fields are checked again because stop(), or a direct consume() that clears the
            // cache, may run between posting and running.
            if (mCacheThunderRender != null && mGpuBeauty != null) {
                consume(mCacheThunderRender);
            }
        }
    };
}
