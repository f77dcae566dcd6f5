/*
 * Runnable that applies the shared encode bitrate to the processor recorder's video encoder config
 * and turns on high quality; processor must be assigned before run.
 */
package com.zalsaza.mediaprocess;

import com.zalsaza.common.AppContextHolder;

class BitrateUpdateTask implements Runnable
{
    public ActivityStack processor;

    @Override
    public void run()
    {
        processor.recorder.getVideoEncoderConfig().setBitRate(AppContextHolder.getInstance().getEncodeConfig().bitRate);
        processor.recorder.getVideoEncoderConfig().setHighQuality(true);
    }
}
