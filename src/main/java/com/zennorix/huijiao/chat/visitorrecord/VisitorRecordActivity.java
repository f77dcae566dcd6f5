/*
 * Shows a paged list of users who visited the current user's profile, with pull-to-refresh and
 * load-more. Both listeners set pageIndex first and then ask the view model for that page. The
 * LiveData observer reads pageIndex to decide what to do with the result: page 1 replaces the
 * adapter data and ends the refresh, and any other page is appended and ends the load-more.
 * Tapping a row reports an event and opens that visitor's homepage, and an empty view covers the
 * list when the adapter has no items.
 */
package com.zennorix.huijiao.chat.visitorrecord;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import net.fennerel.lib.extension.LinearLayoutManagerWrapper;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VisitorRecordActivity  extends BaseActivity {

    private VisitorRecordViewModel viewModel;
    private RecyclerView recyclerView;
    private VisitorRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared state between the listeners and the observer. It must hold the requested page before
     * the response arrives, because the observer reads it at delivery time.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private RelativeLayout emptyView;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitorrecord);
        setTitle("谁看过我");
        // Starts at 0. The autoRefresh in init sets it to 1 before the first request is sent.
        pageIndex = 0;
        init();
    }

    public   void init(){
        viewModel = ViewModelProviders.of(this).get(VisitorRecordViewModel.class);
        recyclerView = findViewById(com.zennelia.baseall.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout = findViewById(R.id.smartrefreshlayout);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader r = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(r);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so after a refresh (page 1) the first load-more
                // asks for page 2.
                pageIndex++;
                // Past page 50 (50 × 20 = 1000 records) no request is sent, and the load-more
                // indicator is closed here because no response will arrive to close it.
                if(pageIndex>50){
                    showToast("访客查看数量已达上限哟");
                    refreshLayout.finishLoadMore();
                }else{
                    // Parameters alternate key and value. The timestamp is the current time in
                    // milliseconds.
                    viewModel.getDataList("userId", UserUtil.getMyUserId(),"timestamp",System.currentTimeMillis()+"","page",pageIndex+"","pageSize",pageSize+"");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the list instead of appending to it.
                pageIndex = 1;
                viewModel.getDataList("userId", UserUtil.getMyUserId(),"timestamp",System.currentTimeMillis()+"","page",pageIndex+"","pageSize",pageSize+"");
            }
        });

        adapter = new VisitorRecordAdapter(R.layout.item_visitorrecord, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field. getItem returns Object, hence the
        // cast.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<VisitorRecordItem> list = adapter.getData();
            if (list != null) {
                VisitorRecordItem item = (VisitorRecordItem) adapter.getItem(position);
                skipToHomepage(item.getUserId(), false);
            }
        });
        // The failure path of the view model also lands here with an empty list, so the refresh or
        // load-more indicator is closed in every case that publishes a value.
        viewModel.getBeanLiveData().observe(this, list -> {
            if(pageIndex == 1){
                refreshLayout.finishRefresh();//结束下拉刷新
                adapter.setNewData(list);
            }else{
                refreshLayout.finishLoadMore();//结束上拉加载更多
                if (list.isEmpty()) {
                    // Nothing arrived for this page, so the next load-more asks for it again.
                    pageIndex--;
                }
                // Appending an empty list leaves the rows unchanged.
                adapter.addData(list);
            }
        });

        // Triggers onRefresh, which loads page 1 as the initial content.
        refreshLayout.autoRefresh();

        // Must run after the adapter is created, because it installs the empty view on that
        // adapter.
        initEmptyView() ;

    }

    /**
     * Reports the visit event with the uid and a fixed "21" before navigating. The isAvatarPendant
     * flag is passed through unchanged.
     */
    private void skipToHomepage(int uid, boolean isAvatarPendant) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, new String[]{uid + "", "21"});
        UiNavigator.skip2UserHomepage(this, uid, isAvatarPendant, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value());
    }

    public void  initEmptyView() {
        // Inflated against recyclerView so its layout params resolve, without attaching it. The
        // adapter then decides when to show it.
        emptyView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_failed_default_page, recyclerView, false);
        TextView tv_fail_tips_1 = (TextView) emptyView.findViewById(R.id.tv_fail_tips_1);
        TextView tv_fail_tips_2 = (TextView) emptyView.findViewById(R.id.tv_fail_tips_2);
        tv_fail_tips_1.setText("还没有人看过你");
        tv_fail_tips_2.setText("丰富个人资料，主动访问别人交朋友吧~");
        adapter.setEmptyView(emptyView);
    }

}
