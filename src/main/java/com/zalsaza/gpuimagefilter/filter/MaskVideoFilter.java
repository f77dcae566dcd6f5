/*
 * Composites regions cropped from a mask video with the camera frame and passes them to an
 * OrangeFilter effect, then delivers the rendered result downstream. updateParams hands effect
 * parameters to updateEffectParam, which reads uiinfo.conf into maskRects, cameraIndex and
 * videoPath, creates or updates the effect, sizes the framebuffers and opens the video decoder.
 * Messages from the effect reach doOFCallbackMsg, which starts, stops or seeks video playback and
 * plays a sound through a MediaPlayer. On each frame processMediaSample decodes video up to the
 * wall-clock time since playStartMillis, renders each mask rect into its own framebuffer, puts the
 * camera texture in slot cameraIndex and applies the effect. The playing flag, videoSource and the
 * per-rect arrays are shared by these paths, and playback is stopped through restart once the
 * video runs past its duration.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.gl.PlainTextureRenderer;

import com.orangefilter.OrangeFilter;
import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.param.MaskVideoFilterParameter;
import com.zalsaza.gpuimagefilter.utils.DecodeVideoWrapper;
import com.zalsaza.gpuimagefilter.utils.SoundConstants;
import com.zalsaza.toolbox.gles.utils.GLBufferUtils;
import com.zalsaza.toolbox.gles.utils.GLFramebuffer;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaskVideoFilter extends BaseFilter {
    private static final String TAG = "MaskVideoFilter";
    /**
     * Plays the sound file named in effect message id 1; it is created on first use in
     * doOFCallbackMsg and stopped and released in clearAction.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Set only after updateEffectParam has created or updated the effect; while it is false,
     * processMediaSample passes the camera texture to the effect on its own.
     */
    public boolean effectReady = false;

    public OrangeFilter.OF_FrameData frameData = null;
    public int outputWidth = 0;
    public int outputHeight = 0;

    /**
     * Holds one slot per mask rect, allocated in parseUiInfoConfig and refilled every frame: slot
     * cameraIndex carries the camera texture and every other slot carries a cropped video region.
     */
    public OrangeFilter.OF_Texture[] inputTextures = null;
    public OrangeFilter.OF_Texture[] outputTextures = null;
    /**
     * Regions of the video frame in pixels, plus one full-output entry at cameraIndex when the
     * config defines a camera slot.
     */
    public MaskRect[] maskRects = null;
    /**
     * One framebuffer per mask rect, all sized from maskRects[0] by createFrameBuffers.
     */
    public GLFramebuffer[] frameBuffers = null;
    /**
     * Per-rect texture coordinates that select each rect's region of the video texture, rebuilt
     * every frame by updateTexCoords.
     */
    public FloatBuffer[] texCoordBuffers = null;

    public DecodeVideoWrapper videoSource = null;
    /**
     * Path that the current videoSource was opened with; initVideoPlayer compares it to decide
     * whether the open decoder can be reused.
     */
    private String openedVideoPath = null;
    /**
     * Last texture returned by the decoder, or -1 when there is none; it is kept across frames, so
     * a frame that decodes nothing shows the previous texture again.
     */
    public int videoTextureId = -1;
    public boolean playing = false;
    /**
     * Wall-clock time that corresponds to video time zero; startPlayback sets it back by the start
     * offset so the elapsed time begins at that offset.
     */
    public long playStartMillis = 0;

    /**
     * Zero-based slot of the camera texture, taken from the config value minus one; a negative
     * value means no camera slot.
     */
    public int cameraIndex;
    public String videoPath;
    public String effectPath;

    public interface MaskVideoEventCallBack {
        public void onPrepared();
    }

    public static class MaskRect {
        public int x;
        public int y;
        public int width;
        public int height;

        public MaskRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public MaskVideoEventCallBack eventCallBack = null;
    /**
     * Corner coordinates in triangle-strip order; updateTexCoords overwrites this array in place,
     * so these starting values hold only until its first call.
     */
    public float[] defaultTexCoords = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Draws the decoded video texture, so init sets its target to GL_TEXTURE_EXTERNAL_OES rather
     * than GL_TEXTURE_2D.
     */
    public PlainTextureRenderer quadDrawer = null;

    /**
     * Starts the sound once prepareAsync finishes; it checks the field, not mp, so a player
     * released in clearAction in the meantime is not started.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

        }
    };

    @Override
    public void clearAction() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        if (videoSource != null) {
            videoSource.destroy();
            videoSource = null;
        }
    }

    @Override
    @TargetApi(16)
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();
        GlTrace.trace("destroy end");
        releaseFrameBuffers();
        if (quadDrawer != null) {
            quadDrawer.release();
            quadDrawer = null;
        }
        if (mFilterId != -1) {
            OrangeFilter.destroyEffect(mOFContext, mFilterId);
            mFilterId = -1;
        }
        GlTrace.trace("destroy end");
        Logger2.d(TAG, "destroy");
    }

    @Override
    public void doOFCallbackMsg(int type, String msg) {
        try {
            JSONObject msgObj = new JSONObject(msg);
            int msgId = msgObj.getInt("id");
            switch (msgId) {
                case 1:
                    String soundFile = msgObj.getString(SoundConstants.KEY_SOUND_FILE);
                    // The sound file is resolved relative to the effect's directory; an effectPath
                    // with no '/' makes the message be ignored.
                    int index = effectPath.lastIndexOf("/");
                    if (index < 0) {
                        return;
                    }
                    String musicPath = effectPath.substring(0, index) + "/" + soundFile;

                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnPreparedListener(preparedListener);
                    }

                    // reset comes first so that a player kept from an earlier message can take a
                    // new data source; playback begins in preparedListener.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.prepareAsync();
                    break;
                case 3:
                    stopPlayback();
                    break;
                case 2:
                    startPlayback(0);
                    break;
                case 4:
                    // A negative timestamp stops playback, otherwise it is used as a millisecond
                    // start offset; the event callback is notified in both cases.
                    int seekTime = msgObj.getInt("timestamp");
                    if(seekTime < 0) {
                        stopPlayback();
                    } else {
                        startPlayback(seekTime);
                    }

                    if (eventCallBack != null) eventCallBack.onPrepared();
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void init(Context context, int width, int height, boolean isUseForPre, int OFContext) {
        GlTrace.trace("init start");
        super.init(context, width, height, isUseForPre, OFContext);
        this.outputWidth = width;
        this.outputHeight = height;

        GlTrace.trace("init end");
        Logger2.d(TAG, "init outputWidth=" + width + " outputHeight=" + height);

        frameData = new OrangeFilter.OF_FrameData();

        quadDrawer = new PlainTextureRenderer();
        quadDrawer.setTextureTarget(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * Opens videoPath through a DecodeVideoWrapper and returns whether the extractor and decoder
     * both set up; a source already marked initialized for the same path is kept as it is.
     */
    public final boolean initVideoPlayer(final String videoPath) {
        mUseForPlayer = true;
        // Reuses an existing source only when its setup succeeded for the same path.
        if (videoSource != null) {
            if (videoSource.initialized.get() && videoPath.equals(openedVideoPath)) {
                return true;
            }
            videoSource.destroy();
            videoSource = null;
        }

        Logger2.d(TAG, "initVideoPlayer videoPath:" + videoPath);
        videoSource = new DecodeVideoWrapper(mUseForPlayer);
        openedVideoPath = videoPath;
        // All three setup steps run even when an earlier one fails; only the extractor and decoder
        // results decide the initialized flag and the return value.
        boolean extractResult = videoSource.initVideoExtractor(videoPath);
        boolean decodeResult = videoSource.createDecoder();
        videoSource.initVideoTexture();
        if (extractResult && decodeResult) {
            Logger2.d(TAG, "initVideoPlayer success:" + videoPath);
            videoSource.initialized.set(true);
            return true;
        } else {
            Logger2.e(TAG, "initVideoPlayer error:" + videoPath);
            videoSource.initialized.set(false);
            return false;
        }
    }


    @Override
    public boolean processMediaSample(YYMediaSample sample, Object targetBuffer) {
        frameData.audioFrameData = sample.mAudioFrameData;
        frameData.audioFrameData.microphoneVolume = sample.mRecordAudioVolume;
        // Face data is prepared only when the frame carries some.
        if (frameData.faceFrameDataArr != null) {
            OrangeFilter.prepareFrameData(mOFContext, mOutputWidth, mOutputHeight, frameData);
        }

        boolean changed = false;
        if (playing) {
            // Both values are in milliseconds: displayTime is the time elapsed since playback
            // started, and videoTime is the timestamp of the frame decoded last.
            long displayTime = System.currentTimeMillis() - playStartMillis;
            long videoTime = videoSource.bufferInfo.presentationTimeUs / 1000;

            int newTextureId = videoTextureId;
            // Once the video's duration is passed, the frame is still delivered with the last
            // texture, and restart then clears playing at the end of this method.
            if (displayTime > videoSource.durationUs / 1000) {
                changed = true;
            } else {
                //decode video frame to to textureId
                while (displayTime >= videoTime) {
                    newTextureId = videoSource.decodeFrame();
                    if (newTextureId == -1) {
                        break; //EOS
                    }
                    videoTime = videoSource.bufferInfo.presentationTimeUs / 1000;
                }

                //avoid freeze
                if (Math.abs(displayTime - videoTime) > 1000) {
                    newTextureId = videoSource.seekTo(displayTime);
                }

            }

            videoTextureId = newTextureId;
            // When no video texture is available, the sample's extra-texture fields are left as
            // they arrived.
            if (videoTextureId != -1) {
                sample.mExtraTextureId = videoTextureId;
                sample.mExtraTextureWidth = videoSource.videoWidth;
                sample.mExtraTextureHeight = videoSource.videoHeight;
            }
        } else {
            sample.mExtraTextureId = -1;
            sample.mExtraTextureWidth = 0;
            sample.mExtraTextureHeight = 0;
        }

        OrangeFilter.OF_Texture[] textures;
        //1.取多个纹理和一个视频纹理裁剪后作为输入纹理
        if (!effectReady || maskRects == null || frameBuffers == null
                || sample.mExtraTextureId == -1 || sample.mExtraTextureWidth <= 0
                || sample.mExtraTextureHeight <= 0) {
            textures = new OrangeFilter.OF_Texture[1];
            textures[0] = new OrangeFilter.OF_Texture();
            textures[0].format = GLES20.GL_RGBA;
            textures[0].textureID = sample.mTextureId;
            textures[0].width = mOutputWidth;
            textures[0].height = mOutputHeight;
            textures[0].target = GLES20.GL_TEXTURE_2D;

        } else {

            // Each video slot is filled by drawing the mask rect's region of the video texture
            // into that slot's framebuffer, and the framebuffer's texture becomes the slot's
            // input.
            for (int i = 0; i < maskRects.length; i++) {
                if (cameraIndex != i) {
                    inputTextures[i].format = GLES20.GL_RGBA;
                    inputTextures[i].width = maskRects[i].width;
                    inputTextures[i].height = maskRects[i].height;
                    inputTextures[i].target = GLES20.GL_TEXTURE_2D;

                    frameBuffers[i].activate();
                    updateTexCoords(i, maskRects[i], sample.mExtraTextureWidth, sample.mExtraTextureHeight);
                    quadDrawer.drawWithClear(sample.mExtraTextureId, GLBufferUtils.defVertexBuffer, 2, texCoordBuffers[i], 2,
                            GLBufferUtils.defVertexArray, GLBufferUtils.defVertexArray, false);
                    frameBuffers[i].unbind();

                    inputTextures[i].textureID = frameBuffers[i].getTextureId();
                } else {
                    //filter output 2D texture as effect filter's input image
                    inputTextures[i].format = GLES20.GL_RGBA;
                    inputTextures[i].textureID = sample.mTextureId;
                    inputTextures[i].width = mOutputWidth;
                    inputTextures[i].height = mOutputHeight;
                    inputTextures[i].target = GLES20.GL_TEXTURE_2D;
                }

            }
            textures = inputTextures;

        }

        // The output takes the size of the first input, which is maskRects[0] unless slot 0 is the
        // camera; that matches the output size set by reinitIfSizeChanged.
        if (outputTextures == null) {
            outputTextures = new OrangeFilter.OF_Texture[1];
            outputTextures[0] = new OrangeFilter.OF_Texture();
        }
        outputTextures[0].format = GLES20.GL_RGBA;
        outputTextures[0].width = textures[0].width;
        outputTextures[0].height = textures[0].height;
        outputTextures[0].target = GLES20.GL_TEXTURE_2D;
        outputTextures[0].textureID = this.mTexture.getTextureId();

        // The effect renders into this filter's own texture, which is then drawn for the sample.
        OrangeFilter.applyFrame(mOFContext, mFilterId, textures, outputTextures);
        super.drawToFrameBuffer(sample);

        //2.返回未使用的视频纹理
        sample.mExtraTextureId = -1; //返回输入的视频纹理

        //3.返回输出纹理
        sample.mWidth = mOutputWidth;
        sample.mHeight = mOutputHeight;

        deliverToDownStream(sample);
        // Playback stops only after delivery, so the frame that reached the end of the video is
        // still sent downstream.
        if (changed) restart();
        return true;
    }


    @Override
    public void restart() {
        super.restart();
        playing = false;
    }

    @Override
    public void restoreAction() {
        super.restoreAction();

        if (videoSource == null && mFilterId != -1) {
            this.openMaskVideo(effectPath);
        }

    }

    @Override
    public void updateParams() {

        for (Map.Entry<Integer, FilterInfo> entry : mFilterInfo.params.entrySet()) {

            MaskVideoFilterParameter _param = (MaskVideoFilterParameter) entry.getValue();
            mOPType = _param.opType;
            if ((mOPType & 0x10) > 0) {
                mFilterMessageCallbackRef = _param.messageCallbackRef;
            }
            if ((mOPType & 1) > 0) {
                updateEffectParam(_param);
            }

            if ((mOPType & 0x100) != 0) {
                setEventCallBack(_param.eventCallback);
            }

            if ((mOPType & 0x40) != 0) {
                OrangeFilter.seekEffectAnimation(mOFContext, mFilterId, _param.seekTimeOffset);
            }

        }
    }


    /**
     * Reopens the decoder if needed and moves it to startTime; for startTime 2000, playStartMillis
     * becomes now minus 2000, so the next frame computes a displayTime of about 2000.
     */
    public final void startPlayback(long startTime) {
        if (!TextUtils.isEmpty(videoPath)) {
            initVideoPlayer(videoPath);
        }

        if (videoSource == null) {
            return;
        }
        videoSource.seekTo(startTime);

        playing = true;
        playStartMillis = System.currentTimeMillis() - startTime;
    }

    /**
     * A null effectPath only clears effectReady; otherwise the config is parsed before the effect
     * is created, because the framebuffers and the video come from it.
     */
    public void updateEffectParam(MaskVideoFilterParameter info) {
        if (info.effectPath != null) {
            this.effectPath = info.effectPath;
            Logger2.d(TAG, "updateParamPath mEffectPath:" + info.effectPath);

            int index = info.effectPath.lastIndexOf("/");
            if (index < 0) {
                Logger2.e(TAG, "MergedVideoFilter_backup param is invalid:" + info.effectPath + ",just return!!!");
                return;
            }

            String effectDir = info.effectPath.substring(0, index);
            parseUiInfoConfig(effectDir);

            // A mFilterId of zero or less means no effect exists yet; if creation fails,
            // effectReady stays false and the framebuffers, the callback registration and the
            // video are skipped.
            if (mFilterId <= 0) {
                this.mFilterId =  OrangeFilter.createEffectFromFile(mOFContext, info.effectPath,  effectDir);
                if (mFilterId <= 0) {
                    Logger2.e(TAG, "createEffectFromFile failed.just return");
                    effectReady = false;
                    return;
                }
            }else{
                OrangeFilter.updateEffectFromFile(mOFContext, mFilterId, info.effectPath,  effectDir);
            }

            createFrameBuffers();
            effectReady = true;

            registerOFCallbackMsg();

            openMaskVideo(effectPath);

        } else {
            effectReady = false;
        }

    }

    public void releaseFrameBuffers() {
        if (frameBuffers != null) {
            for (int i = 0; i < frameBuffers.length; i++) {
                frameBuffers[i].release();
            }
            frameBuffers = null;
            GlTrace.trace("destroyConfigFrameBuffer end");
        }
    }

    /**
     * Every buffer takes maskRects[0]'s size; the existing buffers are kept when that size and the
     * rect count both match, and recreated otherwise.
     */
    public void createFrameBuffers() {
        if (maskRects == null || maskRects.length == 0 || maskRects[0] == null) {
            return;
        }

        int width = maskRects[0].width;
        int height = maskRects[0].height;

        //avoid recreate same size buffers
        if (frameBuffers != null && frameBuffers[0] != null) {
            if (frameBuffers[0].getWidth() == width
                    && frameBuffers[0].getHeight() == height
                    && frameBuffers.length == maskRects.length) {
                return;
            }
            releaseFrameBuffers();
        }

        frameBuffers = new GLFramebuffer[maskRects.length];
        for (int i = 0; i < maskRects.length; i++) {
            frameBuffers[i] = new GLFramebuffer(width, height);
        }
        GlTrace.trace("initVideoConfigFrameBuffer end");
    }


    /**
     * Re-runs init at the new size with framebuffer reuse turned off for the rebuild, then turns
     * reuse back on.
     */
    public final void reinitIfSizeChanged(int newWidth, int newHeight) {
        if (newWidth != outputWidth || newHeight != outputHeight) {
            setFrameBufferReuse(false);
            super.clear();
            init(mContext, newWidth, newHeight, false, mOFContext);
            setFrameBufferReuse(true);
        }
    }

    /**
     * Turns a pixel rect into normalized coordinates; for example, rect (0,360,640,360) in a
     * 640x720 video gives s from 0 to 1 and t from 0.5 to 1.
     */
    public final void updateTexCoords(int index, MaskRect maskRect, int videoWidth, int videoHeight) {
        // The array grows to the rect count, and only slot index is written here.
        if (texCoordBuffers == null || texCoordBuffers.length < maskRects.length) {
            texCoordBuffers = new FloatBuffer[maskRects.length];
        }

        float[] texCoords = defaultTexCoords;

        texCoords[0] = maskRect.x / (videoWidth * 1.0f);
        texCoords[1] = maskRect.y / (videoHeight * 1.0f);

        texCoords[2] = (maskRect.x + maskRect.width) / (videoWidth * 1.0f);
        texCoords[3] = texCoords[1];

        texCoords[4] = texCoords[0];
        texCoords[5] = (maskRect.y + maskRect.height) / (videoHeight * 1.0f);

        texCoords[6] = texCoords[2];
        texCoords[7] = texCoords[5];

        texCoordBuffers[index] = GLBufferUtils.toFloatBuffer(texCoords);
    }

    /**
     * Opens the decoder for the configured videoPath and calls restart, so playback stays stopped
     * until an effect message starts it.
     */
    public final void openMaskVideo(String effectPath) {
        playing = false;
        Logger2.d(TAG, "OpenMaskVideo:" + effectPath);
        if (!TextUtils.isEmpty(videoPath)) {
            this.initVideoPlayer(videoPath);
        }

        restart();
    }

    /**
     * Reads effectDir/uiinfo.conf as JSON: videoConfig.cameraIndex (one-based),
     * videoConfig.mergedVideo.url, and the rect array under mergedVideo.videoConfig.
     */
    public final void parseUiInfoConfig(String effectDir) {

        String configFileName = effectDir + "/uiinfo.conf";

        try {
            FileInputStream fis = new FileInputStream(configFileName);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            try {
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject jsonObject = new JSONObject(sb.toString());
                JSONObject videoConfigObj = jsonObject.getJSONObject("videoConfig");

                JSONObject mergedVideoObj = videoConfigObj.getJSONObject("mergedVideo");
                JSONArray maskRectArray = mergedVideoObj.getJSONObject("videoConfig").getJSONArray("rect");

                cameraIndex = videoConfigObj.getInt("cameraIndex") - 1;
                videoPath = effectDir + "/" + mergedVideoObj.getString("url");

                //在cameraIndex >= 0代表后台中插入一个摄像头纹理
                int textureCount = maskRectArray.length();
                // A camera slot adds one texture; for example, 2 rects and a config cameraIndex of
                // 2 give cameraIndex 1 and 3 slots, holding rect 0, the camera and rect 1.
                textureCount += (cameraIndex >= 0 ? 1 : 0);
                maskRects = new MaskRect[textureCount];

                for (int i = 0; i < textureCount; i++) {
                    if (i != cameraIndex) {
                        //for video mask,
                        int index = (i > cameraIndex ? i - 1 : i);
                        JSONObject rectObj = maskRectArray.getJSONObject(index);
                        int x = rectObj.getInt("x");
                        int y = rectObj.getInt("y");
                        int width = rectObj.getInt("width");
                        int height = rectObj.getInt("height");
                        maskRects[i] = new MaskRect(x, y, width, height);
                    } else {
                        //for camera mask
                        JSONObject rectObj = maskRectArray.getJSONObject(0);
                        int width = rectObj.getInt("width");
                        int height = rectObj.getInt("height");
                        // The camera slot covers the full current output size rather than a region
                        // of the video.
                        maskRects[i] = new MaskRect(0, 0, mOutputWidth, mOutputHeight);
                    }

                    Logger2.d(TAG, "i:" + i + ", rect:(" + maskRects[i].x + "," + maskRects[i].y + ","
                            + maskRects[i].width + "," + maskRects[i].height + ")");
                }

            } catch (Exception e) {
                Logger2.e(TAG, "parse filter config exception:" + e.getMessage());
            }

            //分配输入纹理个数
            if (maskRects != null && maskRects.length > 0 && maskRects[0] != null) {
                inputTextures = new OrangeFilter.OF_Texture[maskRects.length];
                for (int i = 0; i < maskRects.length; i++) {
                    inputTextures[i] = new OrangeFilter.OF_Texture();
                }

                outputTextures = new OrangeFilter.OF_Texture[1];
                outputTextures[0] = new OrangeFilter.OF_Texture();

                //MaskVideoFilter后的输出大小跟着蒙版的第一个参数
                this.reinitIfSizeChanged(maskRects[0].width, maskRects[0].height);
            }

            fis.close();
            isr.close();
            br.close();

        } catch (Exception ex) {
            Logger2.e(TAG, "parse filter config exception:" + ex.getMessage());
        }
    }


    public final void stopPlayback() {
        // Only the flag is cleared; the decoder and videoTextureId stay, so startPlayback can
        // resume without reopening the video.
        playing = false;
    }


    public void setEventCallBack(MaskVideoEventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }


    /**
     * Static accessor for the sound player, which is null until an effect message first plays a
     * sound.
     */
    public static MediaPlayer getMediaPlayer(MaskVideoFilter filter) {
        return filter.mediaPlayer;
    }
}
