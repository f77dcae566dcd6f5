// Stand-in for the animated-image library's AnimatedDrawable2 (outside code, a renderer): a drawable that draws nothing, has no frames and tells its listener when started and stopped.
package com.facebook.fresco.animation.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class AnimatedDrawable2 extends Drawable implements Animatable {
    private AnimationListener listener;
    private boolean running;

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public int getFrameCount() {
        return 0;
    }

    public long getDroppedFrames() {
        return 0;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            if (listener != null) {
                listener.onAnimationStart(this);
            }
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            if (listener != null) {
                listener.onAnimationStop(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
