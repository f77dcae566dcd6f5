/*
 * Runs the karaoke song search screen, where two panels share one root view: a SearchMatchModule
 * for type-ahead matches and a KaraokeSearchPresenter for full results. Each text edit switches to
 * the match panel and posts a SONG match task. A search action from the keyboard, or goSearch from
 * the match module, leads to performSearch, which hides matches, cancels the pending match task,
 * shows results and sends the request. The presenter's onResume and onDestroy follow the activity
 * lifecycle.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import bilin.searchserver.Searchserver;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.search.ISearchCallback;
import com.zennorix.huijiao.search.SearchMatchModule;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class SearchKaraokeSongActivity extends BaseActivity implements
    View.OnClickListener, ISearchCallback {

    private EasyClearEditText searchEdit;//搜索框
    private KaraokeSearchPresenter searchView;//展示页
    private SearchMatchModule matchModule;//匹配页


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_karaoke_song);
        setNoTitleBar();
        // The search box is wired before the panels exist, so the panel fields can still be null
        // at that point; this is why showSearchResults and showSearchMatch check them.
        initSearchBox();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != searchView) {
            searchView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != searchView) {
            searchView.onDestroy();
        }
    }

    private void initViews() {
        View rootView = findViewById(R.id.search_root);
        matchModule = new SearchMatchModule(rootView, this);
        searchView = new KaraokeSearchPresenter(rootView);
    }

    private void initSearchBox() {
        searchEdit = (EasyClearEditText) findViewById(R.id.search_edit);
        searchEdit.setSmartIconClickListener(
            EasyClearEditText.getDefaultSmartIconClickListener()
        );
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search. Returning false leaves the editor's
                // default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(searchEdit.getText().toString());
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from goSearch, goes through here and may switch
                // back to the match panel.
                onSearchTextChanged();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ContextUtil.hideSoftKeyboard(this, searchEdit);
                finish();
                break;
        }
    }

    /**
     * 去搜索
     */
    private void performSearch(String searchContent) {
        // Text that is empty or only whitespace shows a toast. When checkNetworkConnection(true)
        // fails, nothing changes: no panel switch and no request.
        if (!StringUtil.isEmpty(searchContent) && !StringUtil.isEmpty(searchContent.trim())) {
            //无网络 不跳转不搜索
            if (ContextUtil.checkNetworkConnection(true)) {
                showSearchResults();//显示结果
                // The trimmed text is what gets sent; the box itself keeps the untrimmed text.
                String searchWord = searchContent.trim();
                ContextUtil.hideSoftKeyboard(SearchKaraokeSongActivity.this,
                    searchEdit);
                searchView.sendSearchRequest(searchWord);
            }
        } else {
            ToastUtil.showToast("搜索内容不能为空哦", 0);
        }
    }

    @Override
    public void goSearch(String query) {
        if (!StringUtil.isEmpty(query)) {
            // setText fires the text watcher, which shows the match panel and posts a match task.
            // performSearch then runs and removes that task and switches to results, so this order
            // must stay. setSelection puts the cursor at the end of the filled-in query.
            searchEdit.setText(query);
            searchEdit.setSelection(query.length());
            performSearch(query);
        }
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults() {
        if (null != matchModule) {
            matchModule.hideView();
            // The queued match task is removed so a late match result cannot bring the match panel
            // back over the results.
            matchModule.removeSearchMatchTask();
        }
        if (null != searchView) {
            searchView.showView();
        }
    }

    /**
     * 显示匹配结果
     */
    private void showSearchMatch(String searchKey) {
        if (null != searchView) {
            searchView.hideView();
        }
        if (null != matchModule) {
            matchModule.showView();
            // Matching is limited to songs through Searchserver.SearchType.SONG.
            matchModule.postSearchMatchTask(searchKey, Searchserver.SearchType.SONG);
        }
    }

    private void onSearchTextChanged() {
        String searchKey = searchEdit.getText().toString();
        // When the box is cleared, the panels stay as they were rather than switching to the match
        // panel.
        if (!StringUtil.isEmpty(searchKey)) {
            showSearchMatch(searchKey);
        }
    }
}
