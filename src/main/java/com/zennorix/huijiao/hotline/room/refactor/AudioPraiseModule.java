/*
 * Applies praise bubble styles in a room. While registered, it takes each PraiseBubbleEvent from
 * the event bus, hands it to the shared BubbleStyleManager and asks bubbleAnimView, when set, to
 * restyle itself. initData registers the listener, and release unregisters it; resetData also
 * reaches release.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.festival.event.PraiseBubbleEvent;
import com.zennorix.huijiao.hotline.videoroom.praise.BubbleStyleManager;
import com.zennorix.huijiao.hotline.videoroom.refactor.BaseRoomModule;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语聊主界面气泡模块
 */
public class AudioPraiseModule extends BaseRoomModule {

    private static final String TAG = "AudioPraiseModule";

    private BusEventListener busEventListener;

    public AudioPraiseModule(RoomActivity context) {
        super(context);

    }

    @Override
    public void initData() {
        super.initData();
        // The null check keeps a repeated initData from registering a second listener.
        if(null==busEventListener){
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
        release();
    }



    @Override
    protected void release() {
        super.release();
        if(null!=busEventListener){
            EventBusHelper.unregister(busEventListener);
            // Clearing the field lets a later initData register again.
            busEventListener = null;
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    public class BusEventListener { // public: the bus calls its handlers by reflection


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(PraiseBubbleEvent bubbleEvent) {
            // ThreadMode.MAIN makes the bus deliver this on the main thread, so updating the view
            // here happens on the UI thread.
            BubbleStyleManager.getInstance().setBubbles(bubbleEvent);
            if (bubbleAnimView != null) {
                bubbleAnimView.updateBubbleStyle();
            }
        }

    }



}
