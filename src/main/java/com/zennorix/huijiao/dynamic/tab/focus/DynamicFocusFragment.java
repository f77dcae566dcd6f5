/*
 * Shows the feed of followed users. Pull-to-refresh calls presenter.loadData(false) and load-more
 * calls presenter.loadData(true); the presenter answers through updateData or fail. The inherited
 * refreshEnabled flag is set by onRefresh and read by updateData to choose how the DynamicManager
 * cache changes: a refresh replaces it through setMyFriendDynamics, while a load-more extends it
 * through saveMoreMyFriendDynamic. dispatchLoad fills the list from that cache on the scheduler
 * that RxSchedulers supplies. initPresenter must run before the listeners fire.
 */
package com.zennorix.huijiao.dynamic.tab.focus;

import android.annotation.SuppressLint;
import android.view.View;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.bean.Dynamic;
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
 * 动态模块-关注
 */
public class DynamicFocusFragment extends BaseDynamicFragment implements DynamicFocusView {

    private DynamicFocusPresenter presenter;

    public static DynamicFocusFragment newInstance() {
        return new DynamicFocusFragment();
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
                // This flag is set before the request so that the matching updateData call treats
                // the response as a refresh.
                refreshEnabled = true;

                // Playback is stopped because the refresh rebuilds the list that the player module
                // was given.
                if (MediaPlayerManager.getInstance().isPlaying()){
                    MediaPlayerManager.getInstance().stop();
                }
                presenter.loadData(false);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new DynamicFocusPresenter();
        presenter.attachView(this);
    }

    @Override
    public void unInitPresenter() {
        presenter.detachView();
    }

    @Override
    public void initAdapter() {
        adapter = new DynamicAdapter(new ArrayList<>(), new DynamicListConfig(2, false, true), thirdClickListener);
    }

    @Override
    protected void playDynamicVoice(Dynamic dynamic) {
        ((DynamicFragment) getParentFragment()).getDynamicVoicePlayerModule().playAudio(dynamic, dynamics, 1);
    }

    @Override
    protected void dispatchLoad() {
        // The false flag picks this tab's cache slot, and updateData writes the same slot. The
        // second argument is the current list size plus one, so it is 1 while the list is empty.
        Observable.<List<Dynamic>>create(emitter ->
                emitter.onNext(DynamicManager.getInstance().getMyFriendDynamics(0L, dynamics.size() +1, false))).compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(objects -> {
                    if (objects != null) {
                        dynamics.clear();
                        dynamics.addAll(objects);
                        adapter.replaceData(buildEntities(dynamics, null));
                        // A non-empty cached list hides the empty view; the check below shows it
                        // again when the cache returned nothing.
                        setEmptyViewVisible(false);
                    }


                    //空状态重置
                    if (objects.size() == 0) {
                        setEmptyViewVisible(true);
                    }



                }, Throwable::printStackTrace);
    }

    /**
     * @param dynamicsTemp 动态数据
     */
    @SuppressLint("CheckResult")
    @Override
    public void updateData(List<Dynamic> dynamicsTemp, boolean isRefresh) {
        // The refresh layout is finished before any data is processed, unlike the latest tab,
        // which finishes it on the main thread.
        updateRefreshLayout(isRefresh);

        // If isRefresh is false, the list is cleared and replaced. If it is true, the existing
        // items stay and the new ones are appended.
        if (!isRefresh) {
            dynamics.clear();
        }

        if(dynamicsTemp.size() > 0 ){
            if(refreshEnabled) {
                // 关注刷新加载
                dynamics.addAll(filterAndAppend(dynamics, dynamicsTemp));

                DynamicManager.getInstance().setMyFriendDynamics(dynamicsTemp, false);
            }else{
                // 关注加载更多
                dynamics.addAll(dynamicsTemp);

                DynamicManager.getInstance().saveMoreMyFriendDynamic(dynamicsTemp, false);
            }
            // The flag is reset, so the next response counts as load-more unless onRefresh sets
            // the flag again.
            refreshEnabled = false;

            ((DynamicFragment) getParentFragment()).getDynamicVoicePlayerModule().initDynamicData(dynamics, 1);
        }else{
            if (refreshEnabled) {

                // 刷新数据
                DynamicManager.getInstance().setMyFriendDynamics(dynamicsTemp, false);
                // An empty refresh clears the cache to the empty response and reassigns the list
                // field rather than filling it.
                dynamics = filterAndAppend(dynamics, dynamicsTemp);
            }
            refreshEnabled = false;
        }

        // Each item must carry a user with member info, because the member type and icon are
        // copied from that info onto the user.
        for (Dynamic dynamic : dynamics){
            dynamic.getDynamicUser().setMemberType(dynamic.getDynamicUser().getMemberInfo().getMemberType());
            dynamic.getDynamicUser().setMemberIcon(dynamic.getDynamicUser().getMemberInfo().getMemberIcon());
        }
        // This hops to the main thread and is bound to the lifecycle, so the empty view and the
        // adapter are touched only on the UI thread.
        Observable.just(isRefresh).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(isRefresh1 -> {

            //空状态重置
            boolean isVisible = dynamics.size() == 0;
            setEmptyViewVisible(isVisible);
            if(adapter != null) {
                adapter.replaceData(buildEntities(dynamics, null));
            }
        });
    }

    @Override
    public void fail(boolean isRefresh, String errorMsg) {
        // The toast appears only when there is no network, but the refresh layout is finished on
        // every failure.
        if (!DisplayUtil.checkNet()) {
            ToastUtil.showToast("当前网络不可用，请检查网络");
        }
        updateRefreshLayout(isRefresh);
    }
}
