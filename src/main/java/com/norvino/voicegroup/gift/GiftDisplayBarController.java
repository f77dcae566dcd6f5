/*
 * Runs one gift display bar as a small state machine. currentGift is on screen, pendingGifts
 * queues entries, cachedGift holds a displaced gift that may resume, and myLastGift remembers the
 * last own gift shown. An incoming gift of the same group is merged into a matching entry: a
 * larger target replaces the old one, and a target of 0 adds the gift's count instead. When the
 * bar reports disappeared, onDisappeared picks what comes next, in this order: a deferred refresh
 * of the current gift, the queue head, a flagged cached gift, or else idle with a listener
 * callback. isHiding and needRefreshDisplay postpone count changes that arrive during the hide
 * animation.
 */
package com.norvino.voicegroup.gift;

import app.log3.Logger2;

import com.norvino.voicegroup.gift.bean.BaseGiftData;
import com.norvino.voicegroup.widget.GiftDisplayBar;

import java.util.LinkedList;
import java.util.Queue;

public class GiftDisplayBarController {

    public interface AvailableListener {
        void onAvailable();
    }

    public static String TAG = "GroupGiftDisplayBarController";

    public GiftDisplayBar displayBar;

    public BaseGiftData currentGift;

    public AvailableListener availableListener;

    public Queue<BaseGiftData> pendingGifts = new LinkedList<>();

    public BaseGiftData cachedGift;

    public BaseGiftData myLastGift;

    public boolean hasPendingCachedGift;

    public boolean isHiding = false;

    public boolean needRefreshDisplay = false;


    public GiftDisplayBarController(GiftDisplayBar displayBar) {
        this.displayBar = displayBar;
        displayBar.setAnimationListener(new GiftDisplayBar.GiftAnimationListener() {
            @Override
            public void appeared() {
                // do nothing
            }

            @Override
            public void disappeared() {
                // Cleared before the next gift is chosen, so count changes to the newly shown gift
                // are applied at once rather than deferred.
                isHiding = false;
                onDisappeared();
            }

            @Override
            public void hiding() {
                // While this is set, updateCurrentGift records needRefreshDisplay instead of
                // touching the counting view.
                isHiding = true;
            }
        });
    }

    public final void onDisappeared() {
        if (currentGift != null) {
            String key = currentGift.getComboId();
            Logger2.debug(TAG, "onDisappeared key=" + key);
        }else {
            Logger2.debug(TAG, "onDisappeared currentGift null");
        }
        // A count change arrived during hiding, so the same currentGift is shown again with its
        // new target instead of moving on.
        if (needRefreshDisplay) {
            needRefreshDisplay = false;
            showCurrentGift();
        } else {
            // Kept so later own gifts of the same group can merge into it through updateMyLastGift
            // or onMyGiftWhilePlayingOthers.
            if (currentGift!=null && currentGift.isMyGift()) {
                myLastGift = currentGift;
            }

            BaseGiftData pendingHead = (pendingGifts.size() >= 1) ? pendingGifts.poll() : null;

            if (pendingHead != null) {
                currentGift = pendingHead;
                showCurrentGift();
            } else if (hasPendingCachedGift) {
                currentGift = cachedGift;
                cachedGift = null;
                hasPendingCachedGift = false;
                showCurrentGift();
            } else {
                if(currentGift ==null || currentGift.getComboId()==null){

                    Logger2.info(TAG, "currentGift is null");
                }
                currentGift = null;
                if (availableListener != null) {
                    availableListener.onAvailable();
                }
            }
        }
    }

    public boolean isIdle() {
        return this.currentGift == null;
    }

    /**
     * 检查是不是同一个礼物,如果是,需要更新当前动画礼物或缓存礼物的总个数,以及刷新礼物栏的个数统计
     */
    public boolean tryUpdateGift(BaseGiftData gift) {
        // The current gift is checked first, and because of the short circuit at most one entry is
        // updated. A true result means the gift was absorbed, even if no target changed.
        return updateCurrentGift(gift) || updateCachedGift(gift);
    }

    public final boolean updateCachedGift(BaseGiftData gift) {
        if (cachedGift == null || !cachedGift.sameGroup(gift)) {
            return false;
        } else {
            // If the cached target is 5, an incoming target of 8 sets it to 8, and a target of 0
            // with count 3 sets it to 8. An incoming target of 3 leaves it at 5 but still returns
            // true.
            if (gift.getTarget() > cachedGift.getTarget()) {
                cachedGift.setTarget(gift.getTarget());
                hasPendingCachedGift = true;
            } else if (gift.getTarget() == 0) {
                cachedGift.setTarget(cachedGift.getTarget() + gift.getCount());
                hasPendingCachedGift = true;
            }
            Logger2.debug(TAG, "updateCacheGift gift=" + gift);
            return true;
        }
    }

    public boolean updateMyLastGift(BaseGiftData gift) {
        if (myLastGift == null || !myLastGift.sameGroup(gift)) {
            return false;
        } else {
            // Only a larger target replays the gift: at once if nothing is showing, otherwise
            // through the queue.
            if (myLastGift.getTarget() < gift.getTarget()) {
                myLastGift.setTarget(gift.getTarget());
                if(isIdle()) {
                    playGift(myLastGift);
                }else{
                    enqueueGift(myLastGift);
                }
            }
            return true;
        }
    }

    public boolean updateCurrentGift(BaseGiftData gift) {
        if (currentGift == null || !gift.sameGroup(currentGift)) {
            return false;
        } else {
            boolean needUpdate = false;
            // Same merge rule as the cached gift. Equal or smaller non-zero targets are absorbed
            // without a redraw.
            if (currentGift.getTarget() < gift.getTarget()) {
                currentGift.setTarget(gift.getTarget());
                needUpdate = true;
            } else if (gift.getTarget() == 0) {
                currentGift.setTarget(currentGift.getTarget() + gift.getCount());
                needUpdate = true;
            }
            Logger2.debug(TAG, "updateCurrentGift sameGroup needUpdate=" + needUpdate + " gift:" + gift+" isHiding="+isHiding);
            // 在礼物正在消失的时候 不更新，等消失后再重新展示
            if (needUpdate) {
                // Updating the view mid-hide would be lost, so onDisappeared re-shows the gift
                // instead.
                if (isHiding) {
                    needRefreshDisplay = true;
                } else {
                    displayBar.updateCountingView(currentGift.getTarget());
                }
            }
            return true;
        }
    }

    public void setAvailableListener(AvailableListener listener) {
        this.availableListener = listener;
    }

    public boolean isCurrentGiftMine() {
        return currentGift != null && currentGift.isMyGift();
    }

    public void onMyGiftWhilePlayingOthers(BaseGiftData gift) {
        int target = 0;
        try {
            // The value passed to notShowGiftFlash is target times price; if computing it throws,
            // it stays 0.
            target = gift.getTarget() * gift.getPrice();
        } catch (Exception e) {
            Logger2.error(TAG, "onMyGiftComingWhilePlayingOthers " + e.getMessage());
        }
        // When the bar declines to flash this value, the gift is dropped entirely and nothing is
        // queued.
        if (displayBar.notShowGiftFlash(target)) {
            Logger2.debug(TAG, "onMyGiftComingWhilePlayingOthers notShowGiftFlash #####");
            return;
        }
        boolean existSame = false;

        if (myLastGift != null && myLastGift.sameGroup(gift)) {
            Logger2.info(TAG, "onMyGiftComingWhilePlayingOthers sameGroup with myLastGift " + gift.getGiftId() + " " + gift.getTarget() + " " + myLastGift.getTarget());
            // The target is merged by the same rule as pending entries, and the gift is appended
            // only when it is not already queued.
            if (gift.getTarget() == 0) {
                myLastGift.setTarget(myLastGift.getTarget() + gift.getCount());
            } else if (gift.getTarget() > myLastGift.getTarget()) {
                myLastGift.setTarget(gift.getTarget());
            }
            Logger2.debug(TAG, "onMyGiftComingWhilePlayingOthers sameGroup with myLastGift " + gift.getGiftId());
            // Prevents myLastGift from being queued twice when several same-group gifts arrive
            // before it plays.
            if (!pendingGifts.contains(myLastGift)) {
                pendingGifts.add(myLastGift);
            }
        } else {
            // Unlike enqueueGift, this merges into every matching pending entry, not just the
            // first.
            for (BaseGiftData pending : pendingGifts) {
                if (pending.sameGroup(gift)) {
                    if (gift.getTarget() == 0) {
                        pending.setTarget(pending.getTarget()+gift.getCount());
                    } else if (gift.getTarget() > pending.getTarget()) {
                        pending.setTarget(gift.getTarget());
                    }
                    existSame = true;
                }
            }
            Logger2.debug(TAG, "onMyGiftComingWhilePlayingOthers sameGroup = " + existSame + " " + gift.getGroupId());
            if (!existSame) {
                pendingGifts.add(gift);
            }
        }
        if (pendingGifts != null && !pendingGifts.isEmpty()) {
            Logger2.debug(TAG, "onMyGiftComingWhilePlayingOthers interruptCurrentAnim currentGift=" + currentGift);
            // When an interrupt is already running, currentGift is already null, so skipping it
            // keeps the earlier cachedGift from being overwritten with null.
            if (!displayBar.isInterruptAnim()) {
                // The displaced gift goes to cachedGift without its flag, so onDisappeared serves
                // the queue first and resumes the cached gift only if a later update sets
                // hasPendingCachedGift.
                cachedGift = currentGift;
                currentGift = null;
                displayBar.interruptCurrentAnim();
            }
        }
    }

    /**
     * Does nothing for null, so playing an empty queue result leaves the controller idle.
     */
    public final void showCurrentGift() {
        if (currentGift != null) {
            displayBar.setGiftInfo(currentGift);
            displayBar.appear();
        }
    }

    public void enqueueGift(BaseGiftData gift) {
        // A showing gift from another user is remembered as cachedGift, and its resume flag is
        // cleared.
        if (currentGift != null && !currentGift.isMyGift()) {
            cachedGift = currentGift;
            hasPendingCachedGift = false;
        }
        for (BaseGiftData pending : pendingGifts) {
            if (pending.sameGroup(gift)) {
                if (gift.getTarget() == 0) {
                    pending.setTarget(pending.getTarget()+gift.getCount());
                } else if (gift.getTarget() > pending.getTarget()) {
                    pending.setTarget(gift.getTarget());
                }
                // Stops at the first same-group entry, so the new gift is merged rather than
                // appended.
                return;
            }
        }
        pendingGifts.add(gift);
    }

    /**
     * Null, such as from an empty manager queue, is ignored and currentGift is left unchanged.
     */
    public void playGift(BaseGiftData gift) {
        if (gift != null) {
            this.currentGift = gift;
            showCurrentGift();
        }
    }

}
