/*
 * A main tab that shows live-room listings. It sets up a pull-to-refresh container, an expandable
 * floating menu for creating or returning to a room, four content modules, and an event-bus
 * receiver. loadData builds all of this and refreshes every module once; unInitView releases the
 * modules and unregisters the receiver. Visibility changes from onResume, onPause and
 * onHiddenChanged are forwarded to the modules, gated by the hidden flag so a hidden tab does not
 * resume its modules. A network-status banner is shown by disconnect events and hidden either by
 * connect events or by queryNetworkState when an active network is available.
 */
package com.zennorix.huijiao.ui.maintabs.live;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.view.View;

import com.zennelia.baseall.utils.DensityUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableLayout;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.creation.view.HotLineCreationActivity;
import com.zennorix.huijiao.hotline.eventbus.CallStateEvent;
import com.zennorix.huijiao.hotline.eventbus.HangupEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.ui.maintabs.base.BaseModule;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.live.category.CategoryModule;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticeModule;
import com.zennorix.huijiao.ui.maintabs.live.pgc.PgcModule;
import com.zennorix.huijiao.ui.maintabs.live.rank.RankModule;
import com.zennorix.huijiao.ui.maintabs.live.showbtn.HorizontalExpandMenu;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.NetworkStateEvent;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends MainTabFragment implements BaseModuleView {

    private SmartRefreshLayout refreshLayout;
    private ScrollableLayout scrollableLayout;
    private HorizontalExpandMenu expandMenu;
    /**
     * Mirrors the last onHiddenChanged value so onResume and onPause can skip the modules while
     * the tab is hidden.
     */
    private boolean hidden = false;
    private NoticeModule noticeModule;
    private CategoryModule categoryModule;
    /**
     * Every lifecycle broadcast walks this list in insertion order; onDestroy empties it, after
     * which those broadcasts do nothing.
     */
    private List<BaseModule> modules = new ArrayList<>();
    private LiveEventReceiver eventReceiver;
    private View netStatusView;
    private View publishLiveHint;
    private float scrollOffset = 0f;
    private int headerHeight = 0;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_live;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The banner view is looked up before the receiver is registered, so network events that
        // arrive right away can already toggle it.
        netStatusView = getView().findViewById(R.id.tv_net_status);
        // This must run before initModules, because CategoryModule receives scrollableLayout,
        // which is assigned here.
        initRefresh(getView());
        initExpandMenu(getView());
        initModules(getView());
        eventReceiver = new LiveEventReceiver();
        EventBusHelper.register(eventReceiver);
        ContextUtil.checkNetworkConnection(false);
        // Every module loads its data once on first load; later pulls refresh only the category
        // module.
        refreshModules();
    }

    @Override
    public void unInitView() {
        // Modules are released before the receiver is unregistered; eventReceiver is null if
        // loadData never ran.
        releaseModules();
        if (eventReceiver != null) {
            EventBusHelper.unregister(eventReceiver);
        }
    }

    @Override
    public void onLoadFinish() {
        LogUtil.d("LiveFragment", "onLoadFinish");
        // The work is posted to the main thread so modules can call this from any thread; the null
        // check covers a call before initRefresh has assigned the layout.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("LiveFragment", "onResume " + hidden);
        // While the tab is hidden its modules were already stopped by onHiddenChanged, so this
        // guard keeps them from resuming out of sight.
        if (!hidden) {
            onResumeModules();
        }
        // Runs whether or not the tab is hidden, so a stale offline banner is cleared on every
        // resume.
        queryNetworkState();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("LiveFragment", "onPause " + hidden);
        if (!hidden) {
            onStopModules();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the modules are notified so later onResume and onPause calls see the new
        // state.
        this.hidden = hidden;
        LogUtil.d("LiveFragment", "hidden:" + hidden);
        if (!hidden) {
            onResumeModules();
            queryNetworkState();
        } else {
            onStopModules();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("LiveFragment", "onDestroy");
        // Only clears the list without calling release on the modules; releasing is done in
        // unInitView.
        modules.clear();
    }

    private void initRefresh(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        scrollableLayout = (ScrollableLayout) view.findViewById(R.id.sl_root);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // The ScrollableLayout decides when its content is at the boundary, so pulling down starts
        // a refresh only from that position.
        refreshLayout.setScrollBoundaryDecider(scrollableLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the category module reloads on a pull. The header closes after 2000 ms
                // whether or not data has arrived, although onLoadFinish can close it sooner.
                refreshModulesByRefreshList();
                refreshLayout.finishRefresh(2000);
                queryNetworkState();
            }
        });
        headerHeight = DensityUtil.dp2px(getActivity(), 88.0F);

    }

    private void initExpandMenu(View view) {
        publishLiveHint = view.findViewById(R.id.publish_live_hint);
        // The key is per user and defaults to true, so the hint stays visible until hideGuideHint
        // writes false for this user id.
        boolean hasBeenFirstShow = ContextUtil.getBooleanConfig("if_hotline_hint_guide" + UserUtil.getMyUserId(), true);
        if (!hasBeenFirstShow) {
            publishLiveHint.setVisibility(View.GONE);
        }
        expandMenu = (HorizontalExpandMenu) view.findViewById(R.id.livelist_publishaudio);
        expandMenu.setListener(new HorizontalExpandMenu.Listener() {
            @Override
            public void onControlViewClick(boolean isCaller) {
                // A true flag opens room creation; otherwise the audio room opens on the current
                // foreground activity, and nothing happens if there is none.
                if (isCaller) {
                    skipToCreateRoom();
                } else {
                    Activity activity = BLHJApplication.app.getForegroundActivity();
                    if (activity != null) {
                        AudioRoomActivity.skipAudioRoom(activity, null, false);
                    }
                }
            }

            @Override
            public void onCloseViewClick() {
                // CallStateEvent(false) also reaches this fragment's own receiver, which calls
                // updateRoomEntry(false) and collapses the menu through exitRoom.
                EventBusHelper.post(new HangupEvent());
                EventBusHelper.post(new CallStateEvent(false));
            }

            @Override
            public void onCenterViewClick() {
                Activity activity = BLHJApplication.app.getForegroundActivity();
                if (activity != null) {
                    AudioRoomActivity.skipAudioRoom(activity, null, false);
                }
            }

            @Override
            public void onExpandCallback(boolean expanded) {
                hideGuideHint();
            }
        });
        // The receiver is registered only after this method, so a room that is already live when
        // the view is built is shown here rather than by an event.
        if (RoomData.getInstance().getRoomState() == RoomData.ROOM_STATE.LIVING) {
            updateRoomEntry(true);
        }
    }

    private void enterRoom(@NonNull String pic, @NonNull String title, @NonNull String type) {
        expandMenu.enterRoom(pic, title, type);
    }

    private void dispatchLoad() {
        expandMenu.exitRoom();
    }

    private void skipToCreateRoom() {
        // Navigation and hiding the hint both happen only when the connectivity check returns
        // true.
        if (ContextUtil.checkNetworkConnection(true)) {
            hideGuideHint();
            HotLineCreationActivity.skipTo(getActivity(), true, null);
        }
    }

    private void hideGuideHint() {
        // The false value is persisted, so the hint stays hidden on later launches for this user;
        // expanding the menu also calls this.
        ContextUtil.setBooleanConfig("if_hotline_hint_guide" + UserUtil.getMyUserId(), false);
        publishLiveHint.setVisibility(View.GONE);
    }

    private void initModules(View view) {
        PgcModule pgcModule = new PgcModule(getActivity(), view, this);
        RankModule rankModule = new RankModule(view, this, getActivity());
        // CategoryModule is kept in a field for pull-to-refresh and needs the non-null
        // scrollableLayout set in initRefresh.
        categoryModule = new CategoryModule(getChildFragmentManager(), view, this, scrollableLayout);
        noticeModule = new NoticeModule(view, this);
        // The order of these adds is the order in which modules receive refresh, resume, stop and
        // release calls: category, notice, pgc, rank.
        modules.add(categoryModule);
        modules.add(noticeModule);
        modules.add(pgcModule);
        modules.add(rankModule);
    }

    private void refreshModulesByRefreshList() {
        LogUtil.d("LiveFragment", "LiveFragment refreshModulesByRefreshList");
        if (categoryModule != null) {
            categoryModule.refreshData();
        }
    }

    private void refreshModules() {
        LogUtil.d("LiveFragment", "LiveFragment refreshModules");
        // Returns early when the list is empty, for example after onDestroy has cleared it.
        if (FP.empty(modules)) return;
        for (BaseModule module : modules) {
            module.refreshData();
        }
    }

    private void releaseModules() {
        LogUtil.d("LiveFragment", "LiveFragment unInitModules");
        if (FP.empty(modules)) return;
        for (BaseModule module : modules) {
            module.release();
        }
    }

    private void onResumeModules() {
        LogUtil.d("LiveFragment", "LiveFragment onResumeModules");
        if (FP.empty(modules)) return;
        for (BaseModule module : modules) {
            module.onResumeView();
        }
    }

    private void onStopModules() {
        LogUtil.d("LiveFragment", "LiveFragment onStopModules:");
        if (FP.empty(modules)) return;
        for (BaseModule module : modules) {
            module.onStopView();
        }
    }

    private void updateRoomEntry(boolean inRoom) {
        if (inRoom) {
            RoomUser host = RoomData.getInstance().getHost();
            // When the room is live but has no host yet, the menu is left unchanged.
            if (host != null) {
                enterRoom(RoomData.getInstance().getRoomName(), host.getNickname(), host.getSmallHeadUrl());
            }
        } else {
            dispatchLoad();
        }
    }

    /**
     * As an inner class, the receiver's handlers can reach the fragment's views directly; it is
     * registered in loadData and unregistered in unInitView.
     */
    public class LiveEventReceiver { // public: the bus calls its handlers by reflection

        /**
         * MAIN thread mode runs the handler on the UI thread, so it can change view visibility
         * directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetworkChangeEvent(NetworkStateEvent event) {
            // Every state other than DISCONNECTED hides the banner.
            if (event.getNetState() == NetworkStateEvent.DISCONNECTED) {
                LogUtil.d("LiveFragment", "OnNetworkChangeEvent DISCONNECTED");
                if (netStatusView != null) {
                    netStatusView.setVisibility(View.VISIBLE);
                }
            } else {
                if (netStatusView != null) {
                    netStatusView.setVisibility(View.GONE);
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onRevEnterOrExitRoomEvent(CallStateEvent callStateEvent) {
            // isEnterRoom picks between showing the room entry and collapsing the menu.
            updateRoomEntry(callStateEvent.isEnterRoom());
        }
    }

    private void queryNetworkState() {
        // This only ever hides the banner and never shows it. It acts only while the banner is
        // visible, for example after a reconnect that happened while the tab was paused and so
        // went unseen.
        if (netStatusView == null || netStatusView.getVisibility() != View.VISIBLE) {
            return;
        }
        LogUtil.d("LiveFragment", "queryNetworkState");
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo connNetworkInfo = connMgr.getActiveNetworkInfo();
            // An active network that reports itself available is enough to clear the banner; any
            // other result leaves it as it is.
            if (connNetworkInfo != null && connNetworkInfo.isAvailable()) {
                LogUtil.d("LiveFragment", "queryNetworkState set tvNetState gone");
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        netStatusView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
