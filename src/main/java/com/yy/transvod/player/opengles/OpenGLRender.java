/*
 * Renders decoded video frames with OpenGL ES on a dedicated GL thread, and leaves it to a
 * subclass to supply the native window through getWindow() and destroyWindow(). Setters can be
 * called from any thread: each one stores the value and, when a GL thread is attached, posts a
 * runnable that applies it to mOpenGL, redraws and swaps buffers. handleMessage drives the
 * lifecycle on that thread: window surface creation, destruction, size change, frame-info update,
 * redraw requests and release. onGLThreadStart must run before the create-surface message, because
 * creation is refused until the EGL core is set up. updateInfo sizes the plane buffers that
 * draw(MediaSample) copies CPU frames into before drawing.
 */
package com.yy.transvod.player.opengles;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.view.Surface;

import com.yy.transvod.player.common.IYYThread;
import com.yy.transvod.player.core.QualityMonitor;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.MediaInfo;
import com.yy.transvod.player.mediacodec.MediaSample;
import com.yy.transvod.player.mediacodec.MediaUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract because the window object used for the EGL surface comes from getWindow(), and release
 * ends by calling destroyWindow(); both are implemented by subclasses.
 */
public abstract class OpenGLRender implements IVideoRender {
    private final String mTag = "OpenGLRender";
    public IEglCore mEglCore = null;
    public OpenGL mOpenGL = null;
    public IYYThread mGLThread = null;

    /**
     * Latest frame format accepted by updateInfo, with its plane sizes possibly enlarged for
     * alignment; setupOpenGLRender, message 2403 and draw(MediaSample) all read it.
     */
    private MediaInfo mMediaInfo = MediaInfo.alloc();
    /**
     * Direct buffers that hold one copied frame, shaped by the frame type: RGB24 uses slot 0, I420
     * uses three slots and NV12 uses two. They are reallocated on every accepted format change.
     */
    private ByteBuffer[] mFrameData = new ByteBuffer[3];

    private WeakReference<SurfaceTexture.OnFrameAvailableListener> mOnFrameAvailableListener = new WeakReference<SurfaceTexture.OnFrameAvailableListener>(null);
    private String mMediaSourceIdentity = null;
    /**
     * Cleared through updateRenderAvailable to stop drawing without tearing down EGL; it is atomic
     * because callers on other threads set it while the GL thread reads it.
     */
    private AtomicBoolean mRenderAvailable = new AtomicBoolean(true);

    /**
     * Serializes frame drawing with the surface-changed and redraw messages, so a resize cannot
     * interleave with a draw and swap.
     */
    public Object mLock = new Object();
    public Surface mSurface;
    /**
     * These cached settings are replayed by setupOpenGLRender, so values set before GL setup, or
     * before a GL thread exists, still reach mOpenGL.
     */
    private int mDisplayMode = 1;
    private boolean mIsSpecialMp4WithAlpha = false;
    private int mRotateMode = 0; // 旋转模式
    private int mVideoRotateMode = 0;// 视频旋转模式
    private int mOrientateMode = 0;
    /**
     * When greater than zero, updateInfo rounds the plane dimensions up with this alignment.
     */
    private int mAlignment = 0;

    /**
     * Size last pushed to mOpenGL; checkDisplaySizeChanged compares the EGL surface against it,
     * and setupOpenGLRender overwrites it with the real size.
     */
    private int mLastDisplayWidth = 1;
    private int mLastDisplayHeight = 1;

    public float[] mClearColor = new float[]{0.0f, 0, 0, 1.0f}; // a default color

    public int mPlayerUID = 0;

    /**
     * Starts at -1 so that the first sample whose videoID differs from it triggers
     * onFirstFramePresented.
     */
    private int mVideoID = -1;
    public WeakReference<QualityMonitor> mQualityMonitor = new WeakReference<QualityMonitor>(null);

    private float mDisplayAspectRatio = 0;

    private WeakReference<OnOpenGLRenderMessageListener> mOnOpenGLRenderMessageListener = new WeakReference<OnOpenGLRenderMessageListener>(null);

    /**
     * Guards creation and destruction of the EGL window surface, so both run against one
     * consistent window.
     */
    public final Object mSurfaceLock = new Object();

    /**
     * onEglSetupFailed is raised from handleMessage when window surface creation fails;
     * onFirstFramePresented is raised from draw(MediaSample) when the sample's videoID changes.
     */
    public interface OnOpenGLRenderMessageListener {

        void onFirstFramePresented(MediaSample sample, int mVideoWidth, int mVideoHeight, long systemTime);

        void onEglSetupFailed();

    }

    /**
     * Builds the EGL and GL helpers only; no context exists until onGLThreadStart. The quality
     * monitor is held weakly, so the renderer never keeps it alive.
     */
    public OpenGLRender(Context context, int playerUID, int oesStrategy, QualityMonitor qualityMonitor) {
        mEglCore = new EglCore();
        mOpenGL = new OpenGL(oesStrategy);

        mPlayerUID = playerUID;
        mQualityMonitor = new WeakReference<QualityMonitor>(qualityMonitor);


    }

    @Override
    public void init(Object surface) {
    }


    /**
     * Returns true once for each size change and pushes the new size to mOpenGL. For example, a
     * surface going from 1080x1920 to 1920x1080 returns true on the next call and false
     * afterwards, until the size changes again.
     */
    private boolean checkDisplaySizeChanged() {
        int w = mEglCore.getDisplayWidth();
        int h = mEglCore.getDisplayHeight();
        if ((w != mLastDisplayWidth || h != mLastDisplayHeight)) {
            mOpenGL.updateSurfaceSize(w, h);
            mLastDisplayWidth = w;
            mLastDisplayHeight = h;

            return true;
        }

        return false;
    }

    /**
     * All four checks must pass: the render flag, the EGL core, the GL helper, and a GL thread
     * that has not been destroyed.
     */
    @Override
    public boolean available() {
        // status 4: the GL thread has been destroyed
        return mRenderAvailable.get() && mEglCore.available() && mOpenGL.available() && mGLThread.getStatus() != 4;
    }

    /**
     * Like the other setters, it skips work when the value is unchanged and always updates the
     * field, so setupOpenGLRender can apply it later. The posted redraw and swap show the change
     * at once, without waiting for the next frame.
     */
    @Override
    public void setIsSpecialMp4WithAlpha(final boolean isSpecialMp4WithAlpha) {
        if (mIsSpecialMp4WithAlpha != isSpecialMp4WithAlpha) {
            mIsSpecialMp4WithAlpha = isSpecialMp4WithAlpha;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        TLog.info(this, "openGL surface setIsSpecialMp4WithAlpha");
                        mOpenGL.setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }
        }
    }


    @Override
    public void setDisplayMode(final int displayMode) {
        if (mDisplayMode != displayMode) {
            mDisplayMode = displayMode;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        mOpenGL.setDisplayMode(displayMode);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }
        }
    }

    @Override
    public void setRotateMode(final int rotateMode) {
        if (mRotateMode != rotateMode) {
            mRotateMode = rotateMode;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        mOpenGL.setRotateMode(rotateMode);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }
        }
    }

    @Override
    public void setOrientateMode(final int orientateMode) {
        if (mOrientateMode != orientateMode) {
            mOrientateMode = orientateMode;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        mOpenGL.setOrientateMode(orientateMode);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }
        }
    }

    /**
     * Applies all three modes in one posted runnable, so the frame is redrawn and swapped once
     * instead of three times.
     */
    @Override
    public void setMode(final int displayMode, final int rotateMode, final int orientateMode) {
        TLog.info(this, String.format("OpenGLRender.setMode displayMode: %d rotateMode: %d orientateMode: %d",
                displayMode, rotateMode, orientateMode));
        if (mDisplayMode != displayMode ||
                mRotateMode != rotateMode ||
                mOrientateMode != orientateMode) {
            mDisplayMode = displayMode;
            mRotateMode = rotateMode;
            mOrientateMode = orientateMode;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        mOpenGL.setDisplayMode(displayMode);
                        mOpenGL.setRotateMode(rotateMode);
                        mOpenGL.setOrientateMode(orientateMode);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }
        }
    }

    /**
     * A zero width or height returns before mOpenGL.setup, which makes the caller leave
     * mIsInitOpenGlRender false and retry on the next create-surface message. setup runs first,
     * then frame size and the cached modes are applied on top of it.
     */
    private void setupOpenGLRender() {
        mLastDisplayWidth = mEglCore.getDisplayWidth();
        mLastDisplayHeight = mEglCore.getDisplayHeight();

        TLog.info(this, "openGL surface setupOpenGLRender : w = " + mLastDisplayWidth + " h = " + mLastDisplayHeight);

        if (mLastDisplayWidth == 0 || mLastDisplayHeight == 0) {
            return;
        }
        mOpenGL.setup(mLastDisplayWidth, mLastDisplayHeight);
        if (mMediaInfo.isValid()) {
            mOpenGL.updateFrameSize(mMediaInfo);
        }
        mOpenGL.setIsSpecialMp4WithAlpha(mIsSpecialMp4WithAlpha);
        mOpenGL.setDisplayMode(mDisplayMode);
        mOpenGL.setRotateMode(mRotateMode);
        mOpenGL.setVideoRotateMode(mVideoRotateMode);
        mOpenGL.setOrientateMode(mOrientateMode);
        mOpenGL.setClearColor(mClearColor[0], mClearColor[1], mClearColor[2], mClearColor[3]);
    }

    /**
     * Logs the error and notifies the listener, if one is still referenced.
     */
    private void onCreateWindowSurfaceError(String error) {
        TLog.error(this, "onCreateWindowSurfaceError " + error);

        OnOpenGLRenderMessageListener onOpenGLRenderMessageListener = mOnOpenGLRenderMessageListener.get();
        if (onOpenGLRenderMessageListener != null) {
            onOpenGLRenderMessageListener.onEglSetupFailed();
        }
    }

    public Surface inputSurface = null;
    public SurfaceTexture mSurfaceTexture = null;

    /**
     * Makes the new SurfaceTexture on the OES texture before releasing the old Surface and
     * texture, then wraps it in a new Surface that getInputSurface hands out as the frame
     * producer.
     */
    private void createSurfaceTexture() {
        SurfaceTexture previousTexture = mSurfaceTexture;
        mSurfaceTexture = new SurfaceTexture(mOpenGL.acquireOESTexId());

        if(null != inputSurface) {
            inputSurface.release();
        }
        if (null != previousTexture) {
            previousTexture.release();
        }

        /** 创建surface */
        inputSurface = new Surface(mSurfaceTexture);
        TLog.info(this, "openGL surface createSurfaceTexture :" + mSurfaceTexture);
    }

    /**
     * Returns false without notifying the listener when the window is missing or invalid. Any
     * previous EGL surface is destroyed first, so only one is bound at a time. If the EGL core is
     * not usable after creation (eglMakeCurrent failed, per the log), the new surface is destroyed
     * again.
     */
    private boolean createWindowSurface() {
        synchronized (mSurfaceLock) {
            Object window = getWindow();
            boolean surface_valid = null != window && mEglCore.isSurfaceValid(window);
            if (!surface_valid) {
                TLog.info(this, "openGL surface onCreateSurface : window not valid");
                return false;
            }

            mEglCore.destroySurface();
            TLog.info(this, "openGL surface mEglCore.onCreateSurface");
            if (!mEglCore.createSurface(window)) {
                onCreateWindowSurfaceError("openGL surface createWindowSurface : mEglCore.createSurface failed");
                return false;
            }

            if (!mEglCore.available()) {
                TLog.warn(this, "openGL surface createWindowSurface : EGL14.eglMakeCurrent() failed");
                mEglCore.destroySurface();
                return false;
            }
        }

        return true;
    }

    /**
     * Releases the producer Surface before its SurfaceTexture and nulls both, so the getters
     * return null after release.
     */
    private void destroySurfaceTexture() {
        if(null != inputSurface) {
            inputSurface.release();
            inputSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            TLog.info(this, "mSurfaceTexture release " + mSurfaceTexture);
            mSurfaceTexture = null;
        }
    }

    /**
     * Does nothing when the EGL core is not usable.
     */
    private void destroyWindowSurface() {
        if (!mEglCore.available()) {
            return;
        }

        synchronized (mSurfaceLock) {
            TLog.info(this, "openGL surface mEglCore.destroySurface");
            mEglCore.destroySurface();
        }
    }

    /**
     * Tears down in dependency order: texture objects, GL resources, window surface, then EGL
     * core. It resets every init flag, so a later onGLThreadStart and create-surface message
     * rebuild everything from scratch.
     */
    private void internalRelease() {
        destroySurfaceTexture();

        if (mOpenGL != null) {
            TLog.info(this, "openGL surface mOpenGL.release");
            mOpenGL.release();
            mIsInitOpenGlRender = false;
        }

        destroyWindowSurface();
        mIsCreateWindowSurface = false;
        TLog.info(this, "openGL surface mEglCore.release");
        mEglCore.release();
        mIsInitEGL = false;
    }

    /**
     * The read is posted to the GL thread because it needs the current GL context; nothing is
     * queued while the renderer is unavailable.
     */
    public void readPixels(final Executor executor, final Object callback) {
        if (available()) {
            mGLThread.sendMessage(new Runnable() {
                @Override
                public void run() {
                    mOpenGL.readPixels(executor, callback);
                }
            });
        }
    }

    /**
     * Redraws the last content, picking up any change in surface size first.
     */
    public void draw() {
        synchronized (mLock) {
            if (available()) {
                checkDisplaySizeChanged();
                mOpenGL.draw();
                mEglCore.swapBuffer();
            }
        }
    }

    public void drawClear() {
        if (available()) {
            mOpenGL.drawClear();
            mEglCore.swapBuffer();
        }
    }

    /**
     * Removing pending release messages before sending collapses repeated calls into one queued
     * release.
     */
    public void renderRelease() {
        TLog.info(this, "OpenGLRender.renderRelease enter.");
        mGLThread.removeMessages(2407);
        mGLThread.sendEmptyMessage(2407);
    }

    public void updateRenderAvailable(boolean status) {
        mRenderAvailable.set(status);
    }

    @Override
    public void setup() {
    }

    @Override
    public void stop() {

    }

    /**
     * Init stages owned by the GL thread: EGL context, GL state, and current window surface.
     */
    private boolean mIsInitEGL = false;
    private boolean mIsInitOpenGlRender = false;
    private boolean mIsCreateWindowSurface = false;

    /**
     * The EGL core is set up only once per init cycle, but the OES texture and SurfaceTexture are
     * recreated on every call.
     */
    public void onGLThreadStart() {
        if (!mIsInitEGL) {
            TLog.info(this, "openGL surface onGLThreadStart: setup egl core");
            mEglCore.setup(null);
            mIsInitEGL = true;
        }
        mOpenGL.createOesTexture();
        createSurfaceTexture();
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Create surface: a no-op if one already exists, and refused with onEglSetupFailed if
            // the EGL core was never set up.
            case 2401:
                TLog.info(this, "openGL surface OPENGL_RENDER_CREATE_SURFACE = " + msg.what);
                try {
                    if (!mIsCreateWindowSurface) {
                        if (!mIsInitEGL) {
                            onCreateWindowSurfaceError("openGL surface OPENGL_RENDER_CREATE_SURFACE : error = mEglCore must init on GLThreadStart() first");
                            break;
                        }

                        if (!createWindowSurface()) {
                            break;
                        }

                        // GL state is set up only for the first window surface of non-zero size and
                        // is reused after the surface is recreated.
                        if (!mIsInitOpenGlRender) {
                            setupOpenGLRender();
                            // If the surface size was zero, setup was skipped, so the flag stays
                            // false and the next create-surface message tries setup again.
                            mIsInitOpenGlRender = mLastDisplayWidth != 0 && mLastDisplayHeight != 0;
                        }

                        mIsCreateWindowSurface = true;
                    }
                } catch (Exception e) {
                    onCreateWindowSurfaceError("openGL surface OPENGL_RENDER_CREATE_SURFACE : error = " + e.getMessage());
                }
                break;
            // mIsInitOpenGlRender stays true here, so the next create-surface message reuses the
            // existing GL state on the new window.
            case 2402:
                TLog.info(this, "openGL surface OPENGL_RENDER_DESTROY_SURFACE");
                destroyWindowSurface();
                mIsCreateWindowSurface = false;
                break;
            // The new size arrives in arg1 and arg2; it is applied under mLock and the frame is
            // redrawn at once.
            case 2404:
                synchronized (mLock) {
                    if (mRenderAvailable.get() && mEglCore.available() && mOpenGL.available()) {
                        TLog.info(this, "openGL surface OPENGL_RENDER_SURFACE_CHANGED : w = " + msg.arg1 + " h = " + msg.arg2);
                        mOpenGL.updateSurfaceSize(msg.arg1, msg.arg2);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                }
                break;
            // Pushes the current mMediaInfo to mOpenGL.
            case 2403:
                TLog.info(this, "openGL surface OPENGL_RENDER_UPDATE_FRAMEINFO " + mMediaInfo.toString());
                mOpenGL.updateFrameSize(mMediaInfo);
                break;
            // The size is checked before redrawing. When the bundle asks for "redraw", the frame
            // is redrawn, and if the size had not changed before, it is checked again afterwards,
            // with a second redraw if the surface was resized meanwhile. A swap happens only when
            // reDraw reports that it drew.
            case 2405: {
                boolean isSizeChanged = checkDisplaySizeChanged();
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    boolean needRedraw = bundle.getBoolean("redraw", false);
                    if (needRedraw) {
                        synchronized (mLock) {
                            if (mRenderAvailable.get() && mEglCore.available() && mOpenGL.available()) {
                                if (mOpenGL.reDraw()) {
                                    mEglCore.swapBuffer();
                                }
                                if (!isSizeChanged) {
                                    isSizeChanged = checkDisplaySizeChanged();
                                    if (isSizeChanged) {
                                        if (mOpenGL.reDraw()) {
                                            mEglCore.swapBuffer();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Releases all GL and EGL resources before the subclass destroys its window.
            case 2407: {
                TLog.info(this, "openGL surface OPENGL_RENDER_RELEASE");
                internalRelease();
                destroyWindow();
            }
            break;
        }
    }

    /**
     * There is no equality check, so every call posts a runnable; no redraw is requested, so the
     * color shows on the next draw. The stored copy is what setupOpenGLRender replays.
     */
    @Override
    public void setClearColor(final float red, final float green, final float blue, final float alpha) {
        mClearColor[0] = red;
        mClearColor[1] = green;
        mClearColor[2] = blue;
        mClearColor[3] = alpha;

        if (mGLThread != null) {
            mGLThread.sendMessage(new Runnable() {
                @Override
                public void run() {
                    mOpenGL.setClearColor(red, green, blue, alpha);
                }
            });
        }
    }

    /**
     * Posts only when the rotation or the aspect ratio differs exactly from the stored values.
     */
    @Override
    public void setVideoRTypeAndDARatio(final int rotate, final float ratio) {
        if (mVideoRotateMode != rotate || mDisplayAspectRatio != ratio) {
            mVideoRotateMode = rotate;
            mDisplayAspectRatio = ratio;
            if (mGLThread != null) {
                mGLThread.sendMessage(new Runnable() {
                    @Override
                    public void run() {
                        mOpenGL.setVideoRTypeAndDARatio(rotate, ratio);
                        mOpenGL.reDraw();
                        mEglCore.swapBuffer();
                    }
                });
            }

        }
    }

    /**
     * Resets mOpenGL before switching threads, so the new GL thread starts from fresh GL state.
     */
    @Override
    public void setYYThread(IYYThread thread) {
        if (null != mOpenGL) {
            mOpenGL.reset();
        }

        mGLThread = thread;
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener frameAvailableListener) {
        mOnFrameAvailableListener = new WeakReference<SurfaceTexture.OnFrameAvailableListener>(frameAvailableListener);
    }

    @Override
    public void setOnOpenGLRenderMessageListener(OnOpenGLRenderMessageListener onOpenGLRenderMessageListener) {
        mOnOpenGLRenderMessageListener = new WeakReference<OnOpenGLRenderMessageListener>(onOpenGLRenderMessageListener);
    }

    /**
     * Returns early unless the format changed. For special alpha MP4 the monitor gets half the
     * decoded width: a 1440-wide frame reports 720.
     */
    @Override
    public void updateInfo(MediaInfo info) {

        if (!mMediaInfo.isChanged(info)) {
            return;
        }

        QualityMonitor qualityMonitor = mQualityMonitor.get();
        if (null != qualityMonitor) {
            TLog.info(this, "setDecodeOutputSize : " + info.toString());
            qualityMonitor.setDecodeOutputSize(mIsSpecialMp4WithAlpha ? (int) (info.width / 2) : info.width, info.height);
        }

        mMediaInfo.copy(info);

        // type 8: surface texture frame, no plane buffers needed
        if (mAlignment > 0 && mMediaInfo.type != 8) {
            // A plane dimension the decoder already reported as larger than the frame is kept;
            // otherwise it comes from MediaUtils.roundup on the frame dimension. planeSize keeps
            // the larger of the reported size and planeWidth*planeHeight, e.g. 1088*1920 =
            // 2088960.
            mMediaInfo.planeWidth = mMediaInfo.planeWidth > mMediaInfo.width ? mMediaInfo.planeWidth : (int) MediaUtils.roundup(mMediaInfo.width, mAlignment);
            mMediaInfo.planeHeight = mMediaInfo.planeHeight > mMediaInfo.height ? mMediaInfo.planeHeight : (int) MediaUtils.roundup(mMediaInfo.height, mAlignment);
            int realnum = mMediaInfo.planeWidth * mMediaInfo.planeHeight;
            mMediaInfo.planeSize = mMediaInfo.planeSize > realnum ? mMediaInfo.planeSize : realnum;
        }
        if (mMediaInfo.type == 4) {
            // RGB24 packs three bytes per pixel into one buffer.
            mFrameData[0] = ByteBuffer.allocateDirect(mMediaInfo.planeSize * 3).order(ByteOrder.nativeOrder());
            TLog.info(this,
                    String.format("FRAME_TYPE_RGB24 , mFrameData[0] size =  %d",
                            mMediaInfo.planeSize * 3));
        } else if (mMediaInfo.type == 2) {
            // I420 has a full Y plane and quarter-size U and V planes: a planeSize of 2088960
            // gives 522240 bytes for each chroma plane.
            mFrameData[0] = ByteBuffer.allocateDirect(mMediaInfo.planeSize).order(ByteOrder.nativeOrder());
            mFrameData[1] = ByteBuffer.allocateDirect(mMediaInfo.planeSize >> 2).order(ByteOrder.nativeOrder());
            mFrameData[2] = ByteBuffer.allocateDirect(mMediaInfo.planeSize >> 2).order(ByteOrder.nativeOrder());
            TLog.info(this,
                    String.format("FRAME_TYPE_I420 , mFrameData[0] size =  %d , mFrameData[1] size =  %d , mFrameData[2] size =  %d",
                            mMediaInfo.planeSize,
                            mMediaInfo.planeSize >> 2,
                            mMediaInfo.planeSize >> 2));
        } else if (mMediaInfo.type == 3) {
            // NV12 has a full Y plane plus one interleaved UV plane of half size: 2088960 gives
            // 1044480.
            mFrameData[0] = ByteBuffer.allocateDirect(mMediaInfo.planeSize).order(ByteOrder.nativeOrder());
            mFrameData[1] = ByteBuffer.allocateDirect(mMediaInfo.planeSize >> 1).order(ByteOrder.nativeOrder());
            TLog.info(this,
                    String.format("FRAME_TYPE_NV12 , mFrameData[0] size =  %d , mFrameData[1] size =  %d , ",
                            mMediaInfo.planeSize,
                            mMediaInfo.planeSize >> 1));
        }

        // Runs on the caller's thread.
        mOpenGL.updateFrameSize(mMediaInfo);
    }

    /**
     * Type-8 samples are drawn straight from the texture. Other samples need CPU data; it is
     * copied into mFrameData and the sample carries the padded mMediaInfo only for the draw, after
     * which its info is reset.
     */
    @Override
    public void draw(MediaSample sample) {
        synchronized (mLock) {
            if (available()) {
                checkDisplaySizeChanged();
                if (sample.info.type == 8) {
                    mOpenGL.draw(sample, null);
                    mEglCore.swapBuffer();
                } else if (sample.info.data != null) {
                    // Only I420 and NV12 CPU frames are drawn, and only when the sample's type
                    // matches the configured one; returning here also skips the first-frame check.
                    if ((mMediaInfo.type != 2 && mMediaInfo.type != 3) || mMediaInfo.type != sample.info.type) {
                        TLog.error(this, "render dirty data: mMediaInfo.type: " + mMediaInfo.type + "  sample.info.type: " + sample.info.type);
                        return;
                    }

                    MediaInfo.copyframe(sample.info, mMediaInfo, mFrameData);
                    sample.markInfo(mMediaInfo);
                    mOpenGL.draw(sample, mFrameData);
                    mEglCore.swapBuffer();
                    sample.resetInfo();

                } else {
                    TLog.error(this, "render dirty data (out)");
                }

                // A new videoID marks the first frame of a new video; the sample is flagged only
                // when a listener is present to receive it.
                if (mVideoID != sample.avFrame.videoID) {
                    mVideoID = sample.avFrame.videoID;

                    OnOpenGLRenderMessageListener onOpenGLRenderMessageListener = mOnOpenGLRenderMessageListener.get();
                    if (onOpenGLRenderMessageListener != null) {
                        sample.firstVideoRenderFrame = true;
                        onOpenGLRenderMessageListener.onFirstFramePresented(sample,
                                mMediaInfo.width, mMediaInfo.height, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public Surface getInputSurface() { return inputSurface;}
}
