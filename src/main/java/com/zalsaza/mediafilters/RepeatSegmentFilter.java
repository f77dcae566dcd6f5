/*
 * Replays a short stretch of a second video as a back-and-forth loop in place of incoming frames.
 * updateParams reads the segment start and video path, opens a decoder and copies 15 decoded
 * frames from that start into CPU buffers. It then maps the millisecond timestamps of up to 90
 * frames from the start to a running index. processMediaSample looks up each sample's timestamp: a
 * hit draws a cached frame picked in forward-then-reverse order, and a miss draws the decoder's
 * next frame. Either picture is rendered into a framebuffer sized to the sample, and that
 * framebuffer's texture replaces the sample's before it goes downstream.
 */
package com.zalsaza.mediafilters;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zalsaza.gpuimagefilter.filter.BaseFilter;
import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.param.PressedMaskVideoFilterParameter;
import com.zalsaza.gpuimagefilter.utils.DecodeVideoWrapper;
import com.zalsaza.toolbox.gles.utils.BitmapTexture;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GLFramebuffer;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.gl.PlainTextureRenderer;

public class RepeatSegmentFilter extends BaseFilter {

    private DecodeVideoWrapper decodeVideoWrapper = null;
    /**
     * One RGBA pixel copy per captured frame, in decode order from the segment start; filled by
     * initSegmentFrames.
     */
    private ArrayList<ByteBuffer> mSegmentFrames;
    private PlainTextureRenderer mGLTextureRenderer = null;
    private GLFramebuffer mFrameBuffer = null;
    private long mStartPtsMs;
    /**
     * Timestamp of the last delivered sample; -1 until the first one is processed.
     */
    private long mPrevPtsMs = -1;
    /**
     * Number of cached frames; the ping-pong index math in processMediaSample is built on it.
     */
    private static final int FrameNums = 15;
    private String mVideoPath;
    /**
     * Maps an exact decoded timestamp in ms to a running frame number from 0 to 89 within the
     * repeat window, so a lookup hits only on equal values.
     */
    private HashMap<Long, Integer> mFrameIndexMap;
    /**
     * Timestamp of the last frame put in mFrameIndexMap.
     */
    private long mEndPtsMs;


    /**
     * The decoder is created only once; later calls return true without looking at the new path.
     * Success needs both extractor and decoder setup, and the result is stored in the wrapper's
     * initialized flag, which the other methods check.
     */
    private boolean initVideoPlayer(String videoPath) {
        if (videoPath == null || videoPath.isEmpty()) {
            return false;
        }
        mUseForPlayer = true;
        if (decodeVideoWrapper != null) {
            return true;
        }
        Logger2.info(TAG, "initVideoPlayer videoPath:" + videoPath);
        decodeVideoWrapper = new DecodeVideoWrapper(mUseForPlayer);
        boolean ret = decodeVideoWrapper.initVideoExtractor(videoPath);
        boolean ret2 = decodeVideoWrapper.createDecoder();
        decodeVideoWrapper.initVideoTexture();
        if (ret && ret2) {
            Logger2.info(TAG, "initVideoPlayer success:" + videoPath);
            decodeVideoWrapper.initialized.set(true);
            return true;
        }
        Logger2.error(TAG, "initVideoPlayer error:" + videoPath);
        decodeVideoWrapper.initialized.set(false);
        return false;
    }

    @Override
    public void init(Context context, int id, int index, boolean needCacheLastFbo, int mediaFilterType) {
        GlTrace.mark("init start");
        super.init(context, id, index, needCacheLastFbo, mediaFilterType);
        mGLTextureRenderer = new PlainTextureRenderer();
        mGLTextureRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mSegmentFrames = new ArrayList<>();
        mFrameIndexMap = new HashMap<>(0);
    }

    @Override
    public void updateParams() {
        // Each entry overwrites start and path, so with several entries the last one iterated
        // wins.
        Set<Map.Entry<Integer, FilterInfo>> set = mFilterInfo.params.entrySet();
        Iterator<Map.Entry<Integer, FilterInfo>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, FilterInfo> entry = iterator.next();
            PressedMaskVideoFilterParameter param = (PressedMaskVideoFilterParameter) entry.getValue();
            mStartPtsMs = param.segmentStartPts;
            mVideoPath = param.segmentVideoPath;
        }
        if (!initVideoPlayer(mVideoPath)) {
            return;
        }
        if (mFrameBuffer == null) {
            mFrameBuffer = new GLFramebuffer(decodeVideoWrapper.videoWidth, decodeVideoWrapper.videoHeight);
        }
        mSegmentFrames.clear();
        // Capture must run first: it leaves the decoder past the start, and initFrameIndexMap then
        // seeks back before walking the window.
        initSegmentFrames();
        initFrameIndexMap();
    }

    // 解码到指定时间戳
    private void decodeUntilTimeStamp(long targetPtsMs) {
        long ptsMs = decodeVideoWrapper.getSampleTime() / 1000;
        if (ptsMs > targetPtsMs) {
            decodeVideoWrapper.seekTo(targetPtsMs);
            ptsMs = decodeVideoWrapper.getSampleTime() / 1000;
        }
        while ((decodeVideoWrapper.getSampleTime() != -1) && (ptsMs < targetPtsMs)) {
            decodeVideoWrapper.decodeFrame();
            ptsMs = decodeVideoWrapper.getSampleTime() / 1000;
        }
    }

    // 跳帧到指定时间戳
    private void skipUntilTimeStamp(long targetPtsMs) {
        long ptsMs = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
        if (ptsMs > targetPtsMs) {
            decodeVideoWrapper.seekTo(targetPtsMs);
            ptsMs = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
        }
        while ((ptsMs != -1) && (ptsMs < targetPtsMs)) {
            decodeVideoWrapper.decodeFrame();
            ptsMs = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
        }
    }

    private void initFrameIndexMap() {
        if (decodeVideoWrapper == null || !decodeVideoWrapper.initialized.get()) {
            return;
        }
        // The cap of 90 gives six passes over the 15 cached frames, three forward and three
        // reversed; the loop also stops once the pts is no longer positive.
        int frameNum = 0;
        skipUntilTimeStamp(mStartPtsMs);
        // decodeFrame runs before the pts is read, so the first key is the frame that follows the
        // skip.
        decodeVideoWrapper.decodeFrame();
        long ptsMs = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
        while (frameNum < 90 && ptsMs > 0) {
            mFrameIndexMap.put(ptsMs, frameNum);
            frameNum++;
            decodeVideoWrapper.decodeFrame();
            mEndPtsMs = ptsMs;
            ptsMs = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
        }
    }

    private void initSegmentFrames() {
        if (decodeVideoWrapper == null || !decodeVideoWrapper.initialized.get())
            return;
        decodeUntilTimeStamp(mStartPtsMs);
        mGLTextureRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLFramebuffer segmentFrameBuffer = new GLFramebuffer(decodeVideoWrapper.videoWidth, decodeVideoWrapper.videoHeight);
        for (int i = 0; i < FrameNums; i++) {
            // Width*height*4 bytes of RGBA, e.g. 1280x720 gives 3,686,400 bytes per frame.
            ByteBuffer bb = ByteBuffer.allocateDirect(decodeVideoWrapper.videoWidth * decodeVideoWrapper.videoHeight * 4);
            // A -1 texture ends the capture, keeping the frames gathered so far.
            int textureId = decodeVideoWrapper.decodeFrame();
            if (textureId == -1) {
                return;
            }
            segmentFrameBuffer.activate();
            mGLTextureRenderer.drawWithClear(textureId, GLBufferUtils.vertexBuffer, 2, GLBufferUtils.texCoordBuffer, 2,
                    GLBufferUtils.matrix, GLBufferUtils.matrix, false);
            // glFinish makes sure the draw has completed before glReadPixels copies the bound
            // framebuffer, which is why unbind comes after the read.
            GLES20.glFinish();
            GLES20.glReadPixels(0, 0, decodeVideoWrapper.videoWidth, decodeVideoWrapper.videoHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
            segmentFrameBuffer.unbind();
            mSegmentFrames.add(bb);
        }
    }

    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object invokeThis) {
        // Without a working decoder the sample passes through unchanged and false is returned.
        if (decodeVideoWrapper == null || !decodeVideoWrapper.initialized.get()) {
            deliverToDownStream(mediaSample);
            return false;
        }
        int textureId;
        Integer frameIndex = mFrameIndexMap.get(mediaSample.mTimestampMs);
        if (frameIndex == null) {
            long currentFrameTime = decodeVideoWrapper.bufferInfo.presentationTimeUs / 1000;
            // Decode from the sample's own time when it is 0, when no sample came before, or when
            // the decoder is already ahead of it.
            if (mediaSample.mTimestampMs == 0 || mPrevPtsMs == -1
                    || currentFrameTime > mediaSample.mTimestampMs) {
                decodeUntilTimeStamp(mediaSample.mTimestampMs);
            } else if (mPrevPtsMs <= mEndPtsMs && mediaSample.mTimestampMs > mEndPtsMs) {
                decodeUntilTimeStamp(mStartPtsMs + 1);
            }
            textureId = decodeVideoWrapper.decodeFrame();
            mGLTextureRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        } else {
            int segmentFrameIndex;
            // Even blocks of 15 play forward and odd blocks reversed: index 17 falls in block 1,
            // giving 14 - 2 = 12; index 31 falls in block 2, giving 1.
            if ((frameIndex / FrameNums) % 2 == 1) {
                segmentFrameIndex = (FrameNums - 1) - (frameIndex % FrameNums);
            } else {
                segmentFrameIndex = frameIndex % FrameNums;
            }

            ByteBuffer segmentFrameData = mSegmentFrames.get(segmentFrameIndex);
            // The cached pixels are uploaded to a fresh 2D texture for each sample, so the
            // renderer target switches from external OES to TEXTURE_2D.
            BitmapTexture bitmapTexture = new BitmapTexture(segmentFrameData, decodeVideoWrapper.videoWidth,
                    decodeVideoWrapper.videoHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
            textureId = bitmapTexture.upload();
            mGLTextureRenderer.setTextureTarget(GLES20.GL_TEXTURE_2D);
        }
        // Recreated whenever the sample size differs, so the output matches the sample rather than
        // the source video.
        if (mFrameBuffer == null || mediaSample.mWidth != mFrameBuffer.getWidth() || mediaSample.mHeight != mFrameBuffer.getHeight()) {
            mFrameBuffer = new GLFramebuffer(mediaSample.mWidth, mediaSample.mHeight);
        }
        mFrameBuffer.activate();

        mGLTextureRenderer.drawWithClear(textureId, GLBufferUtils.vertexBuffer, 2, GLBufferUtils.texCoordBuffer, 2,
                GLBufferUtils.matrix, GLBufferUtils.matrix, false);
        mFrameBuffer.unbind();
        // Only the uploaded texture is deleted; the decoder's texture belongs to the wrapper.
        if (frameIndex != null) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }

        // The sample leaves carrying this filter's framebuffer texture. mPrevPtsMs is updated
        // after delivery and steers the branch choice on the next call.
        mediaSample.mTextureId = mFrameBuffer.getTextureId();
        deliverToDownStream(mediaSample);
        mPrevPtsMs = mediaSample.mTimestampMs;
        return true;

    }

    public static final String TAG = "RepeatSegmentFilter";
}
