/*
 * A vertical column of quoted text bubbles used as an in-call effect. Lines are appended directly
 * through initContent, or swapped with a fade. The hide animation fades the view out and, when it
 * ends, starts the show animation. At the start of the show animation the rows are cleared and
 * rebuilt, then the view fades back in and the AnimationListener is notified. Both fades fill
 * after, so the view keeps its last alpha between runs.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranex.renlera.R;

import java.util.List;

/**
 * Description:通话中玩法入口特效
 */
public class CallTalkPlaySkillView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for building the TextView rows in createTextView.
     */
    private Context context;
    /**
     * Kept so a new fade of the same kind can cancel the one still running.
     */
    private AlphaAnimation hideAnimation = null;
    private AlphaAnimation showAnimation = null;
    private AnimationListener animationListener;

    public CallTalkPlaySkillView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public CallTalkPlaySkillView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Margins and padding are raw pixels, while setTextSize(14) is in sp. The colour is white with
     * partial alpha, and each row has the bubble background.
     */
    private View createTextView(String content) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 10, 5, 10);
        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setBackgroundResource(R.drawable.bg_call_talk_play_view_sub1);
        textView.setPadding(40, 10, 40, 10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#b2ffffff"));
        // Wraps the content in curly quotation marks.
        textView.setText("“" + content + "”");
        return textView;
    }

    /**
     * Appends one row below the existing ones without clearing them.
     */
    public void initContent(String content) {
        addView(createTextView(content));
    }

    public void  initMultipleContent(List<String> contents) {
        for (String content : contents) {
            initContent(content);
        }
    }

    /**
     * When true, the current rows fade out before the new ones fade in; when false, the new rows
     * fade in directly. Both fades take 200 ms.
     */
    public void initMultipleContent(List<String> contents, boolean isHideAnimation) {
        if (isHideAnimation) {
            setHideAnimation(contents, 200);
        } else {
            setShowAnimation(contents, 200);
        }
    }

    public void clearContent() {
        removeAllViews();
    }

    /**
     * Fill-after holds the view at alpha 0 until the show animation starts, so the old rows do not
     * flash back.
     */
    public void setHideAnimation(final List<String> contents, int durationMillis) {
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(durationMillis);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade-in always takes 200 ms, whatever durationMillis the fade-out used.
                setShowAnimation(contents, 200);
            }
        });
        this.startAnimation(hideAnimation);
    }

    public void setShowAnimation(final List<String> contents, int durationMillis) {
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(durationMillis);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }

                // The rows are swapped at the start of the fade-in, while alpha is 0, so the
                // change is not seen. The listener runs before the rows are rebuilt.
                clearContent();
                for (String content : contents) {
                    initContent(content);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        this.startAnimation(showAnimation);
    }

    /**
     * Optional; a null listener is skipped when the fade-in starts.
     */
    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public interface AnimationListener {
        void onAnimationStart();
    }
}
