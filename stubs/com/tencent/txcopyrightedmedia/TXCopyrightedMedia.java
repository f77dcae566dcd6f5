// Stand-in for the Tencent copyrighted-music SDK (not served): no music source can be reached, so
// preloads fail and tracks never become prepared; the licence set by the app is kept.
package com.tencent.txcopyrightedmedia;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class TXCopyrightedMedia {
    private static final TXCopyrightedMedia INSTANCE = new TXCopyrightedMedia();

    public static final int ERR_NO_LICENCE = -1;
    public static final int ERR_NO_SOURCE = -2;

    private Context context;
    private String licenceUrl;
    private String licenceKey;
    private boolean initialized;
    private final Set<String> preloaded = new HashSet<>();

    public static TXCopyrightedMedia instance() {
        return INSTANCE;
    }

    /** Local file of a preloaded song part (type 2: lyrics), or null when it was not preloaded. */
    public static String genMusicURI(String musicId, int type, String bitrateDefinition) {
        TXCopyrightedMedia media = INSTANCE;
        if (media.context == null || !media.isMusicPreloaded(musicId, bitrateDefinition)) {
            return null;
        }
        return new File(media.context.getCacheDir(), "txcm/" + musicId + "_" + bitrateDefinition + "_" + type).getAbsolutePath();
    }

    public void init() {
        initialized = true;
    }

    public void setLicense(Context context, String url, String key) {
        this.context = context == null ? null : context.getApplicationContext();
        this.licenceUrl = url;
        this.licenceKey = key;
    }

    public synchronized boolean isMusicPreloaded(String musicId, String bitrateDefinition) {
        return preloaded.contains(musicId + "_" + bitrateDefinition);
    }

    public void preloadMusic(String musicId, String bitrateDefinition, String playToken, ITXMusicPreloadCallback callback) {
        if (callback == null) {
            return;
        }
        if (!initialized || licenceUrl == null || licenceKey == null) {
            callback.onPreloadComplete(musicId, bitrateDefinition, ERR_NO_LICENCE, "licence not set");
            return;
        }
        callback.onPreloadStart(musicId, bitrateDefinition);
        callback.onPreloadComplete(musicId, bitrateDefinition, ERR_NO_SOURCE, "music source unavailable");
    }

    public ITXCMMusicTrack createMusicTrack(TXCMMusicInfo info) {
        return new Track(info);
    }

    public synchronized void destroy() {
        preloaded.clear();
        initialized = false;
    }

    private static final class Track implements ITXCMMusicTrack {
        private final TXCMMusicInfo info;
        private OnPreparedListener listener;
        private boolean prepared;

        Track(TXCMMusicInfo info) {
            this.info = info;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            this.listener = listener;
        }

        @Override
        public void prepare() {
            // Without a music source the track has nothing to decode and never becomes prepared.
            prepared = INSTANCE.isMusicPreloaded(info.musicId, info.bitrateDefinition);
            if (prepared && listener != null) {
                listener.onPrepared(this);
            }
        }

        @Override
        public void start() {
        }

        @Override
        public void destroy() {
            prepared = false;
            listener = null;
        }

        @Override
        public int read(byte[] buffer) {
            return 0;
        }

        @Override
        public int getSampleRate() {
            return 44100;
        }

        @Override
        public int getChannelCount() {
            return 2;
        }

        @Override
        public int getMinBufferSize() {
            return 4096;
        }

        @Override
        public long getDuration() {
            return 0L;
        }
    }
}
