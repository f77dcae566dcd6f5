/*
 * Lets the user search for a movie, music title or book by keyword and returns the chosen item to
 * the caller. The "which" extra (0 movie, 1 music, 2 book) picks the hint, the URL, the JSON array
 * key and the bean type, and it is also passed to the adapter. A text change (when the network is
 * up), an editor action or a back press while the keyboard is open all call doSearch. searchSeq
 * numbers each call so that only the newest reply refills the shared results list. Tapping a row
 * puts that item in a Bundle under "object" and finishes with RESULT_OK.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.huijiao.adapter.SearchResultAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Book;
import com.zennorix.huijiao.bean.Movie;
import com.zennorix.huijiao.bean.Music;
import com.zennorix.huijiao.call.api.BacklistenEditText;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAddFavoritesActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private BacklistenEditText keyEditText;
    private InputMethodManager inputMethodManager;
    private ListView resultList;
    private SearchResultAdapter resultAdapter;

    /**
     * Indexed by searchType; the movie, music, book order must match searchUrls and the switch
     * cases.
     */
    private String[] searchHints = {"搜索你感兴趣的电影", "搜索你感兴趣的音乐", "搜索你感兴趣的书籍"};
    /**
     * Each URL already has a query string, so doSearch appends the keyword with "&q="; count=20
     * caps the items per reply.
     */
    private String[] searchUrls = {
            "https://api.douban.com/v2/movie/search?apikey=YOUR_DOUBAN_API_KEY&count=20",
            "https://api.douban.com/v2/music/search?apikey=YOUR_DOUBAN_API_KEY&count=20",
            "https://api.douban.com/v2/book/search?apikey=YOUR_DOUBAN_API_KEY&count=20"};
    /**
     * Read from the "which" extra with a default of 0; a value outside 0..2 makes the array lookup
     * in onCreate throw.
     */
    private int searchType;
    /**
     * Goes up on every doSearch call, empty ones included; a reply is applied only while its
     * captured seq still equals this value.
     */
    private int searchSeq;
    /**
     * Handed to the adapter in onCreate; doSearch and parseResults change it and then notify the
     * adapter.
     */
    private ArrayList<Object> results = new ArrayList<Object>();
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit searches only when the network check passes; unlike the editor and
            // back-key paths, no toast is shown.
            NetworkCallbacks networkCallbacks = new NetworkCallbacks();
            if (networkCallbacks.checkNet()) {
                doSearch(keyEditText.getText().toString().trim());
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_add_favorites);
        setNoTitleBar();
        NetworkCallbacks networkCallbacks = new NetworkCallbacks();
        // Only shows a warning; the screen still opens.
        if (!networkCallbacks.checkNet()) {
            showToast("当前网络不可用，请检查你的网络设置");
        }

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        searchType = getIntent().getIntExtra("which", 0);
        keyEditText = (BacklistenEditText) findViewById(R.id.add_favorite_key);
        keyEditText.setHint(searchHints[searchType]);
        findViewById(R.id.add_favorite_search_cancel).setOnClickListener(this);

        resultList = (ListView) findViewById(R.id.search_list);
        resultAdapter = new SearchResultAdapter(this.getBaseContext(), results, searchType);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        keyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ContextUtil.hideSoftKeyboard(UserInfoAddFavoritesActivity.this, keyEditText);
                NetworkCallbacks networkCallbacks = new NetworkCallbacks();
                if (!networkCallbacks.checkNet()) {
                    showToast("当前网络不可用，请检查你的网络设置");
                }
                doSearch(keyEditText.getText().toString().trim());

                LogUtil.i("UserInfoAddFavorites", "点击完成 "+actionId);
                return true;
            }
        });

        keyEditText.setOnKeyBoardListener(new BacklistenEditText.OnKeyBoardListener() {

            @Override
            public void onKeyBack() {
                LogUtil.i("UserInfoAddFavorites", "etTopic 键盘弹出时返回键");
                NetworkCallbacks networkCallbacks = new NetworkCallbacks();
                if (!networkCallbacks.checkNet()) {
                    showToast("当前网络不可用，请检查你的网络设置");
                }
                // The back key with the keyboard open also searches the current text.
                doSearch(keyEditText.getText().toString().trim());
            }
        });

        keyEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each cast must match the bean type that parseResults added for this searchType; any
        // other type value leaves the bundle without "object".
        switch (searchType) {
            case 0:
                bundle.putSerializable("object", (Movie) resultAdapter.getItem(position));
                break;
            case 1:
                bundle.putSerializable("object", (Music) resultAdapter.getItem(position));
                break;
            case 2:
                bundle.putSerializable("object", (Book) resultAdapter.getItem(position));
                break;
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard of the focused view on pause so it does not stay open over the next
        // screen.
        if (this.inputMethodManager.isActive()) {
            View localView = getCurrentFocus();
            if (localView != null) {
                this.inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_favorite_search_cancel:
                finish();
                break;
        }
    }

    private void doSearch(String key) {
        LogUtil.i("UserInfoAddFavorites", "search, key:" + key + ", which:" + searchUrls[searchType]);
        // Removes every space, so "star wars" is searched as "starwars"; the log line above shows
        // the key before this.
        String searchKey = key.replace(" ", "");
        // The number is taken before the empty check, so clearing the box also outdates any reply
        // still pending, which keeps the cleared list from refilling.
        final int seq = ++searchSeq;
        if (StringUtil.isEmpty(searchKey)) {
            results.clear();
            resultAdapter.notifyDataSetChanged();
            return;
        }
        if (searchType != 1) {
            // Uri.encode percent-encodes the keyword, so non-ASCII or reserved characters reach q
            // as a single parameter value.
            String url = searchUrls[searchType] + "&q=" + Uri.encode(searchKey);
            EasyApi.Companion
                    .get()
                    .setUrl(url)
                    .enqueue(new HttpCallback2() {
                        @Override
                        protected void onSuccess(@NotNull Object data) {
                            // The cast expects the callback to deliver the raw body as a String.
                            handleSuccess((String) data);
                        }

                        protected void handleSuccess(@NotNull String body) {
                            LogUtil.i("UserInfoAddFavorites", "onSuccess, response:" + body);
                            // An empty body, this literal body, or a reply to an older search
                            // leaves the previous results in place.
                            if (seq == searchSeq && !StringUtil.isEmpty(body) && !"网络未连接".equals(body)) {
                                // Clearing happens before parsing, so if the JSON fails the list
                                // holds only the items parsed before the error, or none.
                                results.clear();
                                parseResults(body);
                                resultAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onFail(int code, @Nullable String response) {
                            // Failures are only logged, and the list keeps its earlier content.
                            LogUtil.i("UserInfoAddFavorites", "onFail, response:" + response);
                        }
                    });
        }
    }

    /**
     * Each type reads its own array: "subjects" for movies, "musics" for music, "books" for books;
     * each element becomes a bean through that bean's parse method.
     */
    private void parseResults(String response) {
        try {
            JSONObject object = new JSONObject(response);
            switch (searchType) {
                case 0:
                    JSONArray movies = object.getJSONArray("subjects");
                    for (int i = 0; i < movies.length(); i++) {
                        Movie movie = new Movie().parseMovie(movies.getJSONObject(i));
                        results.add(movie);
                    }
                    break;
                case 1:
                    JSONArray musics = object.getJSONArray("musics");
                    for (int i = 0; i < musics.length(); i++) {
                        Music music = new Music().parseMusic(musics.getJSONObject(i));
                        results.add(music);
                    }
                    break;
                case 2:
                    JSONArray books = object.getJSONArray("books");
                    for (int i = 0; i < books.length(); i++) {
                        Book book = new Book().parseBook(books.getJSONObject(i));
                        results.add(book);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
