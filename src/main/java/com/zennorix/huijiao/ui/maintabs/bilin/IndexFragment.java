/*
 * Tab fragment that lists "look for friends" broadcasts in a RecyclerView, fed by IndexPresenter
 * through the IndexView callbacks below. loadData creates the presenter, sets up the list and
 * adapter, asks for the first 10 items and adds a scroll listener. That listener reports scroll
 * distance to MainActivity and pauses the presenter's update timers once the list is scrolled past
 * 192dp. Single live items arrive through insertAndRemoveItem, which inserts only while the list
 * is at its top, skips ids already shown and trims the last item so the length stays the same.
 * Visibility changes and destroy are passed to the presenter, and each of those handlers checks
 * for null, since the presenter exists only after loadData.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zennelia.baseall.utils.DensityUtil;
import tv.athena.util.FP;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.bean.Look4FriendsInfo;
import com.zennorix.huijiao.bean.Look4FriendsUser;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.recyclerview.animators.FadeInAnimator;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.bilin.look4friend.Look4FriendsAdapter;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.IndexPresenter;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.IndexView;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;

import java.util.List;

public class IndexFragment extends MainTabFragment implements com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper.ScrollableContainer, IndexView {
    private RelativeLayout failLayout;
    public volatile boolean loading = false;
    private Look4FriendsAdapter adapter;
    private RecyclerView recyclerView;
    private IndexPresenter presenter;
    /**
     * True while the scroll offset exceeds scrollThreshold. doOnVisibleTask passes its negation to
     * startInsertTimerTask.
     */
    private boolean scrolledPastThreshold = false;
    /**
     * 192dp in pixels, set in loadData.
     */
    private int scrollThreshold = 0;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_index;
    }

    /**
     * The presenter is created first because dispatchLoad's listeners and the first refresh use
     * it. Views come from getView(), so this must run after the view exists.
     */
    @Override
    protected void loadData() {
        super.loadData();
        presenter = new IndexPresenter(this);
        recyclerView = (RecyclerView) getView().findViewById(com.zennelia.baseall.R.id.recycler_view);
        failLayout = (RelativeLayout) getView().findViewById(R.id.fail_layout);
        dispatchLoad();
        presenter.refreshLookForFriends(UserUtil.getMyUserIdInt(), 10);
        scrollThreshold = DensityUtil.dp2px(context, 192);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Scroll offset at the last idle state. onScrolled reports offset minus last, the
            // distance since that scroll began; for example, idle at 300 px then scrolled to 360
            // px reports 60.
            float last = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        last = recyclerView.computeVerticalScrollOffset();
                    }
                    // Every state change is reported with distance 0 and the new state.
                    mainActivity.onIndexFragmentScrollDown(0, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These calls repeat on every scroll event, not only when the threshold is
                // crossed, so the presenter's start and stop are called many times.
                if (recyclerView.computeVerticalScrollOffset() > scrollThreshold) {
                    presenter.stopUpdateTimerTasks();;
                    scrolledPastThreshold = true;
                } else {
                    scrolledPastThreshold = false;
                    presenter.startUpdateTimerTasks();
                }

                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // The state passed is the literal 2, the value of
                    // RecyclerView.SCROLL_STATE_SETTLING, whatever the real state is.
                    mainActivity.onIndexFragmentScrollDown(recyclerView.computeVerticalScrollOffset() - last, 2);
                }
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView(View rootView) {
    }

    /**
     * Does nothing before loadData has created the presenter. Otherwise it marks the next result
     * as a first load and asks for 10 items again.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.setFirstLoad(true);
            presenter.refreshLookForFriends(UserUtil.getMyUserIdInt(), 10);
        }
    }

    private void dispatchLoad() {
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));

        FadeInAnimator fadeInAnimator = new FadeInAnimator(new LinearInterpolator());
        //RecyclerView的加载动画
        fadeInAnimator.setAddDuration(200);
        recyclerView.setItemAnimator(fadeInAnimator);
        // Whenever the list cannot scroll further up, that is when it is at its top, the presenter
        // is told that the data now shown comes from a refresh.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null && !recyclerView.canScrollVertically(-1)) {
                    presenter.setDataFromRefresh(true);
                }
            }
        });

        Look4FriendsAdapter.Look4FriendsListener listener = info -> {
            Look4FriendsUser user = info.getUser();
            //上报Item点击
            if (UserUtil.getMyUserIdInt() > 0 && user != null) {
                presenter.reportItemClick(UserUtil.getMyUserIdInt(), info.getId(), user.getUserId());
            }
            //跳转到房间
            enterRoom(info);
            String hiHuId = user != null ? String.valueOf(user.getUserId()) : "";
            //type  1 全部  ;  2 付费  ; 3 置顶
            int broadcastType = info.getBroadcastType();
            // broadcastType 2 or 4 maps to 3 (top), 1 or 3 maps to 2 (paid), and any other value
            // maps to 1 (all). For example, 3 gives 2 and 0 gives 1.
            int type = broadcastType == 2 || broadcastType == 4 ? 3 :
                    (broadcastType == 1 || broadcastType == 3) ? 2 : 1;
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10220002, new String[]{
                    "1",
                    info.getContent(),
                    String.valueOf(info.getHotlineId()),
                    hiHuId,
                    "" + type,
                    "" + info.getPublishTime() / 1000L
            });
        };

        adapter = new Look4FriendsAdapter(getActivity());
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 用于统计动态列表的显隐
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both helpers check for a null presenter, so this is harmless before loadData.
        if (isVisibleToUser) {
            onVisibleTask();
        } else {
            updateOnInvisibleTime();
        }
    }

    /**
     * The room counts as the user's own when the broadcaster's id equals the logged-in user's id.
     * The enter source follows the same grouping as the click report: 2 or 4, then 1 or 3, then 0.
     * Any other type leaves the enter source already stored in RoomData unchanged.
     */
    private void enterRoom(Look4FriendsInfo data) {
        boolean isMyRoom = false;
        User loginUser = UserManager.getInstance().getCurrentLoginUser();
        if (loginUser != null) {
            if (data.getUser() != null && data.getUser().getUserId() == loginUser.getUserId()) {
                isMyRoom = true;
            }

        }
        RoomIds roomIds = new RoomIds.Builder().setSid(data.getHotlineId()).setEntId(1).build();


        int broadcastType = data.getBroadcastType();
        if ((broadcastType == 2) || (broadcastType == 4)) {
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.TOP_REDPACKAGE);
        } else if ((broadcastType == 1) || (broadcastType == 3)) {
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.NORMAL_REDPACKAGE);
        } else if (broadcastType == 0) {
            RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.LOOK4FRIENDS);
        }
        RoomData.getInstance().setEnterWithInfo("从寻友广播");
        // Stored as "hotlineId,hongbaoId", for example "123,45".
        BLHJApplication.redPacketId = data.getHotlineId() + "," + data.getHongbaoId();

        if (data.isVideoLive()) {
            new LiveEntranceWithProgress().enterVideoRoom(context, roomIds, isMyRoom);
        } else {
            new LiveEntranceWithProgress().enterAudioRoom(context, roomIds, isMyRoom);
        }
    }

    /**
     * Pages from the publish time of the last item, or from now when the adapter is missing or
     * empty. The presenter call requires loadData to have run.
     */
    public void loadMoreLookForFriends() {
        long timestamp = System.currentTimeMillis();
        if (adapter != null) {
            Look4FriendsInfo info = adapter.getLastIndexData();
            if (info != null) {
                timestamp = info.getPublishTime();
            }
        }
        presenter.loadMoreLookForFriends(UserUtil.getMyUserIdInt(), timestamp, 10);
    }

    @Override
    public void unInitView() {
        // The presenter is destroyed here and again in onDestroy, so its onDestroy may run twice.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public void insertAndRemoveItem(Look4FriendsInfo info, boolean needInTop, boolean isRequestByTime) {
        // Items are inserted only while the list is at its top. Otherwise the item is dropped, not
        // queued. The lock is on the adapter class, so inserts from any instance are serialized.
        if (ScrollableHelper.isRecyclerViewTop(recyclerView)) {
            synchronized (Look4FriendsAdapter.class) {
                if (adapter == null || recyclerView == null) return;
                if (!isNotDuplicate(info)) return;
                // Timed requests and top items go to position 1, while others go to position 2
                // once more than one item exists. No item is inserted at position 0.
                if (isRequestByTime) {
                    adapter.insertData(info, 1);
                } else {
                    if (needInTop) {
                        adapter.insertData(info, 1);
                    } else {
                        if (adapter.getData().size() > 1) {
                            adapter.insertData(info, 2);
                        } else {
                            adapter.insertData(info, 1);
                        }
                    }
                }
                //插入后对数据进行裁剪
                adapter.removeLastData();
            }
        }
    }

    /**
     * 判读数据是否重复
     *
     * @return false 为数据重复 true为正常
     */
    private boolean isNotDuplicate(Look4FriendsInfo newLook4FriendsInfo) {
        // Matches on broadcast id. A null item or an empty list counts as not duplicate, and null
        // entries in the list are skipped.
        if (adapter == null || newLook4FriendsInfo == null) return true;
        long newLook4FriendsInfoId = newLook4FriendsInfo.getId();
        List<Look4FriendsInfo> look4FriendsInfos = adapter.getData();
        if (FP.empty(look4FriendsInfos)) return true;
        boolean contains = false;
        for (Look4FriendsInfo look4FriendsInfo : look4FriendsInfos) {
            if (look4FriendsInfo == null) continue;
            long look4FriendsInfoId = look4FriendsInfo.getId();
            if (look4FriendsInfoId == newLook4FriendsInfoId) {
                contains = true;
                break;
            }
        }
        return !contains;
    }

    @Override
    public void onLoadFinish() {
        // The finish is passed on only when the parent fragment is a BaseModuleView.
        if (getParentFragment() instanceof BaseModuleView) {
            ((BaseModuleView) getParentFragment()).onLoadFinish();
        }
    }

    @Override
    public void requestLookForFriendsSuccess(List<Look4FriendsInfo> data) {
        // Replaces the whole list, while lookForFriendsAddData appends a page.
        adapter.setData(data);
    }

    @Override
    public void lookForFriendsAddData(List<Look4FriendsInfo> data) {
        adapter.addData(data);
    }

    /**
     * 页面不可见的时候出发的操作
     */
    public void updateOnInvisibleTime() {
        if (presenter != null) {
            presenter.updateOnInvisibleTime();
        }
    }

    public void onVisibleTask() {
        if (presenter != null) {
            presenter.onVisibleTask();
        }
    }


    @Override
    public void showLookForFriendsEmptyOrNot(boolean isDataEmpty) {
        // When the data is empty, the fail layout is shown and the adapter is cleared, so old
        // items do not remain under it.
        if (isDataEmpty) {
            failLayout.setVisibility(View.VISIBLE);
            //清空数据
            adapter.clear();
        } else {
            failLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void doOnVisibleTask() {
        // Visible again: reload the first 10, jump to the top, then allow timed inserts only if
        // the list was not past the threshold.
        presenter.refreshLookForFriends(UserUtil.getMyUserIdInt(), 10);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        presenter.startInsertTimerTask(!scrolledPastThreshold);
        //统计寻友广播动态真实显示
        NewWellatoSDKUtil.reportTimesEvent("1015-0011", null);
    }

    @Override
    public void onDestroy() {
        // Released here as well as in unInitView.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }
}
