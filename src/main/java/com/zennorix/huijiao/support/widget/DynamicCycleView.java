/*
 * Shows a list of Dynamic items as an endless, auto-advancing ViewPager banner that cross-fades
 * between pages. setCycleDynamicData installs the adapter first. playDynamicCycle then waits 5 s,
 * makes the view visible and arms a 3 s timer that moves one page forward. Each finished scroll
 * reaches SCROLL_STATE_IDLE, which re-arms the timer, so the cycle keeps running without the
 * runnable reposting itself. Touching the pager cancels the timer until the finger lifts. The
 * adapter reports Integer.MAX_VALUE pages, maps each position onto the list with a modulo, and
 * reuses item views that it has detached.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.support.RoundedImageView;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennelia.baseall.imageloader.ImageLoader2;
import com.lorranex.renlera.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 动态轮播控件
 */
public class DynamicCycleView extends LinearLayout {
    private static final String TAG = "DynamicCycleView";

    private Context context;
    private ViewPager viewPager;
    private DynamicCycleAdapter adapter;
    private OnItemDynamicPagerListener itemClickListener;
    private ArrayList<Dynamic> dynamicList;
    /**
     * Page index the timer advances from. onPageSelected keeps it in step with manual swipes, so
     * auto-advance continues from the page the user left.
     */
    private int currentPosition = 0;

    boolean paused = false;
    private GuidePageChangeListener pageChangeListener;


    /**
     * Inflates the pager layout into this view, hooks the page and touch listeners, and installs a
     * 1000 ms scroller and a fade transformer. The view starts GONE and only appears when
     * showRunnable runs.
     */
    public DynamicCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.dynamic_cycle_view,
                this);
        viewPager = (ViewPager) findViewById(R.id.dynamic_cycle_viewpager);
        pageChangeListener = new GuidePageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setOnTouchListener(touchListener);

        // The duration is set before the scroller is installed, so every page change from
        // setCurrentItem takes 1 s whatever duration ViewPager asks for.
        FixedDurationScroller scroller = new FixedDurationScroller(context);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(viewPager);

        // The first argument true makes ViewPager draw its pages in reverse order.
        viewPager.setPageTransformer(true, new AlphaTransformer());
        setVisibility(GONE);
    }

    /**
     * A null list becomes an empty one, so getCount and restartCycleTimer can always read its
     * size. The adapter keeps the same list object as dynamicList, and a new adapter is built on
     * every call.
     */
    public void setCycleDynamicData(ArrayList<Dynamic> dynamics, OnItemDynamicPagerListener itemClickListener) {
        LogUtil.i(TAG, "setCycleDynamicData设置数据源: dynamicList==null?" + (dynamics == null));
        dynamicList = dynamics;
        if (dynamicList == null) {
            dynamicList = new ArrayList<Dynamic>();
        }
        this.itemClickListener = itemClickListener;
        adapter = new DynamicCycleAdapter(context, dynamicList, this.itemClickListener);
        viewPager.setAdapter(adapter);
    }

    /**
     * Only schedules showRunnable. If it is called twice, both posts run, but each one restarts
     * the same single timer.
     */
    public void playDynamicCycle() {
        LogUtil.i(TAG, "playDynamicCycle:5秒后开始滚播");
        handler.postDelayed(showRunnable, 5000);
        LogUtil.i(TAG, "playDynamicCycle: mynamics=" + (dynamicList == null));
    }

    private Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            setVisibility(VISIBLE);
            restartCycleTimer();
        }
    };

    /**
     * Removing the pending callback first keeps at most one dynamicRunnable queued, however often
     * IDLE or ACTION_UP fire. With zero or one item there is nothing to rotate to, so no timer is
     * posted.
     */
    private void restartCycleTimer() {
        stopCycleTimer();
        if (dynamicList == null || dynamicList.size() <= 1) {
            return;
        }
        handler.postDelayed(dynamicRunnable, 3000);
    }

    /**
     * Cancels both the pending 5 s show and the 3 s advance, and hides the view. playDynamicCycle
     * starts the whole sequence again.
     */
    public void stopDynamicCycle() {
        LogUtil.i(TAG, "stopDynamicCycle:动态停止滚播");
        setVisibility(GONE);
        handler.removeCallbacks(showRunnable);
        stopCycleTimer();
        LogUtil.i(TAG, "stopDynamicCycle: mynamics==null? " + (dynamicList == null));
    }

    /**
     * Bound to the looper of the thread that constructs the view, which is where all the runnables
     * below run.
     */
    private Handler handler = new Handler();

    /**
     * Posts nothing itself; the next tick comes from restartCycleTimer when the resulting scroll
     * goes idle. For example, currentPosition 7 becomes 8, and with 3 items page 8 shows item 8 %
     * 3 = 2.
     */
    private Runnable dynamicRunnable = new Runnable() {
        @Override
        public void run() {
            if (dynamicList != null) {
                LogUtil.i(TAG, "run: mDynamicTimerTask:动态滚播任务执行");
                currentPosition++;
                viewPager.setCurrentItem(currentPosition);
            }
        }
    };

    private void stopCycleTimer() {
        handler.removeCallbacks(dynamicRunnable);
    }

    /**
     * Views removed in destroyItem go to recycledViews and are taken back by instantiateItem, so
     * only a handful of item views exist even though the count is Integer.MAX_VALUE.
     */
    class DynamicCycleAdapter extends PagerAdapter {


        private Context context;
        private ArrayList<Dynamic> dynamics;
        private ArrayList<LinearLayout> recycledViews;

        private OnItemDynamicPagerListener itemClickListener;


        DynamicCycleAdapter(Context context, ArrayList<Dynamic> imgIdArray,
                            OnItemDynamicPagerListener itemClickListener) {
            this.context = context;
            this.dynamics = imgIdArray;
            recycledViews = new ArrayList<LinearLayout>();
            this.itemClickListener = itemClickListener;
        }

        /**
         * Returns 0 when there is nothing to show, so the pager stays empty. Otherwise it returns
         * Integer.MAX_VALUE so that swiping or auto-advance never reaches an end.
         */
        @Override
        public int getCount() {
            if (dynamics.size() == 0 || dynamicList == null || dynamicList.size() == 0) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the item view itself, because instantiateItem returns the view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LinearLayout pictureView = (LinearLayout) object;
            container.removeView(pictureView);
            recycledViews.add(pictureView);
        }


        class DynamicItemHolder {
            LinearLayout wrapper;
            TextView contentView;
            TextView timeView;
            RoundedImageView pictureView;
        }

        /**
         * Binds the item at position % size; for example, position 10 with 4 items shows item 2.
         * Each Dynamic needs at least one image, because the small URL of its first image is
         * loaded.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout v;
            DynamicItemHolder holder;
            if (recycledViews.isEmpty()) {
                v = (LinearLayout) View.inflate(context, R.layout.item_dynamic_cycle_view, null);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                holder = new DynamicItemHolder();
                holder.wrapper = (LinearLayout) v.findViewById(R.id.dynamic_cycle_wrapper);
                holder.contentView = (TextView) v.findViewById(R.id.item_dynamic_cycle_content);
                holder.timeView = (TextView) v.findViewById(R.id.item_dynamic_cycle_time);
                holder.pictureView = (RoundedImageView) v.findViewById(R.id.item_dynamic_cycle_picture);
                v.setTag(holder);
            } else {
                v = recycledViews.remove(0);
                holder = (DynamicItemHolder) v.getTag();
            }

            // A new listener replaces the old one on every bind, so a recycled view reports the
            // list index of the item it shows now.
            holder.wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemDynamicClick(position % dynamics.size(), v);
                    }
                }
            });
            Dynamic dynamic = dynamicList.get(position % dynamics.size());

            String content = dynamic.getContent();
            // Empty content shows a fixed caption instead of a blank line.
            if (StringUtil.isEmpty(content)) {
                holder.contentView.setText("分享图片");
            } else {
                holder.contentView.setText(content);
            }

            holder.timeView.setText(ClickUtil.getSimpleChatTime(dynamic.getDynamicCreateOn(), false));

            ImageLoader2.getInstance()
                    .load(dynamic.getImgList().get(0).getSmallUrl())
                    .placeholder(R.color.dynamic_cycle_default_color)
                    .error(R.color.dynamic_cycle_default_color)
                    .into(holder.pictureView);

            // PagerAdapter expects the view to be added to the container before it is returned as
            // the page key.
            container.addView(v);
            return v;
        }

    }

    /**
     * 用来替换ViewPager默认的滚动器，使切换使用固定的时长
     **/
    public class FixedDurationScroller extends Scroller {
        private int scrollDuration = 1 * 1000;    //动画持续时间，单位毫秒

        public FixedDurationScroller(Context context) {
            super(context);
        }

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @SuppressLint("NewApi")
        public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        /**
         * 设置持续时间
         * @param duration 持续时间，单位毫秒
         */
        public void setScrollDuration(int duration) {
            scrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        /**
         * Uses reflection to write this scroller into ViewPager's private mScroller field. If the
         * field is missing or cannot be set, the stack trace is printed and the pager keeps its
         * own scroller.
         */
        public void initViewPagerScroll(ViewPager viewPager) {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 定义淡入淡出变换效果，并且替换掉ViewPager默认的滚动切换的效果
     */
    public class AlphaTransformer implements ViewPager.PageTransformer {
        /**
         * position is the page's offset from the centre, measured in page widths. Alpha falls
         * linearly from 1 at 0 to 0 at ±0.5 and stays 0 beyond that; for example, -0.25 gives 1 +
         * 2·(-0.25) = 0.5.
         */
        @Override
        public void transformPage(View page, float position) {
            if (position < -0.5) {
                page.setAlpha(0);
            } else if (position <= 0) {    // 可见的viewPager左侧显示
                page.setAlpha(1 + 2 * position);
            } else if (position <= 0.5) {    //可见的viewPager右侧显示
                page.setAlpha(1 - 2 * position);
            } else {
                page.setAlpha(0);
            }
        }
    }

    /**
     * 设置动态轮播监听器
     * @param position 点击了第几条
     * @param v 点击的根View
     */
    public interface OnItemDynamicPagerListener {
        /**
         * position is already reduced to a list index in 0..size-1.
         */
        void onItemDynamicClick(int position, View v);

    }


    /**
     * Points dynamicList at a new empty list, so getCount returns 0 and the refresh empties the
     * pager. The adapter still holds its reference to the previous list.
     */
    public void stopCallTalkPage() {
        dynamicList = new ArrayList<Dynamic>();
        if (adapter != null) {
            ArrayList<Dynamic> list = new ArrayList<Dynamic>();
            dynamicList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        LogUtil.i(TAG, "stopCallTalkPage:mdynamics.size()=" + dynamicList.size());
    }


    /**
     * Returning false leaves the event for ViewPager's own swipe handling. DOWN, MOVE and every
     * other action except UP and CANCEL drop the pending advance, so the page cannot move under
     * the finger.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            switch (arg1.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restartCycleTimer();
                    break;
                default:
                    stopCycleTimer();
                    break;
            }
            return false;
        }
    };


    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle follows both a swipe and an auto-advance, and re-arming the 3 s timer here is
            // what keeps the cycle going.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                restartCycleTimer();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            currentPosition = pos;
        }
    }


}
