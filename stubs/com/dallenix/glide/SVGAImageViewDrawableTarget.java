// Stand-in for the SVGA-for-Glide plugin (not served): the Glide target that plays a loaded animation in an SVGAImageView.
package com.dallenix.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * {@code repeatCount} counts the plays after the first, a negative count repeating until stopped;
 * the animation starts at {@code startFrame}. A failed load is reported by
 * {@link SVGACallback#onFailure()}; the other events come from the view.
 */
public class SVGAImageViewDrawableTarget extends CustomViewTarget<SVGAImageView, SVGAVideoData> {
    private final int repeatCount;
    private final int startFrame;
    private final SVGADynamicEntity dynamicItem;
    private final SVGACallback callback;
    private final boolean clearsAfterStop;

    public SVGAImageViewDrawableTarget(SVGAImageView view, int repeatCount, int startFrame,
                                       SVGADynamicEntity dynamicItem, SVGACallback callback,
                                       boolean clearsAfterStop) {
        super(view);
        this.repeatCount = repeatCount;
        this.startFrame = startFrame;
        this.dynamicItem = dynamicItem;
        this.callback = callback;
        this.clearsAfterStop = clearsAfterStop;
    }

    @Override
    public void onResourceReady(SVGAVideoData resource, Transition<? super SVGAVideoData> transition) {
        SVGAImageView view = getView();
        view.setLoops(repeatCount < 0 ? 0 : repeatCount + 1);
        view.setClearsAfterStop(clearsAfterStop);
        view.setCallback(callback);
        view.setVideoItem(resource.getVideoEntity(), dynamicItem);
        view.stepToFrame(startFrame, true);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            getView().setImageDrawable(errorDrawable);
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        SVGAImageView view = getView();
        view.stopAnimation(true);
        view.setImageDrawable(placeholder);
    }
}
