// Stand-in for the Tencent copyrighted-music SDK (not served): a decoded PCM track of a song.
package com.tencent.txcopyrightedmedia;

public interface ITXCMMusicTrack {
    interface OnPreparedListener {
        void onPrepared(ITXCMMusicTrack track);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void prepare();

    void start();

    void destroy();

    /** Fills buffer with PCM bytes; returns the count read, 0 at the end. */
    int read(byte[] buffer);

    int getSampleRate();

    int getChannelCount();

    int getMinBufferSize();

    long getDuration();
}
