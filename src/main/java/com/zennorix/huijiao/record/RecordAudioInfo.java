/*
 * Holds a recording's local path and duration; @Keep stops code shrinking from removing or
 * renaming its public fields.
 */
package com.zennorix.huijiao.record;

import android.support.annotation.Keep;

@Keep
public class RecordAudioInfo {

    // 录音本地路径

    public String recordingUrl;

    // 录音时长

    public long recordingDuration;

    public RecordAudioInfo(String url, long duration) {
        recordingUrl = url;
        recordingDuration = duration;
    }
}
