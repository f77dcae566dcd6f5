/*
 * Holds the state that the gift-effect tasks share: a render filter, the lock that guards it, the
 * effect state, a filter tag, a handler and two completion listeners. EffectInitTask reads all of
 * these under the lock, initialises the effect and passes the tag and a GiftEffectStopListener to
 * the filter. The static accessors let package helpers reach these fields.
 */
package com.zalsaza.adapteriath;

import android.os.Handler;

import com.zalsaza.gpuimagefilter.filter.EffectRenderFilter;

import tv.athena.live.vsprotocol.IATHCustomVideoEffectHandler;
import tv.athena.live.vsprotocol.IATHPlayARGiftEffectListener;

public class EffectHandler implements IATHCustomVideoEffectHandler {

    /**
     * The secondary listener is handed to GiftEffectStopListener as its fallback, so it is
     * notified before the primary one.
     */
    public IATHPlayARGiftEffectListener primaryListener, secondaryListener;
    /**
     * EffectInitTask synchronizes on this object, so it must be non-null before that task runs.
     */
    public Object lock;

    public EffectRenderFilter filter;
    public Handler handler;
    /**
     * Holds the value returned by initEffect, which EffectInitTask passes as the first argument to
     * setExternalParams.
     */
    public int state;
    public String filterTag;

    public static IATHPlayARGiftEffectListener getSecondaryListener(EffectHandler effectHandler) {
        return effectHandler.secondaryListener;
    }

    public static int setState(EffectHandler effectHandler, int state) {
        effectHandler.state = state;
        return state;
    }

    public static EffectRenderFilter getFilter(EffectHandler effectHandler) {
        return effectHandler.filter;
    }

    public static int getState(EffectHandler effectHandler) {
        return effectHandler.state;
    }

    public static Object getLock(EffectHandler effectHandler) {
        return effectHandler.lock;
    }

    public static IATHPlayARGiftEffectListener getPrimaryListener(EffectHandler effectHandler) {
        return effectHandler.primaryListener;
    }

    public static String getFilterTag(EffectHandler effectHandler) {
        return effectHandler.filterTag;
    }

    public static Handler getHandler(EffectHandler effectHandler) {
        return effectHandler.handler;
    }
}
