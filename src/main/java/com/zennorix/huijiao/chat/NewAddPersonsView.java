/*
 * Slides a card in from the right showing a count of newly added people, holds it for three
 * seconds, then slides it back out and removes it. Each showAnimation call inflates its own card;
 * the end of the show animation posts the hide animation on the shared handler, and the end of the
 * hide animation detaches that card. onDestory removes the most recent card and cancels any
 * pending hide.
 */
package com.zennorix.huijiao.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

public class NewAddPersonsView extends FrameLayout {
    private View cardView;
    private TextView tipView;
    private Handler handler = new Handler();
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public NewAddPersonsView(Context context) {
        super(context);
    }

    public NewAddPersonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewAddPersonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAnimation(int newAddCount) {
        // Each call inflates a new card and overwrites cardView, so only the latest card is
        // tracked for onDestory; earlier cards still remove themselves through their own hide
        // listener.
        cardView = LayoutInflater.from(getContext()).inflate(R.layout.card_new_add_persons, this, false);
        tipView = (TextView) cardView.findViewById(R.id.tv_new_add_persons);
        tipView.setText("新增" + newAddCount + "人");

        // 97 dp converted to pixels is the slide distance: the card starts this far to the right
        // (translationX = width), animates to 0, and later animates back.
        final int width = DensityUtil.dp2px(getContext(), 97);

        //显示的动画
        showAnimator = ObjectAnimator.ofFloat(cardView, "translationX", width, 0);
        showAnimator.setDuration(300);
        //隐藏的的动画
        hideAnimator = ObjectAnimator.ofFloat(cardView, "translationX", 0, width);
        hideAnimator.setDuration(300);
        // Final copies pin this call's card and hide animator for the listeners, because a later
        // showAnimation call may replace the fields before these callbacks run.
        final View card = cardView;
        final ObjectAnimator hide = hideAnimator;


        addView(cardView);

        showAnimator.start();
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Keeps the card visible for 3000 ms after it finishes sliding in. The runnable is
                // queued on the shared handler so onDestory can cancel it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide.start();
                    }

                }, 3000);
            }
        });

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Detaches the card once it has slid fully out of view.
                removeView(card);
            }
        });
    }

    public void onDestory() {
        if (cardView != null) {
            removeView(cardView);
        }

        // A null token matches every pending callback, so all delayed hides still queued are
        // dropped.
        handler.removeCallbacksAndMessages(null);
    }
}
