/*
 * Hosts one gift display bar and routes incoming gift notices into its controller. Own gifts go
 * through merging, preemption, direct playback or queueing. Other users' gifts are only merged
 * into the current or cached entry. The boolean result reports whether a notice was absorbed.
 * Whenever the controller becomes idle, the next gift is pulled from the GroupGiftManager queue.
 */
package com.norvino.voicegroup.gift;

import android.os.Bundle;
import android.view.View;

import app.log3.Logger2;

import com.norvino.voicegroup.R;
import com.norvino.voicegroup.base.BaseFragment;
import com.norvino.voicegroup.chat.GroupGiftManager;
import com.norvino.voicegroup.gift.bean.BaseGiftData;
import com.norvino.voicegroup.widget.GiftDisplayBar;

public class GiftDisplayFragment extends BaseFragment {

    public GroupGiftManager groupGiftManager;

    public GiftDisplayBarController displayBarController;
    /**
     * Pulls from the manager only when the controller is idle, so a playing gift is never
     * replaced.
     */
    public void refreshCurrentGift() {
        GiftDisplayBarController activeController = getActiveController();
        if (activeController != null) {
            BaseGiftData top = groupGiftManager.pollGiftQueue();
            activeController.playGift(top);
        }
    }

    /**
     * Must be set before the controller first becomes available or refreshCurrentGift runs, since
     * both call pollGiftQueue on it without a null check.
     */
    public void setGroupGiftManager(GroupGiftManager groupGiftManager) {
        this.groupGiftManager = groupGiftManager;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.groupchat_fragment_gift_display;
    }

    public final void initView(View root){
        GiftDisplayBar displayBar =  root.findViewById(R.id.first_gift_display_bar);
        displayBarController = new GiftDisplayBarController(displayBar);

        // Each time the bar goes idle, the next gift is taken from the shared manager queue.
        displayBarController.setAvailableListener(new GiftDisplayBarController.AvailableListener() {
            @Override
            public void onAvailable() {
                BaseGiftData top = groupGiftManager.pollGiftQueue();
                displayBarController.playGift(top);
            }
        });

        afterInitView();
    }

    public final void afterInitView(){

    }

    /**
     * 收到礼物通知
     *
     * @param giftData 收到的礼物
     */
    public boolean onGiftArriveNotice(BaseGiftData giftData) {
        // Null and box gifts return true, so they count as handled without being displayed.
        if(giftData == null) {
            return true;
        }
        boolean isBox = giftData.isBoxGift();
        Logger2.debug("GiftDisplayFragment", "onGiftArriveNotice gift " + giftData.getGiftId() + "," + giftData.getRecvNickName() + "," + giftData.getTarget() + "," + giftData.getCount() + ", isBoxGift=" + isBox);
        if (isBox) {
            return true;
        }
        if (giftData.isMyGift()) {
            handleMyGift(giftData);
            return true;
        } else {
            // 其他人的礼物：只尝试合并到当前或缓存的同组礼物
            return isGiftQueued(giftData);
        }
    }

    public final boolean isGiftQueued(BaseGiftData item){
        return displayBarController.tryUpdateGift(item);
    }

    public final void handleMyGift(BaseGiftData gift) {
        if (!displayBarController.updateCurrentGift(gift)) {
            // This is also true when nothing is playing, so an idle controller receives own gifts
            // through onMyGiftWhilePlayingOthers.
            if (!displayBarController.isCurrentGiftMine()) {
                displayBarController.onMyGiftWhilePlayingOthers(gift);
            } else if (!displayBarController.updateMyLastGift(gift)) {
                GiftDisplayBarController available = getActiveController();
                if (available != null) {
                    available.playGift(gift);
                } else {
                    displayBarController.enqueueGift(gift);
                }
            }
        }
    }

    /**
     * Returns the controller only while it has no current gift; otherwise returns null.
     */
    public final GiftDisplayBarController getActiveController(){
        if(displayBarController != null && displayBarController.isIdle()){
            return displayBarController;
        }
        return null;
    }
}
