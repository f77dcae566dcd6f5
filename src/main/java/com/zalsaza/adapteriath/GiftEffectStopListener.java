/*
 * Relays the filter's animation-stop event to two gift-effect listeners on the given handler's
 * thread. Both listeners are held through weak references, so holding this object does not keep
 * them reachable. The fallback listener is notified first, then the primary one.
 */
package com.zalsaza.adapteriath;

import android.os.Handler;

import com.zalsaza.gpuimagefilter.filter.OnOFEffectAnimationStopListener;
import app.log3.Logger2;

import java.lang.ref.WeakReference;

import tv.athena.live.vsprotocol.IATHPlayARGiftEffectListener;

public class GiftEffectStopListener implements OnOFEffectAnimationStopListener {
    public WeakReference<IATHPlayARGiftEffectListener> primaryListener;
    public WeakReference<IATHPlayARGiftEffectListener> fallbackListener;

    /**
     * Completion callbacks run on this handler's thread, not on the thread that reports the stop.
     */
    public Handler handler;

    public GiftEffectStopListener(Handler handler, IATHPlayARGiftEffectListener prim,
                                  IATHPlayARGiftEffectListener fallback) {
        this.handler = handler;
        primaryListener = new WeakReference<>(prim);
        fallbackListener = new WeakReference<>(fallback);
    }

    @Override
    public void onOFEffectAnimationStop(final String effectId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The references are resolved only when the posted task runs, so a listener
                // collected in between is skipped.
                IATHPlayARGiftEffectListener fallback = fallbackListener.get();
                if (null != fallback) {
                    fallback.onComplete(effectId);
                }
                IATHPlayARGiftEffectListener prim = primaryListener.get();
                if (prim != null) {
                    prim.onComplete(effectId);
                } else {
                    // A missing fallback is skipped silently. Only a missing primary listener is
                    // logged.
                    Logger2.warn("ATHPlayARGiftEffectListenerWrap", "onOFEffectAnimationStop called, but " +
                            "IATHPlayARGiftEffectListener is null.");
                }
            }
        });
    }
}
