/*
 * Searches the current user's friends and members locally, by user-id prefix when the input is all
 * digits and through a pinyin index otherwise. loadFriends builds that index on a background task,
 * and every text change or search key press runs doSearch on TaskExecutor. Results travel back to
 * the main thread through SearchHandler, tagged with the keyword they were computed for. The
 * handler drops any result whose keyword no longer equals searchKey, so only the latest input is
 * shown, and onDestroy nulls the handler so background tasks stop posting.
 */
package com.zennorix.huijiao.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zennorix.huijiao.adapter.SearchAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Friend;
import com.zennorix.huijiao.hotline.eventbus.ExitEvent;
import com.zennorix.huijiao.manager.FriendManager;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFriendActivity extends BaseActivity implements View.OnClickListener, ISearchCallback {

  @Override
  public void goSearch(String keyword) {
  }

  private EasyClearEditText searchEdit;
  private RecyclerView resultRecyclerView;
  private SearchAdapter resultAdapter;
  private TextView searchFailView;
  private SearchHandler handler;
  //pinyin index
  volatile List<CNPinyin<Friend>> pinyinList;

  /**
   * Latest text in the search box, set on the main thread before each search; SearchHandler
   * compares each result's keyword against it.
   */
  private String searchKey = "";

  /**
   * Holds the activity weakly so queued messages do not keep a finished activity alive, and
   * ignores them once the activity is finishing or destroyed.
   */
  static class SearchHandler extends Handler {
    WeakReference<SearchFriendActivity> activityRef;

    SearchHandler(SearchFriendActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (activityRef == null) {
        return;
      }
      final SearchFriendActivity activity = activityRef.get();
      if (activity == null || activity.isFinishing()
          || activity.isDestroyed()) {
        return;
      }
      // Drops stale results: with input "ab" then "abc", a late result tagged "ab" no longer
      // matches searchKey and is discarded.
      if (!TextUtils.equals(msg.getData().getString("keyword"), activity.searchKey)) {
        return;
      }
      // what 1 carries a non-empty result list and what 2 an empty one, as chosen in doSearch.
      switch (msg.what) {
        case 1:
          ArrayList<CNPinyinIndex<Friend>> pinyinIndexList = (ArrayList<CNPinyinIndex<Friend>>) msg.obj;
          activity.resultRecyclerView.setVisibility(View.VISIBLE);
          // searchKey is read when the message is handled; results for other keywords are
          // dropped above, so it matches the keyword this result came from.
          activity.resultAdapter.setSearchKey(activity.searchKey);
          activity.resultAdapter.setFriendData(pinyinIndexList);
          activity.resultAdapter.notifyDataSetChanged();
          break;
        case 2:
          List<CNPinyinIndex<Friend>> emptyList = (List<CNPinyinIndex<Friend>>) msg.obj;
          activity.resultAdapter.setFriendData(emptyList);
          activity.resultAdapter.notifyDataSetChanged();
          activity.resultRecyclerView.setVisibility(View.GONE);

          // With no keyword the failure text is cleared; otherwise the message quotes the keyword
          // and colors it with highlightText.
          if (!TextUtils.isEmpty(activity.searchKey)) {
            StringBuilder sb = new StringBuilder();
            sb.append("没有找到与\"")
                .append(activity.searchKey)
                .append("\"相关的联系人");
            SpannableString err = SearchFriendActivity.highlightText(
                activity.getResources().getColor(R.color.orange_normal),
                sb.toString(),
                activity.searchKey);
            activity.searchFailView.setText(err);
          } else {
            activity.searchFailView.setText("");
          }
          break;
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_friend);
    // initViews creates the handler before loadFriends, since the loading task reads it to post
    // the follow-up search.
    initViews();
    setNoTitleBar();
    initSearchEdit();
    setupListeners();
    loadFriends();
    EventBus.getDefault().register(this);
  }

  @Subscribe
  public void onEvent(ExitEvent event) {
    finish();
  }

  private void initViews() {
    resultRecyclerView = (RecyclerView) findViewById(R.id.search_result_recyclerview);
    searchFailView = (TextView) findViewById(R.id.tv_search_fail);
    handler = new SearchHandler(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    resultRecyclerView.setLayoutManager(linearLayoutManager);
    resultAdapter = new SearchAdapter(this);
    resultRecyclerView.setAdapter(resultAdapter);
  }

  /**
   * 搜索框
   */
  private void initSearchEdit() {
    searchEdit = findViewById(R.id.search_edit);
    findViewById(R.id.iv_back).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_back) {
      finish();
    }
  }

  private void setupListeners() {
    searchEdit.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());

    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchKey = searchEdit.getText().toString();
          ContextUtil.hideSoftKeyboard(SearchFriendActivity.this, searchEdit);
          doSearch(searchKey);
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
        // Each keystroke starts a background search; several can run at once, and SearchHandler
        // keeps only the result matching the current text.
        searchKey = s.toString();
        doSearch(searchKey);
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  private void doSearch(final String keyword) {

    // The search runs off the main thread; the result list goes to the handler as the message
    // object, with the keyword in the data bundle.
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        ArrayList<CNPinyinIndex<Friend>> indexList;
        // Empty input is tested first because isNumeric returns true for an empty string; it
        // yields an empty list and so a what 2 message.
        if (TextUtils.isEmpty(keyword)) {
          indexList = new ArrayList<>();
        } else if (isNumeric(keyword)) {
          indexList = searchByNumber(keyword);
        } else {
          indexList = searchByName(keyword);
        }
        // the handler is cleared in onDestroy
        SearchHandler searchHandler = handler;
        if (searchHandler == null) {
          return;
        }
        Message msg;
        if (indexList.size() > 0) {
          msg = searchHandler.obtainMessage(1, indexList);
        } else {
          msg = searchHandler.obtainMessage(2, indexList);
        }
        Bundle data = new Bundle();
        data.putString("keyword", keyword);
        msg.setData(data);
        searchHandler.sendMessage(msg);
      }
    });
  }

  /**
   * Walks from the last character back; it returns true once the index drops below zero and false
   * at the first non-digit, e.g. "12a" fails at index 2. Character.isDigit also accepts non-ASCII
   * digits.
   */
  public boolean isNumeric(String str) {
    int i = str.length();
    do {
      if (--i < 0) {
        return true;
      }
    } while (Character.isDigit(str.charAt(i)));
    return false;
  }

  private ArrayList<CNPinyinIndex<Friend>> searchByName(String keyword) {
    if (pinyinList == null) {
      return new ArrayList<>();
    }
    ArrayList<CNPinyinIndex<Friend>> indexList = CNPinyinIndexFactory.indexList(pinyinList, keyword);
    return indexList;
  }

  private void loadFriends() {
    TaskExecutor.execute(new Runnable() {
      @Override
      public void run() {
        int myUserId = UserUtil.getMyUserIdInt();
        List<Friend> friendList = FriendManager.getInstance().getFriends(myUserId, 0);
        List<Friend> memberList = FriendManager.getInstance().getFriends(myUserId, 1);
        // The two getFriends results are concatenated in order, with nothing removed if a user
        // appears in both.
        List<Friend> fullList = new ArrayList<>();
        fullList.addAll(friendList);
        fullList.addAll(memberList);
        pinyinList = CNPinyinFactory.createCNPinyinList(fullList);
        // Once the index is ready, the current searchKey is searched again on the main thread so
        // text typed during loading gets results.
        final SearchHandler searchHandler = handler;
        if (searchHandler != null) {
          searchHandler.post(new Runnable() {
            @Override
            public void run() {
              doSearch(searchKey);
            }
          });
        }
      }
    });
  }

  private ArrayList<CNPinyinIndex<Friend>> searchByNumber(String keyword) {
    ArrayList<CNPinyinIndex<Friend>> indexList = new ArrayList<>();
    if (pinyinList == null) {
      return indexList;
    }
    for (int i = 0; i < pinyinList.size(); i++) {
      CNPinyin<Friend> cnPinyin = pinyinList.get(i);
      Friend friend = cnPinyin.data;
      String uidStr = String.valueOf(friend.getUserId());
      // Matches by prefix of the decimal user id, and the highlight range covers the keyword
      // inside "nickname  (uid)"; e.g. nickname "Amy", uid 12345 and keyword "12" give "Amy
      // (12345)", start 3 + 3 = 6 and end 8.
      if (uidStr.startsWith(keyword)) {
        StringBuilder sb = new StringBuilder();
        sb.append(friend.getNickname()).append("  (").append(uidStr).append(")");
        String uidName = sb.toString();
        // The 3 is the length of the two spaces and the opening parenthesis placed before the id.
        int start = friend.getNickname().length() + 3;
        int end = start + keyword.length();
        CNPinyinIndex<Friend> cnPinyinIndex = new CNPinyinIndex<>(cnPinyin, start, end);
        cnPinyinIndex.setSearchUidName(uidName);
        indexList.add(cnPinyinIndex);
      }

    }
    return indexList;
  }

  private static SpannableString highlightText(int color, String text, String keyword) {
    SpannableString spannableString = new SpannableString(text);
    try {
      // Pattern.quote makes the keyword match literally, so input such as "a.b" or "(" cannot act
      // as regex syntax; only the first occurrence is colored.
      Pattern p = Pattern.compile(Pattern.quote(keyword));
      Matcher m = p.matcher(spannableString);
      if (m.find()) {
        int start = m.start();
        int end = m.end();
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return spannableString;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the handler tells running background tasks to skip posting; messages already queued
    // are still filtered by the handler's finishing check.
    handler = null;
    EventBus.getDefault().unregister(this);
  }
}
