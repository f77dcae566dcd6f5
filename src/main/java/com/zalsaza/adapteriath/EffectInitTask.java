/*
 * Initialises the effect on the shared EffectHandler and configures its filter, all while holding
 * the handler's lock.
 */
package com.zalsaza.adapteriath;

import com.zalsaza.gpuimagefilter.utils.IdGenerator;

import java.util.HashMap;
import java.util.Map;

class EffectInitTask implements Runnable {
    public EffectHandler owner;

    @Override
    public void run() {
        synchronized (EffectHandler.getLock(owner)) {
            // With no filter there is nothing to set up, so the state is left as it is.
            if (EffectHandler.getFilter(owner) == null)
                return;

            // initEffect runs only when state equals IdGenerator.sessionId. Otherwise the existing
            // state is reused for setExternalParams.
            if (EffectHandler.getState(owner) == IdGenerator.sessionId)
                EffectHandler.setState(owner, EffectHandler.getFilter(owner).initEffect(30, "-1"));
            // pass the filter tag and the animation stop listener to the filter
            Map<Integer, Object> inputExternalKeyValues = new HashMap<>();
            inputExternalKeyValues.put(1, EffectHandler.getFilterTag(owner));
            // A new stop listener is built on every run. It holds both listeners weakly and calls
            // them back through the handler.
            inputExternalKeyValues.put(32, new GiftEffectStopListener(EffectHandler.getHandler(owner), EffectHandler.getPrimaryListener(owner), EffectHandler.getSecondaryListener(owner)));
            EffectHandler.getFilter(owner).setExternalParams(EffectHandler.getState(owner), inputExternalKeyValues);
        }
    }
}
