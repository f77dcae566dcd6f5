/*
 * Shows the user's music library as a list with pull-to-refresh and an empty-state view, and turns
 * row taps into download, play, pause and delete actions. initView builds the views, attaches to a
 * shared presenter as both view and data listener, and registers an event-bus subscriber;
 * unInitView undoes these and releases the empty view. A list comes either from the data manager's
 * cache on first load or from the presenter on refresh, and both paths end in setMyMusicListData.
 * Download, player and upload events patch single rows by music id instead of reloading the whole
 * list.
 */
package com.zennorix.huijiao.dynamic.music.ui.mymusic;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.dynamic.music.ui.DynamicLiveMusicListAdapter;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.event.DeleteMusicEvent;
import com.zennorix.huijiao.music.local.UploadMusicEvent;
import com.zennorix.huijiao.music.MusicEmptyView;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.MusicDownloadEvent;
import com.zennorix.huijiao.music.server.mymusic.IMyMusicView;
import com.zennorix.huijiao.music.server.mymusic.MyMusicDataManager;
import com.zennorix.huijiao.support.widget.ActionSheetDialog;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMusicFragment extends BaseFragment implements IMyMusicDataListener, IMyMusicView {
    private static final String TAG = "music-" + MyMusicFragment.class.getSimpleName();



    private View searchBar;
    private RecyclerView recyclerView;
    private MusicEmptyView noDataView;
    private DynamicLiveMusicListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private MyMusicPresenter presenter;


    /**
     * Blocks overlapping loads: showCachedMusic and loadMusicList set it, and only stopRefreshing
     * clears it, which happens in both presenter result callbacks and on the offline refresh path.
     */
    private boolean loading = false;

    /**
     * Non-null exactly while registered on the event bus, so dispatchLoad and unregisterSubscriber
     * can each be called repeatedly without registering or unregistering twice.
     */
    private MusicEventSubscriber eventSubscriber;

    public static MyMusicFragment instance() {
        return new MyMusicFragment();
    }

    /**
     * Shows whatever the data manager already holds by passing it through the same callback the
     * presenter uses, so the loading flag is set and cleared within this one call.
     */
    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.d(TAG, "onFragmentFirstVisible:");
        showCachedMusic();
    }

    /**
     * Skipped on the first showing, which loadData covers, and before initView has set the
     * presenter; returning 90 s after the last load gives 90000 > 60000 and reloads, while
     * returning after 30 s does nothing.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        if (isFirstVisible() || presenter == null) {
            return;
        }

        LogUtil.d(TAG, "onVisible");

        //再次进入'我的曲库'并且超过1分钟，进行刷新
        if ((System.currentTimeMillis() - presenter.getLastLoadDataTime()) > 60 * 1000) {
            LogUtil.d(TAG, "再次进入'我的曲库'并且超过1分钟，进行刷新");
            loadMusicList();
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_music;
    }

    /**
     * Views and the adapter are created before the presenter is attached and the listener added,
     * so any callback that arrives through them finds refreshLayout, adapter and noDataView
     * already set.
     */
    @Override
    public void initView(View rootView) {
        initSearchBar(rootView);
        initRefreshLayout(rootView);
        initRecyclerView(rootView);
        initNoDataView(rootView);
        initPresenter();
        dispatchLoad();
    }

    /**
     * Needs initView to have run first, since releaseNoDataView and releasePresenter dereference
     * their fields without null checks.
     */
    @Override
    public void unInitView() {
        releaseNoDataView();
        releasePresenter();
        unregisterSubscriber();
    }

    /**
     * A failure leaves the rows already shown in place; the empty state appears only when the
     * adapter has no rows.
     */
    @Override
    public void loadMyMusicListDataFail(String from) {
        stopRefreshing();
        showNoDataIfEmpty();
    }

    @Override
    public void setMyMusicListData(List<LocalMusicInfo> musicList, String from) {
        stopRefreshing();
        showMusicList(musicList);
    }

    @Override
    public void downloadFailed(LocalMusicInfo localMusicInfo, String errorMsg) {
        LogUtil.i(TAG, "downloadFailed musicId:" + localMusicInfo.getId() + ";error:" + errorMsg);
        if (isVisible()) {
            ToastUtil.showToast("下载出错");
        }
        updateMusicItem(localMusicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo localMusicInfo) {
        if (recyclerView == null || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            updateMusicItem(localMusicInfo);
        }
    }

    @Override
    public void downloadFinish(LocalMusicInfo localMusicInfo) {
        LogUtil.i(TAG, "downloadFinish musicId:" + localMusicInfo.getId());
        updateMusicItem(localMusicInfo);
    }

    @Override
    public void deleteMyMusicSuccess(LocalMusicInfo musicInfo) {
        if (isVisible()) {
            ToastUtil.showToast("删除成功");
        }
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
    public void onReceiveMusicDownloadEvent(MusicDownloadEvent event) {
        LogUtil.d(TAG, "onMusicDownload from:" + event.getFrom());
        if (event.getFrom() == 0) {
            LocalMusicInfo localMusicInfo = event.getMusicInfo();
            LocalMusicInfo musicInfoInCache = MyMusicDataManager.getInstance().getMusicDataById(localMusicInfo.getId());
            if (musicInfoInCache == null) {
                insertMusic(localMusicInfo, 0);
            }
        }
    }

    private void initSearchBar(View rootView) {
        searchBar = rootView.findViewById(top.zibin.luban.R.id.search_bar);
        searchBar.setVisibility(View.GONE);
    }

    /**
     * Only pull-to-refresh is enabled; load-more is switched off and its footer hidden.
     */
    private void initRefreshLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        rootView.findViewById(R.id.smartrefreshfooter).setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources()
                                .getString(R.string.toast_net_discontent));
                    }
                    stopRefreshing();
                } else {
                    loadMusicList();
                    MyMusicFragment.this.refreshLayout.finishRefresh(5000);
                }
            }
        });
    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.music_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Returns rows to the recycled view pool when the list is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // itemCallback is assigned at field initialization, so it is already non-null when the
        // adapter receives it here.
        adapter = new DynamicLiveMusicListAdapter(getActivity(), itemCallback);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Despite its name, it only registers the event subscriber, and only once.
     */
    private void dispatchLoad() {
        if (eventSubscriber == null) {
            eventSubscriber = new MusicEventSubscriber();
            EventBusHelper.register(eventSubscriber);
        }
    }

    private void unregisterSubscriber() {
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
            eventSubscriber = null;
        }
    }

    /**
     * The presenter is a shared instance; this fragment receives download callbacks as its view
     * and receives list, delete and download-event callbacks as a listener, so both registrations
     * are needed.
     */
    private void initPresenter() {
        presenter = MyMusicPresenterManager.getInstance();
        presenter.attachView(this);
        presenter.addMyMusicDataListener(this);
    }

    private void releasePresenter() {
        presenter.detachView();
        presenter.removeMyMusicDataListener(this);
    }

    private void stopRefreshing() {
        // Clearing the flag here is what lets the next showCachedMusic or loadMusicList start.
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void showCachedMusic() {
        // Sets loading, then setMyMusicListData calls stopRefreshing and clears it again, so the
        // flag never stays set on this path.
        if (!loading) {
            loading = true;
            setMyMusicListData(MyMusicDataManager.getInstance().getMyMusicData(), "0");
        }
    }

    /**
     * Offline, it only shows a toast and leaves the flag unchanged; online, at most one presenter
     * load runs, and its result clears the flag through setMyMusicListData or
     * loadMyMusicListDataFail.
     */
    private void loadMusicList() {
        if (!NetworkUtil.isNetworkOn()) {
            if (isVisible()) {
                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            }
        } else if (!loading) {
            loading = true;
            presenter.loadMyMusicListData("0");
        }
    }

    private void showMusicList(List<LocalMusicInfo> musicList) {
        if (FP.empty(musicList)) {
            showNoDataIfEmpty();
        } else {
            setAdapterData(musicList);
        }
    }

    private void setAdapterData(List<LocalMusicInfo> musicList) {
        adapter.setData(musicList);
        showList();
    }

    /**
     * Also makes the list visible, since the empty state may have been showing before the first
     * row arrived.
     */
    private void insertMusic(LocalMusicInfo musicInfo, int pos) {
        adapter.insertData(musicInfo, pos);
        showList();
    }

    private void initNoDataView(View rootView) {
        noDataView = new MusicEmptyView(rootView);
        configureNoDataView();
    }

    private void releaseNoDataView() {
        noDataView.release();
    }

    /**
     * Grey tips without the failure image, because an empty library is a normal state rather than
     * an error.
     */
    private void configureNoDataView() {
        noDataView.setColorTips1(R.color.color_9d9d9d);
        noDataView.setColorTips2(R.color.color_9d9d9d);
        noDataView.hideFailedWhale();

        noDataView.setTips1(R.string.my_music_null_tips1);
        noDataView.setTips2(R.string.my_music_null_tips2);
    }

    private void showEmptyState() {
        noDataView.showNoDataView();
        recyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        noDataView.hideNoDataView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoDataIfEmpty() {
        // Counts the adapter's rows rather than the list just received, so a failed or empty load
        // never hides rows that are already shown.
        if (adapter.getItemCount() <= 0) {
            showEmptyState();
        }
    }

    /**
     * Finds the adapter's own entry with the same id and copies state, progress and local path
     * onto it, because the incoming object may be a different instance; for example, a progress
     * event for id 42 at row 3 copies its fields and notifies row 3.
     */
    private void updateMusicItem(@Nullable LocalMusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }

        final List<LocalMusicInfo> musicList = adapter.getData();
        if (FP.empty(musicList)) {
            return;
        }

        final int musicCount = musicList.size();
        final long musicId = musicInfo.getId();
        int musicPos = 0;
        for (int i = 0; i < musicCount; i++) {
            LocalMusicInfo info = musicList.get(i);
            if (info != null && info.getId() == musicId) {
                info.setState(musicInfo.getState());
                info.setProgress(musicInfo.getProgress());
                info.setLocalPath(musicInfo.getLocalPath());
                musicPos = i;
                break;
            }
        }
        adapter.notifyItemChanged(musicPos);
    }

    private void removeMusicItem(LocalMusicInfo musicInfo) {
        long musicId = musicInfo.getId();

        List<LocalMusicInfo> dataList = adapter.getData();
        if (FP.empty(dataList)) {
            return;
        }
        // Loops over a snapshot because removeData changes the adapter's list.
        List<LocalMusicInfo> tempDataList = new ArrayList<>(dataList);
        int count = tempDataList.size();
        // Stays -1 when no id matches, so no removal is announced in that case.
        int deletIndex = -1;
        for (int i = 0; i < count; i++) {
            LocalMusicInfo deletEntity = tempDataList.get(i);
            if (musicId == deletEntity.getId()) {
                adapter.removeData(i);
                deletIndex = i;
                break;
            }
        }

        // Removing the last row triggers a full refresh and the empty state; otherwise only the
        // removed index animates, for example three rows with the match at 1 give
        // notifyItemRemoved(1).
        if (FP.empty(adapter.getData())) {
            adapter.notifyDataSetChanged();
            showNoDataIfEmpty();
        } else if (deletIndex >= 0) {
            adapter.notifyItemRemoved(deletIndex);
        }
    }

    private void removeMusicFromPlayer(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().removeMusic(musicInfo);
    }

    /**
     * Resumes only when the tapped track is the current one and the player reports state 2; a
     * different track, any other state or no current track starts playback.
     */
    private void playMusicInChannel(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG, "playMusic2Channel musicId:" + musicInfo.getId());
        LocalMusicInfo currentMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        if (currentMusic != null) {
            int currentState = MusicPlayerManager.getInstance().getCurrentMusicState();
            if (currentMusic.getId() == musicInfo.getId()) {
                // state 2: the same music is paused and can be resumed
                if (currentState == 2) {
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

        // Both the tapped row and the previously played row are refreshed, so the old row drops
        // its playing look.
        updateMusicItem(musicInfo);
        LocalMusicInfo lastPlayedMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
        updateMusicItem(lastPlayedMusic);
    }

    /**
     * The row's stop action pauses playback rather than stopping it.
     */
    private void pauseMusic3(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().pauseMusic(musicInfo);
    }

    /**
     * Row actions from the adapter; state values follow the comment inside playMusic.
     */
    private DynamicLiveMusicListAdapter.LocalMusicItemCallback itemCallback = new DynamicLiveMusicListAdapter.LocalMusicItemCallback() {

        @Override
        public void playMusic(LocalMusicInfo localMusicInfo) {
            int state = localMusicInfo.getState();
            LogUtil.i(TAG, "playMusic state:" + state);
            // -1 and 0: not downloaded yet, 1: downloading, 2: downloaded
            switch (state) {
                // -1 and 0 behave the same: with the network on they start a download, and offline
                // they only show a toast when the fragment is visible.
                case -1:
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                    } else {
                        presenter.downloadMusic(getContext(), localMusicInfo);
                    }
                    break;
                case 0:
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                    } else {
                        presenter.downloadMusic(getContext(), localMusicInfo);
                    }
                    break;
                case 1:
                    if (isVisible()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                    break;
                // Only a downloaded track reaches the player; any state outside -1 to 2 is
                // ignored.
                case 2:
                    playMusicInChannel(localMusicInfo);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void stopMusic(LocalMusicInfo localMusicInfo) {
            pauseMusic3(localMusicInfo);
        }

        @Override
        public void deleteMusic(LocalMusicInfo localMusicInfo) {
            LogUtil.i(TAG, "deleteMusic musicId:" + localMusicInfo.getId());
            ActionSheetDialog menuDialog = new ActionSheetDialog(getActivity(),
                    new String[]{"删除歌曲", "取消"},
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                if (!NetworkUtil.isNetworkOn()) {
                                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                                } else {
                                    //停止本地音乐
                                    boolean playing = MusicPlayerManager.getInstance().isMusicPlaying();
                                    LocalMusicInfo lastMusic = MusicPlayerManager.getInstance().getCurrentMusic();
                                    // The player is stopped only when this track is the current
                                    // one and is playing, before the presenter is asked to delete
                                    // it.
                                    if (lastMusic != null && lastMusic.getId() == localMusicInfo.getId()) {
                                        if (playing) {
                                            MusicPlayerManager.getInstance().stopMusic(lastMusic);
                                        }
                                    }
                                    presenter.deleteMyMusicData(localMusicInfo);
                                }
                            }
                        }
                    });
            menuDialog.show();
        }

    };

    /**
     * Handlers run on the main thread, so they can touch views directly.
     */
    public class MusicEventSubscriber { // public: the bus calls its handlers by reflection
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent event) {
            LogUtil.d(TAG, "onMusicPlayerEvent id :" +
                    (event.getCurrentMusic() == null ? "null" : event.getCurrentMusic().getId()));
            LocalMusicInfo lastMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
            updateMusicItem(lastMusic);
            updateMusicItem(event.getCurrentMusic());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUploadMusicEvent(UploadMusicEvent event) {
            LogUtil.d(TAG, "onUploadMusicEvent:" + event.getUploadedMusicInfo());
            LocalMusicInfo uploadMusicInfo = event.getUploadedMusicInfo();
            if (uploadMusicInfo != null) {
                presenter.saveUploadLocalMusicData(uploadMusicInfo);
                LocalMusicInfo localMusicInfo = MyMusicDataManager.getInstance().getMusicDataById(uploadMusicInfo.getId());
                if (localMusicInfo != null) {
                    if (localMusicInfo.getState() != 2) {
                        localMusicInfo.setState(2);
                        updateMusicItem(localMusicInfo);
                    }
                } else {
                    insertMusic(uploadMusicInfo, 0);
                    MyMusicDataManager.getInstance().addMyMusicData(uploadMusicInfo, 0);
                }
            }
        }
    }
}
