/*
 * Splits each incoming frame into configured crop regions, adds the current frame of each overlay
 * video that is active at the sample time, and hands all these textures to an OrangeFilter effect
 * that renders one combined image. updateParams drives setup from opType bits: video players are
 * rebuilt first, then the effect path loads uiinfo.conf crop rectangles, sizes the texture slots,
 * resizes the output to the first rectangle and creates the framebuffers. Only then is ready set,
 * so processMediaSample composites frames. Until that point, and whenever setup fails, samples are
 * passed downstream unchanged.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import com.orangefilter.OrangeFilter;
import com.orangefilter.OrangeFilter.OF_FaceFrameData;
import com.orangefilter.OrangeFilter.OF_FrameData;
import com.orangefilter.OrangeFilter.OF_Texture;
import com.zalsaza.gpuimagefilter.filter.GlRenderer.PlainTextureRenderer;
import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.param.MergedVideoFilterParameter;
import com.zalsaza.gpuimagefilter.param.MergedVideoFilterParameter.DecodedItem;
import com.zalsaza.gpuimagefilter.utils.DecodeVideoWrapper;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GLFramebuffer;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MergedVideoFilter extends BaseFilter {

    /**
     * Set only by updateEffectPath: true after the effect and framebuffers exist, false when the
     * effect path is null or effect creation fails.
     */
    public boolean ready = false;
    /**
     * Per-frame face and audio data handed to prepareFrameData; replaced with a fresh object each
     * time init runs, including through resize.
     */
    public OF_FrameData frameData = null;
    /**
     * Starts as the init size; once a UI config loads, resize makes it the first crop rectangle's
     * size.
     */
    public int outputWidth = 0;
    public int outputHeight = 0;
    public List<DecodeVideoWrapper> videoPlayers = new ArrayList<>();
    /**
     * Fixed by loadUiConfig as rects.length plus the players present at that moment; players added
     * later get no slot and are skipped when frames are processed.
     */
    public int textureCount = 0;
    /**
     * Input slots for applyFrame: indices 0 to rects.length-1 hold the crops, the rest hold one
     * video each in videoPlayers order.
     */
    public OF_Texture[] ofTextures = null;
    public OF_Texture[] outputTextures = null;
    public CropRect[] rects = null;
    public GLFramebuffer[] frameBuffers = null;
    public FloatBuffer[] texCoordBuffers = null;
    /**
     * Scratch quad reused by updateTexCoords for each crop before its buffer is built; the initial
     * values cover the full texture.
     */
    public float[] texCoords = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    public PlainTextureRenderer renderer = null;
    /**
     * Draws the decoder's external OES texture, while renderer draws ordinary 2D textures.
     */
    public PlainTextureRenderer oesRenderer = null;

    /**
     * A crop region in pixels of the incoming frame, turned into normalized texture coordinates by
     * updateTexCoords.
     */
    public static class CropRect {
        public int left;
        public int top;
        public int width;
        public int height;

        public CropRect(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();
        GlTrace.trace("destroy end");
        destroyFrameBuffers();
        for (DecodeVideoWrapper dw : videoPlayers) {
            dw.destroy();
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (oesRenderer != null) {
            oesRenderer.release();
            oesRenderer = null;
        }
        // Effect ids above zero are the valid ones; -1 marks that no effect is held, so a second
        // destroy skips this call.
        if (mFilterId != -1) {
            OrangeFilter.destroyEffect(mOFContext, mFilterId);
            mFilterId = -1;
        }
        GlTrace.trace("destroy end");
        Logger2.i("MergedVideoFilter", "destroy");
    }

    @Override
    public void init(Context context, int width, int height, boolean useForPlayer, int ofContext) {
        GlTrace.trace("init start");
        // resize calls init again, so the output size, frameData and both renderers are recreated
        // on every size change.
        super.init(context, width, height, useForPlayer, ofContext);
        this.outputWidth = width;
        this.outputHeight = height;
        GlTrace.trace("init end");
        Logger2.i("MergedVideoFilter", "init outputWidth=" + width + " outputHeight=" + height);
        frameData = new OF_FrameData();
        renderer = new GlRenderer.PlainTextureRenderer();
        oesRenderer = new GlRenderer.PlainTextureRenderer();
        // The decoder writes into an external OES texture, which needs this texture target instead
        // of GL_TEXTURE_2D.
        oesRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object userParam) {
        // When setup is incomplete, the sample skips all compositing and reaches
        // deliverToDownStream with its original texture and size.
        if (ready && rects != null && frameBuffers != null) {
            processSendMessage(sample.mTimestampMs);
            if (sample.mAudioFrameData != null) {
                frameData.audioFrameData = sample.mAudioFrameData;
                frameData.audioFrameData.microphoneVolume = sample.mRecordAudioVolume;
            }
            // An empty but non-null face array set by updateParams still triggers preparation.
            if (frameData.faceFrameDataArr != null || frameData.audioFrameData != null) {
                OrangeFilter.prepareFrameData(mOFContext, outputWidth, outputHeight, frameData);
            }
            // Sets the animation to the sample time; an active video later re-seeks it to that
            // video's relative time, so the last active video decides the final position.
            OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, (int) sample.mTimestampMs);
            int width = sample.mWidth;
            int height = sample.mHeight;

            int i = 0;

            // Crop each configured region of the input frame into its own framebuffer.
            for (i = 0; i < rects.length; i++) {
                ofTextures[i].format = GLES20.GL_RGBA;
                ofTextures[i].width = rects[i].width;
                ofTextures[i].height = rects[i].height;
                ofTextures[i].target = GLES20.GL_TEXTURE_2D;

                frameBuffers[i].activate();
                updateTexCoords(i, rects[i], width, height);
                renderer.drawWithClear(sample.mTextureId, GLBufferUtils.POSITION_BUFFER, 2, texCoordBuffers[i], 2, GLBufferUtils.IDENTITY_MATRIX, GLBufferUtils.IDENTITY_MATRIX, false);
                frameBuffers[i].unbind();
                ofTextures[i].textureID = frameBuffers[i].getTextureId();
            }

            // i continues from rects.length, so video slots follow the crop slots.
            for (DecodeVideoWrapper dw : videoPlayers) {
                if (i >= textureCount) {
                    continue;
                }
                ofTextures[i].format = GLES20.GL_RGBA;
                ofTextures[i].width = dw.videoWidth;
                ofTextures[i].height = dw.videoHeight;
                ofTextures[i].target = GLES20.GL_TEXTURE_2D;

                long timeStamp = sample.mTimestampMs;
                // Outside the video's time window the slot gets -1 and the decoder is not
                // advanced.
                if (timeStamp < dw.startTime || timeStamp > dw.endTime) {
                    ofTextures[i].textureID = -1;
                    i++;
                    continue;
                }
                // Example: startTime 2000 and sample time 5000 give realTime 3000; with pts at
                // 2960 a frame is decoded, and with pts 3000 another one, and the loop stops once
                // pts reaches, say, 3033.
                long realTime = sample.mTimestampMs - dw.startTime;
                long pts = dw.bufferInfo.presentationTimeUs / 1000;
                int textureId = -1;
                // Decode forward until the video catches up with the sample time.
                while (realTime >= pts) {
                    textureId = dw.decodeFrame();
                    if (textureId == -1) {
                        break;
                    }
                    pts = dw.bufferInfo.presentationTimeUs / 1000;
                }
                OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, (int) realTime);
                // A gap over one second, for example realTime 3000 against pts 1500 after decoding
                // ran out, is closed by seeking instead of decoding frame by frame.
                if (Math.abs(realTime - pts) > 1000) {
                    textureId = dw.seekTo(realTime);
                }
                if (textureId == -1) {
                    i++;
                    continue;
                }
                dw.videoTexture.activate();
                oesRenderer.drawWithClear(textureId, GLBufferUtils.POSITION_BUFFER, 2, GLBufferUtils.DEFAULT_TEXCOORD_BUFFER, 2, GLBufferUtils.IDENTITY_MATRIX, dw.transformMatrix, false);
                // After drawing, the wrapper's matrix holds identity, so a later draw starts from
                // identity unless the matrix is written again.
                System.arraycopy(GLBufferUtils.IDENTITY_MATRIX, 0, dw.transformMatrix, 0, dw.transformMatrix.length);
                dw.videoTexture.unbind();
                ofTextures[i].textureID = dw.videoTexture.getTextureId();
                i++;
            }

            outputTextures[0].format = GLES20.GL_RGBA;
            outputTextures[0].width = outputWidth;
            outputTextures[0].height = outputHeight;
            outputTextures[0].target = GLES20.GL_TEXTURE_2D;
            // The effect renders the composite into the base filter's own texture, which
            // drawToFrameBuffer then uses.
            outputTextures[0].textureID = mTexture.getTextureId();

            OrangeFilter.applyFrame(mOFContext, mFilterId, ofTextures, outputTextures);

            // Downstream sees the composite size, which after a UI config is the first crop
            // rectangle's size, not the input size.
            sample.mWidth = outputWidth;
            sample.mHeight = outputHeight;
            sample.mEncodeWidth = outputWidth;
            sample.mEncodeHeight = outputHeight;
            super.drawToFrameBuffer(sample);
        }
        deliverToDownStream(sample);
        return true;
    }

    @Override
    public void updateParams() {
        for (Map.Entry<Integer, FilterInfo> filterInfoEntry : mFilterInfo.paramMap.entrySet()) {
            MergedVideoFilterParameter MergedVideoFilterParam = (MergedVideoFilterParameter) filterInfoEntry.getValue();
            mOPType = MergedVideoFilterParam.opType;
            // Bits are handled in a fixed order: 0x40 rebuilds the video players before bit 1
            // loads the UI config, so textureCount counts the new players when both come in one
            // update.
            if ((mOPType & 0x10) > 0) {
                mFilterMessageCallbackRef = MergedVideoFilterParam.messageCallbackRef;
            }
            if ((mOPType & 0x40) > 0) {
                for (DecodeVideoWrapper dw : videoPlayers) {
                    dw.destroy();
                }
                videoPlayers.clear();
                initVideoPlayers(MergedVideoFilterParam.decodedItems);
            }
            if ((mOPType & 1) > 0) {
                updateEffectPath(MergedVideoFilterParam);
            }
            if ((mOPType & 8) > 0) {
                // A holder with no faces leaves an empty array rather than null, clearing faces
                // sent earlier.
                if (null != MergedVideoFilterParam.faceDataHolder) {
                    frameData.faceFrameDataArr = new OF_FaceFrameData[0];
                    if (null != MergedVideoFilterParam.faceDataHolder && null != MergedVideoFilterParam.faceDataHolder.frameData) {
                        if (MergedVideoFilterParam.faceDataHolder.faceCount > 0) {
                            frameData.faceFrameDataArr = MergedVideoFilterParam.faceDataHolder.frameData.faceFrameDataArr;
                        }
                    }
                }
                if (MergedVideoFilterParam.messageInfo.size() > 0) {
                    cacheFilterMessageInfo(MergedVideoFilterParam.messageInfo);
                }
            }
            if ((MergedVideoFilterParam.opType & 2) > 0) {
                setFilterUIConf(MergedVideoFilterParam.uiConfigPath);
            }
            Logger2.i("MergedVideoFilter", "updateParams mOPType:" + mOPType);
        }
    }

    public final void resize(int width, int height) {
        // Example: output 720x1280 and a first rectangle of 360x640 rebuild the filter at 360x640;
        // an unchanged size does nothing.
        if (width != outputWidth || height != outputHeight) {
            setFrameBufferReuse(false);
            clear();
            // Rebuilds through init with useForPlayer false, whatever it was before.
            init(mContext, width, height, false, mOFContext);
            setFrameBufferReuse(true);
        }
    }

    public void createFrameBuffers() {
        if (rects == null || rects.length == 0 || rects[0] == null) {
            return;
        }
        // All framebuffers take the first rectangle's size.
        int width = rects[0].width;
        int height = rects[0].height;
        // Existing framebuffers are kept when their size and count already match, and rebuilt otherwise.
        if (frameBuffers != null && frameBuffers[0] != null) {
            if (frameBuffers[0].getWidth() != width || frameBuffers[0].getHeight() != height
                    || frameBuffers.length != rects.length) {
                destroyFrameBuffers();
            } else {
                return;
            }
        }
        frameBuffers = new GLFramebuffer[rects.length];
        for (int i = 0; i < rects.length; i++) {
            frameBuffers[i] = new GLFramebuffer(width, height);
        }
        GlTrace.trace("initVideoConfigFrameBuffer end");
    }

    /**
     * Tries extractor, decoder and texture setup all at once. The wrapper is kept only when both
     * the extractor and the decoder succeed; otherwise it is destroyed and never added.
     */
    public final boolean initVideoPlayer(DecodedItem item) {
        Logger2.i("MergedVideoFilter", "initVideoPlayer videoPath:" + item.label);
        DecodeVideoWrapper wrapper = new DecodeVideoWrapper(mUseForPlayer);
        wrapper.startTime = item.timeMs;
        boolean videoExtractFlg = wrapper.initVideoExtractor(item.label);
        boolean createDecodeFlg = wrapper.createDecoder();
        // Runs whether or not the earlier steps succeeded, so a failed wrapper is destroyed with
        // its texture already created.
        wrapper.initVideoTexture();
        if (videoExtractFlg && createDecodeFlg) {
            Logger2.i("MergedVideoFilter", "initVideoPlayer success:" + item.label);
            wrapper.initialized.set(true);
            videoPlayers.add(wrapper);
        } else {
            Logger2.e("MergedVideoFilter", "initVideoPlayer error:" + item.label);
            wrapper.initialized.set(false);
            wrapper.destroy();
            return false;
        }
        return true;
    }

    public void destroyFrameBuffers() {
        if (frameBuffers == null) {
            return;
        }
        for (int i = 0; i < frameBuffers.length; i++) {
            frameBuffers[i].release();
        }
        // Setting null lets createFrameBuffers rebuild the whole array on its next call.
        frameBuffers = null;
        GlTrace.trace("destroyConfigFrameBuffer end");
    }

    public final void updateTexCoords(int index, CropRect rect, int width, int height) {
        if (texCoordBuffers == null) {
            // The array length comes from rects.length at the first call after rects are loaded.
            texCoordBuffers = new FloatBuffer[rects.length];
        }
        // Coordinates are built once per index and cached, so the input size of the first frame
        // after a config load fixes them until loadUiConfig clears the cache. Example: a rect at
        // left 360, top 0, 360x640 in a 720x640 frame gives s from 0.5 to 1.0 and t from 0 to 1,
        // in the order top-left, top-right, bottom-left, bottom-right.
        if (texCoordBuffers[index] == null) {
            texCoords[0] = (float) rect.left / width;
            texCoords[1] = (float) rect.top / height;
            texCoords[2] = (float) (rect.left + rect.width) / width;
            texCoords[3] = texCoords[1];
            texCoords[4] = texCoords[0];
            texCoords[5] = (float) (rect.top + rect.height) / height;
            texCoords[6] = texCoords[2];
            texCoords[7] = texCoords[5];
            texCoordBuffers[index] = GLBufferUtils.createFloatBuffer(texCoords);
        }
    }

    /**
     * Stops at the first failure: players created before it stay in videoPlayers, later items are
     * never tried, and the result is false. A null list counts as success.
     */
    public final boolean initVideoPlayers(List<DecodedItem> decodedItems) {
        if (decodedItems == null) {
            return true;
        }
        for (DecodedItem item : decodedItems) {
            if (!initVideoPlayer(item)) {
                return false;
            }
        }
        return true;
    }

    public final void loadUiConfig(String effectPath) {
        String conf = effectPath + "/uiinfo.conf";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(conf);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String tempString = null;
            // Each line is parsed as its own JSON document at
            // videoConfig.mergedVideo.videoConfig.rect. A line that fails to parse is logged and
            // skipped, and each line that parses replaces rects, so the last valid line wins.
            while ((tempString = reader.readLine()) != null) {
                try {
                    JSONObject jObject = new JSONObject(tempString);
                    JSONObject videoConfig = jObject.getJSONObject("videoConfig");
                    JSONObject config = videoConfig.getJSONObject("mergedVideo");
                    JSONObject config2 = config.getJSONObject("videoConfig");
                    JSONArray rectConfigs = config2.getJSONArray("rect");
                    rects = new CropRect[rectConfigs.length()];
                    // Dropping cached coordinates makes updateTexCoords rebuild them for the new
                    // rectangles and their count.
                    texCoordBuffers = null;
                    for (int i = 0; i < rectConfigs.length(); i++) {
                        JSONObject rectConfig = rectConfigs.getJSONObject(i);
                        int x = rectConfig.getInt("x");
                        int y = rectConfig.getInt("y");
                        int width = rectConfig.getInt("width");
                        int height = rectConfig.getInt("height");
                        rects[i] = new CropRect(x, y, width, height);
                    }
                } catch (Exception e) {
                    Logger2.e("MergedVideoFilter", "parse filter config exception:" + e.getMessage());
                }
            }
            if (rects.length > 0 && rects[0] != null) {
                // Example: two rectangles and one loaded video give textureCount 3, with slots 0
                // and 1 for crops and slot 2 for the video.
                textureCount = rects.length;
                if (videoPlayers.size() > 0) {
                    textureCount += videoPlayers.size();
                }
                ofTextures = new OF_Texture[textureCount];
                for (int i = 0; i < textureCount; i++) {
                    ofTextures[i] = new OF_Texture();
                }
                outputTextures = new OF_Texture[1];
                outputTextures[0] = new OF_Texture();

                // The output size follows the first rectangle, which is also the framebuffer size
                // chosen by createFrameBuffers.
                resize(rects[0].width, rects[0].height);
            }
            inputStream.close();
            inputStreamReader.close();
            reader.close();
        } catch (Exception e) {
            Logger2.e("MergedVideoFilter", "parse filter config exception:" + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final void updateEffectPath(MergedVideoFilterParameter MergedVideoFilterParam) {
        if (MergedVideoFilterParam.effectPath != null) {
            Logger2.i("MergedVideoFilter", "updateParamPath mEffectPath:" + MergedVideoFilterParam.effectPath);
            // The resource directory is the part of the path before the last slash, so
            // "dir/effect.file" gives "dir"; a path with no slash is rejected and ready stays
            // unchanged.
            int idx = MergedVideoFilterParam.effectPath.lastIndexOf("/");
            if (idx < 0) {
                Logger2.e("MergedVideoFilter", "MergedVideoFilter_backup param is invalid:" + MergedVideoFilterParam.effectPath + ",just return!!!");
                return;
            }
            String resDir = MergedVideoFilterParam.effectPath.substring(0, idx);
            // The UI config is read before the effect is created or updated, so the rectangles and
            // texture slots exist before framebuffers are built below.
            loadUiConfig(resDir);
            // An existing effect is updated in place and keeps its id; a new one is created only
            // when no valid id is held.
            if (mFilterId <= 0) {
                mFilterId = OrangeFilter.createEffectFromFile(mOFContext, MergedVideoFilterParam.effectPath, resDir);
                if (mFilterId <= 0) {
                    Logger2.e("MergedVideoFilter", "createEffectFromFile failed.just return");
                    ready = false;
                    return;
                }
            } else {
                OrangeFilter.updateEffectFromFile(mOFContext, mFilterId, MergedVideoFilterParam.effectPath, resDir);
            }
            createFrameBuffers();
            registerOFCallbackMsg();
            ready = true;
        } else {
            // A null effect path turns compositing off, and later samples pass through unchanged.
            ready = false;
        }
    }

}
