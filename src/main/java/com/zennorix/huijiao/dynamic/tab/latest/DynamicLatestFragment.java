/*
 * Shows the latest feed together with a banner list. The refresh and load-more paths, the
 * refreshEnabled handling and the cache writes match the followed feed, except that they use the
 * true cache flag and the player code 3. bannerList is taken from the first response after it
 * becomes empty, so banners do not change during load-more. onRefresh clears bannerList, which
 * makes the next response supply new banners.
 */
package com.zennorix.huijiao.dynamic.tab.latest;

import android.annotation.SuppressLint;
import android.view.View;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicBanner;
import com.zennorix.huijiao.dynamic.tab.DynamicFragment;
import com.zennorix.huijiao.dynamic.tab.adapter.DynamicAdapter;
import com.zennorix.huijiao.dynamic.tab.base.BaseDynamicFragment;
import com.zennorix.huijiao.dynamic.tab.bean.DynamicListConfig;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态模块-最新
 */
public class DynamicLatestFragment extends BaseDynamicFragment implements DynamicLatestView {

    private DynamicLatestPresenter presenter;
    /**
     * buildEntities receives this list so that banners can be placed among the feed rows.
     */
    private List<DynamicBanner> bannerList = new ArrayList<>();

    public static DynamicLatestFragment newInstance() {
        return new DynamicLatestFragment();
    }

    @Override
    public void initView(View view) {
        super.initView(view);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadData(true);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the banners before the request makes the next updateData call take the
                // banners from the new response.
                bannerList.clear();

                refreshEnabled = true;
                if (MediaPlayerManager.getInstance().isPlaying()){
                    MediaPlayerManager.getInstance().stop();
                }
                presenter.loadData(false);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new DynamicLatestPresenter();
        presenter.attachView(this);
    }

    @Override
    public void unInitPresenter() {
        presenter.detachView();
    }

    @Override
    public void initAdapter() {
        adapter = new DynamicAdapter(new ArrayList<>(), new DynamicListConfig(1, false, true), thirdClickListener);
    }

    @Override
    protected void playDynamicVoice(Dynamic dynamic) {
        ((DynamicFragment) getParentFragment()).getDynamicVoicePlayerModule().playAudio(dynamic, dynamics, 3);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void dispatchLoad() {
        Observable.<List<Dynamic>>create(emitter ->
                emitter.onNext(DynamicManager.getInstance().getMyFriendDynamics(0L, dynamics.size() +1, true))).compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(objects -> {
                    // The list is replaced only when the cache has items, and nothing here changes
                    // the empty view.
                    if (objects != null && objects.size() > 0) {
                        dynamics.clear();
                        dynamics.addAll(objects);
                        adapter.replaceData(buildEntities(dynamics, bannerList));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * @param needAppend 是否上拉加载更多
     */
    @SuppressLint("CheckResult")
    @Override
    public void updateData(List<Dynamic> dynamicsTemp, List<DynamicBanner> bannerList, boolean needAppend) {
        // The banner list is taken only while the current one is empty. The assignment stores the
        // caller's list object, so the later clear in onRefresh empties that same object.
        if(this.bannerList.size() ==0) {
            this.bannerList = bannerList;
        }

        // If needAppend is false, the list is cleared first. If it is true, the new items are
        // appended to the existing ones.
        if (!needAppend) {
            dynamics.clear();
        }

        if(dynamicsTemp.size() > 0) {
            if (refreshEnabled) {
                // 刷新加载
                dynamics.addAll(filterAndAppend(dynamics, dynamicsTemp));
                // The true flag picks the latest feed's cache slot, the same one that dispatchLoad
                // reads.
                DynamicManager.getInstance().setMyFriendDynamics(dynamicsTemp, true);
            } else {
                // 加载更多
                dynamics.addAll(dynamicsTemp);
                DynamicManager.getInstance().saveMoreMyFriendDynamic(dynamicsTemp, true);
            }

            refreshEnabled = false;

            ((DynamicFragment) getParentFragment()).getDynamicVoicePlayerModule().initDynamicData(dynamics, 3);

        }else{
            if (refreshEnabled) {

                // 刷新数据
                DynamicManager.getInstance().setMyFriendDynamics(dynamicsTemp, true);
                dynamics = filterAndAppend(dynamics, dynamicsTemp);
            }
            refreshEnabled = false;
        }

        for (Dynamic dynamic : dynamics){
            dynamic.getDynamicUser().setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
            dynamic.getDynamicUser().setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
        }
        // On the main thread, this sets the empty view, finishes the refresh layout and rebuilds
        // rows with the kept banners; unlike the followed tab, it does not check the adapter for
        // null.
        Observable.just(needAppend).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(needAppend1 -> {

            boolean isVisible = dynamics.size() == 0;
            setEmptyViewVisible(isVisible);
            updateRefreshLayout(needAppend1);
            adapter.replaceData(buildEntities(dynamics, this.bannerList));
        });
    }

    @Override
    public void fail(boolean isRefresh, String errorMsg) {
        if (!DisplayUtil.checkNet()) {
            ToastUtil.showToast("当前网络不可用，请检查网络");
        }
        updateRefreshLayout(isRefresh);
    }
}
