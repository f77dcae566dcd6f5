/*
 * Shows a scrolling list of online users, fed by an activity-scoped view model, and sends a tap to
 * the user's live room, homepage, or own profile editor. Observed view-model data either replaces
 * the list or is appended without duplicates, depending on the shared refreshing flag. Scrolling
 * to the top, an explicit refresh and a filter refresh set that flag, and paging clears it. Scroll
 * distances go to the hosting main activity. Relation changes from a global observer patch items
 * in place. A parent module view is told when loading finishes.
 */
package com.zennorix.huijiao.ui.maintabs.bilin;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.widget.scrollablelayout.ScrollableHelper;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.observer.RelationStatusObserver;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.edit.EditMyInfoActivity;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineAdapter;
import com.zennorix.huijiao.ui.maintabs.bilin.online.OnlineUser;
import com.zennorix.huijiao.ui.maintabs.bilin.presenter.OnLineViewModel;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.zennorix.support.CustomLinearLayoutManager;
import com.lorranex.renlera.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class OnlineFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private RecyclerView recyclerView;
    private OnlineAdapter adapter;
    private OnLineViewModel viewModel;
    /**
     * Decides how the next data batch is applied: true replaces the whole list, false appends only
     * the new items. It is volatile because it is written from scroll callbacks, refresh calls and
     * paging.
     */
    private volatile boolean refreshing = true;
    /**
     * Zero means no refresh time has been recorded yet, so the first autoRefresh call only starts
     * the clock.
     */
    private long lastRefreshTime = 0;
    /**
     * Overwritten by configTime from the view model's config value. autoRefresh treats any value
     * of 10 or less as 60.
     */
    private int refreshIntervalSeconds = 120;
    /**
     * Starts true and is cleared only between onResume and onPause. The relation listener applies
     * updates only while this is true.
     */
    private boolean paused = true;

    public static OnlineFragment newInstance() {
        return new OnlineFragment();
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_online;
    }

    @Override
    public void initView(View rootView) {

        recyclerView = rootView.findViewById(com.zennelia.baseall.R.id.recycler_view);
        // Scoped to the activity, so every fragment of the same activity that asks for
        // OnLineViewModel gets this same instance and its data.
        viewModel = ViewModelProviders.of(getActivity()).get(OnLineViewModel.class);
        viewModel.requestConfig();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // A tap on the user's own item opens the profile editor and tags the intent with its
        // source. Other taps go to the audio live room when the user is live, otherwise to the
        // homepage.
        OnlineAdapter.OnlineUserItemClickListener itemClickListener = (isLive, userId, isHotDynamic, isSelf) -> {
            if (isSelf) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.onlineClickEditMyInfo);
                Intent intent = new Intent();
                intent.putExtra("skipFrom", "OnlineFragment");
                EditMyInfoActivity.skipTo(getActivity(), intent);
            } else {
                LogUtil.d("OnlineFragment", "onItemClick isLive:" + isLive + ",id:" + userId + ";isHotDynamic:" + isHotDynamic);
                if (isLive) {
                    skipToAudioLiveRoom(userId);
                } else {
                    skipToUserHomepage(userId, isHotDynamic);
                }
            }
        };
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Vertical offset recorded at the last idle state, so onScrolled reports distance
            // moved since scrolling began rather than from the list top.
            float scrollOffset;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the list cannot scroll further up, the next data batch is treated as a full
                // refresh instead of an appended page.
                if (recyclerView != null && !recyclerView.canScrollVertically(-1)) {
                    refreshing = true;
                }
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).onIndexFragmentScrollDown(OnlineFragment.this.recyclerView.computeVerticalScrollOffset() - scrollOffset, 2);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Takes the new baseline only on idle, so that offset minus scrollOffset
                        // in onScrolled measures one scroll gesture.
                        scrollOffset = OnlineFragment.this.recyclerView.computeVerticalScrollOffset();
                    }
                    activity.onIndexFragmentScrollDown(0, newState);
                }
            }
        });

        // Disables the change animation so in-place updates such as the avatar and relation
        // patches redraw directly.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        adapter = new OnlineAdapter(getActivity(), itemClickListener);
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        RelationStatusObserver.registListener(relationStatusListener);
        bindLiveData();
    }

    public void bindLiveData() {
        // Removes earlier observers first, so calling this more than once does not deliver each
        // value to duplicate handlers.
        viewModel.getGetDateComplete().removeObservers(this);
        viewModel.getLineDatas().removeObservers(this);
        viewModel.getConfigTime().removeObservers(this);
        // Only a true completion value notifies the parent; false is ignored.
        viewModel.getGetDateComplete().observe(this, data -> {
            if (data) {
                dispatchLoad();
            }
        });
        viewModel.getLineDatas().observe(this, data -> {
            requestOnLineDataSuccess(data);
        });
        viewModel.getConfigTime().observe(this, data -> {
            configTime(data);
        });
    }

    public void setAvatarAudit(AvatarAudit avatarAudit) {
        if (recyclerView != null && adapter != null && avatarAudit != null) {
            adapter.setAvatarAudit(avatarAudit);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RelationStatusObserver.unregistListener(relationStatusListener);
    }

    private RelationStatusObserver.RelationStatusListener relationStatusListener = new RelationStatusObserver.RelationStatusListener() {
        @Override
        public void onRelationChanged(int uid,int relation) {
            // Updates are applied only while paused is true.
            if (adapter != null && paused) {
                LogUtil.i("OnlineFragment", "用户信息刷新 = " + relation);
                // Relation code 5 becomes 1 in the adapter; every other code becomes 0.
                if(relation == 5){
                    adapter.updateUserRelation(uid,1);
                }else{
                    adapter.updateUserRelation(uid,0);
                }
            }
        }

        @Override
        public void onStatusChanged(int uid, int currentStatus) {

        }
    };

    public void loadMoreData() {
        refreshing = false;
        // The paging cursor is the last item's timestamp. With no adapter or no items it stays
        // "0".
        String lastTimestamp = "0";
        if (adapter != null) {
            OnlineUser lastOnlineUser = adapter.getLastIndexData();
            if (lastOnlineUser != null) {
                lastTimestamp = lastOnlineUser.getTimestamp();
            }
        }
        viewModel.loadMoreOnlineData(lastTimestamp);
    }

    private void skipToAudioLiveRoom(int userId) {
        UiNavigator.skip2AudioLiveRoom(getActivity(), userId, 1, LiveSrcStat.BILIN_TAB);
    }

    private void skipToUserHomepage(int userId, boolean isHotDynamic) {
        // The event is reported only for other users' homepages, but navigation happens in both
        // cases.
        if(userId != UserUtil.getMyUserIdInt()) {
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.onlineClickUserHomepage, "" + userId, "1");
        }
        UiNavigator.skip2UserHomepage(getActivity(), userId, isHotDynamic, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromUnknown.value());
    }

    @Override
    public void unInitView() {

    }

    @Override
    public RecyclerView getScrollableView() {
        return recyclerView;
    }

    public void autoRefresh() {
        LogUtil.i("OnlineFragment", "autoRefresh method:" + refreshIntervalSeconds);
        // For example, an interval of 120 gives 120000 ms, and an interval of 5 falls back to 60
        // seconds, giving 60000 ms.
        int refreshSeconds = refreshIntervalSeconds > 10 ? refreshIntervalSeconds : 60;
        // The first call only stores the current time. Later calls refresh once that much time has
        // passed, and refreshData then resets the clock. A call that comes too early moves the
        // baseline forward to now.
        if (lastRefreshTime != 0 && System.currentTimeMillis() - lastRefreshTime > refreshSeconds * 1000) {
            LogUtil.i("OnlineFragment", "autoRefresh true");
            refreshData();
        } else {
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    public void processOnScroll(int dy, int distance) {
        // The list jumps back to position 0 only when dy is below distance and the list is not
        // already at the top.
        if (dy < distance) {
            if (recyclerView != null && !ScrollableHelper.isRecyclerViewTop(recyclerView)) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    // 筛选之后更新数据
    public void refreshDataByFilterAction(int gender, int age) {
        refreshing = true;
        if (viewModel != null) {
            viewModel.refreshOnlineData(gender, age);
        }
    }

    public void refreshData() {
        refreshing = true;
        lastRefreshTime = System.currentTimeMillis();
        if (viewModel != null) {
            viewModel.refreshOnlineData();
        }
    }

    @SuppressLint("CheckResult")
    public void refreshUserHeader() {
        // Item 0 is compared with the current login user. The source emits only when a user
        // exists, so nothing changes when nobody is logged in.
        if (adapter != null && adapter.getData().size() > 0) {
            Observable.create((ObservableEmitter<User> e) -> {
                User current = UserManager.getInstance().getCurrentLoginUser();
                if (current != null) {
                    e.onNext(current);
                }
                e.onComplete();
            }).compose(RxSchedulers.rxSchedulerObservable()).subscribe(user -> {
                // Only the first item is redrawn, and only when its avatar differs from the user's
                // large avatar URL.
                if (user != null && !adapter.getData().get(0).getAvatar().equals(user.getBigUrl())) {
                    adapter.getData().get(0).setAvatar(user.getBigUrl());
                    adapter.notifyItemChanged(0);
                    LogUtil.i("OnlineFragment", "更新在线的人头像");
                }
            });
        }
    }

    /**
     * 分发请求结束消息
     */
    private void dispatchLoad() {
        if (getParentFragment() instanceof BaseModuleView) {
            ((BaseModuleView) getParentFragment()).onLoadFinish();
        }
    }

    public void requestOnLineDataSuccess(List<OnlineUser> onLineUserList) {
        // Replacement relies on the completion LiveData to notify the parent. The append path
        // notifies the parent directly.
        if (refreshing == true) {
            adapter.setData(onLineUserList);
        } else {
            adapter.addData(getDiffData(onLineUserList, adapter.getData()));
            dispatchLoad();
        }
    }

    public List<OnlineUser> getDiffData(List<OnlineUser> listGetFromHttp, List<OnlineUser> currentList) {
        List<OnlineUser> newList = new LinkedList<>();
        // Membership uses OnlineUser's equals and hashCode, so only users equal to an existing
        // item are dropped. Incoming order is kept.
        Set set = new HashSet(currentList);
        for (OnlineUser user : listGetFromHttp) {
            if (!set.contains(user)) {
                newList.add(user);
            }
        }
        return newList;
    }

    /**
     * Only stores the value; autoRefresh reads it on its next call.
     */
    public void configTime(int time) {
        refreshIntervalSeconds = time;
    }

}
