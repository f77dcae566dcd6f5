/*
 * Extends the multi-clip source compositor so that, at each cut between consecutive clips, the
 * tail of the earlier clip is blended into the start of the next one over a configured duration.
 * applyParam loads the per-cut transition list, GL shader transitions and OrangeFilter effects;
 * applyTimeRanges then builds a second decoder whose extractor compositor holds, for each cut, a
 * span that starts where the earlier clip ends. For each sample, processMediaSample finds the
 * current clip, turns the time since the cut into a 0–1 progress value, advances or reuses the
 * second decoder's frame, copies it into a framebuffer and renders a GL transition or an
 * OrangeFilter effect over the sample. Outside a transition window it starts a background seek
 * that parks the second decoder near the next cut, and that thread shares the decoder and
 * decodedFrameIndex with the render path through the lock object.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orangefilter.OrangeFilter;
import com.zalsaza.api.config.SdkConfig;
import com.zalsaza.common.AppContextHolder;
import com.zalsaza.gpuimagefilter.param.SourceCompositorFilterParameter;
import com.zalsaza.gpuimagefilter.param.TransitionFunc;
import com.zalsaza.gpuimagefilter.param.TransitionFuncsFilterParameter;
import com.zalsaza.gpuimagefilter.utils.GLTransitionRender;
import com.zalsaza.gpuimagefilter.utils.MediaUtils2;
import com.zalsaza.gpuimagefilter.utils.TransitionVideoDecoder;
import com.zalsaza.svplayer.MediaExtractor;
import com.zalsaza.svplayer.MediaExtractorCompositor;
import com.zalsaza.svplayer.TimeRange;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GLFramebuffer;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.toolbox.video.VideoModeUtils;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持在切点的过渡可以为gl或orangeFilter
 */
public class GLTransitionsFilter extends SourceCompositorFilter {

    /**
     * Second decoder that supplies frames of the earlier clip during a transition; it is replaced
     * in initDecodeVideoWrapper and destroyed under lock so the seek thread never sees a
     * half-torn-down instance.
     */
    public TransitionVideoDecoder transitionDecoder;

    /**
     * Entry i describes the cut after clip i; processMediaSample reads entry curVideoIndex - 1
     * when inside a window and entry curVideoIndex to decide whether to skip transitions.
     */
    public List<TransitionFunc> transitionInfos = null;
    /**
     * Keyed like timeRanges, each value spans from that clip's end DTS to that end plus the
     * transition duration, in microseconds; filled by prepareExtractors.
     */
    public LinkedHashMap<String, TimeRange> timeRanges2 = null;
    public MediaExtractorCompositor extractorCompositor = null;
    /**
     * Holds the pending seek runnable; a non-null value means a seek is in flight, and
     * startSeekThread refuses to start another until the runnable clears it.
     */
    public Runnable transitionThread = null;
    /**
     * GL transition renderers keyed by transition name; a name present here makes isGlTransition
     * pick the GL path instead of an OrangeFilter effect.
     */
    public LinkedHashMap<String, GLTransitionRender> glTransitions = null;
    /**
     * OrangeFilter effect ids keyed by the name given in the of_functions JSON.
     */
    public LinkedHashMap<String, Integer> ofEffectIds = null;
    /**
     * Frame index left behind by the seek thread, or -1 when none; processMediaSample consumes it
     * once and resets it to -1 under lock.
     */
    public int decodedFrameIndex = -1;
    /**
     * Last texture that was drawn in a transition, reused when convertOesTexture fails so a single
     * bad frame does not drop the blend.
     */
    public int lastTextureId = -1;
    /**
     * Counts seeks since the last reset; the first two seeks in startSeekThread do a real seekTo,
     * later ones only decode forward.
     */
    public int seekCount = 0;

    /**
     * videoWidth, videoHeight and transformMatrix are captured from the decoder once, by the first
     * syncDecoderSize call, and kept afterwards.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;
    public float[] transformMatrix = null;
    public GlRenderer.ClipTextureRenderer glRenderer = null;
    public OrangeFilter.OF_FrameData ofFrameData = null;
    /**
     * True when the current sample carries an explicit encode size; startSeekThread does nothing
     * while this is set.
     */
    public boolean hasEncodeSize = false;
    /**
     * Guards transitionDecoder, decodedFrameIndex and the decoder's buffer state between the
     * render thread and the seek thread.
     */
    public Object lock;
    public ArrayList<RectF> clipRects;
    /**
     * Value of SdkConfig.sdkFlag before prepareExtractors forced it to true; switchStateSaved
     * marks that it was captured so destroy restores it exactly once.
     */
    public boolean savedSwitchState;
    private boolean switchStateSaved = false;
    /**
     * Set while a sample falls inside a transition window so computeTransitionPercent calls
     * onTransitionEnd only on the first sample past the window.
     */
    public boolean transitionActive = false;

    /**
     * Lets the superclass handle the message but reports it as not consumed, whatever the
     * superclass did.
     */
    @Override
    public boolean handleSourceMessage(Message msg) {
        super.handleSourceMessage(msg);
        return false;
    }

    /**
     * Creates the OES clip renderer and the lookup maps and lock; it must run before applyParam,
     * destroy or any seek, since they all dereference these fields.
     */
    @Override
    public void init(Context appContext, int width, int height, boolean needRender, int embedgpufilterid) {
        GlTrace.trace("GLTransitionsFilter init start");
        super.init(appContext, width, height, needRender, embedgpufilterid);

        glRenderer = new GlRenderer.ClipTextureRenderer();
        glRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        GlTrace.trace("GLTransitionsFilter init end");
        glTransitions = new LinkedHashMap<>();
        ofEffectIds = new LinkedHashMap<>();
        lock = new Object();
    }


    /**
     * Tears down in dependency order: decoder under lock so a running seek thread finds it null
     * and exits, then GL renderers and OrangeFilter effects, then restores the saved SDK flag.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();

        GlTrace.trace("destroy end");
        synchronized (lock) {
            if (transitionDecoder != null) {
                transitionDecoder.destroy();
                transitionDecoder = null;
            }
        }
        if (transitionInfos != null) {
            transitionInfos.clear();
        }
        transitionInfos = null;

        if (glRenderer != null) {
            glRenderer.release();
            glRenderer = null;
        }

        if (glTransitions != null) {
            Collection<GLTransitionRender> renders = glTransitions.values();
            for (GLTransitionRender render : renders) {
                render.release();
            }
            glTransitions.clear();
        }
        glTransitions = null;
        for (int id : ofEffectIds.values()) {
            OrangeFilter.destroyEffect(mOFContext, id);
        }
        if (ofEffectIds != null) {
            ofEffectIds.clear();
        }
        ofEffectIds = null;
        GlTrace.trace("destroy end");
        Logger2.info("GLTransitionsFilter", "GLTransitionsFilter destroy");
        if (transitionThread != null) {
            transitionThread = null;
        }
        AppContextHolder.getInstance().refresh();
        // Restores the flag only if prepareExtractors changed it, so a filter that never built
        // extractors leaves the global setting untouched.
        if (switchStateSaved) {
            SdkConfig.sdkFlag = savedSwitchState;
            switchStateSaved = false;
        }
        if (timeRanges2 != null) {
            timeRanges2.clear();
            timeRanges2 = null;
        }

        if (extractorCompositor != null) {
            extractorCompositor = null;
        }

    }

    /**
     * Falls back to the superclass when no transitions are configured; otherwise either blends a
     * transition frame into the sample or, between windows, pre-seeks the second decoder, then
     * delivers the sample downstream.
     */
    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object siS) {
        if (transitionInfos == null || transitionInfos.isEmpty()) {
            return super.processMediaSample(mediaSample, siS);
        }
        initDecodeVideo();

        // Recorded per sample; a nonzero encode size disables background seeking in
        // startSeekThread.
        hasEncodeSize = mediaSample.mEncodeWidth != 0 && mediaSample.mEncodeHeight != 0;

        // May change curVideoIndex and start a backward seek when playback jumps to an earlier
        // clip.
        selectVideoByTime(mediaSample.mTimestampMs);
        // Sample time in microseconds, the unit used by decoder presentation times and the time
        // ranges.
        long timeStamp = mediaSample.mTimestampMs * 1000;
        // A current clip whose cut entry has no name or zero duration is passed through without
        // any transition work.
        if (curVideoIndex >= 0 && curVideoIndex <= transitionInfos.size() - 1 && transitionInfos.get(curVideoIndex) != null && (transitionInfos.get(curVideoIndex).name.isEmpty() || transitionInfos.get(curVideoIndex).duration == 0)) {
            return super.processMediaSample(mediaSample, siS);
        }
        // Index of the earlier clip and of the transition entry for the cut just crossed; -1 for
        // the first clip, where lastVideo stays null and percent is -1.
        int curIndex = curVideoIndex - 1;
        String lastVideo = curVideoIndex >= 1 ? getFileName(videoPaths.get(curIndex)) : null;

        // A value in [0, 1] means the sample lies inside the window after the earlier clip's end;
        // anything else is -1.
        float percent = computeTransitionPercent(mediaSample.mTimestampMs, lastVideo);
        if (percent >= 0 && percent <= 1.0) {
            if (transitionDecoder != null) {
                long timeStamp2 = timeStamp;
                long decodeTimeStamp = -1;
                int nextFrameIndex = -1;
                synchronized (lock) {
                    if (transitionDecoder.bufferInfo != null) {
                        decodeTimeStamp = transitionDecoder.bufferInfo.presentationTimeUs;
                        // Shifts the sample time by the summed durations of earlier transitions
                        // before comparing with decoder timestamps; e.g. durations 500 and 800 ms
                        // give +1,300,000 µs for the third cut.
                        timeStamp += getTransitionOffset(curIndex);

                        // Decodes forward when no seeked frame is waiting or the decoder has
                        // drifted 200 ms or more from the sample; otherwise the frame left by the
                        // seek thread is used as is.
                        if (decodedFrameIndex == -1 || Math.abs(decodeTimeStamp - timeStamp) >= 200 * 1000) {
                            // decode forward until the transition video catches up with the sample time
                            while (timeStamp > decodeTimeStamp) {
                                nextFrameIndex = transitionDecoder.renderNextFrame();
                                if (nextFrameIndex == -1) {
                                    break;
                                }
                                transitionDecoder.latchFrame();
                                decodeTimeStamp = transitionDecoder.bufferInfo.presentationTimeUs;
                            }
                        } else {
                            // Takes the frame the seek thread decoded; renderNextFrame is only
                            // asked for a new one if none is waiting.
                            nextFrameIndex = decodedFrameIndex;
                            if (nextFrameIndex == -1) {
                                nextFrameIndex = transitionDecoder.renderNextFrame();
                            }
                            if (nextFrameIndex != -1) {
                                transitionDecoder.latchFrame();
                            }
                        }
                    }
                    // Consumes the seek result so the next sample does not latch the same frame
                    // again.
                    decodedFrameIndex = -1;
                }

                glRenderer.setFlipHorizontal(mediaSample.mShouldUpsideDown);
                // The transition is drawn at the encode size when one is set, else at the sample's
                // own size; drawOfTransition and drawGLTransition repeat this choice.
                int targetWidth = 0;
                int targetHeight = 0;
                if (mediaSample.mEncodeWidth == 0) {
                    targetWidth = mediaSample.mWidth;
                } else {
                    targetWidth = mediaSample.mEncodeWidth;
                }
                if (mediaSample.mEncodeHeight == 0) {
                    targetHeight = mediaSample.mHeight;
                } else {
                    targetHeight = mediaSample.mEncodeHeight;
                }
                // nextFrameIndex is passed as the OES source; -1 makes convertOesTexture return
                // -1, and the last good texture is reused instead.
                int texture = convertOesTexture(nextFrameIndex, targetWidth, targetHeight, mediaSample.mTimestampMs, percent);
                if (texture == -1) {
                    texture = lastTextureId;
                }
                TransitionFunc info = transitionInfos.get(curIndex);
                if (texture != -1 && info != null) {
                    if (isGlTransition(curIndex)) {
                        drawGLTransition(info.name, mediaSample, texture, percent);
                    } else {
                        // Converts the offset from the window start into milliseconds for the
                        // effect animation; e.g. sample at 10,500,000 µs with window start
                        // 10,000,000 µs gives 500.
                        int timeStampOF = (int) (timeStamp2 - timeRanges2.get(lastVideo).mStartDts) / 1000;
                        drawOfTransition(info.name, mediaSample, texture, timeStampOF);
                    }
                    lastTextureId = texture;
                } else {
                    Logger2.error("SwitchSource", "GLTransitionsFilter drawTransitions invalid texture ! timeStamp " + String.valueOf(timeStamp));
                    // Returns without delivering the sample when there is neither a fresh nor a
                    // previous transition texture.
                    return false;
                }
            }
        } else {
            //TransitionDecoder开始异步Seek处理
            if (transitionDecoder != null && transitionDecoder.bufferInfo != null && timeRanges != null && curVideoIndex >= 0) {
                // Pre-seeks the second decoder to the end of the current clip plus the offset of
                // earlier transitions, so its frames are ready when the next cut's window opens.
                if (extractorCompositor != null && timeStamp != 0 && curVideoIndex <= timeRanges2.size() - 1) {
                    ArrayList<String> paths = videoPaths;
                    if (paths != null) {
                        long decodeTimeStamp = transitionDecoder.bufferInfo.presentationTimeUs;
                        String delayLabel = getFileName(videoPaths.get(curVideoIndex));
                        long delayTime = timeRanges.get(delayLabel).mEndDts + getTransitionOffset(curVideoIndex);
                        long diffTime = delayTime - decodeTimeStamp;
                        // Seeks when the decoder is more than 20 ms behind that target or more
                        // than 200 ms away from it in either direction; e.g. a decoder 50 ms ahead
                        // is left alone.
                        if (diffTime > (long) 20 * 1000 || Math.abs(diffTime) > (long) 200 * 1000) {
                            startSeekThread(delayTime);
                            transitionDecoder.latchFrame();
                        }
                    }
                }
            }
        }

        deliverToDownStream(mediaSample);
        return true;
    }

    /**
     * Copies one decoder frame from the external OES texture into the decoder's framebuffer,
     * cropped by the earlier clip's clip rectangle, and returns that framebuffer's texture id, or
     * -1 without a frame or decoder.
     */
    public final int convertOesTexture(int oesTexture, int width, int height, long timestamp, float percent) {
        if (oesTexture == -1) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter convertOesTex error oesTextureId " + oesTexture);
            return -1;
        }

        if (transitionDecoder == null) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter convertOesTex error mTransitionVideoDecoder == null");
            return -1;
        }
        syncDecoderSize();

        GlTrace.trace("convertOesTex start");
        int tmpIndex = curVideoIndex - 1;

        int targetWidth = width;
        int targetHeight = height;
        // A clip rectangle is used only when it has positive right and top; its vertical bounds
        // are flipped with 1 - y before being handed to the renderer.
        if (tmpIndex >= 0 && clipRects.get(tmpIndex) != null && clipRects.get(tmpIndex).right > 0.0f && clipRects.get(tmpIndex).top > 0.0f) {
            float y_min = clipRects.get(tmpIndex).bottom;
            float y_max = clipRects.get(tmpIndex).top;
            float x_min = clipRects.get(tmpIndex).left;
            float x_max = clipRects.get(tmpIndex).right;
            y_min = 1 - y_min;
            y_max = 1 - y_max;
            // Compares the target aspect (height / width) with the aspect of the cropped decoder
            // area; e.g. a 1080x1920 decoder with a full rectangle gives 1.777, matching a
            // 720x1280 target, so the rectangle is kept.
            float ratio1 = (float) height / width;
            int clipWidth = (int) (transitionDecoder.width * (x_max - x_min));
            float ratio2 = (float) (int) (transitionDecoder.height * (y_min - y_max)) / clipWidth;
            if (Math.abs(ratio1 - ratio2) > 0.01f) {
                // If the aspects differ by more than 0.01 the next clip's rectangle is used
                // instead, when one exists.
                tmpIndex++;
                if (tmpIndex < clipRects.size() && clipRects.get(tmpIndex) != null) {
                    y_min = clipRects.get(tmpIndex).bottom;
                    y_max = clipRects.get(tmpIndex).top;
                    x_min = clipRects.get(tmpIndex).left;
                    x_max = clipRects.get(tmpIndex).right;
                    y_min = 1 - y_min;
                    y_max = 1 - y_max;
                }
            }
            glRenderer.setClipRect(y_max, y_min, x_min, x_max);
            // The framebuffer is reallocated at the new size, and mFrameBuffers[0], which
            // drawGLTransition renders into, is resized with it.
            if (transitionDecoder.videoTexture.getWidth() != targetWidth || transitionDecoder.videoTexture.getHeight() != targetHeight) {
                transitionDecoder.videoTexture = new GLFramebuffer(targetWidth, targetHeight);
                mFrameBuffers[0] = new GLFramebuffer(targetWidth, targetHeight);
            }
        } else {
            // Without a usable clip rectangle the frame is copied at the decoder's own size with
            // the full texture area.
            targetWidth = transitionDecoder.width;
            targetHeight = transitionDecoder.height;
            if (transitionDecoder.videoTexture.getWidth() != targetWidth || transitionDecoder.videoTexture.getHeight() != targetHeight) {
                transitionDecoder.videoTexture = new GLFramebuffer(targetWidth, targetHeight);
                mFrameBuffers[0] = new GLFramebuffer(targetWidth, targetHeight);
            }
            glRenderer.setClipRect(0.0f, 1.0f, 0.0f, 1.0f);
        }

        transitionDecoder.videoTexture.activate();

        glRenderer.setVideoMode(VideoModeUtils.VideoMode.ScacleToFill);
        glRenderer.drawTextureAndClear(oesTexture, transitionDecoder.transformMatrix, transitionDecoder.width, transitionDecoder.height, targetWidth, targetHeight);

        // Resets the decoder's transform matrix to identity after drawing so the next frame starts
        // from a clean matrix unless the decoder updates it.
        System.arraycopy(GLBufferUtils.identityMatrix, 0, transitionDecoder.transformMatrix, 0, transitionDecoder.transformMatrix.length);

        transitionDecoder.videoTexture.unbind();

        GlTrace.trace("convertOesTex end");
        return transitionDecoder.videoTexture.getTextureId();
    }

    /**
     * Rebuilds the second decoder for the given clip; returns false when there is no later clip,
     * the clip is already loaded, its time range is missing, or the extractor or codec fails to
     * set up.
     */
    public final boolean initDecodeVideoWrapper(String curVideoPath, LinkedHashMap<String, TimeRange> timeRanges2) {
        if (videoPaths == null || curVideoIndex >= videoPaths.size() - 1 || curVideoIndex < 0 || timeRanges == null || curVideoPath == null) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter initDecodeVideoWrapper error:" + curVideoPath + " mCurVideoIndex " + curVideoIndex + " mVideoPaths " + videoPaths + " mTimeRanges " + timeRanges);
            return false;
        }
        if (transitionDecoder != null && curVideoPath.equals(transitionDecoder.getLabel())) {
            return false;
        }
        String label = getFileName(videoPaths.get(curVideoIndex));
        TimeRange range = timeRanges.get(label);
        if (range == null) {
            return false;
        }
        // Decoder replacement happens under lock so the seek thread cannot use the old instance
        // while it is destroyed.
        synchronized (lock) {
            if (transitionDecoder != null) {
                transitionDecoder.destroy();
                // destroy released the compositor the old decoder read from, so
                // prepareExtractors builds a new one.
                extractorCompositor = null;
            }
            transitionDecoder = new TransitionVideoDecoder();
        }

        prepareExtractors(timeRanges2);

        boolean extractorInit = false;
        if (extractorCompositor != null && transitionDecoder.setDataSource(extractorCompositor)) {
            extractorInit = true;
        }
        // The codec is created even when the extractor failed; the combined check below decides
        // success and sets the inited flag either way.
        boolean videoDecoderInit = transitionDecoder.createDecoder();
        transitionDecoder.setCodecCacheDisabled(true);

        transitionDecoder.initVideoTexture();
        if (!extractorInit || !videoDecoderInit) {
            String errorInfo = "GLTransitionsFilter initDecodeVideoWrapper error:" + curVideoPath + " extractorInit " + extractorInit + " videoDecoderInit " + videoDecoderInit;
            Logger2.error("GLTransitionsFilter", errorInfo);
            transitionDecoder.inited.set(false);
            return false;
        }
        transitionDecoder.inited.set(true);
        syncDecoderSize();
        return true;
    }

    /**
     * Builds the transition windows and registers one extractor per clip with the compositor, then
     * makes the current clip's extractor active.
     */
    public final void prepareExtractors(LinkedHashMap<String, TimeRange> timeRanges2) {
        if (timeRanges2 == null || timeRanges2.isEmpty()) {
            return;
        }
        if (transitionInfos == null || transitionInfos.isEmpty()) {
            return;
        }
        if (extractorCompositor == null) {
            extractorCompositor = new MediaExtractorCompositor(0);
            extractorCompositor.updateClipRects(this.clipRects);
        }
        // Saves the flag's original value only once across repeated calls, then forces it to true.
        if (timeRanges2.size() >= 1) {
            if (!switchStateSaved) {
                AppContextHolder.getInstance().refresh();
                savedSwitchState = SdkConfig.sdkFlag;
                switchStateSaved = true;
            }
            AppContextHolder.getInstance().refresh();
            SdkConfig.sdkFlag = true;
        }
        try {
            int i = 0;
            this.timeRanges2 = new LinkedHashMap<>();
            for (Map.Entry<String, TimeRange> entry : timeRanges2.entrySet()) {
                // The index only advances for processed entries, so once it reaches the last
                // transition index every remaining entry is skipped; e.g. three transition entries
                // give windows for the first two clips.
                if (i == transitionInfos.size() - 1) {
                    continue;
                }
                TimeRange range = new TimeRange();
                range.mStartDts = entry.getValue().mEndDts;
                // Durations are in milliseconds and DTS in microseconds, hence the factor 1000;
                // e.g. end 10,000,000 µs and duration 800 give a window ending at 10,800,000 µs.
                range.mEndDts = entry.getValue().mEndDts + transitionInfos.get(i++).duration * 1000;
                this.timeRanges2.put(entry.getKey(), range);
                // Relies on videoPaths following the same order as the range map's keys, since the
                // path is picked by the same counter.
                createAndAddExtractor(videoPaths.get(i - 1), extractorCompositor);
                extractorCompositor.setTimeRange(videoPaths.get(i - 1), range);
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        extractorCompositor.makeCurrent(curVideoPath);
    }

    /**
     * Adds an extractor for the path only when the compositor has none yet; returns the new
     * extractor, or null when the path was already present or there is no compositor.
     */
    public final MediaExtractor createAndAddExtractor(String path, MediaExtractorCompositor sourceCompositor) throws IOException {
        if (sourceCompositor != null && !sourceCompositor.contain(path)) {
            MediaExtractor videoExtractor = new MediaExtractor(3);
            videoExtractor.setDataSource(path);
            sourceCompositor.addCompositorExtractor(path, videoExtractor);
            return videoExtractor;
        }
        return null;
    }

    /**
     * Drives the named OrangeFilter effect to timeMs, feeds it the sample's audio, face and
     * segment data, and applies it from the transition texture into this filter's output texture
     * before drawing into the frame buffer.
     */
    public void drawOfTransition(String lastName, YYMediaSample sample, int lastTexture, int timeMs) {

        if (lastName == null || lastName.isEmpty() || sample == null || !ofEffectIds.containsKey(lastName)) {
            Logger2.error("SwitchSource", "GLTransitionsFilter drawOFTransitions input error ");
            return;
        }
        int[] textures = new int[1];
        textures[0] = lastTexture;
        int effectId = ofEffectIds.get(lastName);

        OrangeFilter.seekEffectAnimation(mOFContext, effectId, timeMs);

        // The frame data object is allocated once and refilled for each sample.
        if (ofFrameData == null) {
            ofFrameData = new OrangeFilter.OF_FrameData();
        }
        ofFrameData.audioFrameData = sample.mAudioFrameData;
        ofFrameData.faceFrameDataArr = sample.mFaceFrameDataArr;
        ofFrameData.segmentFrameData = sample.mSegmentFrameData;
        OrangeFilter.prepareFrameData(mOFContext, mOutputWidth, mOutputHeight, ofFrameData);

        int targetWidth = 0;
        int targetHeight = 0;
        if (sample.mEncodeWidth == 0) {
            targetWidth = sample.mWidth;
        } else {
            targetWidth = sample.mEncodeWidth;
        }
        if (sample.mEncodeHeight == 0) {
            targetHeight = sample.mHeight;
        } else {
            targetHeight = sample.mEncodeHeight;
        }

        OrangeFilter.applyFrame(mOFContext, effectId, MediaUtils2.buildTextures(textures, sample), MediaUtils2.createTexture(targetWidth, targetHeight, mTexture.getTextureId()));
        super.drawToFrameBuffer(sample);
    }

    /**
     * Accepts the list if at least one entry has a non-empty name and a positive duration; entries
     * that fail this are still kept in the list.
     */
    public boolean checkTransitions(List<TransitionFunc> infos) {
        if (infos == null || infos.isEmpty()) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter checkTransitions transitionInfos null");
            return false;
        }
        for (TransitionFunc info : infos) {
            if (info.name != null && !info.name.isEmpty() && info.duration > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only fills values that are still unset, so later size or matrix changes in the decoder are
     * not picked up here.
     */
    public final void syncDecoderSize() {
        if (videoWidth == -1) {
            videoWidth = transitionDecoder.width;
        }
        if (videoHeight == -1) {
            videoHeight = transitionDecoder.height;
        }
        if (transformMatrix == null) {
            transformMatrix = transitionDecoder.transformMatrix;
        }
    }

    /**
     * Finds the first clip whose end time in milliseconds exceeds the timestamp and makes it
     * current, returning its key; e.g. clip ends at 5000 and 9000 ms put 6000 ms in clip 1.
     */
    public final String selectVideoByTime(long timestamp) {

        if (timeRanges == null || timeRanges.isEmpty()) {
            return null;
        }
        // A zero timestamp is ignored unless playback is already on the first clip, so stray zero
        // stamps do not reset the index.
        if (curVideoIndex != 0 && timestamp == 0) {
            return null;
        }

        String result = null;
        int i = 0;
        for (Map.Entry<String, TimeRange> entry : timeRanges.entrySet()) {
            long endTs = entry.getValue().mEndDts / 1000;
            if (timestamp < endTs) {
                // Notifies the seek logic with the old and new index before curVideoIndex is
                // overwritten.
                if (i != curVideoIndex) {
                    seekTransitionDecoder(curVideoIndex, i);
                }
                curVideoIndex = i;
                result = entry.getKey();
                break;
            }
            i++;
        }
        return result;
    }

    /**
     * True when the cut's transition name was registered from gl_functions; every other cut is
     * drawn as an OrangeFilter effect.
     */
    public boolean isGlTransition(int index) {
        boolean isGLTransition = false;
        if (transitionInfos != null && transitionInfos.get(index) != null && glTransitions.get(transitionInfos.get(index).name) != null) {
            isGLTransition = true;
        }
        return isGLTransition;
    }

    /**
     * Returns each transition duration converted from milliseconds to microseconds, in cut order,
     * or null when none are configured.
     */
    public ArrayList<Integer> getTransitionDurations() {
        if (transitionInfos == null || transitionInfos.isEmpty()) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter getTransitionDurations mTransitionInfos null");
            return null;
        }
        ArrayList<Integer> data = new ArrayList<>();
        for (TransitionFunc transitionFunc : transitionInfos) {
            data.add(transitionFunc.duration * 1000);
        }
        return data;
    }

    @Override
    public void saveVideoPaths(Bundle bundle) {
        super.saveVideoPaths(bundle);
        ArrayList<Integer> mDurations = getTransitionDurations();
        // Stored alongside the clip paths under TRANSITION_DURATIONS; the value is null when no
        // transitions are set.
        bundle.putIntegerArrayList("TRANSITION_DURATIONS", mDurations);
    }

    /**
     * Loads an effect file with its parent directory as resource root; a new name creates an
     * effect and returns its positive id, while an existing name is reloaded in place and -1 is
     * returned.
     */
    public final int createOrUpdateOfEffect(String name, String path) {
        if (path == null || ofEffectIds == null) {
            return -1;
        }

        int ret = -1;
        String resDir = null;
        // A path with no slash has no resource directory and is rejected.
        int pos = path.lastIndexOf("/");
        if (pos < 0) {
            Logger2.error("GLTransitionsFilter", "DecodedVideoFilter_backup param is invalid:" + path + ",just return!!!");
            return ret;
        }
        resDir = path.substring(0, pos);
        if (!ofEffectIds.containsKey(name)) {
            ret = OrangeFilter.createEffectFromFile(mOFContext, path, resDir);
            // Non-positive ids count as failure and are not stored.
            if (ret <= 0) {
                Logger2.error("GLTransitionsFilter", "createEffectFromFile failed.just return");
                return -1;
            }
            ofEffectIds.put(name, ret);
        } else {
            OrangeFilter.updateEffectFromFile(mOFContext, ofEffectIds.get(name), path, resDir);
        }
        return ret;
    }

    /**
     * Clears the seek counter once a window has passed, so the next seek starts again with a full
     * seekTo.
     */
    public final void onTransitionEnd() {
        if (transitionDecoder == null) {
            return;
        }

        if (curVideoIndex <= timeRanges2.size() - 1) {
            getFileName(videoPaths.get(curVideoIndex));
            seekCount = 0;
        }
    }

    /**
     * Only a move to an earlier clip triggers a seek, to that clip's end plus earlier transition
     * offsets; forward moves just reset the counter.
     */
    public final void seekTransitionDecoder(int lastIndex, int curIndex) {
        seekCount = 0;
        if (curIndex >= lastIndex) {
            return;
        }
        String curLabel = getFileName(videoPaths.get(curIndex));
        long targetSeek = timeRanges.get(curLabel).mEndDts + getTransitionOffset(curIndex);
        // Clears the end-of-stream state so a decoder that ran to the end can produce frames again
        // after the seek.
        transitionDecoder.setEndOfOutputStream(false);
        startSeekThread(targetSeek);
    }

    /**
     * Progress is the time since the earlier clip ended divided by the transition duration, both
     * in ms; e.g. end at 10000, duration 1000 and timestamp 10450 give 0.45. Outside the window
     * the result is -1.
     */
    public final float computeTransitionPercent(long timeStamp /*ms*/, String lastPath) {
        float percent = -1;
        if (lastPath != null && timeRanges != null && timeRanges.get(lastPath) != null && curVideoIndex >= 1) {
            long startTime = timeRanges.get(lastPath).mEndDts / 1000;
            long diff = timeStamp - startTime;
            if ((curVideoIndex - 1) >= transitionInfos.size()) {
                return -1;
            }
            TransitionFunc transitionFunc = transitionInfos.get(curVideoIndex - 1);
            if (transitionFunc == null) {
                Logger2.error("SwitchSource", "GLTransitionsFilter computeTransitionPercent error transitionInfo  " + transitionFunc);
                return -1;
            }
            float time = transitionFunc.duration;

            if (diff >= 0 && time > 0 && diff <= time) {
                transitionActive = true;
                percent = diff / time;

                double temp = percent;
                // Above 0.9 the value is nudged up by 0.02 and rounded to two places, capped at 1;
                // e.g. 0.95 becomes 0.97 and 0.99 becomes 1.0, so the last frames reach full
                // blend.
                if (temp > 0.9 && percent <= 1.0f) {
                    temp += 0.02;
                    percent = (float) (Math.round(temp * 100)) / 100;
                    percent = Math.min(1.0f, percent);
                }
            } else if (diff > time) {
                if (transitionActive && transitionDecoder != null) {
                    transitionActive = false;
                    onTransitionEnd();
                }
            }
        }
        return percent;
    }

    /**
     * Defaults to the first clip when none is selected yet, then builds the second decoder for the
     * current clip.
     */
    @Override
    public void applyTimeRanges(LinkedHashMap<String, TimeRange> timeRanges2) {
        super.applyTimeRanges(timeRanges2);
        if (curVideoIndex == -1) {
            curVideoIndex = 0;
            curVideoPath = videoPaths.get(curVideoIndex);
        }
        initDecodeVideoWrapper(videoPaths.get(curVideoIndex), timeRanges2);
    }

    /**
     * Applies effects, transition list, clip rectangles and GL transitions in that order; the
     * early return below only skips the GL part.
     */
    @Override
    public synchronized void applyParam(SourceCompositorFilterParameter param) {
        super.applyParam(param);
        TransitionFuncsFilterParameter transitionFuncsFilterParameter = (TransitionFuncsFilterParameter) param;
        if (transitionFuncsFilterParameter == null) {
            return;
        }
        if (transitionFuncsFilterParameter.effectFuncsJson != null && !transitionFuncsFilterParameter.effectFuncsJson.isEmpty()) {
            JsonParser parser = new JsonParser();//获取Json解析类实例
            JsonElement element = parser.parse(transitionFuncsFilterParameter.effectFuncsJson);
            JsonObject jsonObject = element.getAsJsonObject();
            JsonArray jsonArray = jsonObject.getAsJsonArray("of_functions");
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is a string that itself holds a JSON object with name and
                // path fields.
                JsonElement item = parser.parse(jsonArray.get(i).getAsString());
                JsonObject jsonItem = item.getAsJsonObject();
                createOrUpdateOfEffect(jsonItem.get("name").getAsString(), jsonItem.get("path").getAsString());
            }
        }

        // A list that fails checkTransitions is ignored and the previous list stays in effect.
        if (transitionFuncsFilterParameter.transitions != null && checkTransitions(transitionFuncsFilterParameter.transitions)) {
            transitionInfos = transitionFuncsFilterParameter.transitions;
        }

        if (transitionFuncsFilterParameter.rectList != null) {
            clipRects = transitionFuncsFilterParameter.rectList;
            if (extractorCompositor != null) {
                extractorCompositor.updateClipRects(transitionFuncsFilterParameter.rectList);
                extractorCompositor.updateClipSize(transitionFuncsFilterParameter.size);
            }
        }
        if (glTransitions == null || transitionFuncsFilterParameter.transitionFuncsJson.isEmpty()) {
            Logger2.error("GLTransitionsFilter", "GLTransitionsFilter parseParam mTransitionInfos null");
            return;
        }
        JsonParser parser = new JsonParser();//获取Json解析类实例
        JsonElement element = parser.parse(transitionFuncsFilterParameter.transitionFuncsJson);
        JsonObject jsonObject = element.getAsJsonObject();
        JsonArray jsonArray = jsonObject.getAsJsonArray("gl_functions");
        for (int i = 0; i < jsonArray.size(); i++) {
            GLTransitionRender render = new GLTransitionRender();
            if (jsonArray.get(i).isJsonNull()) {
                continue;
            }
            render.parseTransition(jsonArray.get(i).getAsString());
            // A renderer with the same transition name replaces the old one, whose GL resources
            // are released.
            GLTransitionRender replaced = glTransitions.put(render.getTransitionName(), render);
            if (replaced != null) {
                replaced.release();
            }
        }
    }

    /**
     * Renders the named GL transition from the earlier clip's texture to the sample's texture at
     * the given progress into mFrameBuffers[0], then points the sample at that framebuffer so
     * downstream filters see the blended frame.
     */
    public final void drawGLTransition(String lastName, YYMediaSample sample, int lastTexture, float percent) {
        GLTransitionRender curGlTransition = glTransitions.get(lastName);
        if (lastName == null || lastName.isEmpty() || sample == null || curGlTransition == null) {
            Logger2.error("SwitchSource", "GLTransitionsFilter drawGLTransitions input error ");
            return;
        }

        mFrameBuffers[0].activate();
        GlTrace.trace("drawTransitions start percent " + percent + " sample.mTextureId " + sample.mTextureId + " tex " + lastTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0].getFramebufferId());

        int targetWidth = 0;
        int targetHeight = 0;
        if (sample.mEncodeWidth == 0) {
            targetWidth = sample.mWidth;
        } else {
            targetWidth = sample.mEncodeWidth;
        }
        if (sample.mEncodeHeight == 0) {
            targetHeight = sample.mHeight;
        } else {
            targetHeight = sample.mEncodeHeight;
        }
        curGlTransition.render(lastTexture, sample.mTextureId, percent, targetWidth, targetHeight);

        sample.mTextureId = mFrameBuffers[0].getTextureId();
        sample.mFrameBufferId = mFrameBuffers[0].getFramebufferId();

        GlTrace.trace("drawTransitions end");
        mFrameBuffers[0].unbind();
    }

    /**
     * Runs one seek on a new thread toward targetSeek in microseconds; all work is under lock, so
     * processMediaSample's decode block waits for it to finish.
     */
    public final void startSeekThread(long targetSeek) {

        if (hasEncodeSize || transitionThread != null) {
            return;
        }
        transitionThread = new Runnable() {
            @Override
            public void run() {

                synchronized (lock) {
                    if (transitionDecoder == null || transitionDecoder.isFinished()) {
                        transitionThread = null;
                        return;
                    }
                    // The first two seeks do a real seekTo; e.g. target 10,000,000 µs landing at
                    // 10,300,000 is 300 ms ahead, so the target steps back to 9,500,000 and is
                    // retried until the extractor lands at most 100 ms past the target.
                    if (seekCount <= 1) {
                        decodedFrameIndex = transitionDecoder.seekTo(targetSeek, 0);

                        // step the seek target back until the extractor lands close enough to the wanted time
                        long extractorTimeStamp = targetSeek;
                        long diffTime = extractorCompositor.getSampleTime() - targetSeek;
                        while (diffTime > 100 * 1000) {
                            extractorTimeStamp -= 500 * 1000;
                            decodedFrameIndex = transitionDecoder.seekTo(extractorTimeStamp, 0);
                            diffTime = extractorCompositor.getSampleTime() - targetSeek;
                        }

                        seekCount++;
                    } else {
                        // Later seeks only decode forward until the decoder is within 20 ms of the
                        // target or the stream is finished.
                        while (true) {
                            long diff = targetSeek - transitionDecoder.bufferInfo.presentationTimeUs;
                            if (diff <= 20 * 1000) {
                                break;
                            }
                            if (transitionDecoder.isFinished()) {
                                transitionThread = null;
                                return;
                            }

                            decodedFrameIndex = transitionDecoder.decodeFrame();
                        }
                    }
                    // Clearing the field lets the next startSeekThread call run.
                    transitionThread = null;
                }
            }
        };
        (new Thread(transitionThread)).start();
    }

    /**
     * Sums the durations of transitions before the index, converting milliseconds to microseconds;
     * index 0 gives 0.
     */
    public long getTransitionOffset(int index) {
        long offset = 0;
        for (int i = 0; i < index; i++) {
            offset += transitionInfos.get(i).duration * 1000;
        }
        return offset;
    }

    /**
     * Keeps the last slash, e.g. "/sdcard/a.mp4" becomes "/a.mp4"; this form is used as the key
     * into timeRanges and timeRanges2.
     */
    public String getFileName(String videoPath) {
        return videoPath.substring(videoPath.lastIndexOf("/"));
    }

}
