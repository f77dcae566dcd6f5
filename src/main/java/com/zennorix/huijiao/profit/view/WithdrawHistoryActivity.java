/*
 * Lists the user's withdraw records and pages them with load-more only, since pull-to-refresh is
 * off. Any history the presenter already holds is shown at once. A query with 1 is then posted 300
 * ms later, and reaching the list's end queries with -1. Every result goes to the adapter, and the
 * empty view is swapped with the list according to the adapter's item count.
 */
package com.zennorix.huijiao.profit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.profit.Presenter.WithdrawHistoryPresenter;
import com.zennorix.huijiao.profit.adapter.WithdrawHistoryAdapter;
import com.zennorix.huijiao.profit.bean.WithdrawRecordData;
import com.zennorix.huijiao.purse.bean.IntegerLargerOrderMap;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class WithdrawHistoryActivity extends BaseActivity implements IWithdrawHistoryView {

    private WithdrawHistoryPresenter historyPresenter;
    private WithdrawHistoryAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * True from a load-more trigger until the next result, so setWithdrawHistory stops the
     * load-more spinner only when one was started.
     */
    private boolean loadingMore = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse_pay_history);
        initViews();
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.text_profit_withdraw_history));
        historyPresenter = new WithdrawHistoryPresenter(this);
        adapter = new WithdrawHistoryAdapter(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.my_purse_history_recycleview);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                historyPresenter.queryWithdrawHistory(-1);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.rl_nodata);

        IntegerLargerOrderMap<WithdrawRecordData> withdrawRecordDataIntegerLargerOrderMap = historyPresenter.getWithdrawHistory();
        // Only a non-empty cache is bound; otherwise the views keep their layout visibility until
        // the query returns.
        if (withdrawRecordDataIntegerLargerOrderMap != null && withdrawRecordDataIntegerLargerOrderMap.size() > 0) {
            setWithdrawHistory(withdrawRecordDataIntegerLargerOrderMap);
        }
        // Posted on the main thread with a 300 ms delay, after any cached list has been bound.
        TaskExecutor.postToMainThread(new Runnable() {
            @Override public void run() {
                historyPresenter.queryWithdrawHistory(1);
            }
        }, 300);
    }

    /**
     * The empty view and the list are shown exclusively; hiding refreshLayout also hides its
     * load-more footer.
     */
    public void setEmptyViewVisible(boolean isVisible) {
        emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    public static void skipTo(Context context) {
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override public void onNetDisable() {

    }

    @Override
    public void setWithdrawHistory(IntegerLargerOrderMap<WithdrawRecordData> data) {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
            loadingMore = false;
        }
        adapter.setWithdrawHistory(data);
        // Visibility follows the adapter's count after the update, so it reflects what is actually
        // displayed.
        setEmptyViewVisible(adapter.getItemCount() == 0);
    }

    @Override
    public void showMessage(String message) {
        // Stops any load-more spinner so a failed page request does not leave it running.
        refreshLayout.finishLoadMore();
        showToast(message);
    }
}
