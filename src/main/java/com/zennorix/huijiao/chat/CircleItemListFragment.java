/*
 * Shows a pull-to-refresh list of circles in one of three modes passed in the arguments: 1 shows
 * only the user's circles, 2 only recommended ones, and 3 both, under two label rows. loadData2
 * starts the requests for the mode with refreshing set, so recommended results replace the old
 * list. loadMore pages through recommended results with refreshing cleared, so they are appended.
 * Each response updates myCircles or recommendedCircles and calls dispatchLoad, which rebuilds the
 * adapter's whole item list from both caches. The refresh layout is finished when a response
 * arrives, or else after its own delay.
 */
package com.zennorix.huijiao.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import tv.athena.util.FP;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.circle.adapter.CirclesItemViewHolder;
import com.zennorix.huijiao.circle.adapter.CirclesNoticeLabelItemViewHolder;
import com.zennorix.huijiao.circle.adapter.EmptyCirclesViewHolder;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.httpapi.HttpApi;
import com.zennorix.huijiao.ui.maintabs.live.notice.NoticeLabelItem;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.JsonUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.support.CustomLinearLayoutManager;
import com.zennorix.huijiao.music.karaoke_search_music.model.DividerItem;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CircleItemListFragment extends BaseFragment {

    public interface ShowMode {
    }
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static String SHOW_MODE_KEY = "SHOWMODE";
    public static String TARGET_UID_KEY = "TARGETUID";

    //展示模式：1 只显示我的圈子，2 只显示推荐圈子，3 全部显示
    private int showMode = 3;
    /**
     * Zero means the viewer themselves; requestMyCircles replaces 0 with the current user's id
     * before the first request.
     */
    private int targetUid = 0; // 查看对方，如果是自己是0

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Caches that outlive each request. myCircles is replaced on every response and also serves as
     * the previous snapshot for the new-member counts; recommendedCircles grows page by page.
     */
    private List<CircleItemBean> myCircles = new ArrayList<>();
    private List<CircleItemBean> recommendedCircles = new ArrayList<>();
    /**
     * pageNum is the last recommended page requested and totalPages comes from the server;
     * loadNextPage asks for more only while pageNum < totalPages.
     */
    private int pageNum = 1;

    private int totalPages = 0;
    /**
     * True for a full reload, so recommended results replace the list; false while paging, so they
     * are appended.
     */
    private boolean refreshing = false;

    //构建函数、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
    public static CircleItemListFragment newInstance(int showMode, int targetUid) {
        Bundle args = new Bundle();
        args.putInt(SHOW_MODE_KEY, showMode);
        args.putInt(TARGET_UID_KEY, targetUid);
        CircleItemListFragment fragment = new CircleItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //生命周期、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
    @Override
    public int getResourceId() {
        return R.layout.frag_circles;
    }

    @Override
    public void initView(View rootView) {
        initRefreshLayout(rootView);
        initRecyclerView(rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle argument = getArguments();
        // Arguments are required here: a fragment built without newInstance has none. Mode 1 turns
        // off load-more because only recommended results are paged.
        showMode = argument.getInt(SHOW_MODE_KEY);
        targetUid = argument.getInt(TARGET_UID_KEY);

        switch (showMode) {
            case 1: {
                refreshLayout.setEnableLoadMore(false);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 3 is the chat tab's page, which reloads through setUserVisibleHint, so resuming
        // does not fetch again; the other modes reload on every resume.
        if (showMode == 3) {  //会话页 不需要重新load
        } else {
            loadData2();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("CircleItemListFragment", "setUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser) {
            loadData2();
        }
    }

    //UI相关、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
    @Override
    public void unInitView() {

    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_circles_list);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new MultiTypeAdapter();
        registerViewHolders(adapter);
        recyclerView.setAdapter(adapter);
    }

    private void registerViewHolders(MultiTypeAdapter adapter) {
        adapter.register(NoticeLabelItem.class, new CirclesNoticeLabelItemViewHolder());
        adapter.register(DividerItem.class, new EmptyCirclesViewHolder());
        // DividerItem is drawn by the empty-circles holder, so the placeholder added by
        // addMyCircles appears as an empty-state row.
        adapter.register(CircleItemBean.class, new CirclesItemViewHolder(getContext()));
    }

    /**
     * 初始化refreshLayout
     *
     * @param rootView
     */
    private void initRefreshLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setDisableContentWhenRefresh(true);
        // The fixed delays (5000 ms for load-more, 2000 ms for refresh) are fallbacks; request
        // callbacks finish the layout earlier once a response or failure arrives.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
                refreshLayout.finishLoadMore(5000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData2();
                refreshLayout.finishRefresh(2000);
            }
        });

    }

    private void dispatchLoad() {
        // The list is rebuilt from scratch each time, so it must be called after any change to
        // either cache. In mode 3 the order is label, my circles or a placeholder, label,
        // recommended. An empty result, possible only in mode 2, leaves the adapter showing its
        // old items.
        List<Object> lists = new ArrayList<>();
        switch (showMode) {
            case 1: {
                addMyCircles(lists);
            }
            break;
            case 2: {
                addRecommendedCircles(lists);
            }
            break;
            case 3: {
                lists.add(new NoticeLabelItem("我的圈子"));
                addMyCircles(lists);
                lists.add(new NoticeLabelItem("圈子推荐"));
                addRecommendedCircles(lists);
            }
            break;
        }
        if (!FP.empty(lists)) {
            adapter.setItems(lists);
            adapter.notifyDataSetChanged();
        }
    }

    private void addMyCircles(List<Object> lists) {
        // With no circles, one DividerItem is added in their place, so mode 1 and mode 3 always
        // show at least one row.
        if (myCircles != null && myCircles.size() > 0) {
            lists.addAll(myCircles);
        } else {
            lists.add(new DividerItem());
        }
    }

    private void addRecommendedCircles(List<Object> lists) {

            if(recommendedCircles!=null&&recommendedCircles.size()>0){
                lists.addAll(recommendedCircles);
            }

    }
    //逻辑相关、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、、
    private void loadData2(){
        // Mode 3 fires both requests at once, and each calls dispatchLoad when it returns, so the
        // list is drawn twice and either request may finish first.
        refreshing = true;
        switch (showMode) {
            case 1: {
                loadMyCircles();
            }
            break;
            case 2: {
                loadFirstRecommendPage();
            }
            break;
            case 3: {
                loadMyCircles();
                loadFirstRecommendPage();
            }
            break;
            default: {
                loadMyCircles();
                loadFirstRecommendPage();
            }
            break;
        }
    }

    private void loadMyCircles() {
        requestMyCircles(1);
    }

    private void loadFirstRecommendPage() {
        pageNum = 1;
        requestRecommendedCircles();
    }

    private void loadMore() {
        // Mode 1 does nothing here because its circles come in one request of up to 1000 rows and
        // load-more is turned off.
        switch (showMode) {
            case 1: {

            }
            break;
            case 2: {
                loadNextPage();
            }
            break;
            case 3: {
                loadNextPage();
            }
            break;
            default: {
                loadNextPage();
            }
            break;
        }
    }

    private void loadNextPage(){
        // Paging clears refreshing so the next page is appended. Example: with totalPages = 3 and
        // pageNum = 1, two load-mores request pages 2 and 3. A third finds 3 < 3 false and only
        // closes the layout's indicators.
        refreshing = false;
        if (pageNum < totalPages) {
            pageNum ++;
            requestRecommendedCircles();
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestMyCircles(int pageNum) {
        if (targetUid == 0) {
            targetUid = UserUtil.getMyUserIdInt();
        }
        String url = ContextUtil.makeUrlAfterLogin("v2/matchmaker/myGroups.do");
        HttpApi.rxExecute(
                url,
                JSONObject.class,
                "userId", UserUtil.getMyUserId(),
                "targetUserId", targetUid + "",
                "pageNum", pageNum + "",
                "pageSize", 1000 + ""
        ).compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> {
                    LogUtil.d("CircleItemListFragment", "getMyCircles:" + object.toString());
                    List<CircleItemBean> items = JsonUtil.toArray(object.getString("list"), CircleItemBean.class);
                    // from tags each item with where it is listed: mode 1 uses 6 when viewing your
                    // own circles and 7 for another user; modes 2 and 3 use 1.
                    int from = 1;
                    switch (showMode) {
                        case 1: {
                            if (targetUid == UserUtil.getMyUserIdInt()) {
                                from = 6;
                            } else {
                                from = 7;
                            }
                        }
                        break;
                        case 2: {
                            from = 1;
                        }
                        break;
                        case 3: {
                            from = 1;
                        }
                        break;
                    }
                    if (!FP.empty(items)){
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setFrom(from);
                            // Each new item is matched by group id against the previous snapshot
                            // to count new members. Example: old total 10 and new total 13 gives
                            // 3. A smaller total is not written, so shrinking groups keep whatever
                            // count the bean had.
                            for (int j = 0; j < myCircles.size(); j++) {
                                if (items.get(i).getGroupInfo().getGroupId() == myCircles.get(j).getGroupInfo().getGroupId()) {
                                    int newAdd = items.get(i).getGroupInfo().getTotalNum() - myCircles.get(j).getGroupInfo().getTotalNum();
                                    if (newAdd >= 0) {
                                        items.get(i).getGroupInfo().setNewAddPersonNums(newAdd);
                                    }
                                    break;
                                }
                            }
                        }

                        myCircles.clear();
                        myCircles.addAll(items);
                    }else {
                        // An empty or missing list clears the cache, so dispatchLoad shows the
                        // placeholder row.
                        myCircles.clear();
                    }

                    dispatchLoad();
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        LogUtil.e("CircleItemListFragment", "getMyCircles onFail:" + s);

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void requestRecommendedCircles() {
        String url = ContextUtil.makeUrlAfterLogin("v2/matchmaker/getRecommendedGroup.do");
        HttpApi.rxExecute(url, JSONObject.class,
                "userId", UserUtil.getMyUserId(),
                "pageNum", pageNum + "",
                "pageSize", 20 + ""
        ).compose(bindToLifecycle())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(object -> {
                    // Recommended items are tagged with from = 2; on a null list the caches stay
                    // as they are, but totalPages is still read and the list redrawn.
                    List<CircleItemBean> items = JsonUtil.toArray(object.getString("list"), CircleItemBean.class);
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setFrom(2);
                        }
                        if(refreshing){
                            recommendedCircles.clear();
                            recommendedCircles.addAll(items);
                        }else{
                            recommendedCircles.addAll(items);
                        }
                    }
                    // getIntValue gives 0 when the key is missing, which stops further paging
                    // because pageNum < 0 is never true.
                    totalPages = object.getIntValue("totalPage");
                    dispatchLoad();
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new NetworkCallbacks.ErrorCallback() {
                    @Override
                    public void onFail(int code, String errorDesc) {
                        LogUtil.e("CircleItemListFragment", "getRecommendedGroup onFail:" + errorDesc);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
