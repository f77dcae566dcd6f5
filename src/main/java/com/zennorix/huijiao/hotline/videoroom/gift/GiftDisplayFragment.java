package com.zennorix.huijiao.hotline.videoroom.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * Hosts two gift bars and routes each arriving gift to them. Each bar is wrapped in a
 * GiftDisplayBarController, and a controller that frees up pulls the next gift from the
 * GiftManager. A queue-change notice fills the first free controller. In onGiftArriveNotice, the
 * user's own gifts are merged into a bar or forced onto one; other senders' gifts are only merged
 * into a bar already showing the same group, and are otherwise reported as not handled.
 */
public class GiftDisplayFragment extends GiftFragment implements  GiftManager.OnGiftArriveListener{
    private GiftManager giftManager;
    private View rootView;
    private GiftDisplayBarController[] barControllers;
    private int barCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_gift_display, container, false);
        initBars();
        return rootView;
    }

    private void initBars(){
        // Order matters: the earlier bar gets first pick in dispatching and in
        // findAvailableController.
        int[] barIds = {R.id.first_gift_display_bar,
                R.id.second_gift_display_bar};
        barCount = barIds.length;
        barControllers = new GiftDisplayBarController[barCount];
        for(int i = 0; i < barCount; ++i){
            GiftDisplayBar gdb = (GiftDisplayBar)rootView.findViewById(barIds[i]);
            barControllers[i] = new GiftDisplayBarController(gdb);
            final int barIndex = i;
            barControllers[i].setAvailableListener(new GiftDisplayBarController.AvailableListener() {
                @Override
                public void onAvailable() {
                    // getNextDisplayGift may return null; displayGift ignores null, leaving the
                    // bar free.
                    GiftModel.GiftDisplayItemData item = giftManager.getNextDisplayGift();
                    barControllers[barIndex].displayGift(item);
                }
            });
        }
        // Also called from setGiftPresenter, so whichever of view creation and presenter binding
        // comes last wires the presenter into the controllers.
        bindPresenter();
    }

    @Override
    public void setGiftPresenter(GiftPresenterBase giftPresenter) {
        super.setGiftPresenter(giftPresenter);
        bindGiftManager(giftPresenter.getGiftManager());
        bindPresenter();
    }

    private void bindPresenter(){
        if(barControllers != null && presenter != null){
            for(GiftDisplayBarController controller : barControllers){
                controller.setGiftPresenter(presenter);
            }
        }
    }

    private void bindGiftManager(GiftManager giftManager){
        this.giftManager = giftManager;
        this.giftManager.setGiftDisplayView(this);
        this.giftManager.setGiftQueueChangedListener(new GiftManager.OnWaitingQueueChanged() {
            @Override
            public void onChanged() {
                // Only the first free bar is filled per change notice.
                GiftDisplayBarController controller = findAvailableController();
                if (controller != null) {
                    GiftModel.GiftDisplayItemData itemData = GiftDisplayFragment.this.giftManager.getNextDisplayGift();
                    if (itemData != null) {
                        controller.displayGift(itemData);
                    }
                }
            }
        });
    }

    @Override
    public boolean onGiftArriveNotice(GiftModel.GiftDisplayItemData item){
        // A null item is reported as handled.
        if(item != null){
            GiftEggCalculator.calculateGiftEgg(item);
            LogUtil.d(this, "onGiftArriveNotice gift " + item.key + "," + item.recvNickName + "," + item.target + "," + item.count);
            // The user's gifts always count as handled; other gifts report whether a bar absorbed
            // them.
            if(item.key.isMyGift()){
                dispatchMyGift(item);
                return true;
            }
            return dispatchOtherGift(item);
        }else{
            return true;
        }
    }

    @Override
    public void release(){
        if(barControllers != null){
            for(GiftDisplayBarController controller : barControllers){
                controller.release();
            }
        }
    }

    public void reset(){
        if(barControllers != null){
            for(GiftDisplayBarController controller : barControllers){
                controller.reset();
            }
        }
    }

    //前面的拦截比后面的更高优先级。
    private void dispatchMyGift(GiftModel.GiftDisplayItemData item){
        for(GiftDisplayBarController controller : barControllers){
            if(controller.updateCurrentGift(item) || controller.updateMyLastGift(item)){
                return;
            }
        }

        // With no merge possible and no free bar, the first bar's gift is interrupted.
        GiftDisplayBarController available = findAvailableController();
        if(available != null){
            available.displayGift(item);
        }else{
            barControllers[0].occupyByMyGift(item);
        }
    }

    /**
     * Returns false when no bar shows a gift of the same group; such a gift is never put on a free
     * bar here.
     */
    private boolean dispatchOtherGift(GiftModel.GiftDisplayItemData item){
        boolean ret = false;
        for(GiftDisplayBarController controller : barControllers){
            if(controller.onOtherSenderGiftArrived(item)){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the first free controller in array order, or null when every bar is busy.
     */
    private GiftDisplayBarController findAvailableController(){
        GiftDisplayBarController available = null;
        for(GiftDisplayBarController controller : barControllers){
            if(controller.available()){
                available = controller;
                break;
            }
        }
        return available;
    }
}
