/*
 * Relative layout that centres a caller-supplied view inside three concentric ring images and
 * animates them as a repeating wave. setContainView sizes the square content area and makes each
 * ring one 10 dp step larger than the one inside it. start replaces any earlier animation with an
 * endless 800 ms cycle whose value sweeps from 0 to 10000. Its update listener reveals the rings
 * one by one and then hides all three in the last part of each cycle. stop ends the animator, and
 * its end listener hides the rings again.
 */
package com.zennorix.huijiao.signin.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class CircleWaveBgView extends RelativeLayout {
    @Nullable
    private ValueAnimator waveAnimator;

    ImageView ringOneView;
    ImageView ringTwoView;
    ImageView ringThreeView;
    FrameLayout imageContainer;

    public CircleWaveBgView(@NonNull Context context) {
        this(context, null);

    }

    public CircleWaveBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the lookups below find its ring and container
        // children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_circile_wave_bg, this, true);
        ringOneView = findViewById(R.id.ring1);
        ringTwoView = findViewById(R.id.ring2);
        ringThreeView = findViewById(R.id.ring3);
        imageContainer = findViewById(R.id.image_container);
    }

    public void setContainView(View view, int imageContainerSize) {
        imageContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageContainerSize, imageContainerSize);
        params.gravity = Gravity.CENTER;
        imageContainer.addView(view, params);
        final int deltaDpSize = 10;
        // imageContainerSize is in pixels; for example, if delta converts to 30 px and the size is
        // 213 px, the rings become 243, 273 and 303 px.
        int  delta = DipUtil.dip2px(getContext(),deltaDpSize);

        LayoutParams layoutParams1= (LayoutParams) ringOneView.getLayoutParams();
        layoutParams1.height = imageContainerSize + delta;
        layoutParams1.width = imageContainerSize + delta;

        LayoutParams layoutParams2 = (LayoutParams) ringTwoView.getLayoutParams();
        layoutParams2.height = imageContainerSize + 2 * delta;
        layoutParams2.width = imageContainerSize + 2 * delta;

        LayoutParams layoutParams3 = (LayoutParams) ringThreeView.getLayoutParams();
        layoutParams3.height = imageContainerSize + 3 * delta;
        layoutParams3.width = imageContainerSize + 3 * delta;

        // Requests a new layout so the changed container and ring sizes are applied.
        requestLayout();
    }

    /**
     * Used as a band width in animated-value units, not as a time. The range 0 to 4 * 2500 splits
     * into four bands, each lasting 200 ms of the 800 ms cycle.
     */
    final private static int MS_INTERVAL = 2500;

    public boolean isPlaying() {
        return waveAnimator != null && waveAnimator.isRunning();
    }

    public void start() {
        LogUtil.d("CircleWaveBgView", "start");
        // Ends any previous animator first, which also hides the rings through its end listener,
        // so two animators never toggle the same rings.
        stop();
        waveAnimator = ValueAnimator.ofFloat(0, MS_INTERVAL * 4);
        waveAnimator.setDuration(800);
        waveAnimator.setRepeatMode(ValueAnimator.RESTART);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);


        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                LogUtil.d("CircleWaveBgView", "animatedValue " + animatedValue);
                // Trace for one cycle: a value of 1000 shows ring one, 3000 shows ring two, 6000
                // shows ring three, and 8000 hides all three. The visibility checks make each
                // change happen once per band instead of on every frame, and a value of exactly 0
                // matches no branch.
                if (animatedValue >= MS_INTERVAL * 3 && ringOneView.getVisibility() == VISIBLE) {
                    ringOneView.setVisibility(INVISIBLE);
                    ringTwoView.setVisibility(INVISIBLE);
                    ringThreeView.setVisibility(INVISIBLE);
                } else if (animatedValue >= MS_INTERVAL * 2 && animatedValue < MS_INTERVAL * 3 && ringThreeView.getVisibility() != VISIBLE) {
                    ringThreeView.setVisibility(VISIBLE);
                } else if (animatedValue >= MS_INTERVAL && animatedValue < MS_INTERVAL * 2 && ringTwoView.getVisibility() != VISIBLE) {
                    ringTwoView.setVisibility(VISIBLE);
                } else if (animatedValue > 0 && animatedValue < MS_INTERVAL && ringOneView.getVisibility() != VISIBLE)
                    ringOneView.setVisibility(VISIBLE);
            }
        });
        waveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.d("CircleWaveBgView", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtil.d("CircleWaveBgView", "onAnimationEnd");
                // Because the repeat count is infinite, this runs when stop ends the animator
                // rather than on its own.
                ringOneView.setVisibility(INVISIBLE);
                ringTwoView.setVisibility(INVISIBLE);
                ringThreeView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                LogUtil.d("CircleWaveBgView", "onAnimationRepeat");
            }
        });

        waveAnimator.start();
    }

    public void stop() {
        LogUtil.d("CircleWaveBgView", "stop");
        // Only a running animator is ended. The field keeps the old instance, and isPlaying then
        // reports false.
        if (waveAnimator != null && waveAnimator.isRunning()) {
            waveAnimator.end();
        }
    }


}
