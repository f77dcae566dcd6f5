/*
 * Once the SVGA animation is parsed, shows the view with the new drawable and starts the animation
 * unless the fragment is hidden, setting loveVoiceStarted so onVisibleRefresh does not start it
 * again. When the fragment is hidden, starting is left to onVisibleRefresh. Parse errors are only
 * logged.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.view.View;

import com.zennorix.huijiao.utils.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

class LoveVoiceCompletion implements SVGAParser.ParseCompletion {
    BLFragment fragment;
    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        LogUtil.i("initLoveVoice onComplete");
        fragment.loveVoiceView.setVisibility(View.VISIBLE);
        SVGADrawable drawable = new SVGADrawable(videoItem);
        fragment.loveVoiceView.setImageDrawable(drawable);
        if(!fragment.isHidden()) {
            fragment.loveVoiceStarted = true;
            fragment.loveVoiceView.startAnimation();
        }
    }

    @Override
    public void onError() {
        LogUtil.i("initLoveVoice onError");
    }
}
