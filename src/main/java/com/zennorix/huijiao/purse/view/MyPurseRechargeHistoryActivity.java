/*
 * Pages through recharge history, or buyback history when the "isrepurchase" extra is true.
 * onCreate sets pageIndex to 1; initViews picks the title and presenter mode from the extra, shows
 * any history the presenter already holds, and queries page 1 after a 300 ms delay. A load-more
 * gesture raises pageIndex and sets loadMore, so setRechargeHistory appends instead of replacing.
 * On failure, showMessage lowers pageIndex again. Pull-to-refresh is off, so the first load and
 * load-more are the only triggers for queries.
 */
package com.zennorix.huijiao.purse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.purse.adapter.PursePayHistoryAdapter;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.purse.bean.PurseRechargeRecordData;
import com.zennorix.huijiao.purse.presenter.RechargeHistoryPresenter;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class MyPurseRechargeHistoryActivity extends BaseActivity implements IRechargeHistoryView {
    private RechargeHistoryPresenter rechargeHistoryPresenter;
    private PursePayHistoryAdapter mPayHistoryAdapter;
    private RecyclerView mPayHistoryRecycleView;
    /**
     * One-based page last requested; raised before each load-more query and lowered again if that
     * query fails.
     */
    private int pageIndex;
    /**
     * True only while a load-more request is pending; it decides whether results append or
     * replace.
     */
    private boolean loadMore = false;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private View loadingLayout;


    /**
     * The flag is read back in initViews; the other skipTo leaves it out, which reads as false.
     */
    public static void skipTo(Context context, boolean isRepurchase) {
        Intent intent = new Intent(context, MyPurseRechargeHistoryActivity.class);
        intent.putExtra("isrepurchase",isRepurchase);
        context.startActivity(intent);
    }

    public static void skipTo(Context context) {
        Intent intent = new Intent(context, MyPurseRechargeHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse_pay_history);
        pageIndex = 1;
        initViews();
    }

    private void initViews() {
        boolean isRepurchase = getIntent().getBooleanExtra("isrepurchase",false);
        if(isRepurchase)
        {
            setTitle("回购记录");
        }else {
            setTitle(getResources().getString(R.string.text_pay_histroy));
        }
        rechargeHistoryPresenter =  new RechargeHistoryPresenter(this,isRepurchase);
        mPayHistoryAdapter = new PursePayHistoryAdapter(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mPayHistoryRecycleView = (RecyclerView) findViewById(R.id.my_purse_history_recycleview);
        refreshLayout.setEnableLoadMore(true);
        // With refresh off, page 1 is loaded only once, from initViews.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before the query so the response takes the append branch; for
                // example, pageIndex 3 requests page 4.
                loadMore = true;
                pageIndex = pageIndex + 1;
                rechargeHistoryPresenter.queryRechargeHistory(pageIndex);
            }
        });

        mPayHistoryRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mPayHistoryRecycleView.setAdapter(mPayHistoryAdapter);

        emptyView = findViewById(R.id.rl_nodata);
        loadingLayout = findViewById(R.id.loading_layout);

        IntegerLargerOrderMap<PurseRechargeRecordData> payHistory = rechargeHistoryPresenter.getPayHistory();
        // Cached history is shown at once; an empty map is skipped so the empty view does not
        // flash before the first query returns.
        if (payHistory != null && payHistory.size() > 0) {
            setRechargeHistory(payHistory);
        }

        // The first network query runs on the main thread 300 ms later, for the page held in
        // pageIndex at that moment.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                rechargeHistoryPresenter.queryRechargeHistory(pageIndex);
            }
        },300);

    }

    /**
     * The empty view and the list with its refresh layout are shown exclusively: one visible hides
     * the other.
     */
    public void setEmptyViewVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPayHistoryRecycleView.setVisibility(visible ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setRechargeHistory(IntegerLargerOrderMap<PurseRechargeRecordData> array) {
        // Stops the load-more footer and clears the flag so the next result replaces the rows
        // unless another load-more starts.
        if (loadMore) {
            refreshLayout.finishLoadMore();
            loadMore = false;
            mPayHistoryAdapter.addPayHistory(array);
        } else {
            mPayHistoryAdapter.setPayHistory(array);
        }
        loadingLayout.setVisibility(View.GONE);

        // Tests the adapter's total after merging, so an empty page appended to existing rows
        // keeps the list visible.
        setEmptyViewVisible(mPayHistoryAdapter.getItemCount() == 0);
    }

    @Override
    public void showMessage(String msg) {
        // The footer is stopped in every case; after a failed load-more the page goes back, so a
        // failed request for page 4 returns pageIndex to 3 and the next gesture asks for 4 again.
        refreshLayout.finishLoadMore();
        if (loadMore) {
            loadMore = false;
            pageIndex = pageIndex - 1;
        }
        loadingLayout.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public void onNetDisable() {

    }
}
