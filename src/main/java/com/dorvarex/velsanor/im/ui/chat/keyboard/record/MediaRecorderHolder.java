/*
 * Wraps a public MediaRecorder so it is released when the garbage collector finalizes the holder.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.record;

import android.media.MediaRecorder;

public class MediaRecorderHolder {

    public MediaRecorder recorder;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

}
