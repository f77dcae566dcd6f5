/*
 * Shows the current user's comment notices in a pull-to-refresh list. The first page comes from
 * the local store through DynamicManager, and later pages come from the server, keyed by the
 * adapter's oldest timestamp. Deleting one notice or clearing all of them goes to the server first
 * and then removes the rows locally. The host activity's fromDynamic flag picks one of two modes:
 * an unread-count mode driven by the stored comment count and last-read timestamp, or a plain mode
 * with pages of 20. On destroy, the fragment writes the updated count and timestamp back to config
 * and broadcasts the change. The code never treats the adapter's last position as a notice:
 * clicks, long clicks and the id search all skip it, and a list counts as non-empty only when it
 * holds more than one row.
 */
package com.zennorix.huijiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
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
import com.zennorix.huijiao.support.widget.GuideMenuDialog;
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

public class FragmentComments extends Fragment {
    private Context context;
    private MyMessageActivity activity;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private MyMessageAdapter adapter;
    /**
     * The batch last read from the local store; it is replaced on every database load and on
     * clear. onDestroy takes its first element's createOn as the new last-read timestamp.
     */
    private ArrayList<DynamicNotice> notices;
    /**
     * Stored last-read timestamp in unread-count mode, and 0 in plain mode. It is the lower bound
     * passed to the database query.
     */
    public long lastReadTimestamp;
    /**
     * True from the moment a server page is requested until either callback runs.
     */
    public boolean loadingMore;
    private boolean hasMoreData;
    /**
     * While true, the next server page is added without trimming by unreadCount. Its value is also
     * passed to the adapter on each reset and add.
     */
    private boolean firstLoad = true;
    private boolean initialized;
    private DynamicManager noticeManager;
    private boolean hasData;
    private CommentRefreshObserver refreshObserver;
    /**
     * createOn of the first local notice at the moment of a successful clear. It is set only in
     * unread-count mode with a non-empty batch, otherwise it stays 0, and onDestroy stores it as
     * the last-read timestamp.
     */
    public long clearedTimestamp;
    /**
     * Set after a successful clear so that onDestroy still writes config even though notices is
     * then empty.
     */
    private boolean cleared;
    /**
     * The observer is notified at the end of a pull refresh in every path except the one that
     * hands off to a server request.
     */
    public void setCommentRefreshObserver(CommentRefreshObserver refreshObserver){
        this.refreshObserver = refreshObserver;
    }
    public interface CommentRefreshObserver{
        void onRefreshComplete();
    }


    /**
     * Unread count read at creation and again on each refresh in unread-count mode. onDestroy
     * subtracts it from the stored count, so notices that arrive while the screen is open stay
     * unread.
     */
    private int initialUnreadCount;
    /**
     * Working count of unread notices still to page in from the server. getMoreData subtracts 20
     * per page from it.
     */
    private int unreadCount;
    /**
     * Stores the count in the arguments, although onCreate reads the unread count from config
     * keyed by user id.
     */
    public static Fragment newInstance(int count) {
        Fragment f=new FragmentComments();
        Bundle b=new Bundle();
        b.putInt("count",count);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("DynamicSquareFragmentActivity","comment on create");
        context = FragmentComments.this.getActivity();
        activity = (MyMessageActivity) getActivity();
        noticeManager = DynamicManager.getInstance();

        //unread count
        initialUnreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
        // Both fields read the same key and start equal. Only unreadCount is consumed by paging
        // afterwards.
        unreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
        LogUtil.i("FragmentComments", "onCreate, count=" + unreadCount);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("DynamicSquareFragmentActivity","comment on create view");
        View v= inflater.inflate(R.layout.fragment_fragment_comments,null);
        // initViews must come first because it creates the adapter that initData fills.
        initViews(v);
        initData(unreadCount);
        return v;
    }

    private void initViews(View v) {
        View errorViewLayout = v.findViewById(R.id.laod_fail_layout);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refresh_layout);
        listView = (ListView) v.findViewById(R.id.fragment_topics_listview);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // The layout's own load-more is off. Paging is done through the adapter's onClickMore
        // callback instead.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        listView.setDivider(getResources().getDrawable(R.color.alpha));
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(onItemClickListener);
        listView.setOnItemLongClickListener(onItemLongClickListener);

        errorViewLayout.findViewById(R.id.btnToPublic).setOnClickListener(v1 -> DynamicTabNavigator.skipToPublish(getActivity(), "4"));


        // The error layout goes to the adapter, which decides when to show it. The callbacks below
        // route the "more" row to getMoreData and avatar taps to a profile screen.
        adapter = new MyMessageAdapter(context,errorViewLayout,new MyMessageAdapter.AdapterInterface() {
            @Override
            public void onClickMore() {
                // The adapter is put into its loading state before the request, and getMoreData's
                // callbacks move it to done, over or reset.
                adapter.setMoreDataLoading();
                if(hasMoreData&&!firstLoad) {
                }
                getMoreData();
                LogUtil.i("FragmentComments", "onClickMore  getMoreData");
            }

            @Override
            public void onHeadClick(int position) {

                // Avatar taps open the user's own profile when the sender is the current user, and
                // a friend's profile otherwise.
                int friendId = adapter.getItem(position).getFromUserId();
                if(friendId == UserUtil.getMyUserIdInt()){
                    MyUserInfoActivity.skipTo(getActivity(),null);
                }else{
                    FriendUserInfoActivity.skipTo(getActivity(),friendId,null,ContextUtil.
                            BLReportSource.
                            BLReportSourcePersonalHomepageFromPersonalDynamicList.
                            value());
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Starts the refresh after a 200 ms delay, which in turn runs onRefreshListener, and scrolls
     * the list back to the top.
     */
    public void doPullRefresh(){
        if(refreshLayout!=null){
            refreshLayout.autoRefresh(200);
        }
        if(listView!=null){
            listView.setSelection(0);
        }
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            LogUtil.i("FragmentComments", "onPullDownToRefresh");
            // In unread-count mode the counts are re-read from config on every refresh. Only the
            // first load falls through to initData with the fresh count.
            if(activity.fromDynamic){
                if(firstLoad){
                    initialUnreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                    unreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                }else{

                    initialUnreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                    unreadCount = ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                    // Once paging has begun, a zero count means no new comments, so the pull
                    // fetches the next older server page. Finishing the refresh is left to
                    // getMoreData's callbacks, and the observer is not called in this branch.
                    if (unreadCount == 0) {
                        getMoreData();
                        LogUtil.i("FragmentComments", "onPullDownToRefresh  count=0, then  getMoreData");
                        return;
                    } else {
                        // New comments arrived since the first load, so the newest 20 are reloaded
                        // from the store with no timestamp bound.
                        refreshAfterClickToSeeMore();
                        onLoadComplete();
                        if(refreshObserver!=null){
                            refreshObserver.onRefreshComplete();
                        }
                        return;
                    }
                }
            }else{
                // Plain mode always reloads a page of 20. initData sets the same values again.
                unreadCount = 20;
            }

            initData(unreadCount);
            onLoadComplete();
            if(refreshObserver!=null){
                refreshObserver.onRefreshComplete();
            }
        }
    };
    public void clearAllComments(){
        clearFromServer();
    }
    /**
     * The request identifies the notice by its createOn and msgId, read by position when the call
     * is made. On failure only a toast is shown and the list is left as it is.
     */
    public void deleteOneComment(final int position){
        String url = ContextUtil.makeUrlAfterLogin("deleteDynamicNotice.html");
        final long sentMsgId = adapter.getItem(position).getMsgId();
        EasyApi.Companion.post("noticeCreateOn", "" + adapter.getItem(position).getCreateOn(), "userId", UserUtil.getMyUserId(), "noticeId", "" + adapter.getItem(position).getMsgId())
                .setUrl(url)
                .enqueue(new HttpCallback2() {
                    @Override
                    protected void onSuccess(@NotNull String response) {
                        LogUtil.i("FragmentComments", "deleteOneComment 1");
                        showToast("已删除");
                        LogUtil.i("FragmentComments", "deleteOneComment position= " + position + "    adapter==null?" + (adapter == null) + "   adapter.getItem(position)==null" + (adapter.getItem(position) == null));
                        // The id is the one captured when the request was sent, so the background
                        // removal does not touch the adapter. The row is looked up again by that id.
                        final long msgId = sentMsgId;
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs off the main thread so the local delete does not block the
                                // UI.
                                noticeManager.removeDynamicNotice(msgId);
                            }
                        });
                        LogUtil.i("FragmentComments", "deleteOneComment 2");
                        int currentPosition = findNoticePosition(msgId);
                        // A negative position means the row is gone, for example after a reset
                        // during the request, so nothing is removed.
                        if (currentPosition >= 0) {
                            adapter.removeNotice(currentPosition);
                        }
                        LogUtil.i("FragmentComments", "deleteOneComment 3");
                    }

                    @Override
                    protected void onFail(int code, @Nullable String errorString) {
                        showToast("删除失败");
                    }
                });
    }


    /**
     * Loads the first page from the store and pushes it to the adapter. In unread-count mode the
     * query starts at the stored last-read timestamp and asks for count rows; in plain mode it
     * starts at 0 and asks for 20. It then sets hasData from the adapter size and broadcasts
     * whether clearing is possible.
     */
    public void initData(int count){
        if(activity.fromDynamic){
            lastReadTimestamp = ContextUtil.getLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId());

            updateLoadStateByCount(count);
        }else{
            lastReadTimestamp = 0;
            count = 20;
            unreadCount = 20;
            hasMoreData = true;
            firstLoad = false;
        }
        LogUtil.i("FragmentComments", "initData: LastTimestamp:" + lastReadTimestamp);
        getDataFromDatabase(lastReadTimestamp,count);
        adapter.setHasMoreData(hasMoreData);
        adapter.resetData(notices,firstLoad);
        // A count of 1 is treated as empty, because the last row is never a notice.
        if (adapter.getCount() > 1) {
            hasData = true;
        } else {
            hasData = false;
        }

        sendBroadcastIfClearEnableChanged(hasData);
        LogUtil.i("FragmentComments", "initData: after show list the LastTimestamp:" + ContextUtil.getLongConfig("notice_comment_last_read_timestamp"));
    }

    /**
     * Same as initData in plain mode, but the paging flags are left as they are.
     */
    public void refreshAfterClickToSeeMore(){
        int count = 20;
        getDataFromDatabase(0l,count);
        adapter.setHasMoreData(hasMoreData);
        adapter.resetData(notices, firstLoad);
        if (adapter.getCount() > 1) {
            hasData = true;
        } else {
            hasData = false;
        }
        sendBroadcastIfClearEnableChanged(hasData);
    }



    /**
     * Sets the paging flags from the number of unread notices still to come. For example, 35
     * leaves unreadCount at 35 and clears firstLoad, so later server pages are trimmed. A count of
     * 5 or 20 sets unreadCount to 0, so later pages are added whole, and firstLoad becomes true
     * only when initialized is set. hasMoreData ends up true on both branches.
     */
    private void updateLoadStateByCount(int count) {
        if (count > 20) {
            hasMoreData = true;
            firstLoad = false;
        } else {
            unreadCount = 0;
            hasMoreData = true;
            if(initialized){
                firstLoad = true;
            }
        }
    }


    public void  getDataFromDatabase(long lastTime,int count){
        // The cast requires the manager to return an ArrayList or null. A null result is passed on
        // to the adapter as it is.
        notices = (ArrayList<DynamicNotice>) noticeManager.getMyDynamicNoticeCommentList(lastTime, count);

        if(notices!=null) {
            LogUtil.i("FragmentComments", "getDataFromDatabase: count=" + count + "    size=" + notices.size() + " and lastTimeStamp=" + lastTime);
        }
    }
    /**
     * Ends both refresh and load-more animations. The refresh layout is null before the view
     * exists.
     */
    public void onLoadComplete(){
        if(refreshLayout!=null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    public void sendBroadcastIfClearEnableChanged(boolean enable){
        // This is sent on every call, not only when the state changes. It is skipped when the
        // fragment is not attached to an activity.
        Intent intent = new Intent("com.zennorix.ation.ACTION_MY_MESSAGE_CLEAR_ENABLE_CHANGED");
        intent.putExtra("enable", enable);
        intent.putExtra("position", 0);
        Context host = getActivity();
        if (host != null) {
            host.sendBroadcast(intent);
        }
    }

    /**
     * Asks the server for the page older than the adapter's oldest notice. When a page arrives
     * with firstLoad set, the flag is cleared and the page is added whole. Otherwise a page is cut
     * so that only the remaining unread notices show. For example, with unreadCount 45, the first
     * page takes it to 25 and is added whole; the next takes it to 5 and is cut to 5 items;
     * updateLoadStateByCount then zeroes the count, so later pages are not cut.
     */
    private void getMoreData(){
        loadingMore = true;
        loadFromServer(new HttpCallback2() {
            @Override
            public void onSuccess(String response) {
                loadingMore = false;
                onLoadComplete();
                LogUtil.i("FragmentComments", "getMoreData: timestamp=" + adapter.getLastTimestamp());
                LogUtil.i("FragmentComments", "getMoreData: response=" + response);
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    // When the result is not "success", the refresh animation is stopped but the
                    // adapter's "more" row is not updated.
                    if ("success".equals(jsonObject.getString("result"))) {
                        List<DynamicNotice> dynamicNoticeList = JSON.parseArray(jsonObject.getJSONArray("DynamicNoticeList").toJSONString(), DynamicNotice.class);
                        LogUtil.i("FragmentComments", "getMoreData: dynamicNoticeList==null?" + (dynamicNoticeList == null));
                        LogUtil.i("FragmentComments", "getMoreData: size=" + dynamicNoticeList.size());
                        if (dynamicNoticeList.size() > 0) {
                            LogUtil.i("FragmentComments", "get more data count=" + unreadCount);
                            if(firstLoad){
                                firstLoad =false;
                            }else {
                                if (unreadCount > 20) { //有未读评论消息
                                    unreadCount = unreadCount - 20;
                                    if(unreadCount < 20){ //本次是最后一次请求
                                        dynamicNoticeList = dynamicNoticeList.subList(0, Math.min(unreadCount, dynamicNoticeList.size()));
                                    }
                                    updateLoadStateByCount(unreadCount);
                                } else if (unreadCount > 0) {

                                }
                            }
                            adapter.setHasMoreData(true);
                            adapter.addData(dynamicNoticeList,firstLoad);
                        } else {  //加载更多的数据为0
                            adapter.setHasMoreData(false);
                            adapter.setMoreDataOver();
                            if(firstLoad){
                                firstLoad =false;
                            }
                        }
                        if (adapter.getCount() > 1) {
                            sendBroadcastIfClearEnableChanged(true);
                        } else {
                            sendBroadcastIfClearEnableChanged(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.setMoreDataReset();
                }

            }

            @Override
            protected void onFail(int code, @Nullable String errorString) {
                loadingMore = false;
                onLoadComplete();
                adapter.setMoreDataReset();
                // The network warning is shown only when the device is offline. Other failures
                // reset the row silently.
                if (!DisplayUtil.checkNet()) {
                    showToast("当前网络不可用，请检查网络");
                }
            }
        });
    }
   /**
    * Uses the same more-than-one-row rule as initData, and returns false before the view is
    * created.
    */
   public boolean isClearEnable(){
       if(adapter!=null) return adapter.getCount() > 1;
       return false;
   }
    private void loadFromServer(HttpCallback2 callback){
        LogUtil.i("FragmentComments", "loadFromServer=" + adapter.getLastTimestamp());
        String url = ContextUtil.makeUrlAfterLogin("queryEarlyDynamicMsgList.html");
        long lastTimestamp;
        lastTimestamp = adapter.getLastTimestamp();
        // With no rows loaded yet, the request starts just after the stored last-read timestamp.
        // For example, a stored 5000 sends 5001. With nothing stored the sum is 1, and 0 is sent
        // instead.
        if(lastTimestamp==0){  //初始化的
            lastTimestamp = ContextUtil.getLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId()) + 1;
            if (lastTimestamp == 1) {
                lastTimestamp = 0;
            }
        }
        LogUtil.i("FragmentComments", "loadFromServer: lastTimestamp=" + lastTimestamp);
        EasyApi.Companion.post("type", "1", "userId", UserUtil.getMyUserId(), "timestamp", "" + lastTimestamp)
                .setUrl(url)
                .enqueue(callback);
    }
    /**
     * Only the request is sent here. Local rows are removed in the success callback, using the
     * newest row's createOn.
     */
    private void clearFromServer(){
        LogUtil.i("FragmentComments","clearFromServer: adapter=" +(adapter==null));
        if(adapter!=null) {
            String url = ContextUtil.makeUrlAfterLogin("clearDynamicMsgList.html");
            EasyApi.Companion.post("type", "1", "userId", UserUtil.getMyUserId(), "timestamp", "" + adapter.getLastReadTimestamp())
                    .setUrl(url)
                    .enqueue(new HttpCallback2() {
                        @Override
                        protected void onSuccess(@NotNull String response) {
                            showToast("消息清空完毕");
                            sendBroadcastIfClearEnableChanged(false);
                            // The empty list, the cleared flag and the zeroed count are all set
                            // only when a first row exists. With no row, only the toast and the
                            // broadcast take effect.
                            if(adapter.getItem(0)!=null) {
                                final long a =adapter.getItem(0).getCreateOn();
                                TaskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        noticeManager.removeAllCommentNotices(a);
                                    }
                                });
                                // Captured before notices is replaced, because onDestroy needs it
                                // to store the last-read timestamp.
                                if (notices != null && notices.size() > 0 && activity.fromDynamic) {
                                    clearedTimestamp = notices.get(0).getCreateOn();
                                }
                                notices = new ArrayList<>();
                                adapter.resetData(notices, false);
                                cleared = true;
                                unreadCount = 0;
                            }
                        }

                        @Override
                        protected void onFail(int code, @Nullable String errorString) {
                            showToast("消息清空失败");
                        }
                    });
        }
    }
    private void showToast(String content){
        ToastUtil.showToast(content, 1);
    }
    /**
     * Returns the current adapter position of the notice with this msgId, or -1. The last position
     * is never checked.
     */
    private int findNoticePosition(long msgId){
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getMsgId() == msgId) {
                return i;
            }
        }
        return -1;
    }
private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        LogUtil.i("FragmentComments", "onItemLongClick: position=" + position);
        // The last row is not a notice, so it opens no menu. The long click is reported as handled
        // either way.
        if (position < adapter.getCount() - 1) {
            final DynamicNotice item = adapter.getItem(position);

            String[] data = null;
            // The copy and delete entries are built only when the comment is on one of the current
            // user's own dynamics. Menu index 0 copies the comment text, and any other index
            // deletes the row by its position at press time.
            if (item.getDynamicUserId() == UserUtil.getMyUserIdInt()) {
                data = new String[]{"复制", "删除"};
            }
            new GuideMenuDialog(getActivity(), data, pos -> {
                if (pos == 0) {
                    ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clip != null) {
                        clip.setText(item.getContent());
                    }

                    ToastUtil.showToast("已复制到剪切板!");
                } else {
                    deleteOneComment(position);
                }
            });
        }
        return true;
    }
};
private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.i("FragmentComments", "onItemClickListener: position=" + position);
        // A tap opens the commented dynamic. Only the ids, creation time and owner are sent, with
        // empty content, and the owner's details are filled from UserManager before launch.
        if (position < adapter.getCount() - 1) {
            LogUtil.i("FragmentComments", "onItemClickListener..1");
            DynamicNotice notice = adapter.getItem(position);
            Dynamic dynamic = new Dynamic();
            dynamic.setContent("");
            dynamic.setDynamicId(notice.getDynamicId());
            dynamic.setDynamicCreateOn(notice.getDynamicCreateOn());
            dynamic.setDynamicUserId(notice.getDynamicUserId());
            DynamicUser dynamicUser = new DynamicUser();
            dynamicUser.setUserId(notice.getDynamicUserId());
            UserManager.getInstance().fillUesrInfo(dynamicUser);
            dynamic.setDynamicUser(dynamicUser);
            LogUtil.i("FragmentComments", "onItemClickListener..2");
            Intent intent = new Intent();
            intent.setClass(getActivity(), DynamicDetailActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("dynamic", dynamic);
            intent.putExtra("dynamicUser", dynamicUser);
            LogUtil.i("FragmentComments", "onItemClickListener..3");
            getActivity().startActivity(intent);
            LogUtil.i("FragmentComments", "onItemClickListener..4");
        }else{
            LogUtil.i("FragmentComments", "onItemClickListener: else position="+position);
        }
    }
};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The new last-read timestamp is the first element of the last local batch. Server pages
        // added later do not change it.
        if (notices != null && notices.size() > 0) {
            if(activity.fromDynamic) {
                LogUtil.i("FragmentComments", "onDestory: setLastTimestamp:" + notices.get(0).getCreateOn() + "  comment_unread_count=" + ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0) + "  init_count=" + initialUnreadCount);
                // The count is reduced only by what was unread at creation, not set to zero. For
                // example, a stored 7 with an initial count of 4 leaves 3 for comments that
                // arrived meanwhile. Plain mode resets the count to 0 instead.
                ContextUtil.setIntConfig("notice_comment_count" + UserUtil.getMyUserId(), ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0) - initialUnreadCount);
                ContextUtil.setLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), notices.get(0).getCreateOn());
                LogUtil.i("FragmentComments", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0));

            }else{
                ContextUtil.setIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                ContextUtil.setLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), notices.get(0).getCreateOn());
            }
            // Other screens get the DYNAMIC_NOTICE broadcast, and the comment and praise totals
            // are refreshed only when config was written.
            Intent intent = new Intent("com.zennorix.action.DYNAMIC_NOTICE");
            context.sendBroadcast(intent);
            UserUtil.updateCommentAndPraiseNum();
        }else if(cleared){
            if(activity.fromDynamic) {
                ContextUtil.setIntConfig("notice_comment_count" + UserUtil.getMyUserId(), ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0) - initialUnreadCount);
                ContextUtil.setLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), clearedTimestamp);
                LogUtil.i("FragmentComments", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0));

            }else{
                ContextUtil.setIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0);
                ContextUtil.setLongConfig("notice_comment_last_read_timestamp" + UserUtil.getMyUserId(), clearedTimestamp);
                LogUtil.i("FragmentComments", "ondetroy  current unread num=" + ContextUtil.getIntConfig("notice_comment_count" + UserUtil.getMyUserId(), 0));
            }
            Intent intent = new Intent("com.zennorix.action.DYNAMIC_NOTICE");
            context.sendBroadcast(intent);
            UserUtil.updateCommentAndPraiseNum();
        }
    }
}
