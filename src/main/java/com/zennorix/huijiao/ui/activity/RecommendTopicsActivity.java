/*
 * Shows a pull-to-refresh list of recommended topics fetched from the server and opens a topic's
 * page when a row is tapped. Refresh and load-more both go through loadFromServer, which posts the
 * user id and a timestamp. Refresh sends 0 and replaces the rows, while load-more sends the
 * lastTimestamp saved from the previous reply and appends. Each successful reply updates the
 * shared lastTimestamp and exhausted fields, and an exhausted value of 1 marks the footer as
 * having no more data. The topics field mirrors the adapter's rows so taps can be bounds-checked.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.adapter.RecommendTopicAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.RecommendTopicList;
import com.zennorix.huijiao.dynamic.topic.DynamicTopicActivity;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RecommendTopicsActivity extends BaseActivity {
    private ListView listView;
    private Context context;
    private RecommendTopicAdapter adapter;
    private View failLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Mirror of the rows held by the adapter. It is replaced on refresh and appended to on
     * load-more, and is used only to bounds-check taps.
     */
    private ArrayList<RecommendTopicList.RecommendTopic> topics = new ArrayList<>();
    private String title = "";

    /**
     * Paging cursor taken from the last successful reply that carried it. 0 means no page has been
     * loaded yet, and loadMoreTopics sends it as the timestamp parameter.
     */
    private long lastTimestamp = 0;
    /**
     * Server flag copied from a successful reply whenever the reply contains it. The value 1 makes
     * load-more show the no-more-data footer.
     */
    private int exhausted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_topics);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initViews();
        adapter = new RecommendTopicAdapter(context);
        listView.setAdapter(adapter);
        // 判断网络
        if (!ContextUtil.checkNetworkConnection(false)) {
            // With no connection, no request is made and the failure layout is shown instead. A
            // later pull-to-refresh calls loadTopics, and a successful reply hides the layout.
            failLayout.setVisibility(View.VISIBLE);
        } else {
            loadTopics();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initViews() {
        // Assigned first because onCreate passes this context to the adapter right after initViews
        // returns.
        context = this;
        failLayout = findViewById(R.id.laod_fail_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.recomment_topics_listview);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clears a no-more-data state left by an earlier load-more, so the footer can load
                // again once the list is replaced.
                refreshLayout.setNoMoreData(false);
                loadTopics();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                LogUtil.i("RecommendTopicsActivity", "onFooterShown");
                loadMoreTopics();
            }
        });

        listView.setDivider(getResources().getDrawable(R.color.alpha));
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The position is checked against the mirrored list, so a tap on a row with no data
            // behind it does nothing. The adapter is then read at the same position.
            if (topics.size() > 0 && position < topics.size()) {
                DynamicTopicActivity.skipTo(RecommendTopicsActivity.this, adapter.getItem(position).getDynamicTopicContent(),
                        adapter.getItem(position).getDynamicTopicId(), "3");
                // Reports the tap with the topic id and its content, sending an empty string when
                // the content is empty.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10150002, new String[]{adapter.getItem(position)
                        .getDynamicTopicId() + "",
                        StringUtil.isNotEmpty(adapter.getItem(position).getDynamicTopicContent()) ?
                                adapter.getItem(position).getDynamicTopicContent() : ""});
            }
        }

    };

    private void loadTopics() {
        loadFromServer(new HttpCallback2() {
            @Override
            public void onSuccess(String response) {
                LogUtil.i("RecommendTopicsActivity", "onSuccess callback" + response);
                // A successful reply hides the failure layout that onCreate shows when it starts
                // offline.
                if (failLayout.getVisibility() == View.VISIBLE) {
                    failLayout.setVisibility(View.GONE);
                }
                List<RecommendTopicList.RecommendTopic> list = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Only a reply whose result field is success is used. Otherwise, or when
                    // parsing throws, list stays null and the rows already shown are kept.
                    if ("success".equals(jsonObject.getString("result"))) {
                        RecommendTopicList taskList = JsonUtil.toObject(response, RecommendTopicList.class);
                        if (taskList != null) {
                            list = taskList.getDynamicTopics();
                        }
                        if (jsonObject.getLong("lastTimestamp") != null) {
                            lastTimestamp = jsonObject.getLongValue("lastTimestamp");
                        }
                        if (jsonObject.getInteger("exhausted") != null) {
                            exhausted = jsonObject.getInteger("exhausted");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    // Replaces all rows, so a refresh always starts again from the first page.
                    topics = (ArrayList) list;
                    adapter.resetData(topics);
                    adapter.notifyDataSetChanged();
                }
                // Runs on every success path, even when nothing was parsed, so the refresh header
                // always closes.
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onFail(int code, @Nullable String errorResponse) {
                LogUtil.i("RecommendTopicsActivity", "onFail callback: errorResponse=" + errorResponse);
                // The toast appears only when the device has no network; other failures just close
                // the header.
                if (!DisplayUtil.checkNet()) {
                    showToast("当前网络不可用，请检查网络");
                }
                refreshLayout.finishRefresh();
            }

        }, 0);
    }

    private void loadMoreTopics() {
        loadFromServer(new HttpCallback2() {

            @Override
            public void onSuccess(String response) {
                List<RecommendTopicList.RecommendTopic> list = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if ("success".equals(jsonObject.getString("result"))) {
                        if (jsonObject.getLong("lastTimestamp") != null) {
                            lastTimestamp = jsonObject.getLongValue("lastTimestamp");
                        }
                        if (jsonObject.getInteger("exhausted") != null) {
                            exhausted = jsonObject.getInteger("exhausted");
                        }
                        RecommendTopicList taskList = JsonUtil.toObject(response, RecommendTopicList.class);
                        if (taskList != null) {
                            list = taskList.getDynamicTopics();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    // Appends to both the mirror and the adapter, so the bounds check on taps
                    // stays in step with the rows shown.
                    topics.addAll(list);
                    adapter.addData(list);
                    adapter.notifyDataSetChanged();
                }
                // For example, a reply with exhausted 1 ends paging. The flag keeps that value
                // until a later reply contains the field again.
                if (exhausted == 1) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            protected void onFail(int code, @Nullable String errorResponse) {
                // Closes the footer first, then warns the user only when the device is offline.
                refreshLayout.finishLoadMore();
                if (!DisplayUtil.checkNet()) {
                    showToast("当前网络不可用, 请检查网络");
                }
            }

        }, lastTimestamp);
    }

    /**
     * 加载来自服务端的列表推荐的数据
     *
     * @param callback  请求完成的回调
     * @param timestamp 时间戳
     */
    private void loadFromServer(HttpCallback2 callback, long timestamp) {
        LogUtil.i("RecommendTopicsActivity", "loadFromServer=" + timestamp);
        new NetworkCallbacks();
        // The first page and all later pages use this one endpoint and differ only in the
        // timestamp sent.
        String url = ContextUtil.makeUrlAfterLogin("querySelectedTopicList.html");
        EasyApi.Companion
                .post("userId", UserUtil.getMyUserId(), "timestamp", timestamp + "")
                .setUrl(url)
                .enqueue(callback);
    }
}
