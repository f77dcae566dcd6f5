/*
 * A floating entry widget that inflates a bubble, a pointer image and an SVGA-animated entry
 * image, and loads the entry's animation from the gift_entrance.svga asset as the constructor
 * runs. The show/hide choice is kept in the shared static Constant.toggleV. setVisibility and
 * setVisibilityOnly write it, and onClickVisibility reads it to decide whether a request to show
 * may go through. startToScrollRight slides the entry 80dp to the right, and the end of that slide
 * posts scrollLeftTask, which brings it back 1.5 s later. The two scrolled flags gate each step,
 * and onDestroy cancels everything and returns the view to rest.
 */
package com.zennorix.huijiao.ui.maintabs;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.lorranex.renlera.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class TaskEntryView extends RelativeLayout {

    private TextView taskBubble;
    private ImageView angle;
    private SVGAImageView taskEntry;
    /**
     * Slide distance in pixels (80dp), and also the exact translation that startToScrollLeft
     * requires before it will start.
     */
    private int entryWidth;
    /**
     * Used only for the bubble auto-hide; onDestroy drops every message on it.
     */
    private Handler handler = new Handler();
    /**
     * Set when the slide right starts and cleared only when the slide left ends, so a call during
     * the whole out-and-back cycle starts nothing new.
     */
    private boolean scrolledRight;
    /**
     * True only while the slide left runs; while it is set, startToScrollRight keeps the pending
     * slide back.
     */
    private boolean scrolledLeft;

    private ObjectAnimator scrollRightAnimator;
    private ObjectAnimator scrollLeftAnimator;
    // The slide back, posted through this view; MainActivity posts the same one.
    final Runnable scrollLeftTask = () -> startToScrollLeft();

    /**
     * Called by onClickVisibility with whether the view ended up VISIBLE, and only when
     * Constant.toggleV allows showing.
     */
    public interface VisibilityListener {
        public void onVisibility(boolean visible);
    }

    public TaskEntryView(Context context) {
        this(context, null);
    }

    public TaskEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_task_entry_view, this, true);
        taskBubble = (TextView) findViewById(R.id.task_bubble);
        angle = (ImageView) findViewById(R.id.angle);
        taskEntry = (SVGAImageView) findViewById(R.id.task_entry);
        entryWidth = DensityUtil.dp2px(getContext(), 80);
        SVGAParser parser = new SVGAParser(getContext());
        // Decoding finishes asynchronously; the drawable is set only in onComplete, and on error
        // the entry keeps no SVGA drawable and only a log line is written.
        parser.decodeFromAssets("gift_entrance.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                LogUtil.i("initLoveVoice onComplete");
                SVGADrawable drawable = new SVGADrawable(videoItem);
                taskEntry.setImageDrawable(drawable);
            }

            @Override
            public void onError() {
                LogUtil.i("initLoveVoice onError");
            }
        });
    }

    public void setVisibility(boolean visible) {
        Constant.toggleV = visible;
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            taskEntry.setVisibility(View.VISIBLE);
            if (!taskEntry.isAnimating()) {
                taskEntry.startAnimation();
            }
        }
    }

    /**
     * Changes only the stored flag; what is on screen changes at the next onClickVisibility call.
     */
    public void setVisibilityOnly(boolean visible) {
        Constant.toggleV = visible;
    }

    /**
     * With the flag off, the view is hidden whatever is requested and the listener is not called.
     * With it on, every value other than VISIBLE, INVISIBLE included, becomes GONE.
     */
    public void onClickVisibility(int visibility, VisibilityListener listener) {
        if (!Constant.toggleV) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
            if (visibility == View.VISIBLE && !taskEntry.isAnimating()) {
                taskEntry.startAnimation();
            }
            if (listener != null) {
                listener.onVisibility(visibility == View.VISIBLE);
            }
        }
    }

    /**
     * Reports the stored flag, not the view's actual visibility.
     */
    public boolean isVisibility() {
        return Constant.toggleV;
    }

    public void setTaskBubbleText(String text) {
        taskBubble.setText(text);
    }

    /**
     * Bubble and pointer always share a visibility. Each VISIBLE call posts its own 3000 ms task
     * that sets both INVISIBLE, so they keep their layout space. Earlier tasks are not removed, so
     * a second show 2 s after the first is hidden after about 1 s.
     */
    public void setTaskBubbleVisibility(int visibility) {
        taskBubble.setVisibility(visibility);
        angle.setVisibility(visibility);
        if (taskBubble.getVisibility() == View.VISIBLE) {
            handler.postDelayed(() -> {
                taskBubble.setVisibility(View.INVISIBLE);
                angle.setVisibility(View.INVISIBLE);
            }, 3 * 1000);
        }
    }

    /**
     * Clicks go to the entry image rather than to this layout. The bubble gets the listener only
     * if it is visible at this moment, so set the listener after showing the bubble.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        taskEntry.setOnClickListener(listener);
        if (taskBubble.getVisibility() == View.VISIBLE) {
            taskBubble.setOnClickListener(listener);
        }
    }

    public void startToScrollRight() {
        // Drops the pending slide back posted through this view, so repeated scrolling keeps the
        // entry out. This is skipped while a slide left is running.
        if (!scrolledLeft) {
            removeCallbacks(scrollLeftTask);
        }
        // Starts only from rest (translationX 0). The flag is set before start(), so a second call
        // before the first frame moves the view cannot start another slide.
        if (!scrolledRight) {
            if (taskEntry.getTranslationX() == 0) {
                scrolledRight = true;
                initScrollRightAnimator();
                scrollRightAnimator.start();
            }
        }

    }

    /**
     * Runs from scrollLeftTask and starts only from the fully slid-out position. A call made while
     * the slide right is still moving does nothing.
     */
    public void startToScrollLeft() {
        if (!scrolledLeft) {
            if (taskEntry.getTranslationX() == entryWidth) {
                scrolledLeft = true;
                initScrollLeftAnimator();
                scrollLeftAnimator.start();
            }
        }
    }

    /**
     * Built once and reused: 500 ms, linear, from 0 to entryWidth. Its end posts scrollLeftTask
     * 1500 ms later, so a full cycle takes 500 + 1500 + 500 = 2500 ms.
     */
    private void initScrollRightAnimator() {
        if (scrollRightAnimator == null) {
            scrollRightAnimator = ObjectAnimator.ofFloat(taskEntry, "translationX", 0, entryWidth);
            scrollRightAnimator.setDuration(500);
            scrollRightAnimator.setInterpolator(new LinearInterpolator());
            scrollRightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    postDelayed(scrollLeftTask, 1500);
                }
            });
        }
    }

    /**
     * Built once and reused: 500 ms, linear, from entryWidth back to 0. Its end clears both flags,
     * which lets startToScrollRight run again.
     */
    private void initScrollLeftAnimator() {
        if (scrollLeftAnimator == null) {
            scrollLeftAnimator = ObjectAnimator.ofFloat(taskEntry, "translationX", entryWidth, 0);
            scrollLeftAnimator.setDuration(500);
            scrollLeftAnimator.setInterpolator(new LinearInterpolator());
            scrollLeftAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    scrolledLeft = false;
                    scrolledRight = false;
                }
            });
        }
    }

    public void onDestroy() {
        if (scrollRightAnimator != null && scrollRightAnimator.isRunning()) {
            scrollRightAnimator.cancel();
        }
        if (scrollLeftAnimator != null && scrollLeftAnimator.isRunning()) {
            scrollLeftAnimator.cancel();
        }
        // Comes after the cancels because cancelling an animator also fires its end callback,
        // which for the slide right posts scrollLeftTask again.
        removeCallbacks(scrollLeftTask);
        handler.removeCallbacksAndMessages(null);
        // Back to 0 so a later startToScrollRight, which needs translation 0, can start.
        if (taskEntry.getTranslationX() != 0) {
            taskEntry.setTranslationX(0);
        }
        scrolledRight = false;
        scrolledLeft = false;
        // Clears the shared flag, so onClickVisibility keeps the view hidden until
        // setVisibility(true) is called again.
        Constant.toggleV = false;
        taskEntry.stopAnimation(true);
    }
}
