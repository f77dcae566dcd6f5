/*
 * Runnable that writes its quality value into the processor recorder's video encoder config.
 */
package com.zalsaza.mediaprocess;

class QualityUpdateTask implements Runnable
{
    public ActivityStack processor;

    public float quality;

    @Override
    public void run()
    {
        processor.recorder.getVideoEncoderConfig().setQuality(quality);
    }
}
