/*
 * Lets the user search music by keyword, shows the results in a list, and downloads, plays or
 * pauses a chosen track. The search button and the keyboard's editor action both call
 * performSearch, which checks the input and the network before handing the keyword to
 * SearchMusicPresenter. The presenter answers through the ISearchMusicView callbacks, which either
 * replace the adapter's list or patch single rows. Row buttons go through musicItemCallback,
 * either to the presenter for downloads or to the MusicPlayerManager singleton for playback.
 * Player events arrive on the main thread through MusicPlayerSubscriber. The adapter's list is the
 * shared state that every update path edits in place, so the views are built before the bus and
 * presenter are wired up in onCreate.
 */
package com.zennorix.huijiao.dynamic.music.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.dynamic.music.ui.DynamicLiveMusicListAdapter;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.search.ISearchMusicPresenter;
import com.zennorix.huijiao.music.server.search.ISearchMusicView;
import com.zennorix.huijiao.music.server.search.SearchMusicPresenter;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicSearchMusicActivity extends BaseActivity implements View.OnClickListener, ISearchMusicView {
    private static final String TAG = "DynamicSearchMusicActivity";
    // search
    private View backButton;
    private View searchButton;
    private View cancelButton;
    private EasyClearEditText searchEdit;

    // list
    private View emptyContainer;
    private View uploadLocalMusicView;
    private RecyclerView recyclerView;

    private DynamicLiveMusicListAdapter adapter;

    /**
     * Created and attached in onCreate and detached in onDestroy, but never cleared, so it stays
     * non-null from onCreate on.
     */
    private ISearchMusicPresenter searchPresenter;
    /**
     * Non-null only while registered on the event bus; registerEventBus and unregisterEventBus use
     * it as the registered flag.
     */
    private MusicPlayerSubscriber eventSubscriber;

    /**
     * Row actions coming from the adapter. playMusic branches on the row's state: -1 and 0 both
     * start a download when the network is up, 1 only shows a retry-later toast, 2 hands the track
     * to playMusicOnChannel, and any other value is ignored.
     */
    private DynamicLiveMusicListAdapter.LocalMusicItemCallback musicItemCallback = new DynamicLiveMusicListAdapter.LocalMusicItemCallback() {
        @Override
        public void playMusic(LocalMusicInfo info) {
            int state = info.getState();
            LogUtil.i(TAG,"playMusic state:"+state);
            switch (state){
                case -1:
                    // Offline: the toast shows only while the activity is in the foreground, and
                    // the row's state is left unchanged.
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isForeground()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    searchPresenter.downloadMusic(getContext(),info);
                    break;
                case 0:
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isForeground()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    searchPresenter.downloadMusic(getContext(),info);
                    break;
                case 1:
                    if (isForeground()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                    break;
                case 2:
                    playMusicOnChannel(info);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void stopMusic(LocalMusicInfo info) {
            // Only pauses through MusicPlayerManager; this method redraws no row itself.
            pauseMusicItem(info);
        }

        @Override
        public void deleteMusic(LocalMusicInfo info) {
            // Deleting from the search results only logs; the adapter's list is left as it is.
            LogUtil.i(TAG,"deleteMusic musicId:"+info.getId());
        }
    };



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);

        // Set up titlebar
        setNoTitleBar();

        // Views and the adapter come first because bus events and presenter callbacks call
        // updateMusicItem and refreshEmptyState, which read adapter and recyclerView.
        initViews();
        registerEventBus();
        initSearchPresenter();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before detaching the presenter; after this, no player event reaches this
        // activity's rows.
        unregisterEventBus();
        releaseSearchPresenter();
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            performSearch();
        } else if (v == cancelButton) {
            // cancel does nothing
        } else if (v == uploadLocalMusicView) {
            // Opens the local-music upload screen and finishes search, so this screen is no longer
            // on the back stack.
            UiNavigator.toAddLocalMusicActivity(new WeakReference<>(getContext()));
            finish();
        }
    }

    @Override
    public void downloadFailed(LocalMusicInfo musicInfo, String error) {
        // Logs and toasts, then copies the presenter's state, progress and path from musicInfo
        // into the matching row so it is redrawn.
        LogUtil.i(TAG,"downloadFailed musicId:"+musicInfo.getId()+";error:"+error);
        if (isForeground()) {
            ToastUtil.showToast("下载出错");
        }
        updateMusicItem(musicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo musicInfo) {

        // Without a list view there is no scroll state to check, so the row update always goes
        // through.
        if (recyclerView == null) {
            updateMusicItem(musicInfo);
            return;
        }
        // While the list is being dragged or is settling, progress ticks are dropped. The next
        // tick after scrolling stops, or downloadFinish or downloadFailed, brings the row up to
        // date.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            updateMusicItem(musicInfo);
        }
    }

    @Override
    public void searchMusicListDataFail(String error) {
        // Keeps the previous results; the empty view shows only if the adapter already held no
        // items.
        refreshEmptyState();
    }

    @Override
    public void downloadFinish(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG,"downloadFinish musicId:"+musicInfo.getId());
        updateMusicItem(musicInfo);
    }

    @Override
    public void searchMusicListData(List<LocalMusicInfo> musicList, String keyWords) {
        LogUtil.d(TAG,"searchMusicListData");
                // The keyword is not used; any result, even an empty one, replaces the whole list.
                showMusicList(musicList);
    }


    private void initViews() {
        initSearchViews();
        initLocalMusicViews();
        initRecyclerView();
    }

    private void initSearchViews(){
        backButton=findViewById(R.id.btn_back);
        searchButton=findViewById(R.id.search);
        cancelButton=findViewById(R.id.cancel);
        searchEdit = (EasyClearEditText) findViewById(R.id.search_edit);

        /// 绑定点击事件
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 设置搜索框
        searchEdit.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());
        // textWatcher has empty bodies, so typing alone never searches; only the editor action and
        // the search button do.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
    }

    private void initLocalMusicViews(){
        this.emptyContainer = findViewById(R.id.search_music_empty_constainer);
        this.uploadLocalMusicView = findViewById(R.id.tv_local_music_upload);
        uploadLocalMusicView.setOnClickListener(this);
    }

    private void setEmptyVisibility(int visibility) {
        emptyContainer.setVisibility(visibility);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_music);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Child views go back to the recycled pool when the RecyclerView is detached from the
        // window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicLiveMusicListAdapter(this, musicItemCallback);
        recyclerView.setAdapter(adapter);
    }

    private void showMusicList(List<LocalMusicInfo> musicList) {
        // A null or empty result clears the adapter's previous data. The empty view and list
        // visibility are then recomputed.
        if (FP.empty(musicList)) {
            setMusicData(new ArrayList<LocalMusicInfo>());
            return;
        }
        setMusicData(musicList);
    }

    private void setMusicData(List<LocalMusicInfo> musicList) {
        adapter.setData(musicList);
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Exactly one of the empty view and the list is visible; with an item count of 0, the list
        // is GONE.
        if(adapter.getItemCount() > 0){
            setEmptyVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            setEmptyVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void initSearchPresenter(){
        searchPresenter = new SearchMusicPresenter();
        searchPresenter.attachView(this);
    }



    private void releaseSearchPresenter() {
        searchPresenter.detachView();
    }

    private void performSearch() {

        Editable editable = searchEdit.getText();
        // An empty field shows a prompt. Text of only spaces has a length above zero and is sent
        // as is: " " becomes the keyword " ".
        if (editable.length() <= 0) {
            if (isForeground()) {
                ToastUtil.showToast("请输入关键字");
            }
            return;
        }
        if (NetworkUtil.isNetworkOn() == false) {
            if (isForeground()) {
                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            }
            return;
        }
        String keyWords = editable.toString();
        // The raw, untrimmed text is the keyword; results return through searchMusicListData or
        // searchMusicListDataFail.
        searchPresenter.searchKey(keyWords);
    }

    /**
     * Field initializers run at construction, before onCreate, so this listener and textWatcher
     * are non-null when initSearchViews attaches them. It searches on every editor action,
     * whatever the actionId or event, and returns true so the action counts as handled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            performSearch();
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private void registerEventBus() {
        // The null check means repeated calls register only once.
        if (eventSubscriber == null) {
            eventSubscriber = new DynamicSearchMusicActivity.MusicPlayerSubscriber();
            EventBusHelper.register(eventSubscriber);
        }
    }

    private void unregisterEventBus() {
        if (eventSubscriber != null) {
            EventBusHelper.unregister(eventSubscriber);
            // Clearing the field lets a later registerEventBus call register a fresh subscriber.
            eventSubscriber = null;
        }
    }

    /**
     * Finds the first adapter row with the same id and copies state, progress and local path from
     * musicInfo into that row's own object, because the two may be different instances; it then
     * asks the adapter to rebind the row. Null info and a null or empty list return without a
     * redraw.
     */
    private void updateMusicItem(@Nullable LocalMusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        List<LocalMusicInfo> dataList = adapter.getData();
        if (FP.empty(dataList)) {
            return;
        }

        int listSize = dataList.size();

        int index = 0;

        long musicId = musicInfo.getId();

        for (int i = 0; i < listSize; i++) {
            LocalMusicInfo temp = dataList.get(i);
            // Null rows are skipped; ids are compared as long values.
            if (temp != null && temp.getId() == musicId) {
                temp.setState(musicInfo.getState());
                temp.setProgress(musicInfo.getProgress());
                temp.setLocalPath(musicInfo.getLocalPath());
                index = i;
                break;
            }
        }
        adapter.notifyItemChanged(index);
    }

    public class MusicPlayerSubscriber { // public: the bus calls its handler by reflection

        /**
         * Delivered on the main thread, so the handler can touch the adapter directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent playerEvent) {
            LogUtil.d(TAG, "onMusicPlayerEvent id :" + (playerEvent.getCurrentMusic() == null ? "null" : playerEvent.getCurrentMusic().getId()));

            // Redraws the previously played track first and then the current one, so both rows
            // change on a switch; either may be null, and updateMusicItem then skips it.
            LocalMusicInfo lastPlayed = MusicPlayerManager.getInstance().getLastPlayedMusic();


            // 更新上一首播放
            updateMusicItem(lastPlayed);

            // 根据事件更新播放状态
            updateMusicItem(playerEvent.getCurrentMusic());

        }
    }

    /**
     * Resumes only when the requested track has the same id as the player's current one and
     * getCurrentMusicState() returns 2. Every other case, including having no current track, calls
     * playMusic.
     */
    private void playMusicOnChannel(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG,"playMusic2Channel musicId:"+musicInfo.getId());

        LocalMusicInfo currentMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        if (currentMusic != null) {

            int currentMusicState = MusicPlayerManager.getInstance().getCurrentMusicState();

            if (currentMusic.getId() == musicInfo.getId()) {
                if (currentMusicState == 2) {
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

        // Redraws the requested row and then the manager's last-played row, so both the old and
        // the new track change their look.
        updateMusicItem(musicInfo);

        LocalMusicInfo lastPlayed = MusicPlayerManager.getInstance().getLastPlayedMusic();
        updateMusicItem(lastPlayed);
    }



    private void pauseMusicItem(LocalMusicInfo musicInfo) {
        MusicPlayerManager.getInstance().pauseMusic(musicInfo);
    }


}
