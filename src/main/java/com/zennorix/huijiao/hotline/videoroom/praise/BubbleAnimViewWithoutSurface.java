/*
 * Animates rising praise bubbles as ImageView children of this RelativeLayout, while the path math
 * runs on one background looper thread that every instance of the view shares. Each view builds
 * pools of plain bubbles and, when dynamic drawables exist, dynamic ones. A launch request posts a
 * message to the thread, which takes a bubble from a pool, resets its state and starts its
 * ValueAnimator along a random quadratic curve. A ticker on that thread clones the active and
 * finished bubbles every frame and posts them as a batch to the view's main-thread handler. That
 * handler moves the ImageViews, puts finished copies back in their pool, and suspends the thread
 * once a batch has no active bubbles; the next launch wakes it again.
 */
package com.zennorix.huijiao.hotline.videoroom.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class BubbleAnimViewWithoutSurface extends RelativeLayout implements IBubbleAnimView {

    private static final String TAG = "BubbleViewNoneSurface";
    /**
     * Static, so every view instance shares the one thread; updateParent points it at whichever
     * view last changed size.
     */
    private final static BubbleAnimThread animThread = new BubbleAnimThread();

    /**
     * These defaults are replaced in the constructor by the bubble_width and bubble_height
     * dimensions, before any bubble is built.
     */
    private float bubbleWidth = 120f,
            bubbleHeight = 120f;

    /**
     * Set in updateLayoutSize: areaWidth is the view width minus one bubble width, because x is a
     * bubble's left edge; viewHeight is the full height.
     */
    private float areaWidth,
            viewHeight;

    /**
     * Used as the y of every path's end point, so 0 makes bubbles finish at the top edge.
     */
    private float bottomOffset = 0f;

    private Random random = new Random(System.currentTimeMillis());

    private Handler uiHandler;

    /**
     * Idle bubbles: the main thread adds finished ones back, and the bubble thread polls them in
     * launchFromQueue.
     */
    private Queue<Bubble> bubblePool = new LinkedList<>();
    private Queue<Bubble> dynamicBubblePool = new LinkedList<>();

    /**
     * One ImageView child with its animation state and animator; the animator mutates state on the
     * bubble thread, and the main thread copies state onto the view.
     */
    private class Bubble implements Cloneable {
        BubbleState state;
        ValueAnimator animator;
        ImageView imageView;

        @Override
        public Bubble clone() {
            // The copy shares imageView and animator with its source but gets its own BubbleState,
            // so the main thread reads a snapshot while the animator keeps writing the original.
            Bubble newBubble = null;
            try {
                newBubble = (Bubble) super.clone();
                newBubble.state = new BubbleState(state);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return newBubble;
        }

        @Override
        public boolean equals(Object obj) {
            // Clones compare equal to their source, so the end listener, which holds the bubble it
            // was set up with, can remove the copy that later sits in activeBubbles.
            return obj instanceof Bubble && imageView == ((Bubble) obj).imageView;
        }

        Bubble() {
            setupView();
        }

        private void setupView() {
            // addView gives the child default layout params, which loadImage and the next lines
            // need to be non-null.
            imageView = new ImageView(getContext());
            addView(imageView);
            loadImage();

            imageView.getLayoutParams().width = (int) bubbleWidth;
            // Hidden until its first update, so pooled bubbles stay invisible.
            imageView.setAlpha(0f);

            state = new BubbleState();
            reset();
        }

        protected void loadImage() {
            List<Drawable> bubbles = BubbleStyleManager.getInstance().bubbleDrawables;
            // With no drawables the bubble keeps no background and its default height.
            if (bubbles.size() <= 0) {
                LogUtil.i(TAG, "setImageView bubbles is empty.");
                return;
            }
            Drawable currDrawable = bubbles.get(random.nextInt(bubbles.size()));
            imageView.setBackgroundDrawable(currDrawable);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            float imgH = currDrawable.getIntrinsicHeight();
            // Keeps the drawable's aspect ratio at a fixed width; for example a width of 120 and a
            // 60x90 drawable gives 120 / 60 * 90 = 180.
            layoutParams.height = (int) (bubbleWidth / currDrawable.getIntrinsicWidth() * imgH);
        }

        /**
         * Re-randomizes the look and zeroes scale before each launch, then rebinds the animator,
         * because a clone carries a new BubbleState object that the animator would otherwise never
         * write.
         */
        public void reset() {
            state.reset();

            if (animator != null) {
                animator.setObjectValues(state);
            }
        }

        /**
         * Runs on the main thread for each active copy in a batch.
         */
        public void updateImageView() {
            imageView.setAlpha(state.alpha);
            imageView.setX(state.x);
            imageView.setY(state.y);
            imageView.setRotation(state.rotation);
            imageView.setScaleX(state.scale);
            imageView.setScaleY(state.scale);
        }
    }

    /**
     * Takes its image from the dynamic list and sizes it from the bitmap; that list must be
     * non-empty and hold BitmapDrawables, since nextInt and the cast need both.
     */
    private class DynamicBubble extends Bubble {
        @Override
        protected void loadImage() {
            List<Drawable> bubbles = BubbleStyleManager.getInstance().dynamicBubbleDrawables;
            Drawable currDrawable = bubbles.get(random.nextInt(bubbles.size()));
            BitmapDrawable d = (BitmapDrawable) currDrawable;
            Bitmap bitmap = d.getBitmap();

            imageView.setBackgroundDrawable(currDrawable);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            float h = bitmap.getHeight();
            // Same aspect rule as loadImage in Bubble, using bitmap pixels instead of intrinsic
            // size.
            layoutParams.height = (int) (bubbleWidth / bitmap.getWidth() * h);
        }
    }

    private class BubbleState {
        public float scale,
                alpha = 1f,
                x,
                y,
                rotation;

        BubbleState() {

        }

        BubbleState(BubbleState s) {
            this.scale = s.scale;
            this.x = s.x;
            this.y = s.y;
            this.alpha = s.alpha;
            this.rotation = s.rotation;
        }

        public void reset() {
            alpha = 0.5f + (1 - 0.5f) * random.nextFloat(); // [0.5, 1)
            rotation = -15 + random.nextInt(30); // [-15, 14]

            // A scale of 0 makes the evaluator's growth branch run again from the start of each
            // launch.
            scale = 0;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "{scale: %.2f, x: %.2f, y: %.2f, alpha: %.2f}", scale, x, y, alpha);
        }
    }

    /**
     * Runs its own Looper; the bubble lists are changed only by its handler and by animators
     * started on it, so they stay on this thread.
     */
    private static class BubbleAnimThread extends Thread {
        private AtomicBoolean finished = new AtomicBoolean(false);
        private Handler threadHandler = new Handler(Looper.getMainLooper());
        /**
         * Weak so the static thread does not keep a view alive; each use reads get() again and
         * returns when it is null.
         */
        private WeakReference<BubbleAnimViewWithoutSurface> surfaceRef;

        /**
         * activeBubbles are animating now; finishedBubbles ended since the last dispatch and are
         * reported to the UI once, then cleared.
         */
        private List<Bubble> activeBubbles = new LinkedList<>();
        private List<Bubble> finishedBubbles = new LinkedList<>();

        private Random random = new Random(System.currentTimeMillis());

        /**
         * Guards the wait and notify on finished between suspendThread and start.
         */
        private Object lock = new Object();

        private ValueAnimator ticker;

        /**
         * One per bubble animator; the random path is fixed at creation and reused on every launch
         * of that bubble until refreshAnimators builds new ones.
         */
        private class BubblePathEvaluator implements TypeEvaluator<BubbleState> {
            /**
             * Scale is speed times fraction, so with fadeStart 0.8 growth stops at fraction 0.8 /
             * 5 = 0.16.
             */
            float speed = 5f;

            PointF startPoint, // 起点
                    endPoint; // 终点

            float controlX,
                    controlY,
                    fadeStart;

            float lastAlpha;

            /**
             * When true the path is flipped about the middle of the area, so bubbles drift to
             * either side.
             */
            boolean mirror;

            BubblePathEvaluator() {
                mirror = random.nextBoolean();

                computePath();
            }

            /**
             * Example with areaWidth 600, viewHeight 1000, bubbleHeight 120 and bottomOffset 0:
             * start is (300, 940), end x lies in [450, 600), and controlY lies between 235 and
             * 705. With end x 525, controlX is -sqrt(300 * 525) ≈ -397, which pulls the middle of
             * the curve to x ≈ 8 at fraction 0.5.
             */
            private void computePath() {
                if (surfaceRef.get() == null) {
                    return;
                }

                float midOffset = 0.5f,
                        bottomOffset = 0.25f,
                        fadePosition = 0.6f;
                float halfWidth = surfaceRef.get().areaWidth / 2f;
                startPoint = new PointF(halfWidth, surfaceRef.get().viewHeight - surfaceRef.get().bubbleHeight / 2f); // 起始点
                float rightWidth = halfWidth * (1 + midOffset + (1 - midOffset) * random.nextFloat()); // 终点最大右边界
                endPoint = new PointF(rightWidth, surfaceRef.get().bottomOffset);          // 底点

                float ratio = random.nextFloat();
                controlY = ratio * ((1 - bottomOffset) * startPoint.y + bottomOffset * endPoint.y)
                        + (1 - ratio) * (startPoint.y * bottomOffset + (1 - bottomOffset) * endPoint.y);
                controlX = -(float) Math.sqrt(startPoint.x * endPoint.x);
                fadeStart = fadePosition + random.nextFloat() * (1 - fadePosition);
            }

            @Override
            public BubbleState evaluate(float fraction, BubbleState startValue, BubbleState endValue) {
                // The animator holds a single value, so endValue is the bubble's own BubbleState
                // and is written in place; startValue is not read.
                if (endValue.scale < fadeStart) {
                    endValue.scale = speed * fraction;
                    if (endValue.scale > fadeStart) {
                        endValue.scale = fadeStart;
                        // lastAlpha is captured when growth is clamped, and the fade below scales
                        // from it.
                        lastAlpha = endValue.alpha;
                    }
                }

                endValue.x = interpolate(startPoint.x, endPoint.x, controlX, fraction);

                endValue.y = interpolate(startPoint.y, endPoint.y, controlY, fraction);

                if (mirror) {
                    endValue.x = surfaceRef.get().areaWidth - endValue.x;
                }

                // The last 30% fades linearly to zero; at fraction 0.85 alpha is half of
                // lastAlpha.
                if (fraction > 0.7f) {
                    endValue.alpha = lastAlpha * (1 - (fraction - 0.7f) / 0.3f);
                }
                return endValue;
            }

            private float interpolate(float start, float end, float control, float f) {
                // Quadratic Bézier point at f between start and end, bent toward control.
                return (1 - f) * (1 - f) * start + 2 * f * (1 - f) * control + f * f * end;
            }
        }

        /**
         * The ticker's value is ignored: each frame of its endless repeat only calls onTick.
         */
        BubbleAnimThread() {
            ticker = ValueAnimator.ofFloat(0f, 1f);
            ticker.setDuration(1000);
            ticker.setRepeatCount(ValueAnimator.INFINITE);
            ticker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    onTick();
                }
            });
        }

        /**
         * Called from updateLayoutSize when the size changes; pooled bubbles get new animators
         * with paths for the new size.
         */
        public void updateParent(@NonNull BubbleAnimViewWithoutSurface parent) {
            surfaceRef = new WeakReference<>(parent);
            refreshAnimators();
        }

        /**
         * True only when the thread is running and not suspended.
         */
        public boolean available() {
            return isAlive() && !finished.get();
        }

        /**
         * Three cases: a suspended thread is released from its wait and sent WAKEUP to restart the
         * ticker, a thread not yet alive is started, and a running one is left alone.
         */
        @Override
        public void start() {
            if (finished.get()) {
                synchronized (lock) {
                    // Cleared under the lock before notify, so the wait loop in suspendThread sees
                    // false and exits.
                    finished.set(false);
                    lock.notify();
                }
                threadHandler.sendEmptyMessage(Msg.WAKEUP);
            } else if (!isAlive()) {
                super.start();
            }
        }

        @Override
        public void run() {
            // Animators only run on Looper threads, so the looper is prepared before the ticker
            // and any bubble animator starts here.
            Looper.prepare();
            initThreadHandler();

            try {
                ticker.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Blocks for the life of the thread, handling messages and animation frames.
            Looper.loop();
        }

        private void initThreadHandler() {
            threadHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LogUtil.d(TAG, "thread msg " + msg.what);
                    switch (msg.what) {
                        case Msg.LAUNCH_BUBBLE:
                            startNextBubble();
                            break;
                        case Msg.LAUNCH_DYNAMIC_BUBBLE:
                            startNextDynamicBubble();
                            break;
                        case Msg.SUSPEND:
                            suspendThread();
                            break;
                        // Cancelling fires each animator's end listener, moving the bubbles to
                        // finishedBubbles, and the immediate dispatch lets the UI hide them and
                        // return them to the pools.
                        case Msg.CLEAR_ANIMATION:
                            cancelActiveBubbles();
                            dispatchBubbles();
                            break;
                        case Msg.WAKEUP:
                            wakeUpThread();
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        private void setupAnimator(final Bubble b) {
            ValueAnimator animator = ValueAnimator.ofObject(new BubblePathEvaluator(), b.state);
            // Durations run from 3500 to 4499 ms.
            animator.setDuration(3500 + random.nextInt(1000));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs on this thread, both on normal end and after cancel.
                    activeBubbles.remove(b);
                    finishedBubbles.add(b);
                }
            });
            b.animator = animator;
        }

        /**
         * The frame after the last bubble ends still sends a batch with finished but no active
         * bubbles, which is what makes the UI suspend the thread.
         */
        private void onTick() {
            if (hasActiveBubbles()) {
                dispatchBubbles();
            }
        }

        private void dispatchBubbles() {
            List<Bubble> updateList = new LinkedList<>();
            List<Bubble> finishList = new LinkedList<>();

            copyBubbles(updateList, activeBubbles);

            copyBubbles(finishList, finishedBubbles);

            // Cleared before the null check, so finished bubbles are reported at most once and
            // dropped if the view is gone.
            finishedBubbles.clear();

            if (surfaceRef.get() == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = Msg.UPDATE_BUBBLE;
            BubbleBatch batch = new BubbleBatch();
            batch.activeBubbles = updateList;
            batch.finishedBubbles = finishList;
            msg.obj = batch;
            // Hands the batch to the main thread, where uiHandler was created.
            surfaceRef.get().uiHandler.sendMessage(msg);
        }

        private void copyBubbles(Collection<Bubble> target, Collection<Bubble> src) {
            target.clear();
            for (Bubble b : src) {
                Bubble subBubble = b.clone();
                target.add(subBubble);
            }
        }

        private boolean hasActiveBubbles() {
            return activeBubbles.size() > 0 || finishedBubbles.size() > 0;
        }

        /**
         * Once finish has set the flag, requests are dropped until start clears it.
         */
        private void sendTread(int type) {
            if (!finished.get()) {
                threadHandler.sendEmptyMessage(type);
            }
        }

        public void addNewBubble() {
            sendTread(Msg.LAUNCH_BUBBLE);
        }

        public void addNewDynamicBubble() {
            sendTread(Msg.LAUNCH_DYNAMIC_BUBBLE);
        }

        private void startNextBubble() {
            if (surfaceRef.get() == null) {
                return;
            }
            launchFromQueue(surfaceRef.get().bubblePool);
        }

        private void startNextDynamicBubble() {
            if (surfaceRef == null || surfaceRef.get() == null) {
                return;
            }
            launchFromQueue(surfaceRef.get().dynamicBubblePool);
        }

        /**
         * At most 20 bubbles animate at once; when the cap is hit or the pool is empty the request
         * is dropped, not queued.
         */
        private void launchFromQueue(Queue<Bubble> src) {
            if (src == null) {
                return;
            }
            if (activeBubbles.size() < 20 /*active list max size*/) {
                Bubble b = src.poll();
                if (b != null) {
                    b.reset();
                    activeBubbles.add(b);
                    b.animator.start();
                }
            }
        }

        public void finish() {
            if (!finished.get()) {
                // SUSPEND is sent before the flag is set, because sendTread drops messages once
                // finished is true.
                sendTread(Msg.SUSPEND);
                finished.set(true);
            }
        }

        public void clearAnimation() {
            sendTread(Msg.CLEAR_ANIMATION);
        }

        private void cancelActiveBubbles() {
            LogUtil.i(TAG, "clearBusyBubbles");
            if (activeBubbles.size() > 0) {
                List<Bubble> tempList = new ArrayList<>();
                tempList.addAll(activeBubbles);
                for (Bubble b : tempList) {
                    b.animator.cancel();
                }
                tempList.clear();
            }
        }

        /**
         * Stops the ticker and all animators, drops unreported finished bubbles, then blocks the
         * looper thread until start clears finished; the while loop keeps waiting through spurious
         * wakeups.
         */
        private void suspendThread() {
            LogUtil.i(TAG, "suspend thread");
            ticker.cancel();

            cancelActiveBubbles();

            finishedBubbles.clear();

            try {
                synchronized (lock) {
                    while (finished.get()) {
                        lock.wait();
                    }
                }
            } catch (InterruptedException e) {
                LogUtil.i(TAG, e.toString());
            }
        }

        private void wakeUpThread() {
            LogUtil.i(TAG, "wake up");
            // WAKEUP is queued behind SUSPEND, so it runs only after the wait has returned.
            ticker.start();
        }

        private void refreshAnimators() {
            LogUtil.i(TAG, "update bubble animator");
            if (surfaceRef.get() == null) {
                return;
            }
            Iterator<Bubble> itr = surfaceRef.get().bubblePool.iterator();
            while (itr.hasNext()) {
                Bubble b = itr.next();
                setupAnimator(b);
            }

            Iterator<Bubble> itrDynamic = surfaceRef.get().dynamicBubblePool.iterator();
            while (itrDynamic.hasNext()) {
                Bubble b = itrDynamic.next();
                setupAnimator(b);
            }
        }
    }

    public BubbleAnimViewWithoutSurface(Context context) {
        this(context, null);
    }

    public BubbleAnimViewWithoutSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        LogUtil.i(TAG, "using " + TAG);

        // Created on the constructing thread's looper, which is the UI thread, so batches are
        // applied there.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Msg.UPDATE_BUBBLE) {
                    if(!(msg.obj instanceof BubbleBatch)){
                        return;
                    }
                    BubbleBatch batch = (BubbleBatch) msg.obj;
                    for (Bubble b : batch.finishedBubbles) {
                        b.imageView.setAlpha(0f);
                        // Each finished copy goes back to the pool of its own type.
                        if (b instanceof DynamicBubble) {
                            BubbleAnimViewWithoutSurface.this.dynamicBubblePool.add(b);
                        } else {
                            BubbleAnimViewWithoutSurface.this.bubblePool.add(b);
                        }
                    }

                    for (Bubble b : batch.activeBubbles) {
                        b.updateImageView();
                    }
                    // No active bubbles left, so the shared thread is suspended until the next
                    // launch.
                    if (batch.activeBubbles.size() == 0) {
                        animThread.finish();
                    }
                }
            }
        };

        // Read before the pools are built, since Bubble sizes its ImageView from bubbleWidth.
        bubbleWidth = getResources().getDimension(R.dimen.bubble_width);
        bubbleHeight = getResources().getDimension(R.dimen.bubble_height);

        initBubblePool();
        initDynamicBubblePool();
    }

    private void initBubblePool() {
        // Sixty bubbles per pool, above the 20 that may animate at once.
        for (int i = 0; i < 60; i++) {
            bubblePool.add(new Bubble());
        }
    }

    private void initDynamicBubblePool(){
        // Depends on the dynamic drawables loaded when the view is built; later loads do not fill
        // this pool.
        if (!dynamicBubbleEnabled()){
            return;
        }
        for (int i = 0; i < 60; i++) {
            dynamicBubblePool.add(new DynamicBubble());
        }
    }

    @Override
    public void modifySpeed(boolean up) {
        // empty
    }

    @Override
    public void release() {
        // The thread is shared, so this suspends bubbles for every instance.
        animThread.finish();
    }

    @Override
    public void updateBubbleStyle() {
        // empty
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight hold the last layout size, so nothing happens until the view has
        // been laid out once.
        if (getWidth() > 0 && getHeight() > 0) {
            updateLayoutSize();
        }
    }

    private void updateLayoutSize() {
        float oldHeight = viewHeight;
        float oldBorder = areaWidth;
        viewHeight = getHeight();
        // For example a width of 720 and a bubbleWidth of 120 give an areaWidth of 600.
        areaWidth = getWidth() - bubbleWidth;

        if (oldBorder != areaWidth || oldHeight != viewHeight) {
            animThread.updateParent(this);
        }
    }

    /**
     * One tick's cloned snapshots, sent from the bubble thread to uiHandler.
     */
    private static class BubbleBatch {
        List<Bubble> finishedBubbles;
        List<Bubble> activeBubbles;
    }

    @Override
    public void stopAnimation() {
        if (animThread.available()) {
            animThread.clearAnimation();
        }
    }

    @Override
    public void bubbleAnimation() {
        // start either wakes a suspended thread or starts it the first time before the launch
        // request is sent.
        if (!animThread.available()) {
            animThread.start();
        }
        animThread.addNewBubble();
    }

    @Override
    public boolean dynamicBubbleEnabled(){
        return BubbleStyleManager.getInstance().dynamicBubbleDrawables.size()>0;
    }

    @Override
    public void dynamicBubbleAnimation() {
        if (!animThread.available()) {
            animThread.start();
        }
        animThread.addNewDynamicBubble();
    }

    /**
     * UPDATE_BUBBLE goes to the view's uiHandler; the other codes go to the bubble thread's
     * handler.
     */
    private static class Msg {
        static final int UPDATE_BUBBLE = 0;
        static final int LAUNCH_BUBBLE = 1;
        static final int LAUNCH_DYNAMIC_BUBBLE = 5;
        static final int SUSPEND = 2;
        static final int CLEAR_ANIMATION = 3;
        static final int WAKEUP = 4;
    }
}
