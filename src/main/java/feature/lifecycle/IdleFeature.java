/*
 * Runs onIdleInit once, the next time the message queue of the thread that called onBind goes
 * idle.
 */
package feature.lifecycle;

import android.os.Looper;

import com.renvovia.feature.IFeature;

/**
 * <p>
 * 带有idle特性的feature
 * 可通过重写onIdleInit来执行idle时候的任务
 */
public abstract class IdleFeature implements IFeature {
    @Override
    public void onBind() {
        Looper.myQueue().addIdleHandler(this::onIdleTick);
    }

    @Override
    public void onUnBind() {
    }

    private boolean onIdleTick() {
        onIdleInit();
        // Returning false removes the idle handler after this call, so each bind triggers at most
        // one onIdleInit.
        return false;
    }

    /**
     * idle时候执行,建议耗时短的
     */
    public abstract void onIdleInit();
}
