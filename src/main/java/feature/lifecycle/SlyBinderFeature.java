/*
 * Subscribes target through Sly.Companion on bind, and on unbind unsubscribes whatever target
 * holds at that time.
 */
package feature.lifecycle;

import com.renvovia.feature.IFeature;

import tv.athena.core.sly.Sly;

/**
 * sly绑定类
 */
public class SlyBinderFeature implements IFeature {
    public Object target;

    @Override
    public void onBind() {
        Sly.Companion.subscribe(target);
    }

    @Override
    public void onUnBind() {
        Sly.Companion.unsubscribe(target);
    }
}
