/*
 * Decides which gift one GiftDisplayBar shows and merges later combo updates into it. currentGift
 * is the gift on the bar, and null means the slot is free. A gift sent by the local user
 * interrupts another sender's gift: the interrupted gift is parked in waitingGift, the user's gift
 * goes in queuedGift, and the bar fades out. When the bar reports disappeared, advanceQueue picks
 * the next gift in priority order, or clears the slot and calls the AvailableListener so the owner
 * can supply a new one. The hiding flag spans the fade, and updates made during it are deferred
 * through pendingRefresh.
 */
package com.zennorix.huijiao.hotline.videoroom.gift;

import com.zennorix.huijiao.utils.LogUtil;

public class GiftDisplayBarController{

    public interface AvailableListener{
        void onAvailable();
    }

    private GiftDisplayBar displayBar;
    private GiftPresenterBase presenter;

    /**
     * True from the start of the fade until disappeared; updates made then cannot be pushed to the
     * bar directly.
     */
    private boolean hiding = false;
    /**
     * Set when currentGift's target rose during the fade, so advanceQueue shows currentGift again
     * instead of releasing the slot.
     */
    private boolean pendingRefresh = false;
    private GiftModel.GiftDisplayItemData queuedGift;//当自己的礼物随机到这个位置，本地播放完成后，会插入自己的礼物。
    private GiftModel.GiftDisplayItemData currentGift;//当前

    /**
     * Becomes true only when waitingGift gets a raised target or an added count, so a displaced
     * gift is shown again only if it grew.
     */
    private boolean hasWaiting;
    private GiftModel.GiftDisplayItemData waitingGift;

    /**
     * The user's own gift that most recently finished; a later item of the same group can reopen
     * it.
     */
    private GiftModel.GiftDisplayItemData lastMyGift;

    private AvailableListener availableListener;

    // invoked when the hiding animation is finished.
    private void advanceQueue(){
        // Priority order: first refresh the current gift, then the user's queued gift, then a
        // waiting gift that grew. Only when none applies is the slot released.
        if(pendingRefresh){
            pendingRefresh = false;
            showCurrentGift();
        }else if(queuedGift != null){// handle the gift sent by me
            currentGift = queuedGift;
            queuedGift = null;
            showCurrentGift();
        }else if(hasWaiting){// handle the gift which is not last, and last gift is sent by me.
            currentGift = waitingGift;
            waitingGift = null;
            hasWaiting = false;
            showCurrentGift();
        }else {
            if(currentGift == null ||   currentGift.key == null){
                LogUtil.i("Gift display", "currentGift is null");
            }
            // Remembering the user's finished gift lets updateMyLastGift reopen it.
            if(currentGift != null && currentGift.key.isMyGift()){
                lastMyGift = currentGift;
            }
            currentGift = null;
            if(availableListener != null){
                availableListener.onAvailable();
            }
        }
    }

    public GiftDisplayBarController(GiftDisplayBar bar){
        displayBar = bar;
        // The bar's fade callbacks drive the queue: the start of the fade sets hiding, and its end
        // advances to the next gift.
        displayBar.setAnimationListener(new GiftDisplayBar.GiftAnimationListener() {
            @Override
            public void appeared() {
            }

            @Override
            public void hiding() {
                hiding = true;
            }

            @Override
            public void disappeared() {
                hiding = false;
                advanceQueue();
            }
        });

    }

    public void setGiftPresenter(GiftPresenterBase presenter){
        this.presenter = presenter;
        // Any new presenter drops all queued state and clears the bar.
        reset();
    }

    public void reset(){
        hiding = false;
        pendingRefresh = false;
        queuedGift = null;
        lastMyGift = null;
        currentGift = null;
        hasWaiting = false;
        waitingGift = null;
        displayBar.reset();
    }

    public void release(){
        reset();
        displayBar.release();
    }

    public void setAvailableListener(AvailableListener listener){
        availableListener = listener;
    }

    public boolean available(){
        // Only currentGift decides this; it is set in displayGift and cleared only by
        // advanceQueue's last branch and by reset.
        return currentGift == null;
    }

    // 场景：礼物队列中前面已经有这个礼物
    // 如果这个礼物是连送，比较连送增加的个数。
    public boolean onOtherSenderGiftArrived(GiftModel.GiftDisplayItemData item){
        // The current gift is checked before the waiting one; true means the item was merged and
        // needs no slot.
        return (updateCurrentGift(item) || updateWaitingGift(item));
    }

    private void showCurrentGift(){
        if(currentGift != null){
            // Needs a presenter; the item found by giftId supplies the icon, name, duration and
            // whether the gift is successive.
            GiftModel.GiftItemData item = presenter.getGiftItemById(currentGift.key.giftId);
            displayBar.setGiftInfo(item, currentGift);
            displayBar.appear();
        }
    }

    public void displayGift(GiftModel.GiftDisplayItemData item){
        if (item != null){
            currentGift = item;
            showCurrentGift();
        }
    }

    /**
     * Returns true for any item in currentGift's group, even one that changes nothing, so
     * duplicates are absorbed. A higher target replaces the old one, and a zero target adds the
     * item's count instead; for example, target 10 plus count 3 gives 13.
     */
    public boolean updateCurrentGift(GiftModel.GiftDisplayItemData item){
        boolean toUpdate = false;
        boolean ret = true;
        if(currentGift != null && item.sameGroup(currentGift)){
            if(currentGift.target < item.target){
                currentGift.target = item.target;
                toUpdate = true;
            }else{
                if(item.target == 0){
                    currentGift.target += item.count;
                    toUpdate = true;
                }
            }
            if(toUpdate){
                // Mid-fade the bar cannot keep counting, so the refresh waits for advanceQueue.
                if(hiding){
                    pendingRefresh = true;
                }else{
                    displayBar.updateCountingView(currentGift.target);
                }
            }
        }else{
            ret = false;
        }
        return ret;
    }

    // 当自己的礼物再次随机到时，可能是连送礼物，飘窗需要更新连送个数。
    public boolean updateMyLastGift(GiftModel.GiftDisplayItemData item){
        // Returns true when the item is in lastMyGift's group. Only a higher target shows it
        // again: right away if this bar is free, otherwise by interrupting the current gift.
        boolean ret = true;
        if(lastMyGift != null && lastMyGift.sameGroup(item)){
            if(lastMyGift.target < item.target){
                lastMyGift.target = item.target;
                if(available()){
                    displayGift(lastMyGift);
                }else{
                    occupyByMyGift(lastMyGift);
                }
            }
        }else{
            ret = false;
        }
        return  ret;
    }

    /**
     * Uses the same merge rules as updateCurrentGift, but only marks the waiting gift for later
     * display.
     */
    private boolean updateWaitingGift(GiftModel.GiftDisplayItemData item){
        boolean ret = true;
        if(waitingGift != null && waitingGift.sameGroup(item)) {
            if (item.target > waitingGift.target) {
                waitingGift.target = item.target;
                hasWaiting = true;
            } else {
                if(item.target == 0){
                    waitingGift.target += item.count;
                    hasWaiting = true;
                }
            }
        }else{
            ret = false;
        }
        return ret;
    }

    // 处理自己的送出的礼物。
    public void occupyByMyGift(GiftModel.GiftDisplayItemData item){
        // Expects currentGift to be set. An own gift being replaced is simply dropped; another
        // sender's gift is parked with hasWaiting false.
        if(!currentGift.key.isMyGift()){
            waitingGift = currentGift;
            hasWaiting = false;
        }
        queuedGift = item;
        // If a fade is already running, its disappeared callback picks up queuedGift.
        if(!hiding){
            displayBar.disappear();
        }
    }
}
