/*
 * Shows two sections in one RecyclerView: the user's song-request records and a paged list of hot
 * songs, with a search bar and a dialog for local music. Data comes from KaraokeMusicManager, with
 * which this activity registers as a view on every resume and which it leaves on destroy; results
 * arrive through the IKaraokeHotMusicView methods and are applied on the main thread. The fields
 * hotMusicOffset, hotMusicTotal, isRefreshing, isLoading and lastLoadTime decide whether a
 * hot-song reply replaces or extends the list and whether another request may start. Tapping a
 * song downloads it or adds it, and download updates patch matching rows in place.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.music.karaoke_search_music.manager.KaraokeMusicManager;
import com.zennorix.huijiao.music.karaoke_search_music.model.DownloadKaraokeSongDbInfo;
import com.zennorix.huijiao.music.karaoke_search_music.model.DividerItem;
import com.zennorix.huijiao.music.karaoke_search_music.model.KaraokeSong;
import com.zennorix.huijiao.music.local.LocalMusicDialog;
import com.zennorix.huijiao.music.model.IDownloadInfo;
import com.zennorix.huijiao.music.server.MusicServiceManager;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticeLabelItem;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticeLabelItemViewBinder;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 *
 * 所有的热门歌曲
 */

public class KaraokeHotMusicActivity extends BaseActivity implements IKaraokeHotMusicView {
    /**
     * Its items are rebuilt whole by refreshAdapterItems and patched row by row by
     * updateDownloadItem.
     */
    private MultiTypeAdapter adapter;
    private LocalMusicDialog localMusicDialog;
    private View searchBar;
    private View btnBack;
    private View btnMore;
    private RecyclerView musicRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    //点歌记录
    private List<KaraokeSong> localMusicList = new ArrayList<>();
    //热门歌曲列表
    private List<KaraokeSong> hotMusicList = new ArrayList<>();
    //是否正在刷新
    private boolean isRefreshing = false;
    //是否正在加载数据
    private boolean isLoading = false;
    //热门歌曲偏移量
    private int hotMusicOffset = 0;
    //热门歌曲总数量
    private int hotMusicTotal = 0;
    /**
     * Time in milliseconds when the last hot-song request started; it lets loadMoreHotMusic start
     * a new request 2000 ms later even if isLoading is still set.
     */
    private long lastLoadTime = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karaoke_search_music);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        KaraokeMusicManager.getInstance().addKaraokeHotMusicView(this);
        KaraokeMusicManager.getInstance().loadLocalKaraokeMusic();
        // isRefreshing is set first so the reply for offset 0 replaces the hot list instead of
        // being appended, so every resume restarts paging from the first page.
        isRefreshing = true;
        KaraokeMusicManager.getInstance().loadHotMusicListData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KaraokeMusicManager.getInstance().removeKaraokeHotMusicView(this);
    }

    private void initViews() {
        initTitleBar2();
        initSearchBar();
        initRefreshLayout();
        initRecyclerView();
    }

    private void initTitleBar2() {
        setNoTitleBar();
        btnBack = findViewById(R.id.btn_back);
        btnMore = findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once with this activity as owner, and a tap while it is
                // showing does nothing.
                if (localMusicDialog == null) {
                    localMusicDialog = new LocalMusicDialog(KaraokeHotMusicActivity.this);
                    localMusicDialog.setCanceledOnTouchOutside(true);
                }
                if (!localMusicDialog.isShowing()) {
                    localMusicDialog.show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initSearchBar() {
        searchBar = findViewById(top.zibin.luban.R.id.search_bar);
        TextView textView = findViewById(R.id.search_bar_tv);
        textView.setText(getResources().getString(R.string.karaoke_search_tips));
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据加载时候也允许跳到搜索页
                if (!NetworkUtil.isNetworkOn()) {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                } else {
                    UiNavigator.toSearchKaraokeSongActivity(new WeakReference<>(v.getContext()));
                }
            }
        });

    }

    private void initRefreshLayout() {
        smartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        //可上拉加载
        smartRefreshLayout.setEnableLoadMore(true);
        //可下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    finishRefreshAndLoad();
                } else {
                    loadMoreHotMusic();
                    // finishLoadMore(5000) ends the spinner after 5 seconds even if no reply
                    // comes, and a reply ends it sooner through finishRefreshAndLoad; when
                    // loadMoreHotMusic returns early, the spinner still runs those 5 seconds.
                    smartRefreshLayout.finishLoadMore(5000);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!NetworkUtil.isNetworkOn()) {
                    ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                    finishRefreshAndLoad();
                } else {
                    refreshHotMusic();
                    smartRefreshLayout.finishRefresh(5000);
                }
            }
        });
    }

    private void initRecyclerView() {
        musicRecyclerView = findViewById(R.id.music_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        musicRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter();
        musicRecyclerView.setAdapter(adapter);
        registerItemBinders(adapter);
    }
    private void registerItemBinders(MultiTypeAdapter adapter) {
        // Three row types: section labels, songs and the divider between the sections, which are
        // the only types refreshAdapterItems puts into the list.
        adapter.register(NoticeLabelItem.class, new NoticeLabelItemViewBinder());
        adapter.register(KaraokeSong.class, new KaraokeMusicItemViewBinder(itemCallback));
        adapter.register(DividerItem.class, new LineViewBinder());
    }

    /**
     * 刷新数据列表
     */
    private void refreshAdapterItems() {
                // The adapter is emptied and notified first, then given a fresh list: with 2
                // records and 10 hot songs it becomes label, 2 songs, divider, label, 10 songs, 15
                // items in all; a section with no songs gets no label, and the divider appears
                // only with records.
                resetAdapter();
                List<Object> items = new ArrayList<>();
                if (localMusicList != null && localMusicList.size() > 0) {
                    items.add(new NoticeLabelItem("点歌记录"));
                    items.addAll(localMusicList);
                    items.add(new DividerItem());
                }
                if (hotMusicList != null && hotMusicList.size() > 0) {
                    items.add(new NoticeLabelItem("热门歌曲"));
                    items.addAll(hotMusicList);
                }
                if (adapter != null) {
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
    }

    public void resetAdapter() {
        LogUtil.d("KaraokeHotMusicActivity", "resetAdapter");
        if (adapter != null) {
            adapter.setItems(Collections.emptyList());
            adapter.notifyDataSetChanged();
        }
    }

    private KaraokeMusicItemViewBinder.KaraokeSongItemCallback itemCallback = new KaraokeMusicItemViewBinder.KaraokeSongItemCallback() {
        @Override
        public void clickMusic(KaraokeSong songInfo) {
            // A switch value of 0 blocks song selection before the state is read or the tap is
            // reported.
            if (RoomData.getInstance().getKaraokeswitch() == 0) {
                ToastUtil.showToast(getResources().getString(R.string.choose_song_disenable_msg));
            } else {
                if (songInfo != null) {
                    int state = songInfo.getState();
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10250003, new String[]{"1"});
                    // State 0 starts a download when online; state 2, the state a successful save
                    // sets, adds the song and stores it as a DB record; any other state does
                    // nothing beyond the report.
                    switch (state) {
                        case 0:
                            if (!NetworkUtil.isNetworkOn()) {
                                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                            } else {
                                KaraokeMusicManager.getInstance().downloadMusic(getContext(), songInfo);
                            }
                            break;
                        case 2:
                            KaraokeMusicManager.getInstance().karaokeAddSong(songInfo);
                            //本地音乐转换成下载的DB对象
                            DownloadKaraokeSongDbInfo karaokeSongDbInfo = new DownloadKaraokeSongDbInfo();
                            // The song is copied field by field into a DB record, with the music
                            // id and user id cast to int for the DB manager.
                            karaokeSongDbInfo.setMusicId((int)songInfo.getId());
                            karaokeSongDbInfo.setBelongUserId(songInfo.getBelongUserId());
                            karaokeSongDbInfo.setMd5(songInfo.getPkgMd5());
                            karaokeSongDbInfo.setBs2Url(songInfo.getBs2Url());
                            karaokeSongDbInfo.setLocalPath(songInfo.getLocalPath());
                            karaokeSongDbInfo.setName(songInfo.getName());
                            karaokeSongDbInfo.setArtist(songInfo.getArtist());
                            karaokeSongDbInfo.setDuration(songInfo.getDuration());
                            karaokeSongDbInfo.setUploadBy(songInfo.getUploadBy());
                            karaokeSongDbInfo.setPkgLen(songInfo.getPkgLen());
                            // Any record with the same user and music id is deleted first, so each
                            // selection writes a fresh record for that user and song.
                            MusicServiceManager.getDownloadKaraokeSongDbManager().deleteDownloadKaraokeSongDbData((int) karaokeSongDbInfo.getBelongUserId(), karaokeSongDbInfo.getMusicId());
                            MusicServiceManager.getDownloadKaraokeSongDbManager().saveDownloadKaraokeSongDbData(karaokeSongDbInfo);
                            break;
                    }
                }
            }
        }

        @Override
        public void deleteMusic(KaraokeSong songInfo) {

        }
    };

    private void finishRefreshAndLoad() {
        // Clears isLoading so the next load-more or refresh can start without waiting out the 2
        // second window, and ends both spinners.
        isLoading = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 加载更多
     */
    private void loadMoreHotMusic() {
        // No request once the offset has reached the server total: with total 35, pages bring the
        // offset to 10, 20, 30 and 35, and the next load-more returns here.
        if (hotMusicOffset >= hotMusicTotal) {
            return;
        }
        // A page is requested when no load is pending, or when the last one began over 2000 ms ago
        // so a reply that never comes cannot block paging; isRefreshing is cleared so the reply is
        // appended.
        if (!isLoading || System.currentTimeMillis() - lastLoadTime > 2000L) {
            isRefreshing = false;
            isLoading = true;
            lastLoadTime = System.currentTimeMillis();
            KaraokeMusicManager.getInstance().loadHotMusicListData(hotMusicOffset);
        }
    }

    /**
     * Requests offset 0 with isRefreshing set, so the reply replaces the hot list and the offset
     * starts again from that reply's size.
     */
    private void refreshHotMusic() {
        if (!isLoading || System.currentTimeMillis() - lastLoadTime <= 2000L) {
            isRefreshing = true;
            isLoading = true;
            lastLoadTime = System.currentTimeMillis();
            KaraokeMusicManager.getInstance().loadHotMusicListData(0);
        }
    }

    @Override
    public void onLoadHotMusicSuccess(final List<KaraokeSong> songs, final int total) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The total is stored even for an empty page, and the spinners stop before the
                // songs are checked, so an empty reply ends the load without changing the list or
                // the offset.
                hotMusicTotal = total;
                finishRefreshAndLoad();
                if (songs != null && songs.size() != 0) {
                    if (isRefreshing) {
                        // A refresh drops the old list and keeps the reply's own list object, so
                        // later pages are appended into that object; the offset then becomes the
                        // reply size, e.g. 10.
                        hotMusicOffset = 0;
                        hotMusicList.clear();
                        hotMusicList = songs;
                    } else {
                        hotMusicList.addAll(songs);
                    }
                    // Each page adds its size: offset 10 plus a page of 10 gives 20, the start of
                    // the next request.
                    hotMusicOffset = hotMusicOffset + songs.size();
                    refreshAdapterItems();
                }
            }
        });

    }

    @Override
    public void onLoadLocalMusicSuccess(final List<KaraokeSong> songs) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The record list is replaced by the manager's list object, and the whole adapter
                // is rebuilt so the record section and its divider match it.
                finishRefreshAndLoad();
                localMusicList.clear();
                localMusicList = songs;
                refreshAdapterItems();
            }
        });

    }

    @Override
    public void downloadDataFailed(IDownloadInfo downLoadInfo, String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void downloadDataProgress(IDownloadInfo downLoadInfo) {
        // Progress updates are dropped while the list is scrolling or settling, so rows are not
        // rebound mid-scroll; a null RecyclerView lets the update through.
        if (musicRecyclerView == null || musicRecyclerView.getScrollState() ==
                RecyclerView.SCROLL_STATE_IDLE) {
            if (downLoadInfo != null && downLoadInfo instanceof KaraokeSong) {
                KaraokeSong song = (KaraokeSong) downLoadInfo;
                updateDownloadItem(song);
            }
        }
    }

    @Override
    public void downloadDataFinish(IDownloadInfo downLoadInfo) {
        // The finish update is applied whatever the scroll state, so the final state and path
        // reach the row even if progress updates were dropped.
        if (downLoadInfo != null && downLoadInfo instanceof KaraokeSong) {
            KaraokeSong song = (KaraokeSong) downLoadInfo;
            updateDownloadItem(song);
        }
    }

    /**
     * 更新下载进度的item
     *
     * @param karaokeSong
     */
    private void updateDownloadItem(@Nullable final KaraokeSong karaokeSong) {
        // Updates are ignored once the activity is destroyed or while it is not in the foreground,
        // so rows changed then keep their old state until the list is rebuilt.
        if (getDestroyed()) {
            return;
        }
        if (!isForeground()) {
            return;
        }
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if(karaokeSong == null){
                    return;
                }
                List<?> items = adapter.getItems();
                if (FP.empty(items)) {
                    return;
                }
                int itemsSize = items.size();
                long musicId = karaokeSong.getId();
                // The loop does not stop at the first match, because the same song id can appear
                // in both the record section and the hot section; each matching row takes the
                // state, progress, path and selection and is notified by its position.
                for (int i = 0; i < itemsSize; i++) {
                    Object obj = items.get(i);
                    if (obj instanceof KaraokeSong) {
                        KaraokeSong temp = (KaraokeSong) obj;
                        if (temp != null && temp.getId() == musicId) {
                            temp.setState(karaokeSong.getState());
                            temp.setProgress(karaokeSong.getProgress());
                            temp.setLocalPath(karaokeSong.getLocalPath());
                            temp.setSelected(karaokeSong.isSelected());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
    }
}
