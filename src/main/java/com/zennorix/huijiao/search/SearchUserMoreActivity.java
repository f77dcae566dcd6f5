/*
 * Shows the full list of user search results and pages more in on demand. onCreate takes the
 * keyword and the first results, as JSON, from the "searchText" and "searchData" intent extras and
 * hands them to SearchUserListAdapter. Each load-more gesture sends a USER search through
 * SearchRequester with resultLimit. handleSearchResponse then parses the "user" documents from the
 * reply and appends them on the main thread. resultLimit holds the paging state: it grows by 20
 * per non-null reply, and paging ends once it reaches 80.
 */
package com.zennorix.huijiao.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import bilin.searchserver.Searchserver;

import com.alibaba.fastjson.JSON;
import tv.athena.util.FP;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.network.signal.SignalResponseCallback;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchUserMoreActivity extends BaseActivity {
    private SearchUserListAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private String searchText;
    private List<SearchUserItem> users;
    /**
     * Example: requests go out with 20, 40 and 60 as the replies arrive; after the third reply it
     * is 80, and the next pull shows no more data. A null reply leaves it unchanged, so the same
     * value is sent again.
     */
    private int resultLimit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_more);
        setTitle("寻你用户");
        // Without an intent, searchText and users stay null, and the adapter then reports zero
        // rows.
        if (getIntent() != null) {
            searchText = getIntent().getStringExtra("searchText");
            users = JsonUtil.toArray(getIntent().getStringExtra("searchData"), SearchUserItem.class);
        }
        recyclerView = findViewById(com.zennelia.baseall.R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchUserListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(users);

        // Only load-more is enabled, and it does not trigger while the content does not fill the
        // list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout layout) {
                // Paging stops once 80 results have been requested
                if (resultLimit >= 80) {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    sendSearchLoadMoreRequest(searchText);

                    // The indicator is closed after 2000 ms whether or not a reply arrived; a
                    // reply closes it earlier through handleSearchResponse.
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (layout != null) {
                                layout.finishLoadMore();
                            }
                        }
                    }, 2000L);
                }
            }
        });
    }

    public void sendSearchLoadMoreRequest(String searchText) {
        SearchRequester.search(searchText, Searchserver.SearchType.USER, resultLimit, new SignalResponseCallback() {
            @Override
            public int onSignalResponse(byte[] bytes) {
                int sendResult = -2;
                if (bytes != null) {
                    try {
                        // Raised as soon as non-null bytes arrive, before parsing, so a reply that
                        // fails to parse still moves paging on.
                        resultLimit += 20;
                        Searchserver.SearchRsp response = Searchserver.SearchRsp.parseFrom(bytes);
                        handleSearchResponse(response);
                        sendResult = 0;
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }

                return sendResult;
            }
        });
    }

    private void handleSearchResponse(Searchserver.SearchRsp response) {
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Closed first so the indicator stops whatever the reply holds.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (response != null && !FP.empty(response.getDataMap())) {
                    Map<String, Searchserver.SearchRspDataItem> data = response.getDataMap();
                    // A data map without a "user" key only closes the indicator and leaves paging
                    // enabled.
                    if (data.containsKey("user")) {
                        Searchserver.SearchRspDataItem userDoc = data.get("user");
                        if (userDoc != null && !FP.empty(userDoc.getDocsList())) {
                            List<String> docs = userDoc.getDocsList();
                            List<SearchUserItem> searchUsers = new ArrayList<>();
                            // Each document is a JSON string that fastjson turns into a
                            // SearchUserItem.
                            for (String user : docs) {
                                searchUsers.add( JSON.parseObject(user, SearchUserItem.class));
                            }
                            adapter.addData(searchUsers);
                            // Return info is reported only when users were appended.
                            CommonRetReporter.onCommonRetInfoResp(response.getCret(), "onSearchLoadRoomRsp", null);
                        } else {
                            // A "user" entry with no documents marks the end of paging, as does a
                            // missing response or an empty map below.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }
}
