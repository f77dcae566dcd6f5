// Stand-in for the Tencent copyrighted-music SDK (not served): which track of a song to open.
package com.tencent.txcopyrightedmedia;

public class TXCMMusicInfo {
    public String musicId;
    public String bitrateDefinition;
    /** 0 original, 1 accompaniment. */
    public int trackIndex;

    public TXCMMusicInfo(String musicId, String bitrateDefinition, int trackIndex) {
        this.musicId = musicId;
        this.bitrateDefinition = bitrateDefinition;
        this.trackIndex = trackIndex;
    }

    @Override
    public String toString() {
        return "TXCMMusicInfo(musicId=" + musicId + ", bitrate=" + bitrateDefinition + ", track=" + trackIndex + ")";
    }
}
