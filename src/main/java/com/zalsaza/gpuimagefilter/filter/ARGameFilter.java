/*
 * Feeds camera frames from the filter pipeline into an AR game renderer taken from the
 * ARGameEngine singleton, which draws the game over the frame. The init method builds the staging
 * frame data, fetches the renderer, starts the engine and sets the render size. For each sample
 * that lists this filter's id, processMediaSample resizes if needed and copies face, gesture and
 * body detection results into the renderer's reusable FrameData. It then lets the renderer process
 * that data, renders the input texture into this filter's texture, and passes the sample
 * downstream. The fields inputFrameData, mRenderer and textureIds are shared across these calls
 * and are only valid between init and destroy.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.content.Context;
import android.opengl.Matrix;

import com.orangefilter.OrangeFilter;
import com.zalsaza.gpuimagefilter.param.EffectFilterParameter;
import com.zalsaza.gpuimagefilter.utils.FilterInfo;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;
import com.yy.webgame.ar.ARGameRenderer;

import java.util.Iterator;
import java.util.Map;

public class ARGameFilter extends BaseFilter {
    private static final String TAG = "ARGameFilter";

    /**
     * Reusable staging object for detection results. It is replaced on every init, including the
     * re-init triggered by a size change.
     */
    public OrangeFilter.OF_FrameData inputFrameData = null;

    public int trackId = -1;//track 对应的id
    public EffectFilterParameter currentParam = null;

    /**
     * Only index 0 is written, with the sample's texture id, before each render call.
     */
    public int[] textureIds = new int[2];
    public ARGameRenderer mRenderer = null;

    public ARGameFilter() {
        setFrameBufferReuse(true);//enable
    }

    /**
     * 资源销毁
     */
    @Override
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();

        // After this, mRenderer is null, so pause, resume and processMediaSample do nothing until
        // init runs again.
        textureIds = null;
        ARGameEngine.getInstance().release();
        mRenderer = null;
        inputFrameData = null;
        currentParam = null;
        GlTrace.trace("destroy end");

        Logger2.i(TAG, "destroy");
    }

    @Override
    public void init(Context context, int width, int height, boolean origin, int context2) {
        GlTrace.trace("init start");
        super.init(context, width, height, origin, context2);
        GlTrace.trace("init end");

        inputFrameData = new OrangeFilter.OF_FrameData();

        Logger2.i(TAG, "ArGameFilter init outputWidth=" + width + " outputHeight=" + height + "  " + this);
        // The renderer reference is taken before the engine's init runs. Its render size is then
        // set from the output size fields.
        mRenderer = ARGameEngine.getInstance().getRenderer();

        mRenderer.setDebugEnabled(false);
        ARGameEngine.getInstance().init(mContext);
        mRenderer.renderSizeChanged(mOutputWidth, mOutputHeight);
        Logger2.i(TAG, "ArGameFilter init end ");

    }

    @Override
    public void pause() {
        if (mRenderer != null) {
            mRenderer.pause();
        }
    }

    @Override
    public boolean processMediaSample(YYMediaSample buf, Object extra) {
        if (mRenderer == null) {
            // 渲染器尚未初始化
            return false;
        }

        // Samples that do not list this filter's id skip all AR work, but are still delivered
        // downstream below.
        boolean applyFilter = buf.mApplyFilterIDs.contains(mFilterInfo.filterId);
        if (applyFilter) {
            updateOutputSize(buf.mWidth, buf.mHeight);

            inputFrameData.bodyFrameDataArr = buf.mBodyFrameDataArr;
            // Detection results reach the renderer only when at least one face is present. Without
            // faces, only faceCount is reset, so gestureCount and bodyCount keep the values from
            // the last face frame.
            if (buf.mFaceFrameDataArr != null && buf.mFaceFrameDataArr.length > 0) {
                inputFrameData.faceFrameDataArr = buf.mFaceFrameDataArr;
                copyFrameData(inputFrameData);
            } else {
                mRenderer.getFrameData().faceCount = 0;
            }

            inputFrameData.segmentFrameData = buf.mSegmentFrameData;

            // 执行算法后处理
            mRenderer.handleFrameData();

            textureIds[0] = buf.mTextureId;
            // A texture id of 0 or less skips the game render, but the frame-buffer step below
            // still runs.
            if(textureIds[0] > 0) {
                mRenderer.render(textureIds, mTexture.getTextureId());
            }

            // With frame buffer reuse on, the result is handed on with swapTexture; otherwise it
            // is drawn into the frame buffer.
            if (mFBOReuse) {
                super.swapTexture(buf);
            } else {
                super.drawToFrameBuffer(buf);
            }
        }

        deliverToDownStream(buf);

        return true;
    }

    @Override
    public void resume() {
        if (mRenderer != null) {
            mRenderer.resume();
        }
    }

    /**
     * 参数生效接口
     */
    @Override
    public void updateParams() {
        // Each queued parameter is applied once: opType is cleared after handling, so it acts
        // again only when flagged anew. currentParam ends up as the last entry visited.
        Iterator<Map.Entry<Integer, com.zalsaza.gpuimagefilter.param.FilterInfo>> iter = mFilterInfo.params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, com.zalsaza.gpuimagefilter.param.FilterInfo> entry = iter.next();
            //对于每一类型的效果，操作参数都是不一样的，需要交付底层去处理
            EffectFilterParameter param = (EffectFilterParameter) entry.getValue();
            currentParam = param;

            Logger2.d(TAG, "updateParams opType =" + param.opType + " paramId = " + param.paramId + " this=" + this);
            // Bit 1 of opType marks a path/resource change.
            if ((param.opType & 1) > 0) {
                updateParamPath(param);
            }
            param.opType = 0;
        }
    }

    public final void updateParamPath(EffectFilterParameter param) {
        // While trackId is -1, inputFrameData is reset to a blank state. This means a one-byte
        // placeholder image, the current output size, no faces, tracking on and an identity camera
        // matrix.
        if (trackId == -1) {
            // 初始化FrameData
            byte[] imageData = new byte[1];
            inputFrameData.imageData = imageData;
            inputFrameData.width = mOutputWidth;
            inputFrameData.height = mOutputHeight;
            inputFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[0];
            inputFrameData.trackOn = true;
            Matrix.setIdentityM(inputFrameData.cameraMat, 0);

            Logger2.i(TAG, "updateParamPath mTrackID =" + trackId);
        }
    }

    public final void updateOutputSize(int width, int height) {
        // The filter re-initialises only on a real change. For example, a 720x1280 sample arriving
        // after 1280x720 output triggers init; a second 720x1280 sample does nothing here.
        if (width != mOutputWidth || height != mOutputHeight) {
            mOutputWidth = width;
            mOutputHeight = height;

            inputFrameData.width = mOutputWidth;
            inputFrameData.height = mOutputHeight;

            // Reuse is turned off around init and on again afterwards, so the re-created output is
            // built without frame buffer reuse.
            setFrameBufferReuse(false);
            init(mContext, mOutputWidth, mOutputHeight, false, mOFContext);
            setFrameBufferReuse(true);

            if (mRenderer != null) {
                mRenderer.renderSizeChanged(width, height);
            }
        }
    }


    /**
     * Copies the source into the renderer's own FrameData and returns it, or returns null when
     * there are no faces. Slots in the renderer's face, gesture and body arrays are allocated
     * lazily and then reused, so those arrays must be at least as long as the incoming ones. Point
     * and score arrays are assigned by reference, so the renderer shares them with the source
     * rather than holding copies.
     */
    public final ARGameRenderer.FrameData copyFrameData(OrangeFilter.OF_FrameData faceFrameData) {
        if (faceFrameData.faceFrameDataArr == null || faceFrameData.faceFrameDataArr.length == 0) {
            return null;
        } else {
            ARGameRenderer.FrameData frameData = mRenderer.getFrameData();
            frameData.imageData = faceFrameData.imageData;
            frameData.width = faceFrameData.width;
            frameData.height = faceFrameData.height;
            frameData.widthStep = faceFrameData.widthStep;
            frameData.format = faceFrameData.format;
            frameData.rotateType = faceFrameData.rotateType;
            frameData.cameraMat = faceFrameData.cameraMat;
            // Picking is always reported as on and successful, whatever the source says.
            frameData.pickOn = true;
            frameData.pickPoint = faceFrameData.pickPoint;
            frameData.pickResult = true;
            frameData.faceCount = faceFrameData.faceFrameDataArr.length;

            // Only the first faceCount slots are refreshed. Slots beyond that keep data from
            // earlier frames and are meant to be ignored through the count.
            for (int i = 0; i < faceFrameData.faceFrameDataArr.length; i++) {
                if (frameData.faceFrameDataArr[i] == null) {
                    frameData.faceFrameDataArr[i] = new ARGameRenderer.FaceFrameData();
                }

                frameData.faceFrameDataArr[i].facePoints = faceFrameData.faceFrameDataArr[i].facePoints;
                frameData.faceFrameDataArr[i].openMouthIntensity = faceFrameData.faceFrameDataArr[i].openMouthIntensity;
                frameData.faceFrameDataArr[i].isMouthOpen = faceFrameData.faceFrameDataArr[i].isMouthOpen;
                frameData.faceFrameDataArr[i].isEyeBlink = faceFrameData.faceFrameDataArr[i].isEyeBlink;
                frameData.faceFrameDataArr[i].isHeadYaw = faceFrameData.faceFrameDataArr[i].isHeadYaw;
                frameData.faceFrameDataArr[i].isHeadPitch = faceFrameData.faceFrameDataArr[i].isHeadPitch;
                frameData.faceFrameDataArr[i].isBrowJump = faceFrameData.faceFrameDataArr[i].isBrowJump;

            }

            if (faceFrameData.gestureFrameDataArr != null && faceFrameData.gestureFrameDataArr.length > 0) {
                frameData.gestureCount = faceFrameData.gestureFrameDataArr.length;

                for (int i = 0; i < faceFrameData.gestureFrameDataArr.length; i++) {
                    if (frameData.gestureFrameDataArr[i] == null) {
                        frameData.gestureFrameDataArr[i] = new ARGameRenderer.GestureFrameData();
                    }

                    frameData.gestureFrameDataArr[i].type = faceFrameData.gestureFrameDataArr[i].type;
                    frameData.gestureFrameDataArr[i].x = faceFrameData.gestureFrameDataArr[i].x;
                    frameData.gestureFrameDataArr[i].y = faceFrameData.gestureFrameDataArr[i].y;
                    frameData.gestureFrameDataArr[i].width = faceFrameData.gestureFrameDataArr[i].width;
                    frameData.gestureFrameDataArr[i].height = faceFrameData.gestureFrameDataArr[i].height;
                }
            } else {
                frameData.gestureCount = 0;
            }

            if (faceFrameData.bodyFrameDataArr != null && faceFrameData.bodyFrameDataArr.length > 0) {
                frameData.bodyCount = faceFrameData.bodyFrameDataArr.length;
                for (int i = 0; i < faceFrameData.bodyFrameDataArr.length; i++) {
                    if (frameData.bodyFrameDataArr[i] == null) {
                        frameData.bodyFrameDataArr[i] = new ARGameRenderer.BodyFrameData();
                    }

                    frameData.bodyFrameDataArr[i].bodyPoints = faceFrameData.bodyFrameDataArr[i].bodyPoints;
                    frameData.bodyFrameDataArr[i].bodyPointsScore = faceFrameData.bodyFrameDataArr[i].bodyPointsScore;
                    frameData.bodyFrameDataArr[i].contourPoints = faceFrameData.bodyFrameDataArr[i].contourPoints;
                    frameData.bodyFrameDataArr[i].contourPointsScore = faceFrameData.bodyFrameDataArr[i].contourPointsScore;
                }
            } else {
                frameData.bodyCount = 0;
            }

            return frameData;
        }
    }

    @Override
    public FilterInfo getFilterInfo() {
        return super.getFilterInfo();
    }

    @Override
    public String getFilterName() {
        return "ARGameFilter";
    }

    @Override
    public void setFilterInfo(FilterInfo parameter) {
        super.setFilterInfo(parameter);
    }

    @Override
    public int getFrameDataRequestMark() {

        int mark = 0;
        int requestMark = mRenderer.getFrameDataRequestType();
        // 将渲染器的请求类型转换为帧数据请求标记
        if ((requestMark & 1) != 0) {
            mark |= 1;
        }
        if ((requestMark & 2) != 0) {
            mark |= 8;
        }
        if ((requestMark & 4) != 0) {
            mark |= 0x10;
        }
        if ((requestMark & 8) != 0) {
            mark |= 0x20;
        }
        if ((requestMark & 0x10) != 0) {
            mark |= 0x1000;
        }

        return mark;
    }
}
