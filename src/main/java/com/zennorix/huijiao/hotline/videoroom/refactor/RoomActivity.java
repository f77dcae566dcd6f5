/*
 * Room screens build on this base: onCreate registers an event-bus listener and, unless a room
 * module is already alive, asks the subclass to load room data through initRoomData. The listener
 * warns on network loss and finishes on hangup until onDestroy unregisters it.
 */
package com.zennorix.huijiao.hotline.videoroom.refactor;

import android.app.Activity;
import android.os.Bundle;

import com.zennorix.huijiao.hotline.eventbus.HangupEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.NetworkStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RoomActivity extends BaseRefactorActivity {
    private static final String TAG = "RoomActivity";

    /**
     * Read after the superclass onCreate; if already true then, the RoomModule check and
     * initRoomData are skipped, otherwise it ends up holding RoomModule.isAlive().
     */
    protected boolean finishDirectly = false;

    private BusEventListener mBusEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the room check, so it is registered even when finishDirectly becomes
        // true.
        mBusEventListener = new BusEventListener();
        EventBusHelper.register(mBusEventListener);

        if (!finishDirectly) {
            finishDirectly = RoomModule.isAlive();
            if (finishDirectly) {
                LogUtil.i(TAG, "room modules existed, finish directly!!");
                ToastUtil.showToast("操作太快，请稍候");
            } else {
                initRoomData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(mBusEventListener);
    }

    protected abstract void initRoomData();

    /**
     * begin: 事件总线
     */
    public class BusEventListener { // public: the bus calls its handlers by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetworkChangeEvent(NetworkStateEvent networkStateEvent) {
            if (networkStateEvent.getNetState() == NetworkStateEvent.NET_STATE_NONE) {
                ToastUtil.showToast("网络不给力");
            }
        }

        /**
         * Finishes whatever Activity getContext() returns, on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(HangupEvent event) {
            LogUtil.i(TAG, "onHandleEvent ExitRoomEvent, exit room");
            Activity activity = (Activity) getContext();
            activity.finish();
        }
    }
    /** end: 事件总线 */

}
