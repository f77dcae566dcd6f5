/*
 * Runs an effect whose inputs are the incoming sample texture plus one frame from each of several
 * decoded videos, and writes the effect's output into this filter's texture. init must run first,
 * because it creates the decoder list, the renderer and the frame data. updateParams then reads
 * opType bits to create the effect, build the decoders and the texture slots, and set face,
 * audio-mode and size options. processMediaSample fills slot 0 with the sample and slots 1..n with
 * decoder frames picked by the sample timestamp, then calls applyFrame. Samples always go
 * downstream, and are only processed once the effect is ready.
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
import com.zalsaza.gpuimagefilter.filter.TextureRenderer.PlainTextureRenderer;
import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.param.FilterParam;
import com.zalsaza.gpuimagefilter.utils.DecodeVideoWrapper;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DecodedVideosFilter extends BaseFilter {
    private static final String TAG = "DecodedVideosFilter";

    /**
     * Order matters: the decoder at list position i feeds inputTextures[i + 1].
     */
    public List<DecodeVideoWrapper> videoDecoders;
    /**
     * Slot 0 holds the incoming sample and slots 1..n hold the decoders; initVideoPlayers sizes
     * this array.
     */
    public OF_Texture[] inputTextures = null;
    public OF_Texture[] outputTextures = null;
    public PlainTextureRenderer textureRenderer = null;
    public boolean effectReady = false;
    public OF_FrameData frameData = null;
    /**
     * When 1, a non-looping video outside its time window keeps showing its last decoded frame;
     * any other value passes -1 for that slot.
     */
    public int lastFrameMode = 0;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();
        GlTrace.trace("destroy end");
        for (DecodeVideoWrapper decoder: videoDecoders) {
            decoder.destroy();
        }
        if (textureRenderer != null) {
            textureRenderer.release();
        }
        // -1 means no effect is held, so a second destroy does not free the effect again.
        if (mFilterId != -1) {
            OrangeFilter.destroyEffect(mOFContext, mFilterId);
            mFilterId = -1;
        }
        GlTrace.trace("destroy end");
        Logger2.debug(TAG,"destroy");
    }

    @Override
    public void init(Context context, int textureWidth, int textureheight, boolean wrapContent, int gravity) {
        GlTrace.trace("init start");
        super.init(context, textureWidth, textureheight, wrapContent, gravity);
        GlTrace.trace("init end");
        Logger2.debug(TAG,"init"
                + " outputWidth=" + textureWidth
                + " outputHeight=" + textureheight);

        videoDecoders = new ArrayList<>();
        textureRenderer = new PlainTextureRenderer();
        // Decoded frames are drawn from external OES textures, so the renderer samples that target
        // rather than GL_TEXTURE_2D.
        textureRenderer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        frameData = new OF_FrameData();
    }

    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object state) {
        // Until an effect has been created, the sample passes downstream unchanged.
        if (effectReady) {
            processSendMessage(mediaSample.mTimestampMs);

            if (mediaSample.mAudioFrameData != null) {
                frameData.audioFrameData = mediaSample.mAudioFrameData;
                frameData.audioFrameData.microphoneVolume = mediaSample.mRecordAudioVolume;
            }
            // Frame data goes to the effect only when face or audio data is present.
            if (frameData.faceFrameDataArr != null || frameData.audioFrameData != null) {
                OrangeFilter.prepareFrameData(mOFContext, mOutputWidth, mOutputHeight, frameData);
            }

            inputTextures[0].format = GLES20.GL_RGBA;
            inputTextures[0].width = mediaSample.mWidth;
            inputTextures[0].height = mediaSample.mHeight;
            inputTextures[0].target = GLES20.GL_TEXTURE_2D;
            inputTextures[0].textureID = mediaSample.mTextureId;
            // With no videos, the effect animation follows the sample timestamp here; otherwise
            // the decoder loop seeks it.
            if (videoDecoders.isEmpty()) {
                OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, (int) mediaSample.mTimestampMs);
            }

            int index = 1;
            for (DecodeVideoWrapper decoder: videoDecoders) {
                if(mediaSample.mSyncDecoded) {
                    decoder.setBypassFrameSync(false);
                }
                inputTextures[index].format = GLES20.GL_RGBA;
                inputTextures[index].width = decoder.videoWidth;
                inputTextures[index].height = decoder.videoHeight;
                inputTextures[index].target = GLES20.GL_TEXTURE_2D;
                // A 90 or 270 degree video swaps its size, so a 1920x1080 source becomes a
                // 1080x1920 input.
                if (decoder.rotation == 90 || decoder.rotation == 270) {
                    inputTextures[index].width = decoder.videoHeight;
                    inputTextures[index].height = decoder.videoWidth;
                }

                // A non-looping video is only shown for timestamps in [startTime, endTime).
                if (!decoder.loop
                        && (mediaSample.mTimestampMs < decoder.startTime
                        || mediaSample.mTimestampMs >= decoder.endTime)) {
                    if (lastFrameMode == 1) {
                        inputTextures[index].textureID = decoder.videoTexture.getTextureId();
                    } else {
                        inputTextures[index].textureID = -1;
                    }
                } else {
                    // draw the current frame of video to a texture.
                    long startTimeMs = decoder.startTime;
                    // Despite its name, this is the video duration in milliseconds, used as the
                    // loop period.
                    long endTimeMs = decoder.durationUs / 1000;
                    // position inside the repeating video for the current timestamp
                    long seekTimeMs = mediaSample.mTimestampMs - (startTimeMs + (mediaSample.mTimestampMs - startTimeMs) / endTimeMs * endTimeMs);
                    int textureId = -1;
                    // On the very first sample, with nothing decoded yet, an explicit seek to 0
                    // yields the first frame.
                    if (decoder.bufferInfo.presentationTimeUs / 1000 == 0 && mediaSample.mTimestampMs == 0) {
                        textureId = decoder.seekTo(0);
                    }

                    // A gap over one second, for example after the loop wraps back to 500 from
                    // 2900, is cheaper to seek than to decode through.
                    if (Math.abs(seekTimeMs - decoder.bufferInfo.presentationTimeUs / 1000) > 1000) {
                        textureId = decoder.seekTo(seekTimeMs);
                    }
                    // Otherwise decode forward until the frame time reaches the target or the
                    // decoder returns -1 for no frame.
                    while ((seekTimeMs - (decoder.bufferInfo.presentationTimeUs / 1000)) > 0) {
                        textureId = decoder.decodeFrame();
                        if(textureId == -1) {
                            break;
                        }
                    }

                    OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, (int) mediaSample.mTimestampMs);

                    // If no frame was produced this call, the slot keeps whatever texture ID it
                    // held before.
                    if (textureId != -1) {
                        decoder.videoTexture.updateTexImage();
                        textureRenderer.drawWithClear(textureId, GLBufferUtils.vertexBuffer, 2,
                                GLBufferUtils.textureBuffer, 2, GLBufferUtils.identityMatrix, decoder.transformMatrix, false);
                        // The video transform is applied once in the draw and then reset to
                        // identity.
                        System.arraycopy(GLBufferUtils.identityMatrix, 0, decoder.transformMatrix, 0, decoder.transformMatrix.length);
                        decoder.videoTexture.release();
                        inputTextures[index].textureID = decoder.videoTexture.getTextureId();
                    }
                }
                index++;
                // After a sync-decoded sample, frame-sync bypass goes back to the player setting.
                if(mediaSample.mSyncDecoded) {
                    decoder.setBypassFrameSync(mUseForPlayer);
                }
            }

            outputTextures[0].format = GLES20.GL_RGBA;
            outputTextures[0].width = mOutputWidth;
            outputTextures[0].height = mOutputHeight;
            outputTextures[0].target = GLES20.GL_TEXTURE_2D;
            outputTextures[0].textureID = mTexture.getTextureId();

            // The effect renders into mTexture, so the sample takes on the output size before
            // being drawn to the framebuffer.
            OrangeFilter.applyFrame(mOFContext, mFilterId, inputTextures, outputTextures);

            mediaSample.mWidth = mOutputWidth;
            mediaSample.mHeight = mOutputHeight;
            super.drawToFrameBuffer(mediaSample);
        }
        // Samples are delivered whether or not the effect ran.
        deliverToDownStream(mediaSample);
        return true;
    }

    @Override
    public void updateParams() {
        // Each entry's opType replaces mOPType, and its bits pick the actions: 0x10 sets the
        // message callback, 1 sets the effect, 0x40 sets the videos, 8 sets face, message and
        // extra options, and 2 sets the UI config.
        for (Map.Entry<Integer, FilterInfo> params : mFilterInfo.filterParams.entrySet()) {
            FilterParam filterParam = (FilterParam) params.getValue();
            mOPType = filterParam.opType;
            if((mOPType & 0x10) > 0) {
                mFilterMessageCallbackRef = filterParam.messageCallback;
            }
            if ((mOPType & 1) > 0) {
                createOrUpdateEffect(filterParam);
            }
            if ((mOPType & 0x40) > 0) {
                initVideoPlayers(filterParam.videoSources);
            }
            if ((mOPType & 8) > 0) {
                if (filterParam.faceDataHolder != null) {
                    // A face holder always resets the faces to an empty array, replaced only when
                    // at least one face is reported.
                    frameData.faceFrameDataArr = new OF_FaceFrameData[0];
                    if (filterParam.faceDataHolder != null
                            && filterParam.faceDataHolder.frameData != null
                            && filterParam.faceDataHolder.faceCount > 0) {
                        frameData.faceFrameDataArr = filterParam.faceDataHolder.frameData.faceFrameDataArr;
                    }
                }
                if (filterParam.messageInfo.size() > 0) {
                    cacheFilterMessageInfo(filterParam.messageInfo);
                }

                // Extras are unboxed with an int cast, so a value that is not an Integer throws
                // ClassCastException.
                Object lastFrameMode = filterParam.extras.get("key_last_frame_mode");
                if (lastFrameMode != null) {
                    this.lastFrameMode = (int) lastFrameMode;
                }

                Object outputWidth = filterParam.extras.get("key_output_width");
                Object outputHeight = filterParam.extras.get("key_output_height");
                // The size changes only when both width and height are given.
                if (outputWidth != null && outputHeight != null) {
                    changeSize((int) outputWidth, (int) outputHeight);
                }
            }
            if ((filterParam.opType & 2) > 0) {
                setFilterUIConf(filterParam.uiConf);
            }
            Logger2.debug(TAG,"updateParams mOPType:" + mOPType);
        }
    }

    /**
     * Sets effectReady: false when the path is null or creation fails, true after a create or
     * update.
     */
    public final void createOrUpdateEffect(FilterParam filterParam) {
        if (filterParam.effectPath != null) {
            Logger2.debug(TAG,"updateParamPath mEffectPath:" + filterParam.effectPath);
            // The path must contain '/', and its directory becomes the resource directory, e.g.
            // "a/b/e.zip" gives "a/b".
            final int index = filterParam.effectPath.lastIndexOf("/");
            if (index < 0) {
                Logger2.error(TAG,"DecodedVideoFilter_backup param is invalid:" + filterParam.effectPath + ",just return!!!");
                return;
            }
            String res_dir = filterParam.effectPath.substring(0, index);
            // An ID of zero or less means no effect yet, so one is created; otherwise the existing
            // effect is reloaded in place.
            if (mFilterId <= 0) {
                mFilterId = OrangeFilter.createEffectFromFile(mOFContext, filterParam.effectPath, res_dir);
                if (mFilterId <= 0) {
                    Logger2.error(TAG,"createEffectFromFile failed.just return");
                    effectReady = false;
                    return;
                }
            } else {
                OrangeFilter.updateEffectFromFile(mOFContext, mFilterId, filterParam.effectPath, res_dir);
            }
            registerOFCallbackMsg();
            effectReady = true;
        } else {
            effectReady = false;
        }
    }

    public final boolean initVideoPlayers(List<FilterParam.VideoSourceParam> videoSources) {
        if(videoSources == null) {
            return false;
        }
        // One more slot than the number of videos, because slot 0 is the camera sample.
        inputTextures = new OF_Texture[videoSources.size() + 1];
        for (int i = 0; i < videoSources.size() + 1; i++) {
            inputTextures[i] = new OF_Texture();
        }
        outputTextures = new OF_Texture[1];
        outputTextures[0] = new OF_Texture();

        // Old decoders are destroyed before new ones are built, so repeated calls do not stack
        // players.
        if (videoDecoders != null) {
            for (DecodeVideoWrapper decoder: videoDecoders) {
                decoder.destroy();
            }
            videoDecoders.clear();
        }

        for (FilterParam.VideoSourceParam videoSourceParam: videoSources) {
            // Stops at the first failure, leaving earlier decoders in the list and later ones not
            // built.
            if (!initVideoPlayer(videoSourceParam)) {
                return false;
            }
        }

        return true;
    }

    public final boolean initVideoPlayer(FilterParam.VideoSourceParam videoSourceParam) {
        Logger2.debug(TAG,"initVideoPlayer videoPath:" + videoSourceParam.videoPath);

        DecodeVideoWrapper decoder = new DecodeVideoWrapper(mUseForPlayer);
        decoder.startTime = videoSourceParam.startTime;
        decoder.loop = videoSourceParam.loop;
        // All three setup steps run even if one fails, so the destroy on failure releases whatever
        // was created.
        boolean videoInitialized = decoder.initVideoExtractor(videoSourceParam.videoPath);
        boolean decoderCreated = decoder.createDecoder();
        decoder.initVideoTexture();

        if (videoInitialized && decoderCreated) {
            Logger2.debug(TAG,"initVideoPlayer success:" + videoSourceParam.videoPath);
            decoder.initialized.set(true);
            videoDecoders.add(decoder);
            return true;
        } else {
            Logger2.error(TAG,"initVideoPlayer error:" + videoSourceParam.videoPath);
            decoder.initialized.set(false);
            decoder.destroy();
            return false;
        }
    }
}
