/*
 * Shows the user's music library as a refreshable list and turns row taps into downloads, playback
 * and deletion. On first visibility the list is filled from MyMusicDataManager's cache. Later
 * visits and pull gestures ask the shared presenter for server data, and the answer comes back
 * through the IMyMusicView and IMyMusicDataListener callbacks. Download progress, player changes
 * and uploads patch single rows in place through refreshMusicItem instead of reloading the list.
 * initView creates the views, attaches to the presenter singleton and registers the bus subscriber
 * before any callback can arrive, and unInitView undoes those steps.
 */
package com.zennorix.huijiao.music.server.mymusic;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.MusicEmptyView;
import com.zennorix.huijiao.music.event.DeleteMusicEvent;
import com.zennorix.huijiao.music.local.UploadMusicEvent;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.LiveMusicListAdapter;
import com.zennorix.huijiao.music.server.MusicDownloadEvent;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicFragment extends BaseFragment implements IMyMusicDataListener, IMyMusicView {
    private static final String TAG = "music-MyMusicFragment";

    /**
     * Guards against overlapping loads: it is set when a cache or server load starts and cleared
     * only in finishRefreshing, which both the success and failure callbacks call, so
     * refreshMusicList is ignored until the presenter answers.
     */
    private boolean isLoading = false;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MusicEmptyView emptyView;

    private MyMusicPresenter presenter;
    private LiveMusicListAdapter musicListAdapter;
    /**
     * Row actions from the adapter; each reads network and player state at the moment of the tap,
     * not when the row was bound.
     */
    private LiveMusicListAdapter.LocalMusicItemCallback itemCallback = new LiveMusicListAdapter.LocalMusicItemCallback() {
        @Override
        public void playMusic(LocalMusicInfo musicInfo) {
            // Branches on the row's download state: -1 and 0 start a download when online, 1 only
            // shows a wait toast, 2 sends the track to the player, and any other value does
            // nothing.
            int state = musicInfo.getState();
            LogUtil.i(TAG, "playMusic state:" + state);
            switch (state) {
                case -1:
                case 0:
                    if (!NetworkUtil.isNetworkOn()) {
                        // Toasts appear only while the fragment is visible, so callbacks that
                        // arrive while it is hidden stay silent.
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(
                                    R.string.toast_net_discontent));
                        }
                    } else {
                        presenter.downloadMusic(getContext(), musicInfo);
                    }
                    break;
                case 1:
                    if (isVisible()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                    break;
                case 2:
                    playMusicToChannel(musicInfo);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void stopMusic(LocalMusicInfo musicInfo) {
            pauseMusic4(musicInfo);
        }

        @Override
        public void deleteMusic(final LocalMusicInfo musicInfo) {
            LogUtil.i(TAG, "deleteMusic musicId:" + musicInfo.getId());
            // The sheet's first entry deletes and the second dismisses; only position 0 triggers
            // any action.
            final ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity(),
                    new String[]{"删除歌曲", "取消"}
                    , new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    if (position == 0) {
                        if (!NetworkUtil.isNetworkOn()) {
                            ToastUtil.showToast(getResources().getString(
                                    R.string.toast_net_discontent));
                        } else {
                            // The player is stopped only when this exact track is both current and
                            // playing; a paused copy of the same track is left for
                            // removeMusicFromPlayer after the delete succeeds.
                            boolean isPlaying = MusicPlayerManager.getInstance().isMusicPlaying();
                            LocalMusicInfo playingMusic = MusicPlayerManager.getInstance().
                                    getCurrentMusic();
                            if (playingMusic != null && playingMusic.getId() == musicInfo.getId()
                                    && isPlaying) {
                                MusicPlayerManager.getInstance().stopMusic(playingMusic);
                            }
                            // The row is not removed here; that happens in deleteMyMusicSuccess
                            // once the presenter reports success.
                            presenter.deleteMyMusicData(musicInfo);
                        }
                    }
                }
            });
            sheetDialog.show();
        }
    };

    private View searchBar;

    private MusicEventSubscriber eventSubscriber;

    public static MyMusicFragment instance() {
        return new MyMusicFragment();
    }

    @Override
    protected void loadData() {
        // Runs on first visibility and shows the cached list without any network call.
        super.loadData();
        LogUtil.d(TAG, "onFragmentFirstVisible:");
        loadCachedMusicList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The first showing is already handled by loadData, so only return visits check whether
        // the data is stale.
        if (!isFirstVisible()) {
            if (presenter != null) {
                LogUtil.d(TAG, "onVisible");
                long nowTime = System.currentTimeMillis();
                long lastLoadTime = presenter.getLastLoadDataTime();
                // Refreshes when the last load is older than 60,000 ms: a load 90 s ago triggers a
                // refresh, one 30 s ago does not.
                if (nowTime - lastLoadTime > 60 * 1000) {// 大于1分钟
                    LogUtil.d(TAG, "再次进入'我的曲库'并且超过了1分钟，进行刷新");
                    refreshMusicList();
                }
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView(View view) {
        // The adapter and empty view are created before the presenter is attached, so any callback
        // the presenter delivers finds them ready.
        initSearchBar(view);
        initRefreshLayout(view);
        initRecyclerView(view);
        initEmptyView(view);
        initPresenter();
        dispatchLoad();
    }

    @Override
    public void unInitView() {
        // Detaches from the singleton presenter and from the bus, so that neither keeps calling
        // into a fragment whose views are gone.
        releaseEmptyView();
        releasePresenter();
        unregisterEventBus();
    }

    @Override
    public void loadMyMusicListDataFail(String errorMsg) {
        // Shows the empty view only when nothing is displayed yet; a list already on screen stays
        // after a failed refresh.
        finishRefreshing();
        checkEmptyList();
    }

    @Override
    public void setMyMusicListData(List<LocalMusicInfo> data, String errorMsg) {
        // errorMsg is not read; an empty or null list falls through to the empty-view check
        // instead of clearing the adapter.
        finishRefreshing();
        showMusicList(data);
    }

    @Override
    public void downloadFailed(LocalMusicInfo musicInfo, String error) {
        LogUtil.i(TAG, "downloadFailed musicId:" + musicInfo.getId() + ";error:" + error);
        if (isVisible()) {
            ToastUtil.showToast("下载出错");
        }
        refreshMusicItem(musicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo musicInfo) {
        // Progress repaints are dropped while the list is not idle; downloadFinish and
        // downloadFailed still repaint the row, so the final state is always shown.
        if (recyclerView == null || recyclerView.getScrollState()
                == RecyclerView.SCROLL_STATE_IDLE) {
            refreshMusicItem(musicInfo);
        }
    }

    @Override
    public void downloadFinish(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG, "downloadFinish musicId:" + musicInfo.getId());
        refreshMusicItem(musicInfo);
    }

    @Override
    public void deleteMyMusicSuccess(LocalMusicInfo musicInfo) {
        if (isVisible()) {
            ToastUtil.showToast("删除成功");
        }
        // Removes the row and the player's copy, then resets the shared object's state to 0, the
        // value playMusic treats as downloadable, before broadcasting the deletion.
        removeMusicItem(musicInfo);
        removeMusicFromPlayer(musicInfo);
        musicInfo.setState(0);
        EventBusHelper.post(new DeleteMusicEvent(true, musicInfo));
    }

    @Override
    public void deleteMyMusicFailed(LocalMusicInfo musicInfo) {
        if (isVisible()) {
            ToastUtil.showToast("删除失败");
        }
    }

    @Override
    public void onReceiveMusicDownloadEvent(MusicDownloadEvent downloadEvent) {
        LogUtil.d(TAG, "onMusicDownload from:" + downloadEvent.getFrom());
        // Only events whose source is 0 are handled; all others are ignored here.
        if (downloadEvent.getFrom() == 0) {
            LocalMusicInfo downloadedMusicInfo = downloadEvent.getMusicInfo();
            LocalMusicInfo cachedMusicInfo = MyMusicDataManager.getInstance().
                    getMusicDataById(
                            downloadedMusicInfo.getId());
            if (cachedMusicInfo == null) {
                // 下载完成之后，如果该条数据不存在，显示在前列
                insertMusic(downloadedMusicInfo, 0);
            }
        }
    }

    // ui构建
    private void initSearchBar(View view) {
        searchBar = view.findViewById(R.id.search_bar);
        searchBar.setVisibility(View.GONE);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        view.findViewById(R.id.smartrefreshfooter).setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, the spinner closes at once. Online, a load starts and the spinner is
                // told to close after 5000 ms even without an answer, unless a callback closes it
                // earlier through finishRefreshing.
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(
                                R.string.toast_net_discontent));
                    }
                    finishRefreshing();
                } else {
                    refreshMusicList();
                    MyMusicFragment.this.refreshLayout.finishRefresh(5000);
                }
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.music_recycler_view);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        musicListAdapter = new LiveMusicListAdapter(itemCallback);
        recyclerView.setAdapter(musicListAdapter);
    }

    private void dispatchLoad() {
        // Registers at most once; unregisterEventBus nulls the field so that a later initView can
        // register a fresh subscriber.
        if (eventSubscriber == null) {
            eventSubscriber = new MusicEventSubscriber();
            EventBusHelper.register(eventSubscriber);
        }
    }

    private void unregisterEventBus() {
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
            eventSubscriber = null;
        }
    }

    private void initPresenter() {
        // The presenter is a shared singleton, so this fragment registers both as its view and as
        // a data listener, and releasePresenter must undo both.
        presenter = MyMusicPresenterImpl.getInstance();
        presenter.attachView(this);
        presenter.addMyMusicDataListener(this);
    }

    private void releasePresenter() {
        presenter.detachView();
        presenter.removeMyMusicDataListener(this);
    }

    private void finishRefreshing() {
        isLoading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    // 加载缓存
    private void loadCachedMusicList() {
        if (!isLoading) {
            isLoading = true;
            // The cache read is synchronous: setMyMusicListData calls finishRefreshing, so
            // isLoading is false again before this method returns.
            setMyMusicListData(MyMusicDataManager.getInstance().getMyMusicData(), "0");
        }
    }

    // 刷新服务器的数据
    private void refreshMusicList() {
        // Only shows a toast when offline; when online the result arrives later through
        // setMyMusicListData or loadMyMusicListDataFail.
        if (!NetworkUtil.isNetworkOn()) {
            if (isVisible()) {
                ToastUtil.showToast(getResources().getString(
                        R.string.toast_net_discontent));
            }
        } else {
            if (!isLoading) {
                isLoading = true;
                presenter.loadMyMusicListData("0");
            }
        }
    }

    private void showMusicList(List<LocalMusicInfo> musicInfos) {
        if (FP.empty(musicInfos)) {
            checkEmptyList();
        } else {
            updateMusicList(musicInfos);
        }
    }

    private void updateMusicList(List<LocalMusicInfo> musicInfos) {
        musicListAdapter.setData(musicInfos);
        hideEmptyView();
    }

    private void insertMusic(LocalMusicInfo musicInfo, int musicType) {
        musicListAdapter.insertData(musicInfo, musicType);
        hideEmptyView();
    }

    // 初始化空UI
    private void initEmptyView(View view) {
        emptyView = new MusicEmptyView(view);
        setupEmptyView();
    }

    private void releaseEmptyView() {
        emptyView.release();
    }

    private void setupEmptyView() {
        emptyView.setColorTips1(R.color.color_9d9d9d);
        emptyView.setColorTips2(R.color.color_9d9d9d);
        emptyView.hideFailedWhale();
        emptyView.setTips1(R.string.my_music_null_tips1);
        emptyView.setTips2(R.string.my_music_null_tips2);
    }

    private void showEmptyView() {
        emptyView.showNoDataView();
        recyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        emptyView.hideNoDataView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void checkEmptyList() {
        // Checks the adapter, not the incoming data, so an empty server result leaves an already
        // shown list in place.
        if (musicListAdapter.getItemCount() <= 0) {
            showEmptyView();
        }
    }

    /**
     * 刷新列表中指定的某条数据
     *
     * @param musicInfo 更新的数据
     */
    private void refreshMusicItem(@Nullable LocalMusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        // Counts up to the matching row. If the loop ends without a match, the counter equals the
        // list size and is reset to 0; for example, 3 rows with no match give 3, so row 0 is
        // repainted.
        int needRefreshPos = 0;
        long musicId = musicInfo.getId();
        // Locks on the adapter's own list, so the lookup and field copy do not interleave with
        // other code that synchronizes on the same list.
        synchronized (musicListAdapter.getData()) {
            if (!FP.empty(musicListAdapter.getData())) {
                for (int i = 0; i < musicListAdapter.getData().size(); i++) {
                    LocalMusicInfo refreshMusic = musicListAdapter.getData().get(i);
                    if (refreshMusic != null) {
                        if (refreshMusic.getId() == musicId) {
                            // Only state, progress and local path are copied onto the list's
                            // object; its other fields keep their values.
                            refreshMusic.setState(musicInfo.getState());
                            refreshMusic.setProgress(musicInfo.getProgress());
                            refreshMusic.setLocalPath(musicInfo.getLocalPath());
                            break;
                        }
                    }
                    needRefreshPos++;
                }
                // 未找到时刷新第一条
                if (needRefreshPos >= musicListAdapter.getData().size()) {
                    needRefreshPos = 0;
                }
                musicListAdapter.notifyItemChanged(needRefreshPos);
            }
        }
    }

    /**
     * 手动从大集合中删除该条数据
     *
     * @param musicInfo 需要刪除的数据
     */
    private void removeMusicItem(LocalMusicInfo musicInfo) {
        int needRemovePos = 0;
        long musicId = musicInfo.getId();
        List<LocalMusicInfo> refreshCollection = musicListAdapter.getData();
        if (!FP.empty(refreshCollection)) {
            // Iterates over a copy because removeData changes the adapter's list during the loop.
            List<LocalMusicInfo> refreshCollectionCopy = new ArrayList<>(refreshCollection);
            int size = refreshCollectionCopy.size();
            for (int i = 0; i < size; i++) {
                LocalMusicInfo refreshMusic = refreshCollectionCopy.get(i);
                if (musicId == refreshMusic.getId()) {
                    musicListAdapter.removeData(i);
                    break;
                }
                needRemovePos++;
            }
            // 未找到时按第一条处理
            if (needRemovePos >= size) {
                needRemovePos = 0;
            }
            // When the last row is gone, a full data refresh plus the empty view replace the
            // single-item removal notice.
            if (FP.empty(musicListAdapter.getData())) {
                musicListAdapter.notifyDataSetChanged();
                checkEmptyList();
            } else {
                musicListAdapter.notifyItemRemoved(needRemovePos);
            }
        }
    }

    private void playMusicToChannel(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG, "playMusic2Channel musicId:" + musicInfo.getId());
        LocalMusicInfo playingMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        if (playingMusic != null) {
            int playerState = MusicPlayerManager.getInstance().getCurrentMusicState();
            // For the track already loaded in the player, player state 2 leads to resumeMusic and
            // any other state to playMusic; a different current track or no current track always
            // goes to playMusic.
            if (playingMusic.getId() == musicInfo.getId()) {
                if (playerState == 2) {
                    LogUtil.d(TAG, "playMusic2Channel need to resume music");
                    MusicPlayerManager.getInstance().resumeMusic(musicInfo);
                } else {
                    LogUtil.d(TAG, "playMusic2Channel need to play music");
                    MusicPlayerManager.getInstance().playMusic(musicInfo);
                }
            } else {
                MusicPlayerManager.getInstance().playMusic(musicInfo);
            }
        } else {
            MusicPlayerManager.getInstance().playMusic(musicInfo);
        }
        // Repaints both the new track's row and the previously played track's row, so both play
        // indicators change together.
        refreshMusicItem(musicInfo);
        refreshMusicItem(MusicPlayerManager.getInstance().getLastPlayedMusic());
    }

    private void pauseMusic4(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().pauseMusic(musicInfo);
    }

    private void removeMusicFromPlayer(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().removeMusic(musicInfo);
    }

    /**
     * Registered on the bus by dispatchLoad; both handlers run on the main thread, so they can
     * update the adapter directly.
     */
    public class MusicEventSubscriber { // public: the bus calls its handlers by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent playerEvent) {
            LogUtil.d(TAG,
                    "onMusicPlayerEvent id :" + (playerEvent.getCurrentMusic() == null ? "null"
                            : playerEvent.getCurrentMusic().getId()));
            // The previous track is repainted as well as the current one, because a switch changes
            // the look of two rows.
            LocalMusicInfo needRefreshMusic4Last = MusicPlayerManager.getInstance().
                    getLastPlayedMusic();
            refreshMusicItem(needRefreshMusic4Last);
            refreshMusicItem(playerEvent.getCurrentMusic());
        }

        @SuppressWarnings("unused")
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUploadMusicEvent(UploadMusicEvent uploadEvent) {
            LogUtil.d(TAG, "onUploadMusicEvent:" + uploadEvent.getUploadedMusicInfo());
            LocalMusicInfo uploadedMusicInfo = uploadEvent.getUploadedMusicInfo();
            if (uploadedMusicInfo != null) {
                // The upload is saved through the presenter before the cache lookup below.
                presenter.saveUploadLocalMusicData(uploadedMusicInfo);
                LocalMusicInfo myselfMusicInfo = MyMusicDataManager.getInstance().
                        getMusicDataById(
                                uploadedMusicInfo.getId());
                // 上传之后，已存在则只改变状态，不存在则放到最前面
                if (myselfMusicInfo != null) {
                    // An existing entry is forced to state 2, the value playMusic plays, and is
                    // repainted only if its state actually changed.
                    if (myselfMusicInfo.getState() != 2) {
                        myselfMusicInfo.setState(2);
                        refreshMusicItem(
                                myselfMusicInfo);
                    }
                } else {
                    // A new upload is both shown in the list and added to the cache, passing 0 to
                    // each call.
                    insertMusic(uploadedMusicInfo, 0);
                    MyMusicDataManager.getInstance().addMyMusicData(uploadedMusicInfo,
                            0);
                }
            }
        }
    }
}
