/*
 * Shows web pages as overlays in the audio room, driven by event-bus messages. A panel-list
 * request runs on room entry and again on network reconnect, and its result is posted back as a
 * PanelListEvent. For each entry, the listener either pushes new data through JavaScript into a
 * page already shown for that id, or creates a new page sized and placed as fractions of the
 * screen. Popup broadcasts follow the same reuse-or-create path in the other container. Entry id 7
 * is shown full screen in a separate layout and hidden again after its timeout. initView must run
 * before any event arrives, initData registers the listener, and release unregisters it and frees
 * every page.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.zennelia.baseall.utils.DipUtil;
import com.zennelia.baseall.utils.ScreenUtil;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.event.PanelListEvent;
import com.zennorix.huijiao.hotline.room.event.PluginStatusEvent;
import com.zennorix.huijiao.hotline.room.event.PopupBroadcastEvent;
import com.zennorix.huijiao.hotline.room.event.WebViewReleaseEvent;
import com.zennorix.huijiao.hotline.room.bean.PopupBroadcastWeb;
import com.zennorix.huijiao.hotline.videoroom.game.api.FindFriendsApi;
import com.zennorix.huijiao.hotline.videoroom.game.entity.PanelListData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.webview.ui.BLWebView;
import com.zennorix.network.NetworkStateEvent;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioRoomPluginModule extends RoomModule {
    private static final String TAG = "AudioRoomPluginModule";

    /**
     * The %s is replaced by the entry's data text exactly as given, so that text must already be a
     * valid script literal. For example, data {"a":1} becomes {"data":{"a":1},"type":"loadData"}.
     * The try/catch makes a page without the bridge log the error instead of throwing.
     */
    private static final String INVOKE_WEB_METHOD_LOADDATA =
            "javascript:try{window.YYApiCore.invokeWebMethod('onBridgeEvent', {\"data\":%s," +
                    "\"type\":\"loadData\"})}catch(e){if(console)console.log(e)}";

    private FrameLayout mWebViewContainerPanel  ;
    /**
     * Holds the positioned pages from both containers, each tagged with its Detail so it can be
     * found by id. The full-screen page is never added here.
     */
    private List<BLWebView> mWebViews = new ArrayList<>();
    private FrameLayout mWebViewContainerPlay;
    private FrameLayout mWebViewLayout;
    private BusEventListener busEventListener;
    /**
     * The handler is bound to the main looper, and its only posts are the full-screen timeouts, so
     * removeCallbacksAndMessages(null) cancels all of them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    public AudioRoomPluginModule(@NonNull RoomActivity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // The event handlers use these containers later, so initView must run before any event is
        // delivered.
        mWebViewContainerPanel = findViewById(R.id.room_web_bar_panel  );
        mWebViewContainerPlay = findViewById(R.id.room_web_bar_play);
        mWebViewLayout = findViewById(R.id.view_view_layout);
        mWebViewLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        super.initData();
        // The null check prevents registering twice, and because release resets the field, calling
        // initData again after release registers a new listener.
        if (busEventListener == null) {
            busEventListener = new BusEventListener();
            EventBusHelper.register(busEventListener);
        }
    }

    @Override
    protected void resetData() {
        super.resetData();
        // After a reset no listener is registered until initData runs again.
        release();
    }

    @Override
    protected void release(){
        super.release();
        if (busEventListener != null) {
            EventBusHelper.unregister(busEventListener);
            busEventListener = null;
        }
        // Pending timeouts are cancelled first, so a delayed runnable cannot touch a page released
        // just below.
        mHandler.removeCallbacksAndMessages(null);
        releaseFullScreenWebView();
        releaseWebView();
    }

    private void releaseFullScreenWebView() {
        // This only acts when the layout is visible and its first child is a page; otherwise it
        // does nothing.
        if (mWebViewLayout != null && mWebViewLayout.getVisibility() == View.VISIBLE
                && mWebViewLayout.getChildAt(0) instanceof BLWebView) {
            ((BLWebView) mWebViewLayout.getChildAt(0)).release();
            mWebViewLayout.removeAllViews();
            mWebViewLayout.setVisibility(View.GONE);
        }
    }


    private void releaseWebView() {
        for (BLWebView v : mWebViews) {
            if (v != null) {
                v.release();
            }
        }
        // Once the list is cleared, the next event for any id creates a new page instead of
        // reusing one.
        mWebViews.clear();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebViewInstance(int status, final PopupBroadcastWeb.Detail detail) {
        BLWebView blWebView = BLWebView.with(activity).create();
        // create may return null, and then nothing is added or shown.
        if (blWebView != null) {
            // The tag is the key for reuse lookups by id and the source of the gap that
            // changeWVLayout reads.
            blWebView.setTag(detail);
            blWebView.setBackgroundColor(Color.TRANSPARENT);
            // The cache mode is fixed once, at creation: always fetch fresh when online, and use
            // only the cached copy when offline.
            if(NetworkUtil.isNetworkOn()){
                blWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }else{
                blWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
            // Status 0 goes to the play container and 1 to the panel container; any other value
            // adds the page to neither, but it is still listed.
            if (status == 0) {
                mWebViewContainerPlay.addView(blWebView);
            } else if (status == 1) {
                mWebViewContainerPanel.addView(blWebView);
            }
            mWebViews.add(blWebView);

            if (!detail.isScrollEnabled()) {
                // Only ACTION_MOVE is consumed, so taps still reach the page while drags are
                // swallowed.
                blWebView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
            }
            blWebView.setHorizontalScrollBarEnabled(detail.isScrollEnabled());
            blWebView.setVerticalScrollBarEnabled(detail.isScrollEnabled());
            blWebView.loadUrl(detail.getRenleraUrl());

            // For example, x 0.1, y 0.5 and width 0.8 on a 1080x1920 screen give a left margin of
            // 108, a top margin of 960 and a width of 864.
            int height = ScreenUtil.getScreenHeight(activity);    //总高度
            int width = ScreenUtil.getScreenWidth(activity);      //总宽度
            // 根据比例设置topMargin、leftMargin、width、height
            int topMargin = (int) (detail.getY() * height);
            int leftMargin = (int) (detail.getX() * width);
            // When present, heightValue is parsed as whole dp and replaces the fractional height;
            // Integer.valueOf throws on non-numeric text.
            if(StringUtil.isEmpty(detail.getHeightValue())){
                blWebView.getLayoutParams().height = (int)(height * detail.getHeight());
            }else{
                blWebView.getLayoutParams().height = DipUtil.dip2px(activity,Integer.valueOf(detail.getHeightValue()));
            }
            // A screen gap replaces the fractional top: the comment list's top on screen plus the
            // gap, minus the visible frame's top. For example, list top 800, a 10dp gap at density
            // 3 (30px) and frame top 60 give 770.
            if(!StringUtil.isEmpty(detail.getScreenGap())){
                int[] ints = new int[2];
                RecyclerView recyclerView = findViewById(R.id.recycler_comment);
                recyclerView.getLocationInWindow(ints);
                recyclerView.getLocationOnScreen(ints);
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                topMargin = ints[1] + DipUtil.dip2px(activity, Integer.valueOf(detail.getScreenGap()))- rect.top;
            }
            // The margins are also stored on the page itself, and changeWVLayout later reads the
            // left margin back from it.
            blWebView.setTopMargin(topMargin);
            blWebView.setLeftMargin(leftMargin);
            blWebView.getLayoutParams().width = (int) (detail.getWidth() * width);

            // Fresh FrameLayout params are built so the margins take effect inside the FrameLayout
            // containers.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(blWebView.getLayoutParams());
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            blWebView.setLayoutParams(layoutParams);

            // A non-clickable page gets a listener that consumes every touch, replacing the
            // move-only one set above, so this step must come after it.
            if (!detail.isClickable()) {
                blWebView.setOnTouchListener((v, event) -> true); //屏蔽点击事件
            }

            // The timer uses the entry's own timeout; what happens when it fires is up to
            // BLWebView.
            if (detail.isTimeOutClose()) {
                blWebView.startTimer(detail.getTimeOut());
            }

            // The panel container is made visible even when the page was added to the play
            // container.
            findViewById(R.id.room_web_bar_panel).setVisibility(View.VISIBLE);

            // Focus is disabled so the overlay does not take focus from the room's own views.
            blWebView.setFocusable(false);
            blWebView.setFocusableInTouchMode(false);

        }
    }

    public class BusEventListener { // public: the bus calls its handlers by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void handleEvent(PluginStatusEvent event) {

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(PopupBroadcastEvent event) {
            LogUtil.d(TAG, "PopupBroadcastEvent's eventString:" + event.getEventString());
            if (StringUtil.isEmpty(event.getEventString())) {
                return;
            }
            // Parsing may yield null, which the next check guards against before the URL is read.
            PopupBroadcastWeb popupBroadcastWeb = JsonUtil.toObject(event.getEventString(), PopupBroadcastWeb.class);

            if (popupBroadcastWeb == null || StringUtil.isEmpty(popupBroadcastWeb.getDetail().getRenleraUrl())) {
                return;
            }

            boolean needNew = true;

            // The first page whose tag id matches receives the new data through script, and no new
            // page is created. Popups and panel entries share this list, so a popup with the same
            // id as a panel entry updates that entry's page.
            for (BLWebView blWebView : mWebViews) {
                if (blWebView.getTag() != null && blWebView.getTag() instanceof PopupBroadcastWeb.Detail) {
                    PopupBroadcastWeb.Detail newDetail = (PopupBroadcastWeb.Detail) blWebView.getTag();

                    if (newDetail != null && newDetail.getId() == popupBroadcastWeb.getDetail().getId()) {
                        blWebView.loadJavaScript(String.format(INVOKE_WEB_METHOD_LOADDATA, popupBroadcastWeb.getDetail().getData())); //for js
                        needNew = false;
                        break;
                    }

                }
            }

            if (needNew) {
                // Popup pages always go to the play container.
                initWebViewInstance(0, popupBroadcastWeb.getDetail());
            }
        }

        /**
         * 开屏或直接弹出框消失的时候，回收对应的webview
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResourcesReadyHandlerEvent(String event) {
            // Only this exact string acts, and only while the full-screen layout is showing.
            if ("ResourcesReadyHandler_Dismiss_dialog".equals(event) && mWebViewLayout.getVisibility() == View.VISIBLE) {
                if(mHandler !=null){
                    // The pending timeout is cancelled because the page is released right here.
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mWebViewLayout.getChildCount() != 0){
                    if(mWebViewLayout.getChildAt(0) instanceof BLWebView){
                        BLWebView webView = (BLWebView)mWebViewLayout.getChildAt(0);
                        webView.release();
                    }
                }
                mWebViewLayout.removeAllViews();
                mWebViewLayout.setVisibility(View.GONE);
            }
        }

        /**
         * 各种游戏列表消息
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        @SuppressLint("CheckResult")
        public void onHandleEvent(PanelListEvent event) {
            LogUtil.d(TAG, "PanelListEvent");
            if (event.panelList == null) {
                return;
            }

            for (final PopupBroadcastWeb.Detail detail : event.panelList) {
                // Only one full-screen page exists at a time, because the previous one is released
                // and its timeout cancelled first. It stays out of mWebViews, so changeWVLayout
                // and releaseWebView never see it.
                if (detail.getId() == 7) {
                    mHandler.removeCallbacksAndMessages(null);
                    releaseFullScreenWebView();
                    final BLWebView blWebView = BLWebView.with(activity).create();
                    if (blWebView != null) {
                        blWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        blWebView.setVisibility(View.VISIBLE);
                        blWebView.setBackgroundColor(Color.TRANSPARENT);
                        mWebViewLayout.setVisibility(View.VISIBLE);
                        mWebViewLayout.removeAllViews();
                        blWebView.loadUrl(detail.getRenleraUrl());
                        blWebView.setWebViewListener(new BLWebView.EmptyWebViewListener(){
                            @Override
                            public void onProgressChanged(int newProgress) {
                                super.onProgressChanged(newProgress);
                                LogUtil.i("newProgress = " + newProgress);
                            }
                        });
                        mWebViewLayout.addView(blWebView);

                        // After the entry's timeout in milliseconds, the layout is hidden and the
                        // page released; the page stays a child until the next removeAllViews.
                        mHandler.postDelayed(() ->{
                            mWebViewLayout.setVisibility(View.GONE);
                            blWebView.release();
                        }, detail.getTimeOut());
                    }
                    // continue skips the positioned reuse-or-create path below.
                    continue;
                }
                boolean needNew = true;
                for (BLWebView blWebView : mWebViews) {
                    if (blWebView.getTag() != null && blWebView.getTag() instanceof PopupBroadcastWeb.Detail) {
                        PopupBroadcastWeb.Detail newDetail = (PopupBroadcastWeb.Detail) blWebView.getTag();
                        if (newDetail != null && newDetail.getId() == detail.getId()) {
                            blWebView.setFocusable(false);
                            blWebView.setFocusableInTouchMode(false);
                            blWebView.loadJavaScript(String.format(INVOKE_WEB_METHOD_LOADDATA, detail.getData())); //for js
                            needNew = false;
                            break;
                        }
                    }
                }
                LogUtil.i(TAG,"needNew = "+ needNew);
                LogUtil.i(TAG,"detail = "+ detail.toString());

                if (needNew) {
                    // Panel entries always go to the panel container.
                    initWebViewInstance(1, detail);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHandleEvent(WebViewReleaseEvent event) {
            if (event.getBLWebView() != null) {
                int size = mWebViews.size();
                // The loop stops right after remove, so the size read before the removal is never
                // used again.
                for (int i = 0; i < size; i++) {
                    if (event.getBLWebView() != null && event.getBLWebView().equals(mWebViews.get(i))) {
                        mWebViews.remove(i);
                        event.getBLWebView().setVisibility(View.GONE);
                        event.getBLWebView().release();

                        break;
                    }
                }
            }
        }

        /**
         * 网络变化后再次请求接口
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetworkChangeEvent(NetworkStateEvent networkStateEvent) {
            // Results come back through PanelListEvent, so pages already shown are updated by id
            // rather than duplicated.
            if (networkStateEvent.getNetState() == NetworkStateEvent.CONNECTED) {
                LogUtil.d(TAG, "OnNetworkChangeEvent CONNECTED");
                getPanelList();
            }
        }

        /**
         * 修改调整webView位置
         * */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onChangePlugineEvent(BusEvent mBusEvent) {
            if (BusEvent.KEY.equals(mBusEvent.getKey())) {
                // Only a BusEvent whose key equals BusEvent.KEY triggers relayout.
                changeWVLayout();
            }
        }
    }

    /**
     * Pages with a screen gap are re-anchored below the top stage while keeping their stored left
     * margin. For example, stage bottom 600 with an 8dp gap at density 2 gives a top of 616. Pages
     * without a gap are left where they are.
     */
    public void changeWVLayout(){
        for(BLWebView blWebView: mWebViews){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(blWebView.getLayoutParams());
            PopupBroadcastWeb.Detail detail = (PopupBroadcastWeb.Detail) blWebView.getTag();
            if(!StringUtil.isEmpty(detail.getScreenGap())){
                int newY = findViewById(R.id.top_stage).getBottom() + DipUtil.dip2px(activity, Integer.valueOf(detail.getScreenGap()));
                LogUtil.i("newY",newY+"");
                layoutParams.setMargins(blWebView.getLeftMargin(), newY, 0, 0);
                blWebView.setLayoutParams(layoutParams);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void onEnterRoomSuccess() {
        // This request is the first source of panel entries after entering a room.
        getPanelList();
    }

    protected void getPanelList() {
         // On success the result is posted as an event instead of being handled here, so it is
         // processed on the main thread by the registered listener. A failure is only logged, and
         // the request is retried only when the network reconnects.
         FindFriendsApi.queryPanelList(new HttpCallback<PanelListData>(PanelListData.class) {
            @Override
            protected void onSuccess(@NotNull PanelListData data) {
                EventBusHelper.post(new PanelListEvent(data.panelList));

            }

            @Override
            protected void onFail(int code, @Nullable String msg) {
                LogUtil.i(TAG, "queryPanelList onFail :" + msg);
            }
        }, RoomData.getInstance().getRoomSid());
    }
}
