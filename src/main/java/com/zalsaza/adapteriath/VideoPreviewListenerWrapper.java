/*
 * Relays the recorder's preview-start event to the wrapped listener on the handler's thread.
 */
package com.zalsaza.adapteriath;

import android.os.Handler;

import com.zalsaza.api.videorecord.IVideoPreviewListener;
import app.log3.Logger2;

import tv.athena.live.vsprotocol.IATHCustomVideoListener;

public class VideoPreviewListenerWrapper implements IVideoPreviewListener {

    public IATHCustomVideoListener listener;

    public Handler handler;

    @Override
    public void onStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not when onStart is called.
                if (listener != null) {
                    listener.onStartPreview();
                } else {
                    Logger2.warn("ATHCustomVideoListenerWrap",
                            "onStart IATHCustomVideoListener is null.");
                }
            }
        });
    }
}
