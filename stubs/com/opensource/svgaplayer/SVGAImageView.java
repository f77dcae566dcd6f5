// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): the view that plays an animation's timeline and reports its frames.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays frames 0 to frames-1 at the animation's frame rate, {@link #setLoops loops} times (0 or
 * less: until stopped), and reports them to the {@link SVGACallback}. What shows is the
 * SVGADrawable, which draws no layers in this stand-in. In a layout, the attributes
 * {@code source} (asset name or http url), {@code autoPlay}, {@code loopCount} and
 * {@code clearsAfterStop} are read by name.
 */
public class SVGAImageView extends ImageView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int loops = 0;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;

    /** Which frame stays on screen when a finite run ends and the item is kept. */
    public enum FillMode {
        Backward,
        Forward
    }
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;
    private boolean animating;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            loops = attrs.getAttributeIntValue(APP_NS, "loopCount", 0);
            clearsAfterStop = attrs.getAttributeBooleanValue(APP_NS, "clearsAfterStop", true);
            final boolean autoPlay = attrs.getAttributeBooleanValue(APP_NS, "autoPlay", true);
            String source = attrs.getAttributeValue(APP_NS, "source");
            if (source != null && !source.isEmpty() && !isInEditMode()) {
                loadSource(source, autoPlay);
            }
        }
    }

    private void loadSource(String source, final boolean autoPlay) {
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {
                setVideoItem(item);
                if (autoPlay) {
                    startAnimation();
                }
            }

            @Override
            public void onError() {
            }
        };
        SVGAParser parser = new SVGAParser(getContext());
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try {
                parser.decodeFromURL(new URL(source), completion);
            } catch (MalformedURLException ignore) {
                // A bad url in a layout leaves the view empty.
            }
        } else {
            parser.decodeFromAssets(source, completion);
        }
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        setImageDrawable(new SVGADrawable(videoItem, dynamicItem == null ? new SVGADynamicEntity() : dynamicItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        SVGADrawable drawable = currentDrawable();
        if (drawable == null) {
            return;
        }
        playFrom(drawable, 0);
    }

    public void pauseAnimation() {
        if (animator != null && animating) {
            animator.pause();
            animating = false;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops where it is; an explicit stop is the caller's own act, so no callback is made. */
    public void stopAnimation(boolean clear) {
        cancelAnimator();
        if (clear || SVGASettings.clean.get()) {
            setVideoItem(null);
        }
    }

    /** Stops and drops the animation, leaving the view empty. */
    public void clear() {
        stopAnimation(true);
    }

    /**
     * Shows the frame at {@code percentage} (0 to 1) of the animation, and plays on from there
     * when {@code andPlay} is set.
     */
    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable drawable = currentDrawable();
        if (drawable == null) {
            return;
        }
        int frames = Math.max(1, drawable.getVideoItem().frames);
        int frame = (int) Math.round(Math.max(0d, Math.min(1d, percentage)) * (frames - 1));
        stepToFrame(frame, andPlay);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = currentDrawable();
        if (drawable == null) {
            return;
        }
        cancelAnimator();
        int frames = Math.max(1, drawable.getVideoItem().frames);
        int target = Math.max(0, Math.min(frames - 1, frame));
        drawable.setCurrentFrame(target);
        if (andPlay) {
            playFrom(drawable, target);
        } else if (callback != null) {
            callback.onStep(target, (target + 1) / (double) frames);
        }
    }

    private void playFrom(final SVGADrawable drawable, int startFrame) {
        cancelAnimator();
        final SVGAVideoEntity item = drawable.getVideoItem();
        final int frames = Math.max(1, item.frames);
        int fps = item.FPS > 0 ? item.FPS : 20;
        long duration = Math.max(1L, (long) (frames - startFrame) * 1000L / fps);
        final ValueAnimator a = ValueAnimator.ofInt(startFrame, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(duration);
        a.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        a.addUpdateListener(animation -> {
            int frame = (Integer) animation.getAnimatedValue();
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (cancelled || animator != a) {
                    return;
                }
                animator = null;
                if (clearsAfterStop || SVGASettings.clean.get()) {
                    setVideoItem(null);
                } else if (fillMode == FillMode.Backward) {
                    drawable.setCurrentFrame(startFrame);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    private void cancelAnimator() {
        ValueAnimator a = animator;
        animator = null;
        animating = false;
        if (a != null) {
            a.removeAllUpdateListeners();
            a.cancel();
        }
    }

    private SVGADrawable currentDrawable() {
        return getDrawable() instanceof SVGADrawable ? (SVGADrawable) getDrawable() : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimator();
        if (clearsAfterDetached) {
            clear();
        }
    }
}
