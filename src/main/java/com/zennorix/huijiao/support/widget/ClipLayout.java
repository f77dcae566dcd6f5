/*
 * Runs a decorative animation of flower images that fall and spin inside the child group
 * flower_layout, while dispatchDraw clips everything to a dome: a half-disc on top of a rectangle.
 * init must run first: it finds flower_layout and adds six fixed flowers with ids 100–105 at
 * preset spots. startAnim posts showRunnable, which creates extra flowers (ids from 1000) just
 * once. It then drops the fixed flowers a single time and starts the extras on a staggered loop,
 * where each respawn picks a random size and alternates between the left and right halves. Every
 * posted start is recorded in pendingAnims by view id, so a restart or stopAnim can remove it.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ClipLayout extends RelativeLayout {
    private int layoutWidth;
    /**
     * Fade-out length in ms used by stopAnim.
     */
    private int animDuration = 400;
    /**
     * Length in ms of one fall from the starting position to 1.5 parent heights lower.
     */
    private int flowerDuration = 8000;
    private int flowerInterval = 600;

    private ViewGroup flowerLayout;
    private int flowerSize;

    private int flowerCount = 6;
    /**
     * For each fixed flower, [0] is the top margin and [1] the left margin.
     */
    int[][] flowerMargins = new int[flowerCount][2];
    /**
     * With the values above, 8000 / 600 is 13 in integer math, giving 12 extra flowers. Started
     * 600ms apart, their starts span 0 to 6600ms within one 8000ms fall.
     */
    private int extraCount = flowerDuration / flowerInterval - 1;
    private boolean reversed = false;
    /**
     * Keeps createView from adding the extra flowers more than once.
     */
    private boolean created = false;

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        enableSoftwareLayer();
    }

    /**
     * One entry is picked at random per flight and multiplied by 100 as the time for a -36000
     * degree spin. So 2000 spins at 180 degrees per second and 10000 at 36; the 8000ms fall always
     * ends long before the spin would.
     */
    private int[] flyDurations = new int[]{2000, 4000, 6000, 8000, 10000};

    @TargetApi(11)
    private void enableSoftwareLayer() {
        // Software layer, so that clipPath works in dispatchDraw
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Call after inflation and before startAnim, since flowerLayout is looked up here. flowerSize
     * is a quarter of the width: width 400 gives 100px flowers, with flower 0 at top 25 and left
     * 200. Images alternate between two drawables by even and odd index.
     */
    public void init(int width, boolean revered) {
        flowerLayout = (ViewGroup) findViewById(R.id.flower_layout);

        layoutWidth = width;
        flowerSize = layoutWidth / 4;
        this.reversed = revered;

        flowerMargins[0][0] = flowerSize / 4;
        flowerMargins[0][1] = width / 2;

        flowerMargins[1][0] = flowerSize / 2;
        flowerMargins[1][1] = flowerSize / 2;

        flowerMargins[2][0] = width * 2 / 5;
        flowerMargins[2][1] = flowerSize / 3;

        flowerMargins[3][0] = width * 3 / 5;
        flowerMargins[3][1] = flowerSize;

        flowerMargins[4][0] = width * 2 / 3;
        flowerMargins[4][1] = flowerSize * 2;

        flowerMargins[5][0] = width / 2;
        flowerMargins[5][1] = width * 3 / 4;

        for (int i = 0; i < flowerCount; i++) {
            ImageView flower = new ImageView(getContext());
            flower.setId(i + 100);

            LayoutParams params =
                    new LayoutParams(flowerSize, flowerSize);
            params.topMargin = flowerMargins[i][0];
            params.leftMargin = flowerMargins[i][1];

            flower.setLayoutParams(params);
            flower.setImageResource(i % 2 == 0 ? R.drawable.call_talk_anim_flower_1 : R.drawable.call_talk_anim_flower_2);
            flowerLayout.addView(flower);
        }
    }

    /**
     * Visibility is restored before showRunnable is posted, so the flowers are set up later on the
     * UI thread rather than inside this call.
     */
    public void startAnim() {
        // Clearing a running fade fires its end listener (posted), which would hide the layout.
        if (flowerLayout.getAnimation() != null) {
            flowerLayout.getAnimation().setAnimationListener(null);
        }
        flowerLayout.clearAnimation();
        flowerLayout.setVisibility(VISIBLE);
        post(showRunnable);
    }

    public void stopAnim() {
        // Fades out the whole flower group; its end listener clears each child's animation and
        // sets the group GONE.
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(animDuration);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int childCount = flowerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = flowerLayout.getChildAt(i);
                    v.clearAnimation();
                    flowerLayout.setVisibility(GONE);
                }
            }
        });
        flowerLayout.startAnimation(alphaAnim);
        // The group is made invisible at once, but a view that still has an animation keeps being
        // drawn by its parent, so the fade stays visible until it ends.
        flowerLayout.setVisibility(INVISIBLE);
        // Removes the queued showRunnable and every recorded AnimTask that has not run yet, then
        // forgets them.
        removeCallbacks(showRunnable);
        for (Map.Entry<Integer, Runnable> entry : pendingAnims.entrySet()) {
            View v = findViewById(entry.getKey());
            if (v != null) {
                v.removeCallbacks(entry.getValue());
            }
        }
        pendingAnims.clear();
    }

    /**
     * createView must run before begin, because begin does nothing until created is set.
     */
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            createView();
            startSrcAnim();
            begin();
        }
    };

    /**
     * Extra flowers start with topMargin -flowerSize and left margin 0, just above the visible
     * area, until randomizeFlower places them.
     */
    public void createView() {
        if (!created) {
            for (int i = 0; i < extraCount; i++) {
                ImageView flower = new ImageView(getContext());
                flower.setId(1000 + i);

                LayoutParams params =
                        new LayoutParams(flowerSize, flowerSize);
                params.topMargin = -flowerSize;

                flower.setLayoutParams(params);
                flower.setImageResource(i % 2 == 0 ? R.drawable.call_talk_anim_flower_1 : R.drawable.call_talk_anim_flower_2);
                flowerLayout.addView(flower);
            }
            created = true;
        }
    }

    /**
     * Maps a flower's view id to the AnimTask last posted on it, so the same instance can be
     * removed from that view's queue.
     */
    private Map<Integer, Runnable> pendingAnims = new HashMap<Integer, Runnable>();

    /**
     * Drops each fixed flower once, with no repeat. Any earlier animation and queued task for that
     * id are removed first, so a restart does not run two at once.
     */
    public void startSrcAnim() {

        for (int i = 0; i < flowerCount; i++) {
            int flowerId = 100 + i;
            View flower = findViewById(flowerId);
            flower.clearAnimation();
            Runnable r = pendingAnims.remove(flowerId);
            if (r != null) {
                flower.removeCallbacks(r);
            }
            Random randomGenerator = new Random();
            RelativeLayout.LayoutParams params = (LayoutParams) flower.getLayoutParams();
            // The shrink lies in [0, flowerSize/2), so with flowerSize 100 a flower is 51–100px.
            // nextInt needs flowerSize/2 above 0, which means a width of at least 8.
            int bySize = randomGenerator.nextInt(flowerSize / 2);
            params.width = flowerSize - bySize;
            params.height = flowerSize - bySize;

            flower.setLayoutParams(params);
            flower.requestLayout();
            flower.setLayoutParams(params);
            flower.setVisibility(VISIBLE);

            if (flower != null) {
                AnimTask task = new AnimTask(flower, flowerDuration, false);
                pendingAnims.put(flowerId, task);
                flower.post(task);
            }
        }
    }

    /**
     * Looping extras: flower i starts after i * 600ms, and each time a fall ends it restarts at a
     * new random spot.
     */
    public void begin() {
        if (!created) {
            return;
        }
        for (int i = 0; i < extraCount; i++) {
            int flowerId = 1000 + i;
            View flower = findViewById(1000 + i);
            flower.clearAnimation();
            Runnable r = pendingAnims.remove(flowerId);
            if (r != null) {
                flower.removeCallbacks(r);
            }
            if (flower != null) {
                AnimTask task = new AnimTask(flower, flowerDuration, true);
                pendingAnims.put(flowerId, task);
                flower.postDelayed(task, flowerInterval * i);
            }
        }
    }

    /**
     * sideState alternates between 0 and 1 across every respawn of any extra flower. lastOffset
     * keeps the last left-side margin for the next right-side placement.
     */
    private int sideState = 0;
    private int lastOffset = 0;

    private void randomizeFlower(View flower) {
        Random randomGenerator = new Random();
        RelativeLayout.LayoutParams params = (LayoutParams) flower.getLayoutParams();
        int bySize = randomGenerator.nextInt(flowerSize / 2);
        params.width = flowerSize - bySize;
        params.height = flowerSize - bySize;
        int margin = layoutWidth / 2;
        // Restarts above the top edge, so the fall enters from outside the clip.
        params.topMargin = -flowerSize;

        // With width 400 and flowerSize 100, state 0 picks a margin in 0–99, say 60. State 1 picks
        // 200 + [0,200) - 100, that is 100–299, but at least 60 + 100 + 10 = 170, so the
        // right-side flower clears the last left-side one.
        if (sideState == 0) {
            margin = randomGenerator.nextInt(layoutWidth / 2 - flowerSize);
            LogUtil.i("ClipLayout", "random left 0 " + margin);
            ++sideState;
            lastOffset = margin;
        } else if (sideState == 1) {
            margin = Math.max(layoutWidth / 2 + randomGenerator.nextInt(layoutWidth / 2) - flowerSize, lastOffset + flowerSize + 10);
            --sideState;
            LogUtil.i("ClipLayout", "random left 1 " + margin);
        }
        params.leftMargin = margin;

        flower.setLayoutParams(params);
    }

    /**
     * Only repeating flights get a new random size and position. The set combines a linear
     * counterclockwise spin about the flower's center with a linear fall of 1.5 parent heights,
     * each part keeping its own duration and interpolator.
     */
    public void start(final View flower, final int duration, final boolean repeat) {
        if (repeat) {
            randomizeFlower(flower);
            flower.setVisibility(VISIBLE);
        }
        Random randomGenerator = new Random();
        int randDur = randomGenerator.nextInt(flyDurations.length);

        RotateAnimation rotateAnim = new RotateAnimation(0, -36000,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(flyDurations[randDur] * 100);
        rotateAnim.setInterpolator(new LinearInterpolator());

        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.00f,
                Animation.RELATIVE_TO_PARENT, 0.00f,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1.5f);

        translateAnim.setDuration(duration);
        translateAnim.setInterpolator(new LinearInterpolator());
        // When the fall ends, a looping flower restarts at once with a fresh position, and a
        // one-shot flower is set GONE.
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flower.clearAnimation();
                if (repeat) {
                    start(flower, flowerDuration, true);
                } else {
                    flower.setVisibility(GONE);
                }
            }
        });

        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotateAnim);
        set.addAnimation(translateAnim);
        flower.startAnimation(set);
    }

    /**
     * A named Runnable, so the posted instance can be stored in pendingAnims and later removed
     * from the view's queue.
     */
    class AnimTask implements Runnable {
        private View view;
        private int duration;
        private boolean loop;

        AnimTask(View view, int duration, boolean loop) {
            this.view = view;
            this.duration = duration;
            this.loop = loop;
        }

        @Override
        public void run() {
            start(view, duration, loop);
        }
    }

    /**
     * The clip path starts at the left edge at y = width/2, arcs 180 degrees over the top of a
     * width-by-width square, then runs down to both bottom corners. For a 400x600 view this is a
     * half-disc of radius 200 centered at (200, 200) over a rectangle from y 200 to 600, and
     * nothing outside it is drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final Path path = new Path();
        path.moveTo(0, getWidth() / 2);
        path.arcTo(new RectF(0, 0, getWidth(), getWidth()), 180, 180);

        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());

        path.close();

        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
