/*
 * Shows recommended videos for one type id, taken from the arguments, in a two-column grid backed
 * by VideoTabModel. Pull-to-refresh is disabled here. The parent VideoTabParentFragment drives
 * refresh and is told to finish it when results arrive. refreshStateLiveData marks a refresh in
 * progress. While it is true, touches on the list are consumed, load-more is disabled, and a
 * 5-second timeout message resets it to false. isLoadingList keeps refresh and load-more requests
 * from overlapping, and it is cleared when a load or diff result arrives. The model's pop job is
 * started and stopped as the tab becomes visible or hidden.
 */
package com.zennorix.huijiao.ui.maintabs.video;

import android.annotation.SuppressLint;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennelia.baseall.widget.EmptyView;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.main.MainTabFragment;
import com.zennorix.huijiao.ui.maintabs.video.adapter.VideoTabAdapter;
import com.zennorix.huijiao.ui.maintabs.video.bean.VideoEntity;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ViewModelFactoryProvider;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoTabFragment extends MainTabFragment implements ScrollableHelper.ScrollableContainer {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private RelativeLayout barLayout;

    /**
     * Stays 0 when the fragment has no arguments, because that field is only assigned when
     * arguments exist.
     */
    private int typeId;

    private VideoTabModel viewModel;
    private VideoTabAdapter adapter;
    private SafeGridLayoutManager layoutManager;

    /**
     * True from the moment a request is sent until a load or diff result comes back. Both
     * onRefreshData and loadMoreData check it.
     */
    private boolean isLoadingList = false;
    private boolean isRefreshing = false;     // 标记是否已经下来刷新了

    /**
     * true means a refresh is running. Its observer starts or cancels the timeout and toggles
     * load-more.
     */
    private MutableLiveData<Boolean> refreshStateLiveData = new MutableLiveData<>();
    private static final int MSG_FINISH_REFRESH = 7097;
    /**
     * Handles only MSG_FINISH_REFRESH, by forcing the refresh state back to false. This unblocks
     * touches and load-more if no result arrives within the timeout.
     */
    private Handler timeoutHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == MSG_FINISH_REFRESH) {
                        refreshStateLiveData.setValue(false);
                    }
                }
            };

    /**
     * Stores both the type id and the name in the arguments. Only the id is read back, in
     * initView.
     */
    public static VideoTabFragment newInstance(int typeId, String typeName) {

        Bundle args = new Bundle();
        args.putInt("key_hotlinedirect_type_id", typeId);
        args.putString("key_hotlinedirect_type_name", typeName);

        VideoTabFragment fragment = new VideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_video_tab;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        // Starts from not refreshing, so isRefreshInProgress and the observer begin in a known
        // state.
        refreshStateLiveData.setValue(false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(com.zennelia.baseall.R.id.recycler_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        barLayout = (RelativeLayout) view.findViewById(R.id.bar_layout);

        if (this.getArguments() != null) {
            typeId = this.getArguments().getInt("key_hotlinedirect_type_id");
        }

        viewModel = ViewModelProviders.of(this,
                ViewModelFactoryProvider.provideVideoTabModel(getActivity())
        ).get(VideoTabModel.class);

        // Refresh is disabled because the parent fragment performs it. Load-more stays controlled
        // here.
        refreshLayout.setEnableRefresh(false);          //由ParentFragment完成刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // The callback reads layoutManager, which is assigned a few lines below. It reports the
        // currently visible range so the model can cache the visible items.
        adapter = new VideoTabAdapter(getActivity(), (data)->{
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            if (viewModel != null) {
                viewModel.cacheVisibleItems(adapter.getData(), firstVisibleItem, lastVisibleItem);
            }
        });

        layoutManager = new SafeGridLayoutManager(getActivity(), 2);
        // Items with viewType 1 span both columns and every other item takes one column. An empty
        // list, a position past the end or a null entity falls back to 1. For example, position 3
        // holding viewType 1 gets 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<VideoEntity> videoList = adapter.getData();
                if (videoList != null && videoList.size() > 0) {
                    if (position < videoList.size()) {
                        VideoEntity entity = videoList.get(position);

                        if (entity != null) {
                            return entity.viewType == 1 ? 2 : 1;
                        }
                    }
                }

                return 1;
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusableInTouchMode(false);

        // Zero-length animations, plus no change animations, keep items from flashing when they
        // are replaced one by one through setData.
        if (recyclerView.getItemAnimator() != null) {
            // 去掉增删改的闪烁问题
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Returning true consumes the touch, so the list cannot be scrolled or tapped while a
        // refresh is in progress.
        recyclerView.setOnTouchListener((v, event) -> isRefreshInProgress());

        bindObservers();
    }

    private boolean isRefreshInProgress() {
        // A null state counts as not refreshing.
        return refreshStateLiveData.getValue() == null ? false : refreshStateLiveData.getValue();
    }

    private void bindObservers() {
        refreshLayout
                .setOnRefreshListener(layout -> onRefreshData())
                .setOnLoadMoreListener(layout -> loadMoreData());

        // Observers are removed before adding new ones, so calling initView again does not stack
        // duplicate observers on the same LiveData.
        refreshStateLiveData.removeObservers(this);
        refreshStateLiveData.observe(this, refreshState -> {
            // When true, any pending timeout is replaced by a fresh 5000 ms one and load-more is
            // disabled. When false, the timeout is cancelled and load-more is enabled again.
            if (refreshState != null && refreshState) {
                if (timeoutHandler.hasMessages(MSG_FINISH_REFRESH)) {
                    timeoutHandler.removeMessages(MSG_FINISH_REFRESH);
                }

                // 发送5*1000 毫秒后的超时消息, 取消刷新状态
                timeoutHandler.sendEmptyMessageDelayed(MSG_FINISH_REFRESH, 5000L);
                refreshLayout.setEnableLoadMore(false);
            } else {
                if (timeoutHandler.hasMessages(MSG_FINISH_REFRESH)) {
                    timeoutHandler.removeMessages(MSG_FINISH_REFRESH);
                }

                refreshLayout.setEnableLoadMore(true);
            }
        });

        if (viewModel != null) {
            viewModel.getLoadResult().removeObservers(this);
            viewModel.getLoadResult()
                    .observe(
                            this,
                            (result) -> {
                                // Any load result ends both the refresh state and the in-flight
                                // flag before branching on its content.
                                refreshStateLiveData.setValue(false);
                                isLoadingList = false;

                                // A null result finishes the refresh and load-more spinners, then
                                // shows the empty view and returns.
                                if (result == null) {
                                    refreshLayout.finishLoadMore();
                                    if (getParentFragment() instanceof VideoTabParentFragment) {
                                        ((VideoTabParentFragment) getParentFragment()).finishRefresh();
                                    }
                                    refreshLayout.finishRefresh();
                                    emptyView.setVisibility(View.VISIBLE);
                                    return;
                                }

                                // first tells whether this was a load-more request and decides
                                // which spinner to stop. second is the video list.
                                boolean loadMore = result.first;
                                List<VideoEntity> videos = result.second;

                                if (loadMore) {
                                    refreshLayout.finishLoadMore();
                                } else {
                                    if (getParentFragment() instanceof VideoTabParentFragment) {
                                        ((VideoTabParentFragment) getParentFragment()).finishRefresh();
                                    }
                                    refreshLayout.finishRefresh();
                                }

                                if (videos != null) {
                                    // Visibility is set from the list as received. Null entries
                                    // are then removed in place, so the adapter never sees a null
                                    // item.
                                    emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);

                                    Iterator iterator = videos.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next() == null) {
                                            iterator.remove();
                                        }
                                    }

                                    // post queues the adapter update to run after the current
                                    // message instead of changing data inside this observer call.
                                    recyclerView.post(()->adapter.setNewData(videos));

                                } else {
                                    // A null list keeps whatever the adapter already shows. Only
                                    // when the adapter is empty does it show the empty view and
                                    // set an empty list.
                                    if (adapter.getData().size() == 0) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        recyclerView.post(()->adapter.setNewData(new ArrayList()));
                                    }
                                }

                                isRefreshing = false;
                                LogUtil.x("结束拉取列表数据。。。，列表是否在刷新 = " + isLoadingList);
                            });
        }

        // Tapping the empty view retries through the same guarded refresh path.
        emptyView.setOnClickListener(v -> onRefreshData());

        if (viewModel != null) {
            viewModel.getDiffResult().removeObservers(this);
            viewModel.getDiffResult()
                    .observe(
                            this,
                            result -> {
                                // A null diff result only releases the loading flag.
                                if (result == null) {
                                    isLoadingList = false;
                                    return;
                                }

                                // first holds entries whose pop state has ended, each carrying its
                                // adapter position. second is not used here.
                                List<VideoEntity> videosShow = result.first;
                                List<VideoEntity> videos = result.second;

                                if (videosShow != null && videosShow.size() > 0) {
                                    for (VideoEntity entity : videosShow) {
                                        LogUtil.i("显示已结束的位置 = "+entity.position);
                                        // 列表数据可能尚未填充，需先检查下标避免越界
                                        recyclerView.post(()->{
                                            // The runnable executes later and the list may have
                                            // shrunk by then, so the position is checked against
                                            // the current size. In range, the entry is marked
                                            // inactive, replaced in the adapter, and its state is
                                            // reported back to the model.
                                            if (entity != null && entity.position < adapter.getData().size()) {
                                                entity.setActive(false);

                                                adapter.setData(entity.position, entity);
                                                viewModel.setPopState(entity.position, entity);
                                                LogUtil.x("结束刷新列表数据。。。，列表是否在刷新 = " + isLoadingList);
                                            }
                                        });
                                    }
                                }

                                isLoadingList = false;
                                LogUtil.x("结束刷新列表");
                            }
                    );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for a refresh. onRefreshData's own checks drop the request if one is
        // already running.
        onRefreshData();
        LogUtil.d("VideoTabFragment", "onResume:"+getUserVisibleHint());

        // The pop job starts on resume only if this fragment is visible and the activity's current
        // tab index is 1.
        if (getUserVisibleHint() &&
                getActivity() instanceof MainActivity &&
                ((MainActivity)getActivity()).getCurrentTabIndex() == 1) {
            viewModel.startPopJob();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("VideoTabFragment", "onPause:"+getUserVisibleHint());

        // Stops the pop job only when the fragment was visible, mirroring the start condition in
        // onResume.
        if (getUserVisibleHint()) {
            viewModel.stopPopJob();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("VideoTabFragment", "setUserVisibleHint:"+isVisibleToUser);

        // viewModel is null until initView runs, so visibility changes that arrive earlier are
        // ignored.
        if (viewModel != null) {
            if (isVisibleToUser) {
                viewModel.startPopJob();

            } else {
                viewModel.stopPopJob();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("VideoTabFragment", "onHiddenChanged:"+hidden);

        if (viewModel != null) {
            if (!hidden) {
                viewModel.startPopJob();

            } else {
                viewModel.stopPopJob();
            }
        }
    }


    //***************************************helper*******************************************

    public void onRefreshData() {

        // Skipped when a request is already in flight, a refresh is still marked running, or the
        // view has not been set up.
        if (isLoadingList || isRefreshInProgress() || viewModel == null) {
            return;
        }

        isRefreshing = true;
        isLoadingList = true;
        // Setting true makes the observer start the 5-second timeout and disable load-more.
        refreshStateLiveData.setValue(true);
        viewModel.requestRecommendVideos(typeId, false);

        LogUtil.x("正在拉取列表数据。。。，列表是否在刷新 = " + isLoadingList);
    }

    private void loadMoreData() {
        // Load-more checks only isLoadingList. It does not set the refresh state, so it neither
        // blocks touches nor starts the timeout.
        if (!isLoadingList && viewModel != null) {
            isLoadingList = true;
            viewModel.requestRecommendVideos(typeId, true);
        }
    }

    public void updateList() {
        onRefreshData();
    }

    @Override
    public void unInitView() {
        // Removes the pending timeout, so it cannot post a state change after the view is torn
        // down.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public RecyclerView getScrollableView() {
        // Gives ScrollableHelper the grid, which acts as this fragment's scrolling content.
        return recyclerView;
    }
}
