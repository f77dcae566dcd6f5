/*
 * Renders decoded video frames on a dedicated render thread through an OpenGLRender, which is an
 * OutputSurfaceView or an OutputTextureView chosen by the view type. processMediaSample filters
 * incoming samples, caps the backlog, copies non-type-8 payloads into pooled direct buffers,
 * enqueues the sample and posts message 2102 to the thread. Frames are drawn from onInputAvailable
 * and from the SurfaceTexture frame-available listener. That listener pops one queued sample, or
 * looks one up by timestamp for source format 2 under sync strategy 1, and can drain a backlog in
 * fastDrawSample. setup, stop, pause and resume flip atomic flags and post messages (2408, 2202,
 * 2203) so that queue and render work happens on the render thread. The input queue, the buffer
 * pool, the seek sequence number and the flags are shared between the caller threads and the
 * render thread.
 */
package com.yy.transvod.player.mediafilter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.os.Process;
import android.view.SurfaceView;
import android.view.TextureView;

import com.yy.transvod.player.common.MediaAllocator;
import com.yy.transvod.player.core.IVodMessageHandler;
import com.yy.transvod.player.core.QualityMonitor;
import com.yy.transvod.player.core.TransVodStatistic;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.MediaInfo;
import com.yy.transvod.player.mediacodec.MediaSample;
import com.yy.transvod.player.opengles.OpenGLRender;
import com.yy.transvod.player.opengles.OutputSurfaceView;
import com.yy.transvod.player.opengles.OutputTextureView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染线程 Filter
 */
public final class OpenGLFilter extends ThreadFilter
{

    private final String tag = OpenGLFilter.class.getSimpleName();
    /**
     * Chosen in the constructor from the render view's type; most methods null-check it before
     * use.
     */
    private OpenGLRender mOpenGLRender = null;

    /**
     * When true, stop() also posts 2202 so the render clears the surface.
     */
    private boolean mClearRender = false;

    /**
     * Set by setup() and cleared by stop(); while false, incoming samples are freed and the
     * fastDrawSample loop ends.
     */
    private AtomicBoolean mIsSetup = new AtomicBoolean(false);
    /**
     * While true, processMediaSample frees incoming samples; samples already queued stay queued.
     */
    private AtomicBoolean mIsPause = new AtomicBoolean(false);
    /**
     * Set when a frame arrives but can't be drawn (status 5, or the render is unavailable), and
     * cleared after a draw.
     */
    private AtomicBoolean mIsImagePending = new AtomicBoolean(false);
    /**
     * Becomes true only when message 2408 is handled on the render thread, so input is accepted
     * only after setupRender has run; cleared by stop().
     */
    private AtomicBoolean mCanProcessInput = new AtomicBoolean(false);
    /**
     * Gates updateConfig, so a queued 2409 that arrives after stop() is ignored.
     */
    private AtomicBoolean mCanUpdateConfig = new AtomicBoolean(false);

    /**
     * Samples whose avFrame.seekSeqNum differs from this value are dropped as stale; set through
     * updateSeekSeqNum.
     */
    private long mSeekSeqNum = 0;
    
    /**
     * True when the source format is 3; recomputed in setup() and on every frame-available
     * callback.
     */
    private boolean mEnableFastDraw = false;
    
    /**
     * Last videoID drawn by onInputAvailable; it starts at -1, so the first sample always counts
     * as a new stream.
     */
    private int mVideoID = -1;

    /**
     * Counts consecutive FLV callbacks where no cached sample matched the frame timestamp; reset
     * to 0 on a match.
     */
    private int zeroPtsCount = 0;

    /**
     * preTime and prePts hold the previous drawn frame's wall time and pts for the debug logs,
     * which print the gaps between frames.
     */
    private long preTime = 0;
    private long prePts = 0;
    /**
     * Weak reference so the filter does not keep the monitor alive; each use re-reads it and skips
     * stats if it is gone.
     */
    public WeakReference<QualityMonitor> mQualityMonitor = new WeakReference<>(null);

    /**
     * Logs the first sample drawn once; internalSampleClear resets it so the next playback logs
     * again.
     */
    private boolean mIsLogFirstVideoSample = false;

    /**
     * The thread, both listeners and an initial 0/0 render type and ratio are attached to the
     * render before super.setup(), init(renderView) and the first draw() run.
     */
    public OpenGLFilter(Context ctx, Object renderView, int videoRType, boolean clearRender, int displayMode,
            QualityMonitor qualityMonitor) {
        super(true);  // 渲染线程
        if (renderView instanceof SurfaceView)
        {
            this.mOpenGLRender = new OutputSurfaceView(ctx, videoRType, displayMode, qualityMonitor);
        }
        else if (renderView instanceof TextureView)
        {
            this.mOpenGLRender = new OutputTextureView(ctx, videoRType, displayMode, qualityMonitor);
        }
        this.mClearRender = clearRender;

        this.mThread.setName("video render");
        this.mThread.setPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
        this.mOpenGLRender.setYYThread(mThread);
        this.mOpenGLRender.setOnFrameAvailableListener(mOnFrameAvailableListener);
        this.mOpenGLRender.setVideoRTypeAndDARatio(0, 0);
        this.mOpenGLRender.setOnOpenGLRenderMessageListener(mOnVideoRenderMessageListener);
        this.mQualityMonitor = new WeakReference<>(qualityMonitor);

        super.setup();
        this.mOpenGLRender.init(renderView);
        this.mOpenGLRender.draw();
    }

    /**
     * Forwards render events to the message handler: first frame shown as 5102, EGL setup failure
     * as 5200.
     */
    private OpenGLRender.OnOpenGLRenderMessageListener mOnVideoRenderMessageListener = new OpenGLRender.OnOpenGLRenderMessageListener()
    {

        @Override
        public void onFirstFramePresented(final MediaSample sample, final int videoWidth, final int videoHeight, final long afterRenderTick)
        {
            // 首帧显示相对起播时间的耗时
            final long costTimeMs = afterRenderTick - mController.getPlayStartTime();
            final IVodMessageHandler handler;
            // The handler is held weakly; if it is gone the event is only logged or dropped.
            if ((handler = mMessageHander.get()) != null) {
                // arg1 and arg2 carry the frame size and obj the cost; e.g. play start 1000 and
                // afterRenderTick 1350 send 350 ms.
                handler.handleMessage(Message.obtain(null, 5102, videoWidth, videoHeight,
                        Long.valueOf(costTimeMs)));
            }

            TLog.info(this, "[trace-vfvs] onFirstFramePresented : first video show,  width = " + videoWidth + " height = " + videoHeight + " costMs = " + costTimeMs
                    + " pts = " + sample.pts);
        }

        @Override
        public void onEglSetupFailed()
        {
            final IVodMessageHandler handler;
            if ((handler = mMessageHander.get()) != null)
            {
                handler.handleMessage(Message.obtain(null, 5200));
            }
        }

    };

    /**
     * Main draw path: runs per SurfaceTexture frame and decides, from controller status, render
     * availability and source format, whether to draw, drop or mark the frame pending.
     */
    private SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener()
    {

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture)
        {
            MediaSample sample;
            boolean isAvailable = false;
            int sourceType = mController.getVodProxy().getSourceFormat();

            // Format 2 under sync strategy 1 matches frames to samples by timestamp instead of
            // popping the queue.
            if (sourceType == 2 && mController.getAvSyncStrategy() == 1) {
                onFrameAvailableForFlv(surfaceTexture);
                return;
            }

            if (mOpenGLRender != null)
            {
                isAvailable = mOpenGLRender.available();
            }
            int type, status = mController.getStatus();
            boolean isVideoEnable = mController.isVideoSetuped();

            mEnableFastDraw = sourceType == 3 ? true : false;
            // A frame is drawn only when status is 4, video is set up and the render is available.
            if (status == 4 && isVideoEnable && isAvailable)
            {
                // One sample per callback; if the queue is empty, only the pending flag is
                // cleared.
                sample = mInputQueue.poll();
                if (sample != null)
                {
                    type = sample.info.type;
                    // Samples of any other type are freed without being drawn.
                    if (type == 8)
                    {
                        sample.surfaceTexture = surfaceTexture;
                        TransVodStatistic.plant(sample, 9);
                        long startDrawTime = System.currentTimeMillis();
                        if (mOpenGLRender != null)
                        {
                            mOpenGLRender.draw(sample);
                            // Jank is ignored for this frame if the render became unavailable
                            // during the draw or the app is in the background.
                            sample.ignoreJank = !mOpenGLRender.available() || shouldIgnoreJankForBackground();
                        }
                        TransVodStatistic.plant(sample, 10);
                        QualityMonitor qualityMonitor = mQualityMonitor.get();
                        // Receive-to-render latency, e.g. recvStamp 5000 and afterRenderTick 5080
                        // give 80, narrowed to int for the monitor.
                        long recToRenderDelay = sample.afterRenderTick - sample.recvStamp;
                        if (qualityMonitor != null)
                        {
                            qualityMonitor.addRenderFramesInCycle();
                            qualityMonitor.setRecToRenderDelay((int)recToRenderDelay);
                            qualityMonitor.setLastRenderTimeStamp(System.currentTimeMillis());
                        }

                        logDashInfo(sample, startDrawTime);

                        // In fast-draw mode the report flag is true only when fewer than 4 samples
                        // are still queued: size 3 gives true, size 4 gives false.
                        if (mEnableFastDraw) {
                            if (mInputQueue.size() < 4) {
                                statisticReport(sample, true);
                            } else {
                                statisticReport(sample, false);
                            }
                        } else {
                            statisticReport(sample, false);
                        }
                    }
                    // The sample is returned to the allocator whether or not it was drawn.
                    MediaAllocator.getInstance().free(sample);
                }

                mIsImagePending.set(false);
                // A backlog of two or more in fast-draw mode is drained in one go by
                // fastDrawSample.
                if (mEnableFastDraw && mInputQueue.size() >= 2) {
                    TLog.error("OpenGLFilter", "open fastDrawSample, mInputQueue.size() = " + mInputQueue.size());
                    fastDrawSample(surfaceTexture);
                }

            }
            else if (status != 5 && (status != 4 || isAvailable))
            {
                // Reached for statuses other than 4 and 5, or status 4 with the render available
                // but video not set up; queued samples go to pollSampleFromQueue without marking a
                // pending image.
                if (!mInputQueue.isEmpty())
                {
                    pollSampleFromQueue();
                }
                return;
            }
            else
            {
                // 暂停或渲染不可用时标记有待渲染的图像
                mIsImagePending.set(true);
                // Covers status 5, and status 4 with the render unavailable.
                pollSampleFromQueue();
                return;
            }
        }
    };

    /**
     * Debug-only; updates prePts and preTime so the next line shows the deltas, e.g. pts 1040
     * after 1000 logs a pts diff of 40.
     */
    private void logDashInfo(final MediaSample sample, long startDrawTime) {
        if (TLog.isDebug()) {
            long audioPts = getCurAudioPts();
            long avPtsDiff = sample.pts - audioPts;
            TLog.error("OpenGLFilter", " avPtsDiff " + avPtsDiff + " curAudioPts = " + audioPts + " video pts = " + sample.pts + " mInputQueue size = " + mInputQueue.size()
            + " video pts diff = " + (sample.pts - prePts) + " time diff = " + (System.currentTimeMillis() - preTime) + " draw time = " + (System.currentTimeMillis() - startDrawTime) + " isKeyFrame = " + sample.keyFrame);
            prePts = sample.pts;
            preTime = System.currentTimeMillis();
        }
    }

    /**
     * Draws one type-8 sample; with enableLimitCheck true it stops after the draw, skipping the
     * post-render mark, QualityMonitor updates and statisticReport.
     */
    private void drawSample(final MediaSample sample, final SurfaceTexture surfaceTexture, boolean enableLimitCheck) {
        int type = sample.info.type;
        if (type != 8) {
            return;
        }

        sample.surfaceTexture = surfaceTexture;
        TransVodStatistic.plant(sample, 9);
        if (mOpenGLRender != null)
        {
            mOpenGLRender.draw(sample);
            sample.ignoreJank = !mOpenGLRender.available() || shouldIgnoreJankForBackground();
        }

        if (enableLimitCheck) {
            return;
        }

        TransVodStatistic.plant(sample, 10);
        QualityMonitor qualityMonitor = mQualityMonitor.get();
        long recToRenderDelay = sample.afterRenderTick - sample.recvStamp;
        if (qualityMonitor != null)
        {
            qualityMonitor.addRenderFramesInCycle();
            qualityMonitor.setRecToRenderDelay((int)recToRenderDelay);
            qualityMonitor.setLastRenderTimeStamp(System.currentTimeMillis());
        }

        statisticReport(sample, true);
    }

    /**
     * Draws queued samples back to back while the filter is set up and the queue is non-empty,
     * re-reading status and render availability before each one.
     */
    private void fastDrawSample(final SurfaceTexture surfaceTexture) {
        MediaSample sample = null;
        boolean isAvailable = false;

        do {
            if (mOpenGLRender != null)
            {
                isAvailable = mOpenGLRender.available();
            }
            int status = mController.getStatus();
            boolean isVideoEnable = mController.isVideoSetuped();

            if (status != 4 || !isVideoEnable || !isAvailable) {
                // If the filter can't draw now, it marks the image pending and posts 2201 after
                // 100 ms, which re-runs the frame-available listener to retry.
                if (status == 5 || (status == 4 && !isAvailable)) {
                    mIsImagePending.set(true);
                    mThread.sendEmptyMessageDelayed(2201, 100);
                    pollSampleFromQueue();
                    freeSample(sample);
                    break;
                } else {
                    // In other not-ready states with an empty queue, the loop condition ends the
                    // loop.
                    if (!mInputQueue.isEmpty()) {
                        pollSampleFromQueue();
                        freeSample(sample);
                        break;
                    }
                }
            } else {
                sample = mInputQueue.poll();
                if (sample != null) {
                    long startDrawTime = System.currentTimeMillis();
                    // 队列仍有积压时不做统计上报
                    boolean skipReport = mInputQueue.size() >= 4;
                    drawSample(sample, surfaceTexture, skipReport);

                    if (TLog.isDebug()) {
                        long audioPts = getCurAudioPts();
                        long avPtsDiff = sample.pts - audioPts;
                        TLog.error("OpenGLFilter", "fastDraw avPtsDiff " + avPtsDiff + " curAudioPts = " + audioPts + " video pts = " + sample.pts + " mInputQueue size = " + mInputQueue.size()
                                + " video pts diff = " + (sample.pts - prePts) + " time diff = " + (System.currentTimeMillis() - preTime) + " draw time = " + (System.currentTimeMillis() - startDrawTime) + " isKeyFrame = " + sample.keyFrame);
                        prePts = sample.pts;
                        preTime = System.currentTimeMillis();
                    }

                    mIsImagePending.set(false);
                    freeSample(sample);
                    // Reset so the freeSample calls in the exit branches of a later iteration
                    // don't free this sample a second time.
                    sample = null;
                } else {
                    TLog.error("OpenGLFilter", " avPtsDiff sample is null");
                }
            }
        } while (mIsSetup.get() && mInputQueue.size() > 0);
        TLog.error(this, "fastDrawSample exit!!!");
    }

    @Override
    public final void processMediaSample(MediaSample sample)
    {
        // Order matters: sample validity and input readiness first, then pause/setup, then
        // staleness, then queue capacity.
        if (sample == null || sample.avFrame == null || !mCanProcessInput.get()) {
            TLog.error(this, "render process error");
            freeSample(sample);
            return;
        }
        if (mIsPause.get() || !mIsSetup.get()) {
            freeSample(sample);
            return;
        }
        if (TLog.isDebug()) TLog.debug(tag, "processMediaSample sample(bDiscard=" + sample.avFrame.bDiscarded
                + ", seqNum=" + sample.avFrame.seekSeqNum + ", pts=" + sample.avFrame.pts + ") currentSeqNum=" + mSeekSeqNum);

        // 拖动时直接把前台的缓存数据丢掉
        if (sample.avFrame != null && (sample.avFrame.bDiscarded || sample.avFrame.seekSeqNum != mSeekSeqNum)) {
            freeSample(sample);
            return;
        }

        // Samples flagged for accurate seek are kept only while mFilterEnable is true.
        if (sample.isSeekAccurteFlag) {
            if (!mFilterEnable) {
                freeSample(sample);
                return;
            }
        }

        // 最大仅允许15个视频帧堆积
        if (mInputQueue.getElementCount() >= 15)
        {
            // With 15 queued, the oldest is polled, its buffer goes back to the pool and the
            // sample is freed, so after the add the queue holds 15 again.
            MediaSample popedSample = mInputQueue.poll();

            ByteBuffer data = popedSample.info.data;
            if (data != null)
            {
                mFreeQueue.add(data);
            }

            freeSample(popedSample);
        }

        int type = sample.info.type;
        // Non-type-8 payloads are copied into a pooled direct buffer, so the queued sample no
        // longer refers to the incoming buffer.
        if (type != 8)
        {
            ByteBuffer data = mFreeQueue.poll();

            int len = sample.info.data.remaining();
            // A pooled buffer is reused only if it fits; e.g. capacity 1024 with len 1500
            // allocates a new 1500-byte buffer, and the polled one is not put back.
            if (data == null || data.capacity() < len)
            {
                data = ByteBuffer.allocateDirect(len);
                TLog.info(this, "allocate a new one. capacity:" + len);
            }

            data.clear();
            // mark/reset leave the source position unchanged after the copy, and flip makes the
            // copy readable from 0 to len.
            sample.info.data.mark();
            data.put(sample.info.data).flip();
            sample.info.data.reset();
            sample.info.data = data;
        }
        // Only statuses 4 and 5 enqueue; mark 11 records 0 for type 8 and 1 otherwise, and 2102 is
        // posted to the render thread.
        if (mController.getStatus() == 4 || mController.getStatus() == 5) {
            TransVodStatistic.plant(sample, 11, (type == 8) ? 0L : 1L);
            TransVodStatistic.plant(sample, 8);
            mInputQueue.add(sample);
            mThread.sendEmptyMessage(2102);
        } else {
            freeSample(sample);
        }
    }

    /**
     * Looks up the sample by frame timestamp: SurfaceTexture reports nanoseconds, and dividing by
     * 1000 gives the cache key, e.g. 33366000 becomes 33366.
     */
    private void onFrameAvailableForFlv(SurfaceTexture surfaceTexture) {
        MediaSample sample = null;

        boolean isAvailable = false;
        if (this.mOpenGLRender != null)
        {
            isAvailable = this.mOpenGLRender.available();
        }
        int status = this.mController.getStatus();
        boolean isVideoEnable = this.mController.isVideoSetuped();
        long ts = surfaceTexture.getTimestamp() / 1000;
        sample = (MediaSample) mController.getMediaSampleCache().remove(ts);

        // Here availability gates only the draw itself; stats are still recorded when a matched
        // sample can't be shown.
        if (status == 4 && isVideoEnable)
        {
            if (sample != null) {
                zeroPtsCount = 0;
                int type = sample.info.type;
                if (type == 8)
                {
                    sample.surfaceTexture = surfaceTexture;
                    TransVodStatistic.plant(sample, 9);
                    if (this.mOpenGLRender != null) {
                        if (isAvailable) {
                            this.mOpenGLRender.draw(sample);
                        }
                        sample.ignoreJank = !this.mOpenGLRender.available() || shouldIgnoreJankForBackground();
                    }
                    TransVodStatistic.plant(sample, 10);
                    QualityMonitor qualityMonitor = mQualityMonitor.get();
                    long recToRenderDelay = sample.afterRenderTick - sample.recvStamp;
                    if (qualityMonitor != null)
                    {
                        qualityMonitor.addRenderFramesInCycle();
                        qualityMonitor.setRecToRenderDelay((int)recToRenderDelay);
                        qualityMonitor.setLastRenderTimeStamp(System.currentTimeMillis());
                    }
                    statisticReport(sample, false);
                    freeSample(sample);
                }
            } else {
                 // On the sixth consecutive miss the strategy switches to 0, so later callbacks no
                 // longer take this path and use the queue.
                 zeroPtsCount++;
                 if (zeroPtsCount > 5) {
                     // 连续多次取不到对应样本时切换音视频同步策略
                     mController.setAvSyncStrategy(0);
                 }
                 this.mOpenGLRender.draw();
                TLog.error(this, "can't get sample for " + ts);
            }
            mIsImagePending.set(false);
        } else if (status != 5 && (status != 4 || isAvailable)){
            if (sample != null) {
                freeSample(sample);
            }
        } else {
            // Status 5, or status 4 with video not set up and the render unavailable: the frame is
            // marked pending.
            mIsImagePending.set(true);
            if (sample != null) {
                freeSample(sample);
            }
        }
    }

    /**
     * Runs on the render thread; after the switch, every message, including those handled here, is
     * also passed to the render.
     */
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2409:
                this.updateConfig((MediaInfo)msg.obj);
                break;
            case 2408:
                this.setupRender();
                break;
            case 2201:
                {
                    if (mOpenGLRender != null)
                    {
                        // Re-runs the frame-available listener on the render's own SurfaceTexture,
                        // as the delayed retry from fastDrawSample does.
                        mOnFrameAvailableListener.onFrameAvailable(mOpenGLRender.getSurfaceTexture());
                    }
                }
                break;
            case 2202:
                TLog.info(this, "handle message: PLAYBACK_RENDER_PENDING_CLEAR");
                if (this.mOpenGLRender != null)
                {
                    this.mOpenGLRender.drawClear();
                }
                break;
            case 2203:
                TLog.info(this, "handle message: PLAYBACK_RENDER_SAMPLES_CLEAR");
                this.internalSampleClear();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.handleMessage(msg);
        }
    }

    @Override
    public void config(String key, Object value, int operation, boolean sync)
    {
        // Only "updateMediaInfo" with a MediaInfo value is handled; the value is copied into a
        // freshly allocated MediaInfo before being posted.
        if (key.compareTo("updateMediaInfo") == 0 && value instanceof MediaInfo)
        {
            MediaInfo info = MediaInfo.alloc();
            info.copy((MediaInfo)value);
            // Removing pending 2409 messages means only the newest media info is applied.
            mThread.removeMessages(2409);
            mThread.sendMessage(Message.obtain(null, 2409, info));
        }
    }

    private void updateConfig(MediaInfo info)
    {
        // Ignored between stop() and the next setup().
        if (!this.mCanUpdateConfig.get())
        {
            TLog.error(this, "render config error" + this.mCanUpdateConfig.get());
            return;
        }
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.updateInfo(info);
        }
    }

    @Override
    public void setup()
    {
        TLog.info(this, "OpenGLFilter.setup enter.");
        // Idempotent; the flags are set at once, while input is enabled only when 2408 runs on the
        // render thread, after messages already queued.
        if (this.mIsSetup.get())
        {
            TLog.info(this, "OpenGLFilter.setup return.");
            return;
        }
        this.mEnableFastDraw = mController.getVodProxy().getSourceFormat() == 3 ? true : false;
        this.mIsSetup.set(true);
        this.mCanUpdateConfig.set(true);
        mThread.removeMessages(2408);
        mThread.sendEmptyMessage(2408);
        TLog.info(this, "OpenGLFilter.setup leave.");
    }

    private void setupRender()
    {
        TLog.info(this, "OpenGLFilter.setupRender enter.");
        this.mCanProcessInput.set(true);
        TLog.info(this, "OpenGLFilter.setupRender leave.");
    }

    @Override
    public void stop()
    {
        TLog.info(this, "OpenGLFilter.stop enter.");
        if (!this.mIsSetup.get())
        {
            TLog.info(this, "OpenGLFilter.stop return.");
            return;
        }

        // Flags are cleared at once, so new input is freed right away; the queue is emptied later
        // on the render thread through 2203.
        this.mIsSetup.set(false);
        this.mIsPause.set(false);
        this.mCanUpdateConfig.set(false);
        this.mCanProcessInput.set(false);

        if (this.mClearRender)
        {
            mThread.removeMessages(2202);
            mThread.sendEmptyMessage(2202);
        }
        mThread.removeMessages(2203);
        mThread.sendEmptyMessage(2203);

        TLog.info(this, "OpenGLFilter.stop leave.");
    }

    @Override
    public void pause(int taskID)
    {
        // Notifies the handler with 5201; resume clears the flag and sends 5202.
        this.mIsPause.set(true);
        this.mPlayTaskID = taskID;
        final IVodMessageHandler handler;
        if ((handler = this.mMessageHander.get()) != null)
        {
            handler.handleMessage(Message.obtain(null, 5201));
        }
        TLog.info(this, "OpenGLFilter pause");
    }

    @Override
    public void resume(int taskID)
    {
        this.mIsPause.set(false);
        this.mPlayTaskID = taskID;
        final IVodMessageHandler handler;
        if ((handler = this.mMessageHander.get()) != null) {
            handler.handleMessage(Message.obtain(null, 5202));
        }
        TLog.info(this, "OpenGLFilter resume");
    }

    @Override
    public void processClear()
    {
        TLog.info(this, "sendEmptyMessage(PLAYBACK_RENDER_PENDING_CLEAR)");
        // Removing before sending keeps at most one clear pending.
        mThread.removeMessages(2202);
        mThread.sendEmptyMessage(2202);
    }

    /**
     * Drains the input queue, reporting each sample as dropped with the reason "player is stopped"
     * and returning its buffer to a pool of under 25; the pool is cleared afterwards.
     */
    private void internalSampleClear()
    {
        MediaSample sample = null;
        ByteBuffer data = null;
        int i = 0;
        if (!mInputQueue.isEmpty()) {
            while ((sample = mInputQueue.poll()) != null) {
                i++;
                statisticDrop(sample, 9, "player is stopped");
                data = sample.info.data;
                if (data != null) {
                    if (mFreeQueue.getElementCount() < 25) mFreeQueue.add(data);
                    sample.info.data = null;
                }
                MediaAllocator.getInstance().free(sample);
            }
        }
        TLog.info(this, String.format("there are still %d entries in queue that not presented, freeQueue %d entries.",
                i, mFreeQueue.getElementCount()));
        mFreeQueue.clear();
        mIsLogFirstVideoSample = false;
    }

    /**
     * Draws one queued sample per call and posts 2102 again while samples remain, so each message
     * draws one frame.
     */
    @Override
    public void onInputAvailable() {
        MediaSample sample = mInputQueue.poll();
        if (sample == null)
        {
            return;
        }

        if (!mIsLogFirstVideoSample) {
            mIsLogFirstVideoSample = true;
            TLog.info(this, "[trace-vfvs] processMediaSample : first video sample ready to rend, sample type = " + sample.info.type + " pts = " + sample.pts);
        }

        TransVodStatistic.plant(sample, 9);
        if (mOpenGLRender != null)
        {
            mOpenGLRender.draw(sample);
            sample.ignoreJank = !mOpenGLRender.available() || shouldIgnoreJankForBackground();
        }
        TransVodStatistic.plant(sample, 10);

        QualityMonitor qualityMonitor = mQualityMonitor.get();
        long recToRenderDelay = sample.afterRenderTick - sample.recvStamp;

        if (qualityMonitor != null)
        {
            qualityMonitor.addRenderFramesInCycle();
            qualityMonitor.setRecToRenderDelay((int)recToRenderDelay);
            qualityMonitor.setLastRenderTimeStamp(System.currentTimeMillis());
        }

        // A change of videoID marks the sample as the first frame of a new stream for the report.
        int videoID = sample.avFrame.videoID;
        if (videoID != mVideoID)
        {
            mVideoID = videoID;
            sample.firstFrameOfStream = true;
        }
        // The report flag is true only for source format 3.
        statisticReport(sample, mController.getVodProxy().getSourceFormat() == 3 ? true : false);
        ByteBuffer data = sample.info.data;
        if (data != null)
        {
            // The payload buffer goes back to the pool for reuse by processMediaSample.
            mFreeQueue.add(data);
        }

        freeSample(sample);

        if (!mInputQueue.isEmpty())
        {
            mThread.sendEmptyMessage(2102);
        }

    }

    @Override
    public void release()
    {
        // 2407 is posted before the thread is stopped and released, and the buffer pool is cleared
        // last.
        mThread.removeMessages(2407);
        mThread.sendEmptyMessage(2407);
        mThread.stopAndrelease();
        mFreeQueue.clear();
    }

    @Override
    public void onStart()
    {
        // Lets the render do its setup on the render thread when that thread starts.
        this.mOpenGLRender.onGLThreadStart();
        TLog.info(this, "OpenGLFilter.onStart.");
    }

    @Override
    public void onStop()
    {
        TLog.info(this, "OpenGLFilter.onStop.");
    }

    /**
     * Later samples whose seekSeqNum differs from this value are dropped in processMediaSample.
     */
    public void updateSeekSeqNum(long seqNum){
        this.mSeekSeqNum = seqNum;
    }

    public OpenGLRender getVideoRender()
    {
        return this.mOpenGLRender;
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public void readPixels(Executor executor, Object object) {
        mOpenGLRender.readPixels(executor, object);
    }

    /**
     * These setters pass settings straight to the render and do nothing if there is none.
     */
    public void setVideoRTypeAndDARatio(int videoRType, float scaleRatio)
    {
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.setVideoRTypeAndDARatio(videoRType, scaleRatio);
        }
    }

    public void setDisplayMode(int displayMode)
    {
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.setDisplayMode(displayMode);
        }
    }

    public void setOrientationMode(int orientMode)
    {
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.setOrientateMode(orientMode);
        }
    }

    // 设置需要的背景颜色
    public void setClearColor(float red, float green, float blue, float alpha)
    {
        if (this.mOpenGLRender != null)
        {
            this.mOpenGLRender.setClearColor(red, green, blue, alpha);
        }
    }

    public void setIsSpecialMp4WithAlpha(boolean isSpecialMp4WithAlpha) {
        if (this.mOpenGLRender != null) {
            this.mOpenGLRender.setIsSpecialMp4WithAlpha(isSpecialMp4WithAlpha);
        }
    }
    public void setRotateMode(int rotate) {
        if (this.mOpenGLRender != null) {
            this.mOpenGLRender.setRotateMode(rotate);
        }
    }
}
