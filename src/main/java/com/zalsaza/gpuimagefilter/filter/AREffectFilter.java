/*
 * Renders an OrangeFilter effect, loaded from a file, onto each incoming sample's texture and then
 * passes the sample downstream. updateParams reads the parameters and, depending on opType bits,
 * calls loadEffect or stores the stop listener. processMediaSample runs the effect only after
 * effectLoaded is set. It takes face data from the sample, or else from face points stored in
 * AppContextHolder. init must run before processing because it creates frameData, and destroy
 * releases the effect and clears the loaded flag.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.content.Context;

import com.orangefilter.OrangeFilter;
import com.orangefilter.OrangeFilter.OF_EffectInfo;
import com.orangefilter.OrangeFilter.OF_FaceFrameData;
import com.orangefilter.OrangeFilter.OF_FrameData;
import com.zalsaza.common.AppContextHolder;
import com.zalsaza.gpuimagefilter.param.ARGiftEffectFilterParameter;
import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.utils.MediaUtils2;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.util.Iterator;
import java.util.Map;

public class AREffectFilter extends BaseFilter {
    /**
     * Reused for every frame; it is created in init, so processMediaSample depends on init having
     * run first.
     */
    public OF_FrameData frameData = null;
    /**
     * Set true only when loadEffect gets a positive effect id; it gates all effect work in
     * processMediaSample.
     */
    public boolean effectLoaded = false;

    public OnOFEffectAnimationStopListener animationStopListener = null;
    /**
     * Path of the last successfully loaded effect, handed to the stop listener when the animation
     * ends.
     */
    public String effectPath = null;

    @Override
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();

        // -1 marks that no effect exists; resetting it makes a later loadEffect create a new
        // effect rather than update the destroyed one.
        if (mFilterId != -1) {
            OrangeFilter.destroyEffect(mOFContext, mFilterId);
            mFilterId = -1;
        }
        effectLoaded = false;

        GlTrace.trace("destroy end");
        Logger2.info("ARGiftFilter","destroy");
    }

    @Override
    public void init(final Context context, int outputWidth, int outputHeight, boolean supportFBOReuse, int OPType) {
        GlTrace.trace("init start");
        super.init(context, outputWidth, outputHeight, supportFBOReuse, OPType);
        GlTrace.trace("init end");
        Logger2.info("ARGiftFilter","init outputWidth=" + outputWidth + " outputHeight=" + outputHeight);

        frameData = new OF_FrameData();
    }

    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object opaque) {
        GlTrace.trace("ARGiftFilter process() begin");
        if (effectLoaded) {

            // The sample's own face data takes priority; if it has none and no stored face data
            // exists, faceFrameDataArr keeps whatever the previous frame left in it.
            if (mediaSample.mFaceFrameDataArr.length > 0) {
                frameData.faceFrameDataArr = mediaSample.mFaceFrameDataArr;
            } else {
                if (AppContextHolder.getInstance().hasFaceData()) {
                    frameData.faceFrameDataArr = new OF_FaceFrameData[1];
                    frameData.faceFrameDataArr[0] = new OF_FaceFrameData();
                    // Square frames count as portrait: 720x720 picks the portrait points, while
                    // 1280x720 picks the landscape points.
                    if (mediaSample.mWidth <= mediaSample.mHeight) {
                        frameData.faceFrameDataArr[0].facePoints = AppContextHolder.getInstance().getFacePointsPortrait();
                    } else {
                        frameData.faceFrameDataArr[0].facePoints = AppContextHolder.getInstance().getFacePointsLandscape();
                    }
                }
            }

            frameData.segmentFrameData = mediaSample.mSegmentFrameData;
            OrangeFilter.prepareFrameData(mOFContext, mOutputWidth, mOutputHeight, frameData);
            // A timestamp of 0 or less leaves the animation position where the effect itself
            // advanced it.
            if (mediaSample.mTimestampMs > 0) {
                OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, (int) mediaSample.mTimestampMs);
            }

            int status = OrangeFilter.applyFrame(mOFContext, mFilterId, MediaUtils2.createSampleTexture(mediaSample), MediaUtils2.createTexture(mOutputWidth, mOutputHeight, mTexture.getTextureId()));
            // 7: the effect animation has stopped
            if (7 == status) {
                if (null != animationStopListener)
                    animationStopListener.onOFEffectAnimationStop(effectPath);
            }

            if (mFBOReuse) {
                super.swapTexture(mediaSample);
            } else {
                super.drawToFrameBuffer(mediaSample);
            }
        }

        GlTrace.trace("EffectFilter process() end");
        // This runs whether or not an effect is loaded, so every sample still goes downstream,
        // stamped with the filter's output size.
        mediaSample.mWidth = mOutputWidth;
        mediaSample.mHeight = mOutputHeight;
        deliverToDownStream(mediaSample);
        return true;
    }

    @Override
    public void updateParams() {
        Iterator<Map.Entry<Integer, FilterInfo>> it = mFilterInfo.filterMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, FilterInfo> entry = it.next();
            // Every entry is cast to this type, so any other parameter type throws. Each entry
            // overwrites mOPType, so the last one decides; for example, opType 0x21 both loads the
            // effect and sets the listener.
            ARGiftEffectFilterParameter p = (ARGiftEffectFilterParameter) entry.getValue();
            mOPType = p.opType;
            // 0x1: effect path set, 0x20: animation stop listener set
            if ((mOPType & 1) != 0) {
                loadEffect(p.ARGiftEffectPath);
            }
            if ((mOPType & 0x20) != 0) {
                animationStopListener = p.animationStopListener;
            }
        }
    }

    public final void loadEffect(String effectPath) {
        if (effectPath != null) {
            // A path without a slash is ignored and effectLoaded keeps its value; "a/b/x.ofeffect"
            // gives the package directory "a/b".
            int pos = effectPath.lastIndexOf("/");
            if (pos < 0) {
                return;
            }

            String pkgDirPath = effectPath.substring(0, pos);
            if (-1 == mFilterId)
                mFilterId = OrangeFilter.createEffectFromFile(mOFContext, effectPath, pkgDirPath);
            else
                OrangeFilter.updateEffectFromFile(mOFContext, mFilterId, effectPath, pkgDirPath);

            // Only a positive id counts as success; otherwise the effect is treated as not loaded.
            if (mFilterId > 0) {
                this.effectPath = effectPath;

                OF_EffectInfo info = new OF_EffectInfo();
                OrangeFilter.getEffectInfo(mOFContext, mFilterId, info);
                // Effects of version 4 or later get mirror mode 2, and older ones get mode 1.
                if (info.version >= 4) {
                    OrangeFilter.setEffectMirrorMode(mOFContext, mFilterId, 2);
                } else {
                    OrangeFilter.setEffectMirrorMode(mOFContext, mFilterId, 1);
                }

                registerOFCallbackMsg();
                effectLoaded = true;
            } else {
                effectLoaded = false;
            }
        } else {
            effectLoaded = false;
        }
    }

}
