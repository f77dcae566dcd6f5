/*
 * Shows the hot-music tab: a cursor-paged list fetched through HotMusicPresenterImpl and displayed
 * with DynamicLiveMusicListAdapter, with pull-to-refresh, load-more, a search bar and an
 * empty-state view. initView builds the views, attaches the presenter and registers an event
 * receiver; unInitView releases the empty view, detaches the presenter and unregisters the
 * receiver. A refresh sends cursor "0" and replaces the rows, while load-more sends the stored
 * nextCursor and appends the result. isLoading allows only one request at a time until a result or
 * a failure arrives. Download callbacks, player events and deletion events all go through
 * updateMusicItem, which patches the matching row by id.
 */
package com.zennorix.huijiao.dynamic.music.ui.hotmusic;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.dynamic.music.ui.DynamicLiveMusicListAdapter;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.MusicEmptyView;
import com.zennorix.huijiao.music.event.DeleteMusicEvent;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.hotmusic.HotMusicPresenter;
import com.zennorix.huijiao.music.server.hotmusic.HotMusicPresenterImpl;
import com.zennorix.huijiao.music.server.hotmusic.IHotMusicView;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotMusicFragment extends BaseFragment implements IHotMusicView {
    private static final String TAG = "music-HotMusicFragment";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DynamicLiveMusicListAdapter musicAdapter;
    private HotMusicPresenter presenter;
    /**
     * Cursor returned with the last page; the value "-1" switches load-more into its no-more-data
     * state.
     */
    private String nextCursor;
    /**
     * True while the pending request is a refresh; this decides whether the result replaces the
     * list or extends it.
     */
    private boolean isRefreshMode = false;
    /**
     * Keeps requestMore and requestRefresh from starting overlapping loads; it is cleared only in
     * finishRefreshing.
     */
    private boolean isLoading = false;
    private MusicEventReceiver eventReceiver;
    private MusicEmptyView emptyTips;
    private View searchBar;

    /**
     * Handles row gestures forwarded by the adapter. The adapter in this package calls playMusic
     * only for rows in state 0 and calls deleteMusic on long press, where the id is only logged.
     */
    private DynamicLiveMusicListAdapter.LocalMusicItemCallback itemCallback = new DynamicLiveMusicListAdapter.LocalMusicItemCallback() {
        @Override
        public void playMusic(LocalMusicInfo info) {
            /**
             * 本地音乐列表的音乐状态
             */
            int state = info.getState();
            LogUtil.d(TAG, "playMusic state:" + state);
            // States -1 and 0 start a download when the network is up, state 1 only warns that a
            // download is running, and state 2 plays the downloaded file; every toast is shown
            // only while the fragment is visible.
            switch (state) {
                case -1:
                    /*
                     * 准备下载本地音乐
                     */
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    presenter.downloadMusic(getContext(), info);
                    break;
                /*
                 * 音乐未下载
                 */
                case 0:
                    /*
                     * 准备下载本地音乐
                     */
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    presenter.downloadMusic(getContext(), info);
                    break;
                /*
                 * 正在下载
                 */
                case 1:
                    if (isVisible()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                    break;
                /*
                 * 已下载
                 */
                case 2:
                    /*
                     * 准备播放已下载好的本地音乐
                     */
                    playOnChannel(info);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void stopMusic(LocalMusicInfo info) {
            pauseMusic2(info);
        }

        @Override
        public void deleteMusic(LocalMusicInfo info) {
            LogUtil.d(TAG, "deleteMusic musicId:" + info.getId());
        }
    };


    public static HotMusicFragment instance() {
        HotMusicFragment fragment = new HotMusicFragment();
        return fragment;
    }


    @Override
    protected void loadData() {
        // The first refresh starts only when the network is on; offline, the user is warned and no
        // request is made.
        super.loadData();
        LogUtil.d(TAG, "onFragmentFirstVisible:");
        if (!NetworkUtil.isNetworkOn()) {
            if (isVisible()) {
                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            }
        } else {
            requestRefresh();
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView(View view) {
        dispatchLoad();
        initSearchBar(view);
        initRefreshLayout(view);
        initRecyclerView(view);
        initEmptyTips(view);
        // The presenter is attached after the list, refresh layout and empty view exist, because
        // its callbacks write into all three.
        initPresenter();
        registerEvents();
    }

    @Override
    public void unInitView() {
        releaseEmptyTips();
        detachPresenter();
        unregisterEvents();

    }


    @Override
    public void loadHotMusicListDataFail(String reason) {
        // A failed load still stops both indicators and clears isLoading; the empty view appears
        // only if the adapter has no rows.
        finishRefreshing();
        showEmptyIfNone();
    }

    @Override
    public void setHotMusicListData(List<LocalMusicInfo> data, String nextCursor) {
        // The cursor is stored before finishRefreshing runs, so updateNoMoreState checks the new
        // value.
        this.nextCursor = nextCursor;
        finishRefreshing();
        showMusicList(data);
    }

    @Override
    public void downloadFailed(LocalMusicInfo localMusicInfo, String message) {
        LogUtil.i(TAG, "downloadFailed musicId:" + localMusicInfo.getId() + ";error:" + message);
        if (isVisible()) {
            ToastUtil.showToast("下载出错");
        }
        // The row is redrawn with whatever state and progress the failed download reported.
        updateMusicItem(localMusicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo localMusicInfo) {
        // Progress updates redraw the row only while the list is idle or not yet built, which
        // skips redraws during scrolling; finish and failure callbacks redraw without this check.
        if (recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            updateMusicItem(localMusicInfo);
        }
    }

    @Override
    public void downloadFinish(LocalMusicInfo localMusicInfo) {
        LogUtil.i(TAG, "downloadFinish musicId:" + localMusicInfo.getId());
        updateMusicItem(localMusicInfo);
    }

    private void dispatchLoad() {
    }

    private void initSearchBar(View view) {
        searchBar = view.findViewById(R.id.search_bar);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the tap only warns and the search screen is not opened.
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    return;
                }
                UiNavigator.toDynamicSearchMusicActivity(new WeakReference<>(v.getContext()));
            }
        });
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline, finishRefreshing stops both indicators and clears isLoading, so a later
                // pull can try again.
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    finishRefreshing();
                    return;
                }
                requestMore();
                // Closes the load-more indicator after a 5000 ms delay, so it stops even if no
                // result comes back; a result that arrives earlier closes it through
                // finishRefreshing.
                HotMusicFragment.this.refreshLayout.finishLoadMore(5000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    finishRefreshing();
                    return;
                }
                requestRefresh();
                // Same 5000 ms fallback for the refresh indicator.
                HotMusicFragment.this.refreshLayout.finishRefresh(5000);
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.music_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Child views are returned to the recycled pool when the list is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        musicAdapter = new DynamicLiveMusicListAdapter(getActivity(), itemCallback);
        recyclerView.setAdapter(musicAdapter);
    }

    private void registerEvents() {
        // The null check prevents a second registration; unregisterEvents resets the field, so a
        // later initView can register a new receiver.
        if (eventReceiver == null) {
            eventReceiver = new MusicEventReceiver();
            EventBusHelper.register(eventReceiver);
        }
    }

    private void unregisterEvents() {
        if (eventReceiver != null) {
            EventBusHelper.unregister(eventReceiver);
            eventReceiver = null;
        }
    }

    private void initPresenter() {
        presenter = new HotMusicPresenterImpl();
        presenter.attachView(this);
    }

    private void detachPresenter() {
        presenter.detachView();
    }

    private void finishRefreshing() {
        // Runs on success, on failure and on offline attempts, so isLoading is cleared after each
        // of them.
        isLoading = false;
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        updateNoMoreState();
    }

    private void requestMore() {
        if (!isLoading) {
            // The mode is set before the request, so showMusicList appends the returned page.
            isRefreshMode = false;
            isLoading = true;
            presenter.loadHotMusicListData(nextCursor);
        }
    }

    private void requestRefresh() {
        if (!isLoading) {
            isRefreshMode = true;
            isLoading = true;
            // A refresh always sends cursor "0", and its reply replaces the list.
            presenter.loadHotMusicListData("0");
        }
    }

    private void updateNoMoreState() {
        // Only the exact string "-1" switches the footer to no-more-data; null and any other
        // cursor leave load-more enabled.
        if ("-1".equals(nextCursor)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void showMusicList(List<LocalMusicInfo> data) {
        // On refresh, a non-empty page replaces the rows, while an empty page keeps any old rows
        // and shows the empty view only when there are none. On load-more, non-empty pages are
        // appended and empty ones are ignored.
        if (isRefreshMode) {
            if (!FP.empty(data)) {
                musicAdapter.setData(data);
                showListState();
            } else {
                showEmptyIfNone();
            }
        } else {
            appendMusicList(data);
        }
    }

    private void appendMusicList(@Nullable List<LocalMusicInfo> data) {
        if (!FP.empty(data)) {
            musicAdapter.addData(data);
            showListState();
        }
    }

    private void initEmptyTips(View view) {
        emptyTips = new MusicEmptyView(view);
        setupEmptyTips();
    }

    private void releaseEmptyTips() {
        emptyTips.release();
    }

    private void setupEmptyTips() {
        emptyTips.setColorTips1(R.color.color_9d9d9d);
        emptyTips.setColorTips2(R.color.color_9d9d9d);
        // The empty state shows only the two tip lines, in the colours set above.
        emptyTips.hideFailedWhale();
        emptyTips.setTips1(R.string.hot_music_null_tips1);
        emptyTips.setTips2(R.string.hot_music_null_tips2);
    }

    private void showEmptyState() {
        emptyTips.showNoDataView();
        recyclerView.setVisibility(View.GONE);

    }

    private void showListState() {
        emptyTips.hideNoDataView();
        recyclerView.setVisibility(View.VISIBLE);
    }


    private void showEmptyIfNone() {
        // The empty view appears only when the adapter holds no rows, so earlier results stay
        // visible after a failed or empty reply.
        if (musicAdapter.getItemCount() <= 0) {
            showEmptyState();
        }
    }

    /**
     * 更新列表中对应的Item
     */
    private void updateMusicItem(@Nullable LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null) {
            return;
        }
        // Finds the first row with the same id and copies state, progress and local path into that
        // object, so the object the adapter binds carries the new values even when the caller
        // holds a separate instance.
        List<LocalMusicInfo> data = musicAdapter.getData();
        if (FP.empty(data)) {
            return;
        }
        int size = data.size();
        long musicId = localMusicInfo.getId();

        int updateIndex = 0;
        for (int i = 0; i < size; i++) {
            LocalMusicInfo item = data.get(i);
            if (item != null && item.getId() == musicId) {
                item.setState(localMusicInfo.getState());
                item.setProgress(localMusicInfo.getProgress());
                item.setLocalPath(localMusicInfo.getLocalPath());
                updateIndex = i;
                break;
            }
        }
        // Only a single row is redrawn, not the whole list.
        musicAdapter.notifyItemChanged(updateIndex);
    }

    /**
     * 播放本地音乐
     */
    private void playOnChannel(LocalMusicInfo localMusicInfo) {
        LogUtil.i(TAG, "playMusic2Channel musicId:" + localMusicInfo.getId());
        LocalMusicInfo currentMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        // With nothing current, or with a different song current, playMusic starts the new song;
        // for the same id, player state 2 resumes it instead of starting it again.
        if (currentMusic != null) {
            int currentMusicState = MusicPlayerManager.getInstance().getCurrentMusicState();
            if (currentMusic.getId() == localMusicInfo.getId()) {
                // 同一首音乐
                if (currentMusicState == 2) {
                    LogUtil.d(TAG, "playMusic2Channel need to resume music");
                    MusicPlayerManager.getInstance().resumeMusic(localMusicInfo);
                } else {
                    LogUtil.d(TAG, "playMusic2Channel need to play music");
                    MusicPlayerManager.getInstance().playMusic(localMusicInfo);
                }
            } else {
                // 不同音乐
                MusicPlayerManager.getInstance().playMusic(localMusicInfo);
            }
        } else {
            MusicPlayerManager.getInstance().playMusic(localMusicInfo);
        }
        // Both the tapped row and the previously played row are redrawn, so each shows its new
        // state after the switch.
        updateMusicItem(localMusicInfo);
        // 更新之前正在播放的音乐
        updateMusicItem(MusicPlayerManager.getInstance().getLastPlayedMusic());
    }

    /**
     * 暂停本地音乐
     */
    private void pauseMusic2(LocalMusicInfo localMusicInfo) {
        MusicPlayerManager.getInstance().pauseMusic(localMusicInfo);
    }

    /**
     * Exists only between registerEvents and unregisterEvents, and both handlers run on the main
     * thread, where the adapter can be updated.
     */
    public class MusicEventReceiver { // public: the bus calls its handlers by reflection


        /**
         * 音乐播放器事件
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent musicPlayerEvevt) {
            LogUtil.d(TAG, "onMusicPlayerEvent id :" + (musicPlayerEvevt.getCurrentMusic() == null ? "null" : musicPlayerEvevt.getCurrentMusic().getId()));
            // The last played and the current music are each patched into the list, so the row
            // losing playback and the row gaining it both redraw; a null current music is ignored
            // by updateMusicItem.
            LocalMusicInfo lastPlayedMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
            updateMusicItem(lastPlayedMusic);
            updateMusicItem(musicPlayerEvevt.getCurrentMusic());
        }

        /**
         * 删除音乐事件
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDeleteMyMusicEvent(DeleteMusicEvent deleteMusicEvent) {
            // Only successful deletions update the matching row, using the info carried by the
            // event.
            if (deleteMusicEvent.isSuccess()) {
                updateMusicItem(deleteMusicEvent.getLocalMusicInfo());
            }
        }

    }

}
