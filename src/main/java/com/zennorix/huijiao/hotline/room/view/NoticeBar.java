/*
 * Marquee bar that shows one notice at a time: it slides down while fading in, stays three
 * seconds, then slides up while fading out, and only then picks the next notice. Notices wait in
 * per-priority queues keyed by an int, where a lower number wins. onReceiveNotice enqueues a
 * notice and starts the cycle only when nothing is showing. After that, the hide animation's end
 * callback drives the loop, pulling the next notice or clearing isShowing when every queue is
 * empty. release drops pending notices and the pending hide.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.LinkedList;

/**
 * 跑马灯
 * 
 */
public class NoticeBar extends RelativeLayout {

    // 用于显示跑马灯的文字控件
    private TextView noticeText;

    // 按优先级分组，数值越小优先级越高
    // 队列中是在同一优先级别中收到的通知(按消息到达顺序排列)
    private SparseArray<LinkedList<String>> noticeQueues;

    /**
     * True from the moment a cycle starts until a hide finishes with nothing queued; while it is
     * true, new notices only join their queue.
     */
    private boolean isShowing;

    private AnimationSet showAnim;
    private AnimationSet hideAnim;

    public NoticeBar(Context context) {
        super(context);
        initAnimations();
    }

    public NoticeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public NoticeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // noticeText is set here, after inflation, so showNotice must not run before the view has
        // finished inflating.
        noticeText = (TextView) this.findViewById(R.id.hot_line_notice_tv);
    }

    private void initAnimations() {
        // The queue map is created here because every constructor calls initAnimations, so it
        // exists before any notice arrives.
        noticeQueues = new SparseArray<LinkedList<String>>();

        showAnim = new AnimationSet(true);
        // Moves from one full own-height above to the resting place while alpha goes from 0 to 1,
        // so the bar appears to drop in.
        TranslateAnimation transAnim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnim1 = new AlphaAnimation(0, 1.0f);
        showAnim.addAnimation(transAnim1);
        showAnim.addAnimation(alphaAnim1);
        showAnim.setDuration(700);
        // fillAfter keeps the end frame after the animation, so the bar stays in place and opaque
        // until the hide runs.
        showAnim.setFillAfter(true);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.VISIBLE);
                // 停留3秒后隐藏
                postDelayed(hideRunnable, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnim = new AnimationSet(true);
        // The mirror of the show animation: from the resting place to one own-height above, fading
        // from 1 to 0.
        TranslateAnimation transAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        AlphaAnimation alphaAnim2 = new AlphaAnimation(1.0f, 0);
        hideAnim.addAnimation(transAnim2);
        hideAnim.addAnimation(alphaAnim2);
        hideAnim.setDuration(700);
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
                // 开始下一轮，判断队列中是否还有通知需要展示
                // 如果没有，则isShowing=false
                String notice = getCurrentNotice();
                if (StringUtil.isBlank(notice)) {
                    isShowing = false;
                } else {
                    showNotice(notice);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 当收到新的通知
     * 
     * @param notice
     *            通知内容
     * @param priority
     *            优先级，数值越小，优先级越高，则优先显示
     */
    public void onReceiveNotice(String notice, int priority) {
        LogUtil.i("NoticeBar", "onNotice, content:" + notice + ", priority:" + priority);
        // A queue is created for the first notice of a priority and kept afterwards, even when it
        // empties, so later notices of that priority reuse it.
        if (noticeQueues.indexOfKey(priority) < 0) {
            LinkedList<String> contentQueue = new LinkedList<String>();
            noticeQueues.put(priority, contentQueue);
        }
        noticeQueues.get(priority).addLast(notice);
        // Only the first notice after an idle period starts the display here. getCurrentNotice
        // then chooses by priority, which may not be the notice just received.
        if (!isShowing) {
            isShowing = true;
            String currentNotice = getCurrentNotice();
            showNotice(currentNotice);
        }
    }

    public void release() {
        if (noticeQueues != null) {
            noticeQueues.clear();
        }

        if (hideRunnable != null) {
            this.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            startAnimation(hideAnim);
        }
    };

    /**
     * Scans all keys for the smallest one with a non-empty queue, then takes the newest entry of
     * that queue. For example, with queue 1 empty, queue 2 holding a then b, and queue 5 holding
     * c: key 1 is skipped as empty, 2 beats 5, and b is returned, leaving a for the next round.
     * With every queue empty, targetPriority stays Integer.MAX_VALUE, no non-empty queue matches,
     * and null is returned.
     */
    private String getCurrentNotice() {
        // 如果队列中有数据，则按最高优先级的获取最新值(队尾)，否则获取空
        String currentNotice = null;
        if (noticeQueues != null && noticeQueues.size() > 0) {
            int targetPriority = Integer.MAX_VALUE;
            int size = noticeQueues.size();
            for (int i = 0; i < size; i++) {
                int key = noticeQueues.keyAt(i);
                if (key < targetPriority) {
                    if (noticeQueues.valueAt(i) != null && noticeQueues.valueAt(i).size() > 0) {
                        targetPriority = key;
                    }
                }
            }
            LinkedList<String> currentQueue = noticeQueues.get(targetPriority);
            if (currentQueue != null && currentQueue.size() > 0) {
                currentNotice = currentQueue.removeLast();
            }
        }
        LogUtil.i("NoticeBar", "getCurrentNotice " + currentNotice);
        return currentNotice;
    }

    private void showNotice(String noticeContent) {
        // A blank notice is not displayed. Running the hide animation instead lets its end
        // callback fetch the next notice or stop the cycle.
        if (StringUtil.isBlank(noticeContent)) {
            startAnimation(hideAnim);
        } else {
            LogUtil.i("NoticeBar", "showNotice:" + noticeContent);
            noticeText.setText(noticeContent);
            // Selecting the TextView lets it scroll when its layout uses marquee ellipsizing.
            noticeText.setSelected(true);
            setVisibility(View.VISIBLE);
            startAnimation(showAnim);
        }
    }
}
