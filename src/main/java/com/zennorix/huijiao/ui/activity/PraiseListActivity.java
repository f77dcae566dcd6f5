/*
 * Shows the users who praised one dynamic as a paged list, loaded by timestamp. onCreate reads the
 * dynamic's ids from the Intent, builds the list and adapter, requests the first page with
 * timestamp 0 and registers for relation changes. Reaching the footer or tapping the adapter's
 * more item requests the next page, using the adapter's last praise timestamp as the cursor. The
 * adapter's more state is 0 when idle, and it keeps those two triggers from starting overlapping
 * loads. Each response either replaces or appends the adapter data, and the exhausted flag marks
 * whether more pages remain.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.adapter.DynamicPraiseAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Praise;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.delayloaderview.DelayLoaderListView;
import com.lorranex.renlera.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 点赞列表
 */
public class PraiseListActivity extends BaseActivity implements DynamicPraiseAdapter.DynamicPraiseAdapterInterface, RelationStatusObserver.RelationStatusListener {

    private DelayLoaderListView listView;
    private ListView contentListView;
    private View loadFailIcon;
    private TextView noDataHint;
    private DynamicPraiseAdapter adapter;
    private int myUserId ;
    /**
     * These three defaults stay as they are unless the launching Intent carries a positive
     * dynamicUserId (see readIntentExtras).
     */
    private int dynamicUserId = 1104;
    private long dynamicId = 60002940;
    private long dynamicCreateOn = 1431420270960L;
    private Handler handler = new Handler();

    private String pageTag = "56";

    // 滚动到底部的callback
    DelayLoaderListView.OnScrollPositionChangedListener scrollListener = new DelayLoaderListView.OnScrollPositionChangedListener() {
        @Override
        public void onFooterShown() {
            LogUtil.i("PraiseListActivity", "onFooterShown");
            // Only an idle more state (0) starts a load. Setting it to loading first means further
            // footer callbacks during the request are ignored until the callback resets it or
            // marks it over.
            if (adapter.getMoreState() == 0) {
                adapter.setMoreDataLoading();
                loadNextPage();
            }
        }
    };

    /**
     * Skip to this Activity
     */
    public static void skip(Activity activity, int dynamicUserId, long dynamicId, long dynamicCreateOn) {
        // These extras keys must match the ones read in readIntentExtras.
        Intent intent = new Intent();
        intent.setClass(activity, PraiseListActivity.class);
        intent.putExtra("dynamicUserId", dynamicUserId);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("dynamicCreateOn", dynamicCreateOn);
        activity.startActivity(intent);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("赞过的用户");
        setContentView(R.layout.activity_simple_list);
        myUserId = UserUtil.getMyUserIdInt();
        // Extras must be read before loadFirstPage, because requestPraiseList sends the fields
        // they set.
        readIntentExtras();
        initViews();
        loadFirstPage();
        RelationStatusObserver.registListener(this);
    }

    @Override
    public void onBackPressed(View v) {
        super.onBackPressed(v);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here when finishing stops relation callbacks from reaching the adapter
        // before onDestroy runs.
        if(isFinishing()){
            RelationStatusObserver.unregistListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Covers destruction without finishing, such as a configuration change.
        RelationStatusObserver.unregistListener(this);
        super.onDestroy();
    }

    /**
     * 读取Intent里面的数据.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // The three values are replaced together only when dynamicUserId is positive. For example,
        // an Intent with dynamicUserId 0, or with no extras, keeps all three field defaults, so
        // this method never mixes Intent values with defaults.
        if (intent.getIntExtra("dynamicUserId", 0) > 0) {
            dynamicUserId = intent.getIntExtra("dynamicUserId", 0);
            dynamicId = intent.getLongExtra("dynamicId", 0);
            dynamicCreateOn = intent.getLongExtra("dynamicCreateOn", 0);
        }
    }

    private void initViews() {
        adapter = new DynamicPraiseAdapter(this, this);
        loadFailIcon = findViewById(R.id.laod_fail_icon);
        noDataHint = (TextView) findViewById(R.id.no_data_hint);
        listView = (DelayLoaderListView) findViewById(R.id.listview);
        // Pull gestures are off. The refresh indicator is driven only by doPullRefreshing in
        // loadFirstPage, and paging comes from the footer listener and onClickMore.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.setOnScrollPositionChangedListener(scrollListener);
        contentListView = listView.getRefreshableView();
        contentListView.setDivider(null);
        listView.setAdapter(adapter);
        // Tapping a praise row opens that user's profile. Rows for which the adapter returns null
        // are ignored.
        contentListView.setOnItemClickListener((parent, view, position, id) -> {
            Praise praiseInfo = (Praise) adapter.getItem(position);
            if (praiseInfo != null) {
                FriendUserInfoActivity.skipTo(PraiseListActivity.this, praiseInfo.getUserId(), null);
            }
        });
    }

    @Override
    public void onClickMore() {
        // This uses the same idle-state guard as the footer listener, so a tap while a load is
        // running does nothing.
        if (adapter.getMoreState() == 0) {
            adapter.setMoreDataLoading();
            loadNextPage();
        }
    }

    /**
     * 加载第一页的数据
     */
    private void loadFirstPage() {
        // Without a connection only the fail icon is shown and no request is made, so the list
        // stays empty.
        if (!ContextUtil.checkNetworkConnection(false)) {
            loadFailIcon.setVisibility(View.VISIBLE);
            return;
        }

        // This shows the refreshing indicator, which the callback closes on both success and
        // failure.
        listView.doPullRefreshing(true, 0);
        final HttpCallback2 firstPageCallback = new HttpCallback2() {
            @Override
            public void onSuccess(String t) {
                LogUtil.i("PraiseListActivity", "onSuccess callback");
                List<Praise> adapterItemBeanList = null;
                int exhausted = 0;
                // A malformed body, a non-success result or a missing PraiseList all leave the
                // list null and exhausted at 0. In each case the adapter data is kept and its more
                // state goes back to idle.
                try {
                    JSONObject result = JSON.parseObject(t);
                    if ("success".equals(result.getString("result"))) {
                        adapterItemBeanList = JSON.parseArray(result.getJSONArray("PraiseList").toJSONString(), Praise.class);
                        exhausted = result.getIntValue("exhausted");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != adapterItemBeanList) {
                    // resetData replaces what is shown, unlike addData in loadNextPage.
                    adapter.resetData(adapterItemBeanList);
                    adapter.notifyDataSetChanged();
                }
                // exhausted equal to 1 marks the more state as over and stops further loads. Any
                // other value, including 0 after a parse failure, returns the state to idle so the
                // footer can trigger again.
                if (exhausted == 1) {
                    adapter.setMoreDataOver();
                } else {
                    adapter.setMoreDataReset();
                }
                listView.onPullDownRefreshComplete();
            }

            @Override
            protected void onFail(int code, @Nullable String reason) {
                LogUtil.i("PraiseListActivity", "onFail callback");
                listView.onPullDownRefreshComplete();
                loadFailIcon.setVisibility(View.VISIBLE);
                noDataHint.setText("加载失败");
            }
        };
        // The first request is sent 500 ms after the indicator starts, through the Activity's
        // handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPraiseList(firstPageCallback, 0);
            }
        }, 500);
    }

    /**
     * 加载下一页的数据
     */
    private void loadNextPage() {
        HttpCallback2 nextPageCallback = new HttpCallback2() {
            @Override
            public void onSuccess(String t) {
                List<Praise> adapterItemBeanList = null;
                int exhausted = 0;
                try {
                    JSONObject result = JSON.parseObject(t);
                    if ("success".equals(result.getString("result"))) {
                        adapterItemBeanList = JSON.parseArray(result.getJSONArray("PraiseList").toJSONString(), Praise.class);
                        exhausted = result.getIntValue("exhausted");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != adapterItemBeanList) {
                    // New rows are appended after the existing ones. The same response shape as
                    // the first page is expected.
                    adapter.addData(adapterItemBeanList);
                    adapter.notifyDataSetChanged();
                }
                if (exhausted == 1) {
                    adapter.setMoreDataOver();
                } else {
                    adapter.setMoreDataReset();
                }
            }

            @Override
            protected void onFail(int code, @Nullable String reason) {
                // Resetting to idle lets the next footer or more tap retry with the same
                // timestamp.
                adapter.setMoreDataReset();
            }
        };
        // The adapter's last praise timestamp is the cursor for the next page, whereas the first
        // page passes 0.
        requestPraiseList(nextPageCallback, adapter.getLastPraiseTimestamp());
    }

    /**
     * 根据时间戳获取点赞列表的请求.
     */
    private void requestPraiseList(HttpCallback2 callBack, long timeStamp) {
        // All four values are posted as decimal strings. The callback runs when EasyApi completes
        // the queued request.
        String url = ContextUtil.makeUrlAfterLogin("queryDynamicPraiseList.html");
        EasyApi.Companion.post(
                "dynamicId", dynamicId + "",
                "dynamicUserId", dynamicUserId + "",
                "dynamicCreateOn", dynamicCreateOn + "",
                "timestamp", timeStamp + ""
        ).setUrl(url).enqueue(callBack);
    }

    /**
     * 好友关系更改的回调函数
     */
    @Override
    public void onRelationChanged(int toUserId, int relationFlag) {
        // Relation changes for toUserId are passed to the adapter so its rows can reflect them.
        // Online status changes, handled below, are ignored.
        adapter.updateRelation(toUserId, relationFlag);
    }

    @Override
    public void onStatusChanged(int toUserId, int onlineState) {
    }


}
