/*
 * Passes each sample through unchanged while exchanging a video path list and time ranges with a
 * source Handler supplied through the filter parameters. Each processMediaSample calls
 * prepareSource. Until a handler exists and the source is ready, it rereads the parameters; once a
 * handler exists, it creates a callback handler a single time and sends it as message 2. The
 * source replies through handleSourceMessage, where message 0 supplies time ranges and message 3
 * marks readiness and sends the path list as message 1. Readiness can also come from time ranges
 * carried in the parameters. destroy drops pending messages on both handlers and clears the lists.
 */
package com.zalsaza.gpuimagefilter.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsaza.gpuimagefilter.param.FilterInfo;
import com.zalsaza.gpuimagefilter.param.SourceCompositorFilterParameter;
import com.zalsaza.gpuimagefilter.utils.MediaUtils2;
import com.zalsaza.svplayer.TimeRange;
import com.zalsaza.toolbox.gles.utils.GlTrace;
import app.log3.Logger2;
import com.zalsaza.ymrmodel.YYMediaSample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SourceCompositorFilter extends BaseFilter {
    public ArrayList<String> videoPaths = null;
    public String curVideoPath = null;
    public int curVideoIndex = -1;
    /**
     * Taken from a parameter, which is then cleared, so later updates keep this handler unless a
     * new one is supplied.
     */
    public Handler sourceHandler = null;
    public LinkedHashMap<String, TimeRange> timeRanges = null;
    public Handler callbackHandler = null;
    /**
     * Set by message 3 or by time ranges in the parameters; once it is true and a handler exists,
     * prepareSource stops rereading the parameters.
     */
    public boolean sourceReady = false;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void destroy() {
        GlTrace.trace("destroy start");
        super.destroy();
        GlTrace.trace("destroy end");

        if (callbackHandler != null) {
            // A null token removes every pending callback and message, so none are handled after
            // destroy.
            callbackHandler.removeCallbacksAndMessages(null);
            callbackHandler = null;
        }

        if (sourceHandler != null) {
            sourceHandler.removeCallbacksAndMessages(null);
            sourceHandler = null;
        }

        // -1 means no entry in videoPaths matches the current path.
        curVideoIndex = -1;
        if (videoPaths != null) {
            videoPaths.clear();
            videoPaths = null;
        }

        if (timeRanges != null) {
            timeRanges.clear();
            timeRanges = null;
        }
    }

    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object opaque) {
        prepareSource();
        // Both branches deliver the sample unchanged; this filter never alters the image.
        if (videoPaths != null && getSourceHandler() != null) {
            deliverToDownStream(mediaSample);
            return true;
        }
        deliverToDownStream(mediaSample);
        return true;
    }

    @Override
    public void updateParams() {
        Iterator<Map.Entry<Integer, FilterInfo>> it = mFilterInfo.filterMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, FilterInfo> entry = it.next();
            SourceCompositorFilterParameter p = (SourceCompositorFilterParameter) entry.getValue();
            applyParam(p);
        }
    }

    // Message 0 carries the time ranges, message 3 signals that the source is ready.
    public boolean handleSourceMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                LinkedHashMap<String, TimeRange> timeRanges = (LinkedHashMap<String, TimeRange>)msg.obj;
                applyTimeRanges(timeRanges);
                // Cleared only after applyTimeRanges has built this.timeRanges from it.
                timeRanges.clear();
                break;
            }
            case 3: {
                sourceReady = true;
                sendVideoPaths();
                break;
            }
            default: {
                break;
            }
        }

        // With a Handler.Callback, returning false lets Handler.handleMessage run too; the plain
        // Handler created here does nothing in that method.
        return false;
    }

    public void prepareSource() {
        if (getSourceHandler() == null || sourceReady == false) {
            Logger2.info("SwitchSource", "SourceCompositorFilter processMediaSample mSourceHandler " + getSourceHandler()
                    + " mCurVideoIndex " + curVideoIndex + " mCurVideoPath " + curVideoPath);
            updateParams();

            Iterator<Map.Entry<Integer, FilterInfo>> it =
                    mFilterInfo.filterMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, FilterInfo> entry = it.next();
                SourceCompositorFilterParameter p = (SourceCompositorFilterParameter) entry.getValue();
                // Parameter time ranges are used only when none have arrived yet. The return skips
                // creating the callback handler on this call, so that happens on the next sample.
                if (sourceReady == false && p.timeRanges != null && timeRanges == null) {
                    applyTimeRanges(p.timeRanges);
                    sourceReady = true;
                    return;
                }
            }

        }

        if (callbackHandler == null && getSourceHandler() != null) {
            // Handler(Callback) binds to the calling thread's Looper, so replies are handled on
            // the thread that processes samples. The null check means message 2 is sent only once
            // until destroy.
            callbackHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return handleSourceMessage(msg);
                }
            });
            // Message 2 hands the callback handler to the source.
            getSourceHandler().sendMessage(getSourceHandler().obtainMessage(2, callbackHandler));
        }
    }

    public void applyTimeRanges(LinkedHashMap<String, TimeRange> timeRanges) {
        // After storing the offset ranges, the parameters are reread so that a pending handler or
        // path list is also applied.
        this.timeRanges = MediaUtils2.offsetRanges(timeRanges);
        updateParams();
    }

    public void applyParam(SourceCompositorFilterParameter filterParam) {
        if (filterParam == null) {
            return;
        }

        // When several parameters exist, the last one applied sets mOPType.
        mOPType = filterParam.opType;
        if (filterParam.getHandler() != null) {
            sourceHandler = filterParam.getHandler();
            filterParam.setHandler(null);
        }

        if (filterParam.getCompositorName() != null) {
            curVideoPath = filterParam.getCompositorName();
        }
        ArrayList<String> stringList = filterParam.stringList;
        if (stringList != null) {
            videoPaths = stringList;
        }

        if (videoPaths != null && curVideoPath != null) {
            int finalSlashIndex = curVideoPath.lastIndexOf("/");
            // Matching on the name with a leading slash stops "clip.mp4" from matching
            // "/v/myclip.mp4". For example, "a/b/clip.mp4" gives "/clip.mp4", and the list
            // ["/v/intro.mp4","/v/clip.mp4"] yields index 1. The loop does not break, so the last
            // match wins, and no match leaves curVideoIndex unchanged.
            String sourceName = finalSlashIndex >= 0 ? curVideoPath.substring(finalSlashIndex) : "/" + curVideoPath;
            int index = 0;
            for (String path : videoPaths) {
                if (path.endsWith(sourceName)) {
                    curVideoIndex = index;
                }
                index++;
            }
        }
    }

    public final void sendVideoPaths() {
        // The list is sent only when a handler exists, the list is non-empty and the source is
        // ready; otherwise nothing is sent and this method does not retry.
        if (getSourceHandler() != null && videoPaths != null && !videoPaths.isEmpty() && sourceReady == true) {
            Bundle bundle = new Bundle();
            saveVideoPaths(bundle);
            // Message 1 sends the video path list to the source.
            getSourceHandler().sendMessage(getSourceHandler().obtainMessage(1, bundle));
        }
    }

    @Override
    public void init(final Context context, int outputWidth, int outputHeight, boolean supportFBOReuse, int OPType) {
        super.init(context, outputWidth, outputHeight, supportFBOReuse, OPType);
    }

    public Handler getSourceHandler() {
        return sourceHandler;
    }

    public void saveVideoPaths(Bundle bundle) {
        bundle.putStringArrayList("VIDEO_PATHS", videoPaths);
    }
}
