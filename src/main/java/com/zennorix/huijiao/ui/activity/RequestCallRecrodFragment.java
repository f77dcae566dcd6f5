/*
 * Lists either received or sent call requests, chosen by the isSendRadio argument, and lets the
 * user open a chat, delete one request or clear them all. The adapter pulls its row count and rows
 * from this fragment through the DataSource methods, which read the two lists loaded by the
 * refresh observer. That observer is registered in initView, run again on each onResume and after
 * a clear, and removed in onDestroy. Each run loads both lists off the main thread, then swaps
 * them in on the main thread, notifies whichever adapter exists and updates the empty view.
 * Deletions and clears go through CallRecordManager.
 */
package com.zennorix.huijiao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.adapter.RequestCallRecordAdapter;
import com.zennorix.huijiao.base.BaseFragment;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.manager.CallRecordManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.message.applycall.presenter.ApplyCallPresenter;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.List;

public class RequestCallRecrodFragment extends BaseFragment implements RequestCallRecordAdapter.DataSource {
    public static String TAG = "RequestCallRecrodActivity";
    private RequestCallRecordAdapter receiveAdapter;
    private RequestCallRecordAdapter sendAdapter;
    protected View emptyView;
    protected ListView listView;

    /**
     * Both lists are loaded on every refresh even though only one is displayed. They stay null
     * until the first refresh finishes, and the DataSource methods treat null as empty.
     */
    private List<MessageNote> receiveMessages;
    private List<MessageNote> sendMessages;
    private MessageManager recentLoginManager;
    private ObserverRegistry.ChangeCallback refreshObserver;
    /**
     * Set from the isSendRadio argument in setupAdapter. It decides which adapter is created and
     * which list backs the rows, clicks and empty view.
     */
    private boolean sendMode = false;
    private UserInfoRepository onlineInfoPresenter;

    /**
     * Stores the mode in the arguments bundle, where setupAdapter reads it back through
     * getArguments.
     */
    public static RequestCallRecrodFragment instance(boolean sendRadio) {
        RequestCallRecrodFragment item = new RequestCallRecrodFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSendRadio", sendRadio);
        item.setArguments(bundle);
        return item;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_random_call_record;
    }

    @Override
    public void initView(View rootView) {
        onlineInfoPresenter = new UserInfoRepository();
        bindViews(rootView);
        setupAdapter();

        recentLoginManager = MessageManager.getInstance();
        // This callback runs when the registry signals a change, and is also called directly from
        // onResume and clearAllMessage.
        refreshObserver = new ObserverRegistry.ChangeCallback(RequestCallRecrodFragment.class.getSimpleName()) {
            @Override
            public void run() {
                LogUtil.i(TAG, "refresh data.." + System.currentTimeMillis());
                TaskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Both queries run on a background task; the result for false becomes the
                        // received list and the result for true becomes the sent list.
                        final List<MessageNote> receiveList = recentLoginManager.getRecentLoginMessage(false);
                        final List<MessageNote> sendList = recentLoginManager.getRecentLoginMessage(true);
                        LogUtil.i(TAG, "load send:" + sendList + ", receive:" + receiveList);

                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fields are assigned only on the main thread, so the adapter
                                // never sees a list change from another thread.
                                receiveMessages = receiveList;
                                sendMessages = sendList;
                                // Each fragment creates only one adapter, so the other one is null
                                // here.
                                if (receiveAdapter != null) {
                                    receiveAdapter.notifyDataSetChanged();
                                }

                                if (sendAdapter != null) {
                                    sendAdapter.notifyDataSetChanged();
                                }
                                updateEmptyView();
                            }
                        });
                    }
                });
            }
        };
        // This registration is paired with the removal in onDestroy.
        ObserverRegistry.addObserver(refreshObserver);
        LogUtil.i(TAG, "onCreate " + System.currentTimeMillis());
    }

    private void setupAdapter() {
        // Without arguments the fragment stays in receive mode.
        if (getArguments() != null) {
            sendMode = getArguments().getBoolean("isSendRadio", false);
        }

        if (sendMode) {
            sendAdapter = new RequestCallRecordAdapter(context, RequestCallRecordAdapter.Type.SEND, this);
            listView.setAdapter(sendAdapter);
        } else {
            receiveAdapter = new RequestCallRecordAdapter(context, RequestCallRecordAdapter.Type.RECEIVE, this);
            listView.setAdapter(receiveAdapter);
            // Agreeing to a call is offered only in receive mode.
            receiveAdapter.setOnClickAgreeCallListener(userId -> {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170008, new String[]{"1"});
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170010, new String[]{"3"});
                // The agreement is sent first. The online check that follows only decides between
                // starting a call and showing a toast.
                new ApplyCallPresenter().agreeCall(userId);
                // bindToLifecycle ties the subscription to the fragment's lifecycle, so the result
                // is not handled after the fragment is gone.
                onlineInfoPresenter.queryUserOnlineInfo(userId)
                        .compose(bindToLifecycle())
                        .compose(RxSchedulers.rxSchedulerObservable())
                        .subscribe(isOnline -> {
                            if (isOnline) {
                                // A user who is online is called directly.
                                CallActivity.skipDirectCall(getActivity(), userId, 0);
                            } else {
                                ToastUtil.showToast("该用户当前不在线哟，给他留言吧！");
                            }
                        }, error -> {
                            // On error no call is made; a toast tells the user to try again.
                            error.printStackTrace();
                            ToastUtil.showToast("网络异常，请稍后重试");
                        });
            });
        }
    }

    @Override
    public void unInitView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "PushUtil.onPullJustOnlinePage..");
        // Reloads on every resume, so records that changed while the page was hidden appear on
        // return.
        refreshObserver.run();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshObserver != null) {
            ObserverRegistry.removeObserver(refreshObserver);
        }
    }

    @Override
    public int getCount(RequestCallRecordAdapter.Type type) {
        // A null list counts as empty, so the adapter shows 0 rows before the first load
        // completes.
        int size = 0;
        if (type == RequestCallRecordAdapter.Type.SEND) {
            if (sendMessages != null) {
                size = sendMessages.size();
            }
            return size;
        } else {
            if (receiveMessages != null) {
                size = receiveMessages.size();
            }
            return size;
        }
    }

    @Override
    public MessageNote getItem(int position, RequestCallRecordAdapter.Type type) {
        if (type == RequestCallRecordAdapter.Type.RECEIVE) {
            // Returns null for a position past the end or before loading; for example, position 3
            // in a list of 3 gives null.
            if (receiveMessages != null && position < receiveMessages.size()) {
                return receiveMessages.get(position);
            }
        } else {
            if (sendMessages != null && position < sendMessages.size()) {
                return sendMessages.get(position);
            }
        }
        return null;
    }

    private void bindViews(View rootView) {
        emptyView = rootView.findViewById(R.id.iv_noMessage);
        listView = (ListView) rootView.findViewById(com.zennelia.baseall.R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a record, so list position n maps to record n - 1. For
                // example, a tap on position 1 opens the chat for the first record.
                if (position == 0) {
                    return;
                }
                final MessageNote messageNote = getItem(position - 1, sendMode ? RequestCallRecordAdapter.Type.SEND :
                        RequestCallRecordAdapter.Type.RECEIVE);
                ChatActivity.skipTo(getActivity(), messageNote.getTargetUserId(), messageNote.getSmallUrl(), messageNote.getNickname(), false, false);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Uses the same offset as item clicks: position 0 is ignored and position n deletes
            // record n - 1.
            if (position != 0) {
                int index = position - 1;
                new DialogToast(context, "提示", "确定要删除通话申请", "确定", "取消", null, () -> {
                    if (sendMode) {
                        final MessageNote messageNote = getItem(index, RequestCallRecordAdapter.Type.SEND);
                        if (messageNote != null) {
                            CallRecordManager.getInstance().deleteSendRequestCall(messageNote.getTargetUserId());
                        }
                    } else {
                        final MessageNote messageNote = getItem(index, RequestCallRecordAdapter.Type.RECEIVE);
                        if (messageNote != null) {
                            CallRecordManager.getInstance().deleteReceiveRequestCall(messageNote.getTargetUserId());
                        }
                    }
                });

            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    public void clearAllMessage() {
        if (context != null) {
            // The confirmation dialog is created only when context is non-null.
            new DialogToast(context, "清空申请通话记录", "将删除所有的通话申请!", "确定", "取消", null, () -> {
                final CallRecordManager manager = CallRecordManager.getInstance();
                if (sendMode == false) {
                    manager.clearReceiveRequestCall();
                } else {
                    manager.clearSendRequestCall();
                }
                // The empty state is shown at once. The refresh that follows reloads the lists,
                // and updateEmptyView then sets visibility from the real data.
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshObserver.run();
            });
        }
    }

    private void updateEmptyView() {
        int emptyCount;
        if (sendMode) {
            // emptyCount is 1 when the displayed list is null or has no entries. For example, in
            // send mode with three sent records it is 0, so the list is shown and the empty view
            // hidden.
            emptyCount = (sendMessages == null || sendMessages.size() == 0) ? 1 : 0;
        } else {
            emptyCount = (receiveMessages == null || receiveMessages.size() == 0) ? 1 : 0;
        }

        if (emptyCount != 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
