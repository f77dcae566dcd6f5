/*
 * Shows the current user's praise notices in a pull-to-refresh list. Rows come first from the
 * local store through DynamicManager, and later pages come from the server, appended through the
 * adapter's "more" callback. The first load runs once, only when the fragment is both resumed and
 * visible to the user. In fromDynamic mode, the per-user unread count ("notice_praise_count") sets
 * how many rows to load and how far to page. The last-read timestamp bounds the local query.
 * onDestroy writes both values back and broadcasts the change. Every reload also broadcasts
 * whether "clear all" should be enabled.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.adapter.MyMessageAdapter;
import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicNotice;
import com.zennorix.huijiao.bean.DynamicUser;
import com.zennorix.huijiao.dynamic.detail.DynamicDetailActivity;
import com.zennorix.huijiao.dynamic.tab.DynamicTabNavigator;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.manager.DynamicManager;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.ui.activity.userinfo.MyUserInfoActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentPraises extends Fragment {
    private Context appContext;
    private ListView listView;
    private MyMessageAdapter adapter;
    /**
     * isUserVisible and isResumed together gate the first load; needsInitLoad makes sure that load
     * runs only once.
     */
    boolean isUserVisible, isResumed;
    boolean needsInitLoad = true;
    private ArrayList<DynamicNotice> notices;
    private MyMessageActivity activity;
    private SmartRefreshLayout refreshLayout;
    /**
     * Passed to the adapter on every reset and add. It is cleared by the first non-empty or empty
     * server page, or when the unread count exceeds 20.
     */
    private boolean isInitialLoad = true;

    private DynamicManager noticeManager;
    private PraiseRefreshObserver praiseObserver;
    /**
     * Unread rows still to page through; loadMore lowers it by 20 per server page.
     */
    private int count;
    /**
     * The unread count read at start; onDestroy subtracts it from the stored count.
     */
    private int initialCount;
    private boolean hasMoreData;
    /**
     * Lower time bound for the local query in fromDynamic mode; it is 0 otherwise.
     */
    public long lastReadTimestamp;
    private boolean hasCachedData;
    private boolean hasCleared;
    /**
     * Newest notice time captured when clearing, so onDestroy can store it as the last-read time
     * even though notices is empty by then.
     */
    public long lastCommentTimestamp;
    private View loadFailLayout;
    /**
     * True from the start of loadMore until either server callback runs.
     */
    public boolean isLoadingMore;
    /**
     * Stores the given count in the arguments bundle under "count".
     */
    public static Fragment newInstance(int count) {
        Fragment fragment = new FragmentPraises();
        Bundle args = new Bundle();
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("DynamicSquareFragmentActivity", "praise on create");
        appContext = getActivity();
        // The host must be a MyMessageActivity, or this cast throws; its fromDynamic flag picks
        // the loading mode everywhere below.
        activity = (MyMessageActivity) getActivity();
        noticeManager = DynamicManager.getInstance();
        // Both fields start from the same stored value. count shrinks as pages load, while
        // initialCount stays fixed for the subtraction in onDestroy.
        initialCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
        count = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
        LogUtil.i("FragmentPraises", "onCreate, count=" + count);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("DynamicSquareFragmentActivity", "praise on create view");
        View view = inflater.inflate(R.layout.fragment_fragment_praises, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("FragmentPraises", "onResume");
        // Whichever of onResume or setUserVisibleHint runs second with both flags true triggers
        // the load. needsInitLoad is cleared first so the load does not repeat.
        isResumed = true;
        if (isUserVisible && needsInitLoad) {
            needsInitLoad = false;

            // In fromDynamic mode the load size is the stored unread count, re-read here;
            // otherwise it is a fixed page of 20.
            if (activity.fromDynamic) {
                initialCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                initData(initialCount);
            } else {
                initData(20);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("FragmentPraises", "onPause");
        isResumed = false;
    }

    /**
     * Reloads using the current remaining count rather than a fresh stored value.
     */
    public void initData() {
        initData(count);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i("FragmentPraises", "setUserVisibleHint isVisibleToUser=" + isVisibleToUser + "   isVisible=" + isResumed);
        isUserVisible = isVisibleToUser;
        // Checking isResumed first means activity, which is set in onCreate, is not read before
        // the fragment is created.
        if (isUserVisible && isResumed && needsInitLoad) {
            needsInitLoad = false;
            if (activity.fromDynamic) {
                initialCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                initData(initialCount);
            } else {
                initData(20);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews(View view) {
        // The fail layout goes to the adapter; its button opens the publish screen with "4".
        loadFailLayout = view.findViewById(R.id.laod_fail_layout);
        loadFailLayout.findViewById(R.id.btnToPublic).setOnClickListener(
            view1 -> DynamicTabNavigator.skipToPublish(getActivity(), "4"));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.fragment_topics_listview);
        // The layout's own load-more is off; further pages come only through the adapter's
        // onClickMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setDivider(getResources().getDrawable(R.color.alpha));
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        adapter = new MyMessageAdapter(appContext, loadFailLayout, new MyMessageAdapter.AdapterInterface() {
            @Override
            public void onClickMore() {
                // The adapter shows its loading state before the request. The callbacks later set
                // "over" or reset it.
                adapter.setMoreDataLoading();
                if (hasMoreData && !isInitialLoad) {
                }
                loadMore();

            }

            @Override
            public void onHeadClick(int index) {
                // Tapping a head opens the user's own profile if the row's sender is the current
                // user, and a friend's profile otherwise.
                int userId = adapter.getItem(index).getFromUserId();
                if(userId == UserUtil.getMyUserIdInt()) {
                    MyUserInfoActivity.skipTo(getActivity(), null);
                }else {
                    FriendUserInfoActivity.skipTo(getActivity(), userId, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromPersonalDynamicList.value());
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            LogUtil.i("FragmentPraises", "onPullDownToRefresh");
            // In fromDynamic mode after the first server page, the stored count is re-read. A
            // count of 0 fetches the next server page, and the refresh ends in that callback
            // without notifying the observer. Any other count reloads the newest 20 local rows.
            // Before the first page, the whole unread range is reloaded. Outside fromDynamic mode,
            // a page of 20 is reloaded. The local paths finish the refresh at once, because the
            // query returns its list directly.
            if (activity.fromDynamic) {
                if (!isInitialLoad) {
                    initialCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                    count = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);

                    if (count == 0) {
                        loadMore();
                    } else {
                        refreshAfterClickToSeeMore();
                        onLoadComplete();
                        if (praiseObserver != null) {
                            praiseObserver.onRefreshComplete();
                        }
                    }
                } else {
                    initialCount = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                    count = ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                    initData(count);
                    onLoadComplete();
                    if (praiseObserver != null) {
                        praiseObserver.onRefreshComplete();
                    }
                }
            } else {
                count = 20;
                initData(count);
                onLoadComplete();
                if (praiseObserver != null) {
                    praiseObserver.onRefreshComplete();
                }
            }

        }

    };


    /**
     * autoRefresh runs refreshListener after a 200 ms delay; this does nothing before the views
     * exist.
     */
    public void doPullRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh(200);
            listView.setSelection(0);
        }
    }

    /**
     * 赞队列刷新完成的通知回调
     */
    public interface PraiseRefreshObserver {
        /**
         * 刷新完成
         */
        void onRefreshComplete();
    }

    /**
     * Called after local reloads in a refresh, but not when the refresh falls through to loadMore.
     */
    public void setPraiseRefreshObserver(PraiseRefreshObserver observer) {
        this.praiseObserver = observer;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.i("FragmentPraises", "onItemClickListener: position=" + position);
            // The adapter's last row never opens a detail page.
            if (position < adapter.getCount() - 1) {
                DynamicNotice notice = adapter.getItem(position);
                // Builds a minimal Dynamic from the notice's ids and creation time, with empty
                // content. The author is filled from UserManager by user id.
                Dynamic dynamic = new Dynamic();
                dynamic.setContent("");
                dynamic.setDynamicId(notice.getDynamicId());
                dynamic.setDynamicCreateOn(notice.getDynamicCreateOn());
                dynamic.setDynamicUserId(notice.getDynamicUserId());
                DynamicUser dynamicUser = new DynamicUser();
                dynamicUser.setUserId(notice.getDynamicUserId());
                UserManager.getInstance().fillUesrInfo(dynamicUser);
                dynamic.setDynamicUser(dynamicUser);
                Intent intent = new Intent();
                intent.setClass(getActivity(), DynamicDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("dynamic", dynamic);
                intent.putExtra("dynamicUser", dynamicUser);
                getActivity().startActivity(intent);
            } else {
                LogUtil.i("FragmentPraises", "onItemClickListener: else position=" + position);
            }
        }

    };


    /**
     * In fromDynamic mode the stored last-read time is the lower bound, and updateLoadFlags
     * adjusts the paging state. For example, 45 keeps count at 45 and turns isInitialLoad off,
     * while 5 sets this.count to 0. The query still receives the parameter count, so 5 rows are
     * requested.
     */
    public void initData(int count) {
        LogUtil.i("FragmentPraises", "INIT DATA count=" + count);
        if (activity.fromDynamic) {
            lastReadTimestamp = ContextUtil.getLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId());
            updateLoadFlags(count);
        } else {
            lastReadTimestamp = 0;
            this.count = 20;
            isInitialLoad = false;
            hasMoreData = true;
        }

        LogUtil.i("FragmentPraises", "INIT DATA process_count=" + count);

        getDataFromDatabase(lastReadTimestamp, count);

        adapter.setHasMoreData(hasMoreData);
        adapter.resetData(notices, isInitialLoad);

        LogUtil.i("FragmentPraises", "INIT DATA adapter.getCount=" + adapter.getCount());
        // A count of 1 is treated like an empty list for enabling "clear all".
        if (adapter.getCount() > 1) {
            sendBroadcastIfClearEnableChanged(true);
            LogUtil.i("FragmentPraises", "INIT DATA adapter.getCount=true");
        } else {
            sendBroadcastIfClearEnableChanged(false);
            LogUtil.i("FragmentPraises", "INIT DATA adapter.getCount=false");
        }
    }

    /**
     * Reloads the newest 20 local rows from timestamp 0, keeping the current hasMoreData and
     * isInitialLoad.
     */
    public void refreshAfterClickToSeeMore() {
        getDataFromDatabase(0, 20);
        adapter.setHasMoreData(hasMoreData);
        adapter.resetData(notices, isInitialLoad);
        if (adapter.getCount() > 1) {
            sendBroadcastIfClearEnableChanged(true);
        } else {
            sendBroadcastIfClearEnableChanged(false);
        }
    }

    /**
     * Tells the host that the tab at position 1 can or cannot be cleared; it is skipped when the
     * fragment is detached.
     */
    public void sendBroadcastIfClearEnableChanged(boolean isEnable) {
        LogUtil.i("FragmentPraises", "sendBroadcastIfClearEnableChanged: enable=" + isEnable);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("com.zennorix.ation.ACTION_MY_MESSAGE_CLEAR_ENABLE_CHANGED")
                .putExtra("enable", isEnable).putExtra("position", 1));
        }
    }

    /**
     * Above 20, more pages are expected and initial mode ends. At 20 or less, count drops to 0.
     * isInitialLoad turns on only when hasCachedData is set; otherwise it keeps its value.
     */
    private void updateLoadFlags(int count) {
        if (count > 20) {
            hasMoreData = true;
            isInitialLoad = false;
        } else {
            this.count = 0;
            hasMoreData = true;

            if (hasCachedData) {
                isInitialLoad = true;
            }

        }
    }

    /**
     * Replaces notices with the query result, which may be null. Rows added later from server
     * pages go to the adapter, not to this list.
     */
    public void getDataFromDatabase(long lastTimeStamp, int count) {
        noticeManager = DynamicManager.getInstance();
        notices = (ArrayList) noticeManager.getMyDynamicNoticePraiseList(lastTimeStamp, count);
        if (notices != null) {
            LogUtil.i("FragmentPraises", "getDataFromDatabase: count=" + count + "    size=" + notices.size() + " and lastTimeStamp=" + lastTimeStamp);
        } else {
            LogUtil.i("FragmentPraises", "mList is null");
        }
    }

    /**
     * Ends both the refresh and load-more animations, whichever is running.
     */
    public void onLoadComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * Returns false before the views, and so the adapter, exist.
     */
    public boolean isClearEnable() {
        return adapter != null ? adapter.getCount() > 1 : false;
    }


    /**
     * 从服务器加载更多数据
     */
    private void loadMore() {
        isLoadingMore = true;
        loadFromServer(new HttpCallback2() {
            @Override
            public void onSuccess(String info) {
                // The first non-empty server page while isInitialLoad is on only clears that flag,
                // with no trimming by count.
                isLoadingMore = false;
                onLoadComplete();
                LogUtil.i("FragmentPraises", "getMoreData: timestamp=" + adapter.getLastTimestamp());
                try {
                    JSONObject jsonObject = JSON.parseObject(info);

                    String resultResult = jsonObject.getString("result");
                    if ("success".equals(resultResult)) {
                        List<DynamicNotice> dynamicNoticeList = JSON.parseArray(jsonObject.getJSONArray("DynamicNoticeList").toJSONString(), DynamicNotice.class);
                        LogUtil.i("FragmentPraises", "getMoreData: dynamicNoticeList==null?" + (dynamicNoticeList == null));
                        LogUtil.i("FragmentPraises", "getMoreData: size=" + dynamicNoticeList.size());
                        if (dynamicNoticeList != null && dynamicNoticeList.size() > 0) {
                            LogUtil.i("FragmentPraises", "get more data count=" + count);
                            if (isInitialLoad) {
                                isInitialLoad = false;
                            } else {
                                // count tracks how many unread rows are left after the first 20.
                                // For example, 45 becomes 25 with no trimming. The next page turns
                                // 25 into 5, the list is cut to its first 5 rows, and
                                // updateLoadFlags(5) sets count to 0. With fewer than count rows,
                                // the whole page is kept.
                                if (count > 20) {
                                    count = count - 20;
                                    if (count < 20) {
                                        dynamicNoticeList = dynamicNoticeList.subList(0, Math.min(count, dynamicNoticeList.size()));
                                    }
                                    updateLoadFlags(count);
                                } else if (count > 0) {
                                }
                            }
                            // Any non-empty page is appended and the adapter is told more may
                            // follow; an empty page marks the end.
                            adapter.setHasMoreData(true);
                            adapter.addData(dynamicNoticeList, isInitialLoad);
                        } else {  //服务器上的数据已经全部加载了
                            adapter.setHasMoreData(false);
                            adapter.setMoreDataOver();
                            if (isInitialLoad) {
                                isInitialLoad = false;
                            }
                        }

                        if (adapter.getCount() > 1) {
                            sendBroadcastIfClearEnableChanged(true);
                        } else {
                            sendBroadcastIfClearEnableChanged(false);
                        }
                    }
                } catch (Exception e) {
                    // A parse error, or a response without "DynamicNoticeList", resets the
                    // adapter's load-more state so the user can try again.
                    e.printStackTrace();
                    adapter.setMoreDataReset();
                }

            }

            @Override
            protected void onFail(int code, @Nullable String errorInfo) {
                isLoadingMore = false;
                onLoadComplete();
                adapter.setMoreDataReset();
                // The adapter is reset on every failure, but the toast shows only when the network
                // is down.
                if (!DisplayUtil.checkNet()) {//当前网络不可用
                    showToast("当前网络不可用，请检查网络");
                }
            }
        });
    }

    /**
     * 从服务器加载更多数据
     */
    private void loadFromServer(HttpCallback2 handler) {
        LogUtil.i("FragmentPraises", "loadFromServer=" + adapter.getLastTimestamp());
        String url = ContextUtil.makeUrlAfterLogin("queryEarlyDynamicMsgList.html");
        // A 0 from the adapter is treated as the first query, which starts just after the stored
        // last-read time; for example, a stored 1000 gives 1001. A stored 0 would give 1, which
        // goes back to 0.
        long timestamp = adapter.getLastTimestamp();
        if (timestamp == 0) {//第一次进入时的查询
            timestamp = ContextUtil.getLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId()) + 1;
            if (timestamp == 1) {
                timestamp = 0;
            }
        }
        LogUtil.i("FragmentPraises", "loadFromServer: lastTimestamp=" + timestamp);
        EasyApi.Companion
            .post("type", "2", "userId", UserUtil.getMyUserId(), "timestamp", timestamp + "")
            .setUrl(url)
            .enqueue(handler);
    }


    public void clearAllPraises() {
        requestClearAll();
    }

    private void requestClearAll() {
        String requestUrl = ContextUtil.makeUrlAfterLogin("clearDynamicMsgList.html");
        EasyApi.Companion
            .post("type", "2", "userId", UserUtil.getMyUserId())
            .setUrl(requestUrl)
            .enqueue(new HttpCallback2() {
                @Override
                protected void onSuccess(@NotNull Object data) {
                    handleClearSuccess((String) data);
                }

                protected void handleClearSuccess(@NotNull String response) {
                    showToast("消息清空完毕");
                    sendBroadcastIfClearEnableChanged(false);
                    sendBroadcastIfClearEnableChanged(false);
                    if (adapter.getItem(0) != null) {//有数据时
                        // The newest row's creation time bounds the local delete, which runs on a
                        // background thread so the UI is not blocked.
                        long timeStamp = adapter.getItem(0).getCreateOn();
                        TaskExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                noticeManager.removeAllPraiseNotices(timeStamp);
                            }
                        });

                        // In fromDynamic mode, keeps the newest local notice time before the list
                        // is emptied, so onDestroy can still mark it read.
                        if (notices != null && notices.size() > 0 && activity.fromDynamic) {
                            lastCommentTimestamp = notices.get(0).getCreateOn();
                        }
                        notices = new ArrayList<>();
                        adapter.resetData(notices, false);

                        // hasCleared lets onDestroy save state although notices is now empty;
                        // count 0 means no unread rows remain to page.
                        hasCleared = true;
                        count = 0;
                    }
                }

                @Override
                protected void onFail(int errorType, @Nullable String errorInfo) {
                    showToast("消息清空失败");
                }

            });
    }


    private void showToast(String str) {
        // Every toast here uses the duration argument 1.
        ToastUtil.showToast(str, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the newest local notice time as last read. In fromDynamic mode it subtracts only
        // initialCount from the stored unread count, so praises counted meanwhile remain. For
        // example, stored 30 with initial 25 leaves 5. Otherwise the count is reset to 0.
        if (notices != null && notices.size() > 0) {
            if (activity.fromDynamic) {
                LogUtil.i("FragmentPraises", "onDestory: setLastTimestamp:" + notices.get(0).getCreateOn() + "  comment_unread_count=" + ContextUtil.getIntConfig("notice_praise_count"
                    + UserUtil.getMyUserId(), 0) + "  init_count=" + initialCount);
                ContextUtil.setIntConfig("notice_praise_count" + UserUtil.getMyUserId(), ContextUtil.getIntConfig("notice_praise_count"
                    + UserUtil.getMyUserId(), 0) - initialCount);
                ContextUtil.setLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(),
                    notices.get(0).getCreateOn());
                LogUtil.i("FragmentPraises", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0));
            } else {
                ContextUtil.setIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                ContextUtil.setLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(),
                    notices.get(0).getCreateOn());
            }
            Intent commentAndPraiseNumIntent = new Intent("com.zennorix.action.DYNAMIC_NOTICE");
            appContext.sendBroadcast(commentAndPraiseNumIntent);
            UserUtil.updateCommentAndPraiseNum();
        } else if (hasCleared) {
            if (activity.fromDynamic) {
                ContextUtil.setIntConfig("notice_praise_count" + UserUtil.getMyUserId(),
                    ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0) - initialCount);
                ContextUtil.setLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(),
                    lastCommentTimestamp);
                LogUtil.i("FragmentPraises", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0));
            } else {
                ContextUtil.setIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0);
                ContextUtil.setLongConfig("notice_praise_last_read_timestamp" + UserUtil.getMyUserId(),
                    lastCommentTimestamp);
                LogUtil.i("FragmentPraises", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_praise_count" + UserUtil.getMyUserId(), 0));
            }
            // Both branches broadcast and then refresh the comment and praise numbers, so badges
            // elsewhere pick up the new counts.
            Intent commentAndPraiseNumIntent = new Intent("com.zennorix.action.DYNAMIC_NOTICE");
            appContext.sendBroadcast(commentAndPraiseNumIntent);
            UserUtil.updateCommentAndPraiseNum();
        }
    }


}
