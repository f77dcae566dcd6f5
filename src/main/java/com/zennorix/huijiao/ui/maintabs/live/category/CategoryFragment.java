/*
 * Shows the paged room list for one category type. The pager supplies the type ID and name as
 * arguments, the first lazy load asks the presenter for page 0, and reaching the bottom requests
 * the next page. Three fields drive paging: pageNum holds the last requested page, firstPage
 * decides whether results replace or append, and loadingMore blocks overlapping requests until
 * onLoadFinish clears it. Results come back through the CategoryView callbacks, which toggle the
 * progress animation, the failed view and load-more. initView must create the list adapter before
 * it reads the arguments and attaches the presenter.
 */
package com.zennorix.huijiao.ui.maintabs.live.category;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.ui.maintabs.live.event.CategoryRefreshEvent;
import com.zennorix.huijiao.ui.maintabs.live.category.bean.UgcListResponse;
import com.zennorix.huijiao.ui.maintabs.live.category.bean.UgcListResponse.FirstNav;
import com.zennorix.huijiao.ui.maintabs.live.category.bean.UgcListResponse.RoomInfo;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, CategoryView {
    private static final String TAG = "CategoryFragment";

    private View failedRootView;
    private ImageView progressView;
    private SmartRefreshLayout refreshLayout;
    private CategoryListAdapter listAdapter;
    private RecyclerView recyclerView;

    private CategoryPresenter presenter;

    private int hotlineDirectTypeId;
    private String hotlineDirectTypeName;
    private static final String KEY_DIRECT_TYPE_ID = "key_hotlinedirect_type_id";
    private static final String KEY_DIRECT_TYPE_NAME = "key_hotlinedirect_type_name";

    /**
     * Set when a request is sent and cleared only in onLoadFinish. While it is set, both
     * refreshData and load-more return early.
     */
    private boolean loadingMore = false;
    /**
     * True for a page-0 request, whose results replace the list and may get the first-nav row.
     * False for load-more pages, which are appended after rooms already shown are dropped.
     */
    private boolean firstPage = true;

    /**
     * Incremented before each load-more request and stepped back on failure, so a failed page is
     * requested again.
     */
    private int pageNum = 0;

    /**
     * The ID and name travel in the arguments Bundle; initArguments reads them back when the view
     * is built.
     */
    public static CategoryFragment instance(int hotlineDirecttypeId, String hotlineDirectTypeName) {
        LogUtil.d(TAG,
                  "hotlineDirecttypeId :" + hotlineDirecttypeId + ";hotlineDirectTypeName:" + hotlineDirectTypeName);
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DIRECT_TYPE_ID, hotlineDirecttypeId);
        bundle.putString(KEY_DIRECT_TYPE_NAME, hotlineDirectTypeName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching first means responses that arrive after destruction no longer reach this view.
        detachPresenter();
        refreshLayout.setOnLoadMoreListener(null);
        listAdapter = null;
    }

    @Override
    public void onLoadFinish() {
        LogUtil.d(TAG, "onLoadFinish:" + loadingMore);
        loadingMore = false;
        refreshLayout.finishLoadMore();
        hideProgress();
        // Posted after each finished load, once the footer and progress are closed.
        EventBusHelper.post(new CategoryRefreshEvent());
    }

    @Override
    public void setUgcListData(UgcListResponse response, int typeId, int pageNum) {
        LogUtil.d(TAG, "setUgcListData categoryId:" + typeId);
        hideProgress();
        this.pageNum = pageNum;
        appendRoomList(response.getFirst_nav(), response.getRecommand_living_list());

        // If the list is still empty after appending, the failed view is shown, and its click
        // retries through refreshData. Load-more is turned off because there is no page to follow.
        if (listAdapter.getItemCount() <= 0) {
            failedRootView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            failedRootView.setVisibility(View.GONE);
            // Compared as a string: only the exact value "true" shows the no-more-data footer. Any
            // other value keeps load-more on.
            if (response.getLast_page().equals("true")) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void loadUgcListDataFail(int typeId, String errorMsg) {
        // Undoes the increment made in onLoadMore. For example, after page 2 has loaded, a failed
        // request for page 3 sets pageNum back to 2. A failed page-0 request leaves pageNum at 0.
        if (!firstPage && pageNum > 0) {
            pageNum--;
        }
        //错误状态，直接显示重新加载
        if (listAdapter.getItemCount() <= 0) {
            failedRootView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            failedRootView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.category_refresh_layout);
        // Pull-to-refresh is off, so only bottom load-more is used, and it can fire even when the
        // rows do not fill the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableOverScrollDrag(false);

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The first page only ever comes from refreshData, never from this listener.
                if (listAdapter.getItemCount() <= 0) {
                    //还没有数据时直接结束加载更多
                    CategoryFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // A request is already in flight; its footer stays open until onLoadFinish closes
                // it.
                if (loadingMore) {
                    return;
                }
                //记录是否正在加载更多数据，控制加载更多的过度刷新
                loadingMore = true;
                //加载更多也要控制
                firstPage = false;
                if (presenter != null) {
                    // The pre-increment means that after page 0, the first load-more asks for page
                    // 1.
                    presenter.loadUgcData(hotlineDirectTypeId, ++pageNum);
                }
            }
        });

        // Order matters: initRecyclerView creates listAdapter before initArguments passes it the
        // type ID, and the presenter is attached last.
        initProgressView(rootView);
        initRecyclerView(rootView);
        failedRootView = rootView.findViewById(R.id.rl_failed_root_view);
        initFailedView();

        initArguments();
        initPresenter();
    }

    @Override
    public void unInitView() {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        LogUtil.d(TAG, "onFragmentFirstVisible:" + hotlineDirectTypeId);
        // Set both here and in onVisible, so the module-level value follows whichever page is in
        // front.
        CategoryModule.currentTypeId = hotlineDirectTypeId;
        // The first data request happens here, when the page first becomes visible, not in
        // initView.
        refreshData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.d(TAG, "onVisible:" + hotlineDirectTypeId);
        CategoryModule.currentTypeId = hotlineDirectTypeId;
    }

    @Override
    public RecyclerView getScrollableView() {
        return recyclerView;
    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.category_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new CategoryListAdapter(getActivity());
        recyclerView.setAdapter(listAdapter);
    }

    private void initProgressView(View rootView) {
        progressView = rootView.findViewById(R.id.iv_progress);
    }

    private void dispatchLoad() {
        if (progressView != null) {
            // Posted to the view's queue so the animation starts on a later UI pass. The drawable
            // is cast to AnimationDrawable.
            progressView.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) progressView.getDrawable()).start();
                }
            });
        }
    }

    private void hideProgress() {
        ((AnimationDrawable) progressView.getDrawable()).stop();
        progressView.setVisibility(View.GONE);
    }

    private void initFailedView() {
        TextView failTipsTv1 = failedRootView.findViewById(R.id.tv_fail_tips_1);
        TextView failTipsTv2 = failedRootView.findViewById(R.id.tv_fail_tips_2);
        failTipsTv1.setText("暂无数据");
        failTipsTv2.setText("稍后刷新试试");
        failedRootView.findViewById(R.id.ll_failed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            hotlineDirectTypeId = bundle.getInt(KEY_DIRECT_TYPE_ID);
            if (listAdapter != null) {
                listAdapter.setHotlineDirectTypeId(hotlineDirectTypeId);
            }
            hotlineDirectTypeName = bundle.getString(KEY_DIRECT_TYPE_NAME);
        }
        LogUtil.d(TAG, "initData hotlineDirectTypeId:" + hotlineDirectTypeId);
    }

    private void initPresenter() {
        presenter = new CategoryPresenterImpl();
        presenter.attachView(this);
    }

    private void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void appendRoomList(FirstNav firstNav, List<RoomInfo> recommandLiveList) {
        //首位插入的逻辑
        if (firstNav != null && firstNav.getDisplay()) {
            RoomInfo roomInfo = firstNav.getRoom_info();
            // The nav room goes on top only on the first page and only with a non-zero live ID.
            // The response's own list is modified in place.
            if (firstPage && (roomInfo.getLive_id() != 0)) {
                recommandLiveList.add(0, roomInfo);

                //首位之后的空位
                boolean hasShownFirstNav = ContextUtil.getBooleanConfig("HAS_SHOWN_FIRST_NAV", false);
                // The flag is stored before the hint row is added, so the row appears once; later
                // first pages skip it. Closing the row in the list adapter sets the same flag.
                if (!hasShownFirstNav) {
                    ContextUtil.setBooleanConfig("HAS_SHOWN_FIRST_NAV", true);
                    // Placeholder row with type_id -1, which CategoryListAdapter draws as the
                    // first-nav hint. It copies the nav room's host and live ID and uses the nav
                    // text as its title.
                    RoomInfo empty = new RoomInfo();
                    empty.setLiving_host_info(roomInfo.getLiving_host_info());
                    empty.setLive_id(roomInfo.getLive_id());
                    empty.setTitle(firstNav.getTxt());
                    empty.setType_id(-1);//类型：2 banner图，-1 空位
                    recommandLiveList.add(1, empty);
                }
            }
        }

        if (!FP.empty(recommandLiveList)) {
            if (firstPage) {
                listAdapter.setData(recommandLiveList);
            } else {
                //去重处理
                List<RoomInfo> filterList = new ArrayList<>();
                // Rooms are matched by live ID against the current list. For example, if IDs 5 and
                // 7 are shown and the next page returns 7 and 9, only 9 is appended. Repeats
                // within the new page itself are kept.
                Map<Integer, RoomInfo> map = buildRoomMap();
                if (map != null) {
                    for (RoomInfo roomInfo : recommandLiveList) {
                        if (map.get(roomInfo.getLive_id()) == null) {
                            filterList.add(roomInfo);
                        }
                    }
                } else {
                    // A null map means the adapter holds nothing, so every room is appended.
                    filterList.addAll(recommandLiveList);
                }
                listAdapter.addData(filterList);
            }
        }

    }

    @Nullable
    private Map<Integer, RoomInfo> buildRoomMap() {
        List<RoomInfo> roomInfoList = listAdapter.getData();
        if (FP.empty(roomInfoList)) {
            return null;
        }
        Map<Integer, RoomInfo> result = new HashMap<>();
        for (RoomInfo roomInfo : roomInfoList) {
            result.put(roomInfo.getLive_id(), roomInfo);
        }
        return result;
    }

    /**
     * Called by CategoryAdapter and the failed view. While any request is pending it returns at
     * once, so a refresh during load-more is dropped, not queued.
     */
    public void refreshData() {
        LogUtil.d(TAG, "refreshData:" + loadingMore);
        if (loadingMore) {
            return;
        }

        if (listAdapter != null) {
            // The spinner shows only when nothing is listed yet; otherwise the old rows stay until
            // new data replaces them.
            if (listAdapter.getItemCount() <= 0) {
                dispatchLoad();
            }
        }
        pageNum = 0;

        if (refreshLayout != null) {
            // Clears the no-more-data state left by a previous last page, so load-more works again
            // after the refresh.
            refreshLayout.setNoMoreData(false);
        }

        loadingMore = true;
        firstPage = true;
        if (presenter != null) {
            presenter.loadUgcData(hotlineDirectTypeId,  pageNum);
        }
    }
}
