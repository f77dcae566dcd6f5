/*
 * Shows a paged, pull-to-refresh list of hot music and lets the user download, play or pause
 * tracks from it. initView sets up the search bar, refresh layout, list, empty view, presenter and
 * event-bus subscriber, and unInitView undoes the last three. Pages are requested from the
 * presenter with a cursor ("0" for the first page), and the results come back through
 * setHotMusicListData or loadHotMusicListDataFail, both of which clear the loading flag. Download
 * callbacks, player events and delete events all go through updateMusicState, which copies state,
 * progress and local path onto the matching adapter item and redraws that row.
 */
package com.zennorix.huijiao.music.server.hotmusic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.MusicEmptyView;
import com.zennorix.huijiao.music.event.DeleteMusicEvent;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.LiveMusicListAdapter;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotMusicFragment extends BaseFragment implements IHotMusicView{
    private static final String TAG = "music-HotMusicFragment";
    private HotMusicPresenter presenter;
    //上拉、下拉刷新组件
    private SmartRefreshLayout refreshLayout;
    //热门音乐列表加载游标
    private String cursor;
    //列表加载中
    private boolean refreshing = false;
    /**
     * Stops requests from overlapping: loadMore and loadFirstPage set it and only finishLoading
     * clears it, so a second pull while a page is in flight sends nothing. refreshing records
     * whether the pending page replaces the list (true) or is appended to it (false).
     */
    private boolean loading = false;
    //列表数据展示相关组件
    private RecyclerView recyclerView;
    private LiveMusicListAdapter adapter;
    private View searchBar;
    //音乐事件订阅者
    private MusicEventSubscriber musicEventSubscriber;
    private MusicEmptyView emptyView;

    public static HotMusicFragment instance() {
        HotMusicFragment fragment = new HotMusicFragment();
        return fragment;
    }

    public HotMusicFragment() {

    }

    /**
     * Called from BaseFragment. When the network is off it only shows a toast, and only if the
     * fragment is visible, and loads nothing; otherwise it requests the first page.
     */
    @Override
    protected void loadData() {
        super.loadData();
        LogUtil.d(TAG,"onFragmentFirstVisible:");
        if(!NetworkUtil.isNetworkOn()){
            if (isVisible()) {
                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            }
        }else {
            loadFirstPage();
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView(View view) {
        // The refresh layout, adapter and empty view must exist before any presenter callback
        // arrives, because finishLoading, showMusicList and showEmptyIfNeeded use them without
        // null checks.
        dispatchLoad();
        initSearchBar(view);
        initRefresh(view);
        initRecyclerView(view);
        initEmptyView(view);
        initPresenter();
        registerEventBus();

    }

    @Override
    public void unInitView() {
        // The presenter is detached but its field is kept; the next initView replaces it with a
        // new instance.
        releaseEmptyView();
        destroyPresenter();
        unregisterEventBus();
    }

    /**************************** 数据驱动逻辑 ***************************/
    /**
     * 加载热门音乐数据失败
     * @param message
     */
    @Override
    public void loadHotMusicListDataFail(String message) {
        // A failure keeps the rows already in the adapter, and the empty view appears only when
        // the adapter has no items.
        finishLoading();
        showEmptyIfNeeded();
    }

    /**
     * 加载热门音乐数据
     * @param musics
     * @param cursor
     */
    @Override
    public void setHotMusicListData(List<LocalMusicInfo> musics, String cursor) {
        // The cursor is stored before finishLoading so that updateNoMoreData sees the new value: a
        // last page that returns "-1" switches the footer to no-more-data within the same call.
        this.cursor = cursor;
        finishLoading();
        showMusicList(musics);
    }

    /**
     * 下载音乐失败
     * @param musicInfo
     * @param error
     */

    @Override
    public void downloadFailed(LocalMusicInfo musicInfo, String error) {
        LogUtil.i(TAG,"downloadFailed musicId:"+musicInfo.getId()+";error:"+error);
        if (isVisible()) {
            String toast = "下载出错";
            ToastUtil.showToast(toast);
        }
        updateMusicState(musicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo musicInfo) {
        // Progress updates are skipped while the list scrolls or flings. downloadFinish and
        // downloadFailed are not filtered this way, so the final state still reaches the row.
        if (recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        updateMusicState(musicInfo);
    }

    @Override
    public void downloadFinish(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG,"downloadFinish musicId:"+musicInfo.getId());
        updateMusicState(musicInfo);
    }

    private void dispatchLoad() {

    }
    private void initSearchBar(View v) {
        searchBar = v.findViewById(top.zibin.luban.R.id.search_bar);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    return;
                }
                // The context is passed to the navigator wrapped in a WeakReference.
                UiNavigator.toSearchMusicActivity(new WeakReference<Context>(view.getContext()));
            }
        });

    }
    private void initRefresh(View v) {
        refreshLayout = v.findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // In both callbacks, being offline makes finishLoading close the header and footer at
        // once. Otherwise the request is sent and the animation is told to end after 5000 ms; an
        // earlier reply ends it sooner through finishLoading.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    finishLoading();
                } else {
                    loadMore();
                    refreshLayout.finishLoadMore(5000);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    if (isVisible()) {
                        ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    }
                    finishLoading();
                } else {
                    loadFirstPage();
                    refreshLayout.finishRefresh(5000);
                }
            }
        });
    }

    private void initRecyclerView(View v) {
        this.recyclerView = v.findViewById(R.id.music_recycler_view);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false);
        // Child views go back to the shared view pool when the RecyclerView detaches from the
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        this.adapter = new LiveMusicListAdapter(musicItemCallback);
        this.recyclerView.setAdapter(adapter);
    }


    private void registerEventBus() {
        // The null check keeps to a single subscriber on the bus. unregisterEventBus clears the
        // field so that a later initView can register again.
        if (musicEventSubscriber == null) {
            musicEventSubscriber = new MusicEventSubscriber();
            EventBusHelper.register(musicEventSubscriber);
        }
    }
    private void unregisterEventBus() {
        if (musicEventSubscriber != null) {
            EventBusHelper.unregister(musicEventSubscriber);
            musicEventSubscriber = null;
        }
    }
    private void initPresenter(){
        presenter = new HotMusicPresenterImpl();
        presenter.attachView(this);
    }
    private void destroyPresenter(){
        presenter.detachView();
    }
    /**
     * Runs after success, after failure and after offline pulls. It closes both the header and the
     * footer whichever gesture started the load, then applies the no-more-data state again.
     */
    private void finishLoading() {
        loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        updateNoMoreData();
    }
    private void loadMore() {
        if (!loading) {
            // Clearing refreshing makes showMusicList append the coming page instead of replacing
            // the list.
            refreshing = false;
            loading = true;
            presenter.loadHotMusicListData(cursor);
        }
    }
    private void loadFirstPage() {
        if (!loading) {
            // The first page always asks for cursor "0". refreshing makes its result replace the
            // adapter data.
            refreshing = true;
            loading = true;
            presenter.loadHotMusicListData("0");
        }
    }
    private void updateNoMoreData() {
         //游标为"-1"表示没有更多数据
         if("-1".equals(cursor)){
             refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
    private void showMusicList(List<LocalMusicInfo> musics) {
        // On a refresh, an empty page leaves the old rows in place and shows the empty view only
        // if the adapter is already empty; a non-empty page replaces every row. On load-more, an
        // empty page changes nothing.
        if (refreshing) {
            if(FP.empty(musics)){
                showEmptyIfNeeded();
            }else{
                adapter.setData(musics);
                hideEmptyView();
            }
        } else {
            appendMusicList(musics);
        }
    }

    private void appendMusicList(@Nullable List<LocalMusicInfo> musics) {
        if (!FP.empty(musics)) {
            adapter.addData(musics);
            hideEmptyView();
        }
    }

    private void initEmptyView(View v) {
        emptyView = new MusicEmptyView(v);
        setupEmptyView();
    }
    private void releaseEmptyView(){
        emptyView.release();
    }
    private void setupEmptyView() {
        emptyView.setColorTips1(R.color.color_9d9d9d);
        emptyView.setColorTips2(R.color.color_9d9d9d);
        emptyView.hideFailedWhale();
        emptyView.setTips1(R.string.hot_music_null_tips1);
        emptyView.setTips2(R.string.hot_music_null_tips2);
    }
    private void showEmptyView() {
        emptyView.showNoDataView();
        recyclerView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        emptyView.hideNoDataView();
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyIfNeeded() {
        // For example, a refresh that returns no items while 20 rows are shown finds a count of
        // 20, so the list stays visible.
        if (adapter.getItemCount() <= 0) {
            showEmptyView();
        }
    }
    /**
     * Searches the adapter's list by id and writes the incoming state, progress and path onto the
     * adapter's own object. position starts at 0, so when no item matches, row 0 is still notified
     * and redrawn unchanged. A null musicInfo or an empty adapter does nothing.
     */
    private void updateMusicState(@Nullable LocalMusicInfo musicInfo) {
        if (musicInfo != null) {
            List<LocalMusicInfo> data = adapter.getData();
            if (!FP.empty(data)) {
                int count = data.size();
                int position = 0;
                long musicId = musicInfo.getId();
                for (int i = 0; i < count; i++) {
                    LocalMusicInfo curMusic = data.get(i);
                    if (curMusic != null && curMusic.getId() == musicId) {
                        curMusic.setState(musicInfo.getState());
                        curMusic.setProgress(musicInfo.getProgress());
                        curMusic.setLocalPath(musicInfo.getLocalPath());
                        position = i;
                        break;
                    }
                }
                adapter.notifyItemChanged(position);
            }
        }
    }
    /**
     * The same track in state 2 is resumed. In every other case the track is played: the same
     * track in another state, a different track, or no current track at all. Afterwards the chosen
     * row and the last-played track's row are both refreshed, so each shows whatever state the
     * player left it in.
     */
    private void playMusicInChannel(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG,"playMusic2Channel musicId:"+musicInfo.getId());
        LocalMusicInfo curMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        if (curMusic != null) {
            int curMusicState = MusicPlayerManager.getInstance().getCurrentMusicState();
            if (curMusic.getId() == musicInfo.getId()) {
                if (curMusicState == 2) {//当前音乐处理暂停状态，立即恢复播放当前音乐
                    LogUtil.d(TAG,"playMusic2Channel need to resume music");
                    //恢复播放音乐
                    MusicPlayerManager.getInstance().resumeMusic(musicInfo);
                } else {//其他情况，需要重新播放音乐
                    LogUtil.d(TAG,"playMusic2Channel need to play music");
                    MusicPlayerManager.getInstance().playMusic(musicInfo);
                }
            } else {//当前有音乐播放，需要停止之前的音乐，并播放当前选择的歌曲
                MusicPlayerManager.getInstance().playMusic(musicInfo);
            }
        } else {//当前无音乐信息，需要播放当前音乐
            MusicPlayerManager.getInstance().playMusic(musicInfo);
        }
        updateMusicState(musicInfo);
        //上一首音乐暂停通知
        updateMusicState(MusicPlayerManager.getInstance().getLastPlayedMusic());
    }
    private void pauseMusicItem(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().pauseMusic(musicInfo);
    }

    /**
     * 音乐相关事件订阅类
     */
    public class MusicEventSubscriber { // public: the bus calls its handlers by reflection

        /**
         * MAIN delivery runs the handler on the main thread, where the adapter notify calls
         * happen.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent event) {
            LogUtil.d(TAG,"onMusicPlayerEvent id :" +(event.getCurrentMusic() == null ? "null" : event.getCurrentMusic().getId()));
            // The last-played track is updated first and the current one second, so the rows of
            // both the outgoing and the incoming track are redrawn. A null current music is
            // ignored by updateMusicState.
            LocalMusicInfo lastPlayedMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
            updateMusicState(lastPlayedMusic);
            updateMusicState(event.getCurrentMusic());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDeleteMyMusicEvent(DeleteMusicEvent event) {
            // Only successful deletions change a row; the matching hot-music entry takes the
            // deleted item's state, progress and path.
            if (event.isSuccess()) {
                updateMusicState(event.getLocalMusicInfo());
            }
        }
    }

    private LiveMusicListAdapter.LocalMusicItemCallback musicItemCallback = new LiveMusicListAdapter.LocalMusicItemCallback() {
        @Override
        public void playMusic(LocalMusicInfo musicInfo) {
            // State codes handled here: -1 and 0 start a download after a network check, 1 shows a
            // wait toast, 2 plays the track. Any other value matches no case and does nothing.
            int musicState = musicInfo.getState();
            LogUtil.d(TAG,"playMusic state:"+musicState);
            switch (musicState) {
                case -1://需要下载
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    presenter.downloadMusic(getContext(),musicInfo);
                    break;
                case 0://需要下载
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isVisible()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    presenter.downloadMusic(getContext(),musicInfo);
                    break;
                case 1://下载中
                    if (isVisible()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                    break;
                case 2://已下载，直接播放
                    playMusicInChannel(musicInfo);
                    break;
            }
        }
        @Override
        public void stopMusic(LocalMusicInfo musicInfo) {
            pauseMusicItem(musicInfo);
        }
        // Only logs; the hot-music list offers no delete action of its own.
        @Override
        public void deleteMusic(LocalMusicInfo musicInfo) {
            LogUtil.d(TAG,"deleteMusic musicId:"+musicInfo.getId());
        }
    };
}
