/*
 * Lists the audience currently online, one page at a time, and a load-more gesture fetches the
 * next page. onCreate reads the total count from the launching intent, creates the presenter,
 * works out the page count and requests page 1. The presenter then calls back setOnlineList and
 * one of the finish methods. isFirstPage decides whether a page replaces or extends the adapter's
 * rows, and loadState keeps only one request open. An event-bus subscriber shows or hides the
 * offline banner while the screen lives and is unregistered in onDestroy.
 */
package com.zennorix.huijiao.hotline.room.audienceonline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bilin.userinfogateway.Userinfogateway;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusManager;
import com.zennorix.huijiao.ui.SkipUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.network.NetworkStateEvent;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 房间观众在线列表
 */
public class AudienceOnlineActivity extends BaseActivity implements AudienceOnlineView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private boolean isFirstPage = true;
    /**
     * 0 means idle and 2 means a page request is in flight. This blocks a second page request
     * until onLoadFinish resets it (or onLoadFinishWithNoMore, for the first page).
     */
    private int loadState;
    private int perNum = 0;
    private int totalNum = 0;
    private int pageIndex = 1;
    private int totalPages = 1;
    private View netStatusView;
    private AudienceOnlineAdapter adapter;
    private NetworkStateSubscriber networkSubscriber;

    private WeakReference<Context> contextRef;
    @Nullable
    private AudienceOnlinePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_audience);
        contextRef = new WeakReference<Context>(this);
        // initData must run before loadData, because it creates the presenter that loadData calls
        // and reads the totalNum used for the page count below.
        initViews();
        initData();
        if (NetworkUtil.isNetworkOn()) {
            netStatusView.setVisibility(View.GONE);
        } else {
            netStatusView.setVisibility(View.VISIBLE);
        }
        networkSubscriber = new NetworkStateSubscriber();
        EventBusManager.register(networkSubscriber);
        // perNum comes from config, with 40 as fallback, and must be set before totalPages is
        // computed.
        perNum = ContextUtil.getIntConfig("perNum", 40);
        //初始化分页相关的参数
        pageIndex = 1;
        // This is ceiling division: 85 users at 40 per page gives 85 / 40 = 2 with remainder 5, so
        // 3 pages, while exactly 80 gives 2. A total of 0 gives 0 pages, yet page 1 is still
        // requested below.
        totalPages = totalNum % perNum == 0 ? totalNum / perNum : totalNum / perNum + 1;

        // Marking the first request as in flight stops a load-more gesture from starting a second
        // request before page 1 answers.
        loadState = 2;
        loadData();
    }

    @Override
    public void setOnlineList(List<Userinfogateway.OnlineUserInfo> onlineList) {
        // The first page replaces whatever the adapter holds; later pages are appended after the
        // existing rows.
        if (isFirstPage) {
            adapter.setData(onlineList);
        } else {
            adapter.addData(onlineList);
        }
    }

    @Override
    public void onLoadFinish() {
        loadState = 0;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadFinishWithNoMore() {
        // Only the first page frees loadState here. After a later page it stays at 2, so further
        // load-more gestures are ignored.
        if (isFirstPage) {
            loadState = 0;
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (networkSubscriber != null) {
            EventBusManager.unregister(networkSubscriber);
        }
    }

    @SuppressLint("RestrictedApi")
    private void initViews() {
        initTitle();
        refreshLayout = findViewById(R.id.online_more_refresh_layout);
        // Pull-to-refresh is off and its header hidden; the layout serves only as a load-more
        // trigger at the bottom of the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.getRefreshHeader().getView().setVisibility(View.GONE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //loadState 默认为0，加载更多时设置为2
                if (loadState == 0) {
                    isFirstPage = false;
                    loadState = 2;
                    if (adapter != null) {
                        adapter.getLastIndexData();
                    }
                    // The page number is advanced before the bounds check and put back if it
                    // passes totalPages. With 3 pages, page 3 becomes 4, fails the check and
                    // returns to 3, and the spinner is closed as having no more data.
                    pageIndex++;
                    LogUtil.d("AudienceOnlineActivity", "onLoadMore");
                    if (pageIndex <= totalPages) {
                        loadData();
                    } else {
                        pageIndex--;
                        // Resetting here first means the no-more path leaves the screen ready for
                        // another gesture instead of blocked.
                        loadState = 0;
                        onLoadFinishWithNoMore();
                    }
                }
            }
        });

        recyclerView = findViewById(R.id.online_more_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        AudienceOnlineAdapter.OnlineUserItemClickListener clickListener = new AudienceOnlineAdapter.OnlineUserItemClickListener() {
            @Override
            public void onItemClick(long uid, boolean isVideo) {
                openUserHomepage(uid, isVideo);
            }
        };
        adapter = new AudienceOnlineAdapter(clickListener);
        recyclerView.setAdapter(adapter);

        netStatusView = findViewById(R.id.tv_net_status);

    }

    private void initTitle() {
        setTitle(getString(R.string.audience_online_title));
    }

    private void initData() {
        Intent intent = getIntent();
        totalNum = intent.getIntExtra("key_total_num", 0);
        presenter = new AudienceOnlinePresenterImpl();
        presenter.attachView(this);
    }

    private void loadData() {
        if (presenter != null) {
            presenter.loadOnlineData(pageIndex, false);
        }
    }

    private void openUserHomepage(long uid, boolean isFromOnline) {
        // The click is reported only when the row belongs to someone other than the current user;
        // navigation happens in both cases.
        if (uid != UserUtil.getMyUserIdInt()) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.ONLINE_AUDIENCE_ITEM_CLICK, new String[]{"" + uid, "8"});
        }
        // The context is held weakly, so navigation is skipped once the activity has been
        // collected.
        if (contextRef.get() != null) {
            SkipUtil.skip2UserHomepage(contextRef.get(), (int) uid, isFromOnline, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromRecentOnline.value(), true);
        }
    }

    public class NetworkStateSubscriber { // public: the bus calls its handler by reflection

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetworkChangeEvent(NetworkStateEvent stateEvent) {
            if (stateEvent.getNetState() == NetworkStateEvent.STATE_CONNECTED) {
                netStatusView.setVisibility(View.GONE);
            } else if (stateEvent.getNetState() == NetworkStateEvent.STATE_DISCONNECTED) {
                netStatusView.setVisibility(View.VISIBLE);
                // On disconnect, any running load or refresh spinner is closed so the list does
                // not stay in a loading state.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }
    }
}
