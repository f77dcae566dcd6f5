/*
 * Turns the user's own taps and praise counts from the room into a paced stream of bubble
 * animations, and batches taps into one server call. Each tap shows a bubble at once and adds to
 * praiseCountToSend, which flushPraiseCount sends through MarsRoomClient one second after the
 * first tap of a batch. Counts from PraiseEvent and dynamic-bubble requests build pending counters
 * that a self-rescheduling main-thread Runnable drains one bubble per tick, dynamic ones first.
 * The tick delay drops by 10 ms for every 10 pending bubbles, from 300 ms to a floor of 100 ms,
 * and each change of level is passed to the view through modifySpeed.
 */
package com.zennorix.huijiao.hotline.videoroom.praise;

import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.mars.client.MarsRoomClient;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PraisePresenter {

    private int pendingPraiseCount = 0;
    private boolean praiseScheduled = false;
    private int praiseCountToSend = 0;
    private IPraiseView view;
    private int pendingDynamicCount;
    /**
     * True while animationTick is scheduled, so new counts do not start a second chain.
     */
    private boolean animating = false;
    private final int levelStep = 10;
    private int speedLevel = 0;
    private final int baseDelay = 300, minDelay = 100;
    private Runnable animationTick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when both counters are zero; incrementPraiseCount or
            // displayDynamicBubble start it again.
            if (pendingDynamicCount > 0 || pendingPraiseCount > 0) {
                showNextBubble(true);
            } else {
                animating = false;
            }
        }
    };
    private Runnable sendPraiseTask = new Runnable() {
        @Override
        public void run() {
            flushPraiseCount();
        }
    };

    public interface IPraiseView {
        void showPraiseAnimation();

        void modifySpeed(boolean up);

        void stopPraiseAnimation();

        void showDynamicBubbleAnimation();

        boolean dynamicBubbleEnabled();
    }

    /**
     * Only delivered between start, which registers, and release or reset, which unregister.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBLPraiseEvent(PraiseEvent event) {
        handleExternalPraise(event.count);
    }

    public PraisePresenter(IPraiseView view) {
        this.view = view;
    }

    public void start() {
        EventBusHelper.register(this);
    }

    public void release() {
        cancelCallbacks();
    }

    public void reset() {
        cancelCallbacks();
        if (view != null) {
            view.stopPraiseAnimation();
        }
    }

    /**
     * Removing sendPraiseTask drops any taps not yet sent; pendingDynamicCount and speedLevel keep
     * their values.
     */
    private void cancelCallbacks() {
        EventBusHelper.unregister(this);
        pendingPraiseCount = 0;
        TaskExecutor.removeRunnableFromMainThread(animationTick);
        TaskExecutor.removeRunnableFromMainThread(sendPraiseTask);
        praiseScheduled = false;
        animating = false;
    }

    /**
     * Taps at 0, 300 and 800 ms make one call with 3 at about 1000 ms.
     */
    public void sendPraise() {
        showNextBubble(false);

        praiseCountToSend += 1;

        if (!praiseScheduled) {
            praiseScheduled = true;
            TaskExecutor.postToMainThread(sendPraiseTask, 1000);
        }
    }

    public void incrementPraiseCount(int count) {
        pendingPraiseCount += count;
        updateSpeed();

        if (pendingPraiseCount > 0 && !animating) {
            showNextBubble(true);
        }
    }

    private void flushPraiseCount() {
        MarsRoomClient.getInstance().broRoomPraise(praiseCountToSend);
        praiseCountToSend = 0;
        praiseScheduled = false;
    }

    /**
     * tickNext is false for a local tap, which shows one bubble without scheduling a tick;
     * pendingPraiseCount never drops below zero.
     */
    private void showNextBubble(boolean tickNext) {
        if (view != null) {
            if (pendingDynamicCount > 0) {
                view.showDynamicBubbleAnimation();
                pendingDynamicCount -= 1;
            } else {
                view.showPraiseAnimation();
                if (pendingPraiseCount > 0) {
                    pendingPraiseCount -= 1;
                }
            }
            updateSpeed();

            if (tickNext) {
                animating = true;
                // For example 150 pending gives level 15 and a 150 ms delay; 250 pending gives
                // level 25, so 50 is raised to the 100 ms floor.
                int delay = baseDelay - speedLevel * levelStep;
                delay = delay < minDelay ? minDelay : delay;
                TaskExecutor.postToMainThread(animationTick, delay);
            }
        }
    }

    /**
     * Level is the pending total divided by 10, rounded down, and view must be non-null. Going
     * from 5 to 25 pending calls modifySpeed(true) twice, and going from 23 to 5 calls
     * modifySpeed(false) twice.
     */
    private void updateSpeed() {
        int prev = speedLevel;
        speedLevel = (pendingDynamicCount + pendingPraiseCount) / levelStep;
        int diff = speedLevel - prev;
        if (diff != 0) {
            boolean up = diff > 0;
            diff = up ? diff : -diff;
            for (int i = 0; i < diff; i++) {
                view.modifySpeed(up);
            }
        }
    }

    private void handleExternalPraise(int count) {
        if (count > 0) {
            incrementPraiseCount(count);
        }
    }

    public void displayDynamicBubble() {
        if(view == null || !view.dynamicBubbleEnabled()){
            return;
        }
        // Each call adds the configured number of dynamic bubbles to the queue.
        pendingDynamicCount += DynamicBubbleConfigProvider.getInstance().dynamicBubbleCount();
        updateSpeed();
        if (!animating) {
            showNextBubble(true);
        }
    }
}
