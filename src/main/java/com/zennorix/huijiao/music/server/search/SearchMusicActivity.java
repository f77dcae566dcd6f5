/*
 * Screen for searching accompaniment by keyword, showing the results and letting each row be
 * downloaded, played or paused. A typed key goes through performSearch to the presenter, whose
 * callbacks replace the adapter's data and switch between the list and the empty container.
 * Download callbacks and player bus events all go through updateMusicItem, which patches the
 * matching row in place. onCreate must build the views and adapter before registering the bus
 * subscriber and attaching the presenter, because their callbacks read the adapter.
 */
package com.zennorix.huijiao.music.server.search;

import android.content.Context;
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
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.music.model.LocalMusicInfo;
import com.zennorix.huijiao.music.player.MusicPlayerEvent;
import com.zennorix.huijiao.music.player.MusicPlayerManager;
import com.zennorix.huijiao.music.server.LiveMusicListAdapter;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicActivity extends BaseActivity implements View.OnClickListener, ISearchMusicView {

    private static final String TAG = "SearchMusicActivity";

    /**
     * Holds the rows currently on screen; updateMusicItem and refreshEmptyState read its data
     * rather than keeping a separate copy.
     */
    private LiveMusicListAdapter musicListAdapter;

    private View uploadLocalButton;

    private RecyclerView searchRecycler;
    private View searchButton;
    private View cancelButton;
    private View backButton;
    private EasyClearEditText searchEdit;
    private View emptyContainer;

    /**
     * Null while not registered; registerBus and unregisterBus test it so the subscriber is never
     * registered twice.
     */
    private MusicPlayerEventSubscriber musicEventSubscriber;
    private ISearchMusicPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, since initViews looks up every view with findViewById.
        setContentView(R.layout.activity_search_music);
        setNoTitleBar();
        initViews();
        // Registered after initViews because the event handler calls updateMusicItem, which
        // dereferences musicListAdapter.
        registerBus();
        // Attached last so that any presenter callback finds the views and the adapter already
        // created.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBus();
        releasePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            performSearch();
        } else if (v == cancelButton) {
            //no logic
        } else if (v == uploadLocalButton) {
            // Finishing right after navigating means going back from the local-music screen does
            // not return to this search screen.
            UiNavigator.toAddLocalMusicActivity(new WeakReference<Context>(getContext()));
            finish();
        }
    }

    @Override
    public void downloadFailed(LocalMusicInfo musicInfo, String msg) {
        LogUtil.i(TAG, "downloadFailed musicId:" + musicInfo.getId() + ";error:" +  msg);
        // The toast appears only in the foreground, but the row is refreshed either way so its
        // state matches the failed download data.
        if (isForeground()) {
            ToastUtil.showToast("下载出错");
        }
        updateMusicItem(musicInfo);
    }

    @Override
    public void downloadProgress(LocalMusicInfo musicInfo) {
        // only refresh while the list is not scrolling
        if (searchRecycler == null || searchRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            updateMusicItem(musicInfo);
        }
    }

    @Override
    public void searchMusicListDataFail(String msg) {
        // A failure leaves the adapter data untouched and only re-syncs the empty view, so any
        // earlier results stay visible.
        refreshEmptyState();
    }

    @Override
    public void downloadFinish(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG, "downloadFinish musicId:" + musicInfo.getId());
        updateMusicItem(musicInfo);
    }

    @Override
    public void searchMusicListData(List<LocalMusicInfo> list, String key) {
        LogUtil.d(TAG, "searchMusicListData");
        showSearchResults(list);
    }

    private void initViews() {
        initSearchViews();
        initUploadViews();
        initRecyclerView();
    }

    private void initSearchViews() {
        backButton      = findViewById(R.id.btn_back);
        searchButton    = findViewById(R.id.search);
        cancelButton    = findViewById(R.id.cancel);
        searchEdit      = (EasyClearEditText) findViewById(R.id.search_edit);

        backButton      .setOnClickListener(this);
        searchButton    .setOnClickListener(this);
        cancelButton    .setOnClickListener(this);

        searchEdit.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());
        // The watcher's hooks are all empty, so typing alone never starts a search; only the
        // search button or an editor action does.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
    }

    private void initUploadViews() {
        emptyContainer = findViewById(R.id.search_music_empty_constainer);
        uploadLocalButton = findViewById(R.id.tv_local_music_upload);

        uploadLocalButton.setOnClickListener(this);
    }

    private void setEmptyVisibility(int visibility) {
        emptyContainer.setVisibility(visibility);
    }

    private void initRecyclerView() {
        searchRecycler = (RecyclerView) findViewById(R.id.rv_search_music);

        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // Children are recycled when the RecyclerView is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        searchRecycler.setLayoutManager(layoutManager);

        // itemCallback is a field initializer, so it is already set when onCreate reaches this
        // line.
        musicListAdapter = new LiveMusicListAdapter(itemCallback);
        searchRecycler.setAdapter(musicListAdapter);
    }

    private void showSearchResults(List<LocalMusicInfo> list) {
        // An empty result clears the adapter, so results from the previous search do not stay on
        // screen.
        if (FP.empty(list)) {
            setListData(new ArrayList<LocalMusicInfo>());
        } else {
            setListData(list);
        }
    }

    private void setListData(List<LocalMusicInfo> list) {
        musicListAdapter.setData(list);
        // The empty view is recomputed from the adapter's count after every data change.
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Zero items shows the empty container and hides the list; any other count shows the list
        // and hides the container.
        if (musicListAdapter.getItemCount() <= 0) {
            setEmptyVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.GONE);
        } else {
            setEmptyVisibility(View.GONE);
            searchRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter() {
        presenter = new SearchMusicPresenter();
        presenter.attachView(this);
    }

    private void releasePresenter() {
        // Called from onDestroy to match the attachView call in initPresenter.
        presenter.detachView();
    }

    private void performSearch() {
        Editable editable = searchEdit.getText();
        // Only zero length is rejected, so a key made of spaces still reaches the presenter.
        if (editable.length() <= 0) {
            if (isForeground()) {
                ToastUtil.showToast("请输入关键字");
            }
            return;
        }

        // Checked before the presenter is called, so an offline search produces just a toast and
        // no request.
        if (!NetworkUtil.isNetworkOn()) {
            if (isForeground()) {
                ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
            }
            return;
        }

        // The key is passed exactly as typed, without trimming.
        String key = editable.toString();
        presenter.searchKey(key);
    }

    private void registerBus() {
        if (musicEventSubscriber == null) {
            musicEventSubscriber = new MusicPlayerEventSubscriber();
            EventBusHelper.register(musicEventSubscriber);
        }
    }

    private void unregisterBus() {
        if (musicEventSubscriber != null) {
            EventBusHelper.unregister(musicEventSubscriber);
            musicEventSubscriber = null;
        }
    }

    public class MusicPlayerEventSubscriber { // public: the bus calls its handlers by reflection

        /**
         * Runs on the main thread, so the adapter notifications in updateMusicItem happen on the
         * UI thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMusicPlayerEvent(MusicPlayerEvent musicPlayerEvent) {
            LogUtil.d(TAG, "onMusicPlayerEvent id :"
                    + (musicPlayerEvent.getCurrentMusic() == null ? "null" : musicPlayerEvent.getCurrentMusic().getId()));

            // Both rows are refreshed: for example, when playback switches from song A to song B,
            // A's row redraws from the last-played entry and B's from the event's current music.
            LocalMusicInfo lastPlayedMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
            updateMusicItem(lastPlayedMusic);
            LocalMusicInfo currentMusic = musicPlayerEvent.getCurrentMusic();
            updateMusicItem(currentMusic);
        }
    }

    /**
     * Finds the first adapter row whose id equals the given one, copies the state, progress and
     * local path onto that row's object, then redraws that row. Returns early on a null argument
     * or empty data.
     */
    private void updateMusicItem(@Nullable LocalMusicInfo localMusicInfo) {
        if (localMusicInfo == null) {
            return;
        }
        List<LocalMusicInfo> list = musicListAdapter.getData();
        if (FP.empty(list)) {
            return;
        }

        int size = list.size();
        LocalMusicInfo musicInfo;
        int pos = 0;
        long musicId = localMusicInfo.getId();
        for (int i = 0; i < size; i++) {
            musicInfo = list.get(i);
            // Null rows are skipped so a gap in the data does not throw during the id comparison.
            if (musicInfo == null || musicInfo.getId() != musicId) {
                continue;
            }
            pos = i;
            musicInfo.setState(localMusicInfo.getState());
            musicInfo.setProgress(localMusicInfo.getProgress());
            musicInfo.setLocalPath(localMusicInfo.getLocalPath());
            break;
        }
        // Only the single row at pos is redrawn instead of the whole list.
        musicListAdapter.notifyItemChanged(pos);
    }

    /**
     * Row actions from the adapter; what playMusic does depends on the row's current state value.
     */
    private LiveMusicListAdapter.LocalMusicItemCallback itemCallback = new LiveMusicListAdapter.LocalMusicItemCallback() {

        @Override
        public void playMusic(LocalMusicInfo musicInfo) {
            int state = musicInfo.getState();
            LogUtil.i(TAG, "playMusic state:" + state);
            switch (state) {
                // States -1 and 0 share one branch: with a network connection they start a
                // download through the presenter, otherwise they show the offline toast and stop.
                case -1:
                case 0: {
                    if (!NetworkUtil.isNetworkOn()) {
                        if (isForeground()) {
                            ToastUtil.showToast(getResources().getString(R.string.toast_net_discontent));
                        }
                        return;
                    }
                    presenter.downloadMusic(getContext(), musicInfo);
                }
                break;
                // State 1 starts nothing and only asks the user to try again later.
                case 1: {
                    if (isForeground()) {
                        ToastUtil.showToast("正在下载，请稍后重试");
                    }
                }
                break;

                // State 2 hands the row to the player.
                case 2: {
                    playOnChannel(musicInfo);
                }
                break;
                // Any other state is ignored.
                default:
                    break;
            }
        }

        @Override
        public void stopMusic(LocalMusicInfo musicInfo) {
            // Stopping a row pauses it through the player instead of ending playback.
            pauseMusic(musicInfo);
        }

        @Override
        public void deleteMusic(LocalMusicInfo musicInfo) {
            // Delete only logs; the list and the adapter are left unchanged.
            LogUtil.i(TAG, "deleteMusic musicId:" + musicInfo.getId());
        }
    };

    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Any action id and any key event start a search, and returning true consumes the
            // action.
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


    /**
     * Resumes only when the row is already the player's current music and the player reports state
     * 2; every other case calls playMusic. Afterwards the clicked row and the last-played row are
     * both refreshed so old and new play indicators redraw.
     */
    private void playOnChannel(LocalMusicInfo musicInfo) {
        LogUtil.i(TAG, "playMusic2Channel musicId:" + musicInfo.getId());
        LocalMusicInfo currentMusic = MusicPlayerManager.getInstance().getCurrentMusic();
        if (currentMusic != null) {
            int musicState = MusicPlayerManager.getInstance().getCurrentMusicState();
            if (currentMusic.getId() == musicInfo.getId()) {
                if (musicState == 2) {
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
        // Runs after the player call so the copied state reflects any change that call made to
        // musicInfo.
        updateMusicItem(musicInfo);
        LocalMusicInfo lastPlayedMusic = MusicPlayerManager.getInstance().getLastPlayedMusic();
        updateMusicItem(lastPlayedMusic);
    }

    private void pauseMusic(LocalMusicInfo musicInfo) {
        // Pause goes straight to the player; the row redraws later through the bus event.
        MusicPlayerManager.getInstance().pauseMusic(musicInfo);
    }
}
