/*
 * Screen listing recommended topics so the user can pick one as the tag for a new dynamic. Tapping
 * a row returns the topic text under the tag extra as an OK result and closes the screen. Topics
 * come from a paged POST to querySelectedTopicList.html. loadTopics sends timestamp 0 and resets
 * the list, while loadMoreTopics sends the lastTimestamp cursor saved from the previous response
 * and appends. Both responses update the shared topics, lastTimestamp and exhausted fields.
 */
package com.zennorix.huijiao.dynamic.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.publish.PublishActivity;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DynamicTagListActivity extends BaseActivity {

    /**
     * Paging cursor from the last successful response, sent as the timestamp of the next load-more
     * request.
     */
    private long lastTimestamp = 0;
    private DynamicTagAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View noNetView;
    private View noDataView;
    private ListView listView;
    /**
     * Parallel copy of the adapter's rows used to resolve a clicked position; null until a page
     * arrives.
     */
    private List<RecommendTopicList.RecommendTopic> topics;
    /**
     * Set from the response's exhausted field; a value of 1 seen after a load-more closes further
     * loading.
     */
    private int exhausted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_tag_list);
        initViews();
        loadTopics();
    }

    private void initViews() {
        setTitle(getString(R.string.dynamic_tag_list_title));
        noDataView = findViewById(R.id.layout_no_data_my_sign_in);
        noNetView = findViewById(R.id.layout_no_net);
        listView = findViewById(R.id.lv_dynamic_tag);
        adapter = new DynamicTagAdapter(this);
        adapter.setOnItemClickListener(new DynamicTagAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(DynamicTagListActivity.this, PublishActivity.class);
                // Reads from topics, which matches the adapter's row order because both lists
                // receive the same pages in the same order.
                intent.putExtra("tag", topics.get(pos).getDynamicTopicContent());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        listView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadTopics();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtil.i("DynamicTagListActivity", "onFooterShown");
                loadMoreTopics();
            }
        });
    }

    private void loadTopics() {
        // Without a connection the no-network view is shown and no request is sent, but the
        // refresh indicator is still finished.
        if(!ContextUtil.checkNetworkConnection(true)) {
            if (null != noNetView) {
                noNetView.setVisibility(View.VISIBLE);
            }
            hideRightTitleFunction();
            refreshLayout.finishRefresh();
            return;
        }

        LogUtil.i("DynamicTagListActivity", "loadFromServer=" + 0);
        // Reopens load-more in case an earlier page marked the list as having no more data.
        refreshLayout.setNoMoreData(false);
        String url = ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html");
        // A fixed timestamp of 0 is sent here, unlike loadMoreTopics, which sends the saved
        // cursor.
        EasyApi.Companion.
                post("userId", UserUtil.getMyUserId(), "timestamp", "0").
                setUrl(url).
                enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object o) {
                        handleResponse((String) o);
                    }

                    @Override
                    protected void onFail(int i, @Nullable String s) {

                        LogUtil.i("DynamicTagListActivity", "onFail callback: errorResponse=" + s );
                        // Only a missing network is reported to the user; the refresh indicator is
                        // finished either way.
                        if (!DisplayUtil.checkNet()) {
                            showToast("当前网络不可用，请检查网络");
                        }
                        refreshLayout.finishRefresh();

                    }

                    protected void handleResponse(@NotNull String responseData) {
                        LogUtil.i("DynamicTagListActivity", "onSuccess callback" + responseData);
                        // Stays null unless result is success and the body maps to a
                        // RecommendTopicList, so a failed response leaves the current list on
                        // screen.
                        List<RecommendTopicList.RecommendTopic> dynamicTopicList = null;
                        try {
                            com.alibaba.fastjson.JSONObject responseObj = JSON.parseObject(responseData);
                            if ("success".equals(responseObj.getString("result"))) {
                                RecommendTopicList recommendTopicList = JsonUtil.toObject(responseData,
                                        RecommendTopicList.class);
                                dynamicTopicList = (recommendTopicList != null) ? recommendTopicList.getDynamicTopics():null;
                                // The cursor and the exhausted flag change only when the response
                                // carries them; otherwise the old values remain.
                                if (responseObj.getLong("lastTimestamp") != null) {
                                    lastTimestamp = responseObj.getLongValue("lastTimestamp");
                                }
                                if (responseObj.getInteger("exhausted") != null) {
                                    exhausted = responseObj.getInteger("exhausted");
                                }
                            }
                        } catch (Exception e) {
                            // A parse exception is logged and treated the same as a non-success
                            // result.
                            e.printStackTrace();
                        }

                        if ((dynamicTopicList != null)) {
                            topics = dynamicTopicList;
                            if (null != noNetView) {
                                noNetView.setVisibility(View.GONE);
                            }
                            // resetData copies the page into the adapter's own list, so topics and
                            // the adapter hold separate lists with equal contents. The explicit
                            // notify is needed because resetData does not notify.
                            adapter.resetData(topics);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on every path, including a non-success result, so the refresh
                        // indicator always stops.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void loadMoreTopics() {
        String url = ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html");
        EasyApi.Companion.
                post("userId", UserUtil.getMyUserId(), "timestamp", lastTimestamp + "").
                setUrl(url).
                enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull Object o) {
                        handleResponse((String) o);
                    }

                    @Override
                    protected void onFail(int i, @Nullable String s) {

                        LogUtil.i("DynamicTagListActivity", "onFail callback: errorResponse=" + s );
                        // The footer is released before the optional toast, whatever caused the
                        // failure.
                        refreshLayout.finishLoadMore();
                        if (!DisplayUtil.checkNet()) {
                            showToast("当前网络不可用, 请检查网络");
                        }
                    }

                    protected void handleResponse(@NotNull String responseData) {
                        LogUtil.i("DynamicTagListActivity", "onSuccess callback" + responseData);
                        List<RecommendTopicList.RecommendTopic> dynamicTopicList = null;
                        try {
                            com.alibaba.fastjson.JSONObject responseObj = JSON.parseObject(responseData);
                            if ("success".equals(responseObj.getString("result"))) {
                                com.zennorix.huijiao.bean.RecommendTopicList recommendTopicList = JsonUtil.toObject(responseData,
                                        RecommendTopicList.class);
                                dynamicTopicList = (recommendTopicList != null) ? recommendTopicList.getDynamicTopics():null;
                                if (responseObj.getLong("lastTimestamp") != null) {
                                    lastTimestamp = responseObj.getLongValue("lastTimestamp");
                                }
                                if (responseObj.getInteger("exhausted") != null) {
                                    exhausted = responseObj.getInteger("exhausted");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if ((dynamicTopicList != null)) {
                            // the first page may not have loaded yet
                            if (topics == null) {
                                topics = new ArrayList<>();
                            }
                            // Both lists get the same page so click positions keep matching rows;
                            // addData replaces the adapter's list when it is empty and appends
                            // otherwise.
                            topics.addAll(dynamicTopicList);
                            adapter.addData(dynamicTopicList);
                            adapter.notifyDataSetChanged();
                        }

                        // exhausted is a field, so a 1 left from an earlier response also closes
                        // loading here if this response omits it.
                        if (exhausted == 1) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Also runs when parsing failed, so the load-more footer is always
                        // released.
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
