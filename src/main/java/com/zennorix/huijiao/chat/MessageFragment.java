/*
 * Shows the message tab: a pull-to-refresh list fed by an activity-scoped MessageViewModel, whose
 * LiveData streams each push into the MessageAdapter. Those streams cover recent contacts, message
 * notes, visitor and attention records, tip and online-count values, and fate config. initData
 * wires the views, dialogs and observers, then requests recent contacts, while onResume
 * re-requests messages, like counts and visitor status. EventBus events either trigger a throttled
 * recent-contact reload or push a visitor record straight into the view model. Two boolean config
 * flags make the removed-message hint show once.
 */
package com.zennorix.huijiao.chat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.zennelia.baseall.utils.TimeUtil;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.base.BaseMvpFragment;
import com.zennorix.huijiao.bean.AttentionMeCountRecord;
import com.zennorix.huijiao.bean.VisitorRecord;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.chat.adapter.MessageAdapter;
import com.zennorix.huijiao.chat.bean.RecentContact;
import com.zennorix.huijiao.chat.event.CheckRecentlyContactEvent;
import com.zennorix.huijiao.chat.event.VisitorRecordEvent;
import com.zennorix.huijiao.chat.presenter.MessageViewModel;
import com.zennorix.huijiao.hotline.room.refactor.HonorMedalAndNewUserMarkManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.observer.ChatListObserver;
import com.zennorix.huijiao.popUp.bean.PopUpInfo;
import com.zennorix.huijiao.settings.FateConfig;
import com.zennorix.huijiao.support.widget.ItemListDialog;
import com.zennorix.huijiao.support.widget.ForbidHintHolder;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ViewModelFactoryProvider;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseMvpFragment {
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private ForbidHintHolder hintView;
    /**
     * Default hint text; onResume replaces it with the view model's getMyRandomCallInfo value.
     */
    private String hintContent = "还没记录呢，快找人打电话吧";
    private SmartRefreshLayout refreshLayout;
    private View noDataView;
    private MessageViewModel viewModel;
    /**
     * Time of the last recent-contact reload made for a CheckRecentlyContactEvent, used to
     * throttle those events.
     */
    private long lastCheckTime;

    @Override
    public int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.message_refresh_layout);
        // Only pull-down refresh is used, so onLoadMore stays empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh re-requests three streams, and each of their observers calls
                // finishRefresh, so whichever result arrives first closes the header.
                viewModel.getRecentlyContactList();
                viewModel.getLikeMeCountList(false);
                viewModel.getVisitorRecordStatus();
            }
        });
        noDataView = findViewById(R.id.view_no_data);
        // Scoped to the activity, so the view model and its LiveData outlive this fragment's view
        // and are shared with other fragments of that activity that ask for the same class.
        viewModel = ViewModelProviders.of(getActivity(), ViewModelFactoryProvider.provideMessageViewModel(getActivity())).get(MessageViewModel.class);
        adapter = new MessageAdapter(getActivity(), getActivity());
        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        hintView = new ForbidHintHolder(getActivity(), findViewById(R.id.hint_layout_forbid), "部分不文明消息已被删除");

        // When this flag is set, the hint check runs at setup and the flag is then cleared, so
        // this happens once per flag set.
        if (ContextUtil.getBooleanConfig("has_clear_invalid_message_data", false)) {
            tryLazyLoad();
            ContextUtil.setBooleanConfig("has_clear_invalid_message_data", false);
        }

        adapter.setShowClearMessageDialogListener(new MessageAdapter.ShowClearMessageDialogListener() {
            @Override
            public void showClearMessageDialog(String nickname, final Runnable delete) {
                new ItemListDialog(context, nickname,
                        new String[]{"删除对话"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int which, long
                            id) {
                        // After the adapter's delete callback runs, the message list is requested
                        // again so the deletion shows.
                        if (delete != null) {
                            delete.run();
                            viewModel.requestMessageList();
                        }
                    }
                }
                ).show();
            }
        }).setShowCallAndClearMessageWithTargetListener(new MessageAdapter.ShowCallAndClearMessageWithTargetListener() {
            @Override
            public void showCallAndClearMessageWithTarget(final int targetUserId, String nickname) {
                new ItemListDialog(getActivity(), nickname,
                        new String[]{"免费电话", "删除对话"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                        // Item 0 starts a direct call if the network check passes; any other item
                        // clears that user's messages and reloads the list.
                        if (which == 0) {
                            if (ContextUtil.checkNetworkConnection(true)) {
                                CallActivity.skipDirectCall(getActivity(), targetUserId, 0);
                            }
                        } else {
                            MessageManager.getInstance().clearMessageByTarget(targetUserId);
                            viewModel.requestMessageList();
                        }
                    }
                }).show();
            }
        });

        // The fragment is the lifecycle owner, so observers receive values only while it is active
        // and are dropped when it is destroyed.
        viewModel.getIsShowTipLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowTip) {
                if (isShowTip != null) {
                    adapter.setShowTip(isShowTip);
                }
            }
        });

        viewModel.getNumberOfClientLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer onLineNumber) {
                if (onLineNumber != null) {
                    adapter.setOnLineNumber(onLineNumber);
                }
            }
        });
        viewModel.getTempMsgInfoLiveData().observe(this, new Observer<MessageViewModel.MessageListState>() {
            @Override
            public void onChanged(MessageViewModel.MessageListState tempMsgInfo) {
                if (tempMsgInfo != null) {
                    adapter.setMessages(tempMsgInfo.notes, tempMsgInfo.noChatFlag);
                    noDataView.setVisibility(tempMsgInfo.notes.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

        viewModel.getFateConfigLiveData().observe(this, new Observer<FateConfig>() {
            @Override
            public void onChanged(FateConfig fateConfig) {
                // The intro pop-up needs both the fate flag and a non-empty H5 URL; it then clears
                // the per-user "_FATE_INTRODUCTION" flag and reports event code10110021.
                if (fateConfig != null && fateConfig.isFateFlag() && StringUtil.isNotEmpty(HonorMedalAndNewUserMarkManager.h5Url)) {
                    ContextUtil.setBooleanConfig(UserUtil.getMyUserId() + "_FATE_INTRODUCTION", false);
                    PopUpInfo popUpInfo = new PopUpInfo();
                    popUpInfo.url = HonorMedalAndNewUserMarkManager.h5Url;
                    popUpInfo.type = 1;
                    popUpInfo.flag = true;
                    popUpInfo.id = "FATEINTRODUCTION";
                    // The host context is cast to BaseActivity to reach its helper, which may be
                    // null.
                    if (((BaseActivity) getContext()).getAcHelper() != null) {
                        ((BaseActivity) getContext()).getAcHelper().showGlobalH5DialogPopUp(popUpInfo);
                    }
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10110021, new String[0]);
                }
            }
        });

        viewModel.getRecentlyContactLiveData().observe(this, new Observer<List<RecentContact>>() {
            @Override
            public void onChanged(List<RecentContact> messageInfoList) {
                refreshLayout.finishRefresh();
                adapter.setShowContact(messageInfoList);
            }
        });
        // Recent contacts are requested here, after their observer is in place; messages, likes
        // and visitor status are requested from onResume instead.
        viewModel.getRecentlyContactList();
        viewModel.getVisitorRecordLiveData().observe(this, new Observer<VisitorRecord>() {
            @Override
            public void onChanged(VisitorRecord visitorRecord) {
                showVisitorRecord(visitorRecord);
            }
        });
        adapter.setOnVisitorRecordClick(new MessageAdapter.OnVisitorRecordClick() {
            @Override
            public void onClick() {
                viewModel.setVisitorRecordRead();
            }
        });
        viewModel.getAttentionMeCountRecordLiveData().observe(this, new Observer<AttentionMeCountRecord>() {
            @Override
            public void onChanged(AttentionMeCountRecord attentionMeCountRecord) {
                refreshLayout.finishRefresh();
                adapter.setAttentionMeRecord(attentionMeCountRecord);
            }
        });
        // Starts the throttle window at setup, so an event arriving within the interval after
        // initData does not reload.
        lastCheckTime = System.currentTimeMillis();
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showVisitorRecord(VisitorRecord visitorRecord) {
        refreshLayout.finishRefresh();
        adapter.setShowVisitor(visitorRecord);
    }

    @Override
    public void onResume() {
        super.onResume();
        hintContent = viewModel.getMyRandomCallInfo();
        adapter.setHintContent(hintContent);
        // Removes all ChatListObserver registrations each time the fragment resumes.
        ChatListObserver.removeAllObserver();
        tryLazyLoad();
        viewModel.requestMessageList();
        viewModel.getLikeMeCountList(false);
        viewModel.getVisitorRecordStatus();
    }


    private void tryLazyLoad() {
        // The flag is cleared before the tip is shown, so each time the flag is set yields at most
        // one tip.
        if (ContextUtil.getBooleanConfig("has_invalid_message_data", false)) {//存在无效消息数据时显示一次提示
            ContextUtil.setBooleanConfig("has_invalid_message_data", false);
            if (hintView != null)
                hintView.showTip();
        }
    }

    @Override
    public void onDetach() {
        // The view model is notified before the EventBus unregistration and the superclass call.
        if (viewModel != null) {
            viewModel.onDetach();
        }
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckRecentlyContactEvent(CheckRecentlyContactEvent event) {
        long currentTime = System.currentTimeMillis();
        // Reloads only when TimeUtil reports an interval of at least 5 since the last reload.
        // lastCheckTime moves only when a reload happens, so frequent events cannot keep pushing
        // the window forward.
        long interval = TimeUtil.getTimeInterval(lastCheckTime, currentTime);
        if (interval >= 5) {
            viewModel.getRecentlyContactList();
            lastCheckTime = currentTime;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVisitorRecordEvent(VisitorRecordEvent event) {
        if (event != null && event.getVisitorRecord() != null) {
            VisitorRecord visitorRecord = event.getVisitorRecord();
            // setValue must run on the main thread, which ThreadMode.MAIN ensures; the value
            // reaches showVisitorRecord through the visitor observer.
            viewModel.getVisitorRecordLiveData().setValue(visitorRecord);
        }
    }
}
