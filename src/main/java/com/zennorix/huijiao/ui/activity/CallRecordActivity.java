/*
 * Shows the call records kept for one target user, whose id comes from the "uid" intent extra,
 * loading them twenty at a time. Each page is fetched on TaskExecutor and handed to the main
 * thread through a Handler callback. The first message wraps the list in a new CallRecordAdapter,
 * and later ones append a page and refresh. Scrolling to rest at the last row loads the next page,
 * and a long press asks for confirmation before deleting a record from CallHistoryManager and from
 * the adapter.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennorix.huijiao.adapter.CallRecordAdapter;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.CallNote;
import com.zennorix.huijiao.manager.CallHistoryManager;
import com.zennorix.huijiao.support.widget.ConfirmDialog;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.List;

public class CallRecordActivity extends BaseActivity implements Handler.Callback, AbsListView.OnScrollListener, AdapterView.OnItemClickListener{

    private Intent intent;
    private int targetUserId;
    private CallHistoryManager callRecordManager;
    private ListView listView;
    private CallRecordAdapter adapter;
    private Activity activity;

    private Handler handler;
    /**
     * True while a page fetch is in flight. It is set in loadRecords and cleared in handleMessage,
     * which keeps the scroll trigger from starting a second fetch.
     */
    private boolean loading ;
    /**
     * Index of the first record to fetch: zero for the first page, then the current list size when
     * the next page is requested.
     */
    private int offset = 0;
    /**
     * Cleared once a page comes back with fewer than 20 rows. With 45 records the pages hold 20,
     * 20 and 5, and the 5-row page stops further loading.
     */
    private boolean hasMore = true;

    private List<CallNote> callNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_apply_all);
        initListView();
        listView.setPadding(getResources().getDimensionPixelSize(R.dimen. fragment_friend_padding_LandR) , 0  ,
                getResources().getDimensionPixelSize(R.dimen.fragment_friend_padding_LandR),0);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The confirm listener looks the row up by the position captured at long-press
                // time, deletes it from the store first and then removes it from the adapter's
                // list.
                final ConfirmDialog confirmDialog = new ConfirmDialog(CallRecordActivity.this, "删除通话记录", "通话记录删除后将不可恢复","取消", "确定" ,null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           CallNote callNote = adapter.getItem(position);
                           callRecordManager.deleteCallRecord(callNote);
                           adapter.removeItemData(callNote);
                    }
                });
                confirmDialog.show();
                // Returning true consumes the long press, so the list does not also treat it as a
                // normal item click.
                return true;
            }
        });
        initData();
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadRecords(){
        // Set before the task is queued, so scroll events arriving during the fetch see a load
        // already running.
        loading=true;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The first page creates the list the adapter will hold. Later pages are appended
                // to that same list on the main thread, so notifyDataSetChanged is enough to show them.
                if(callNotes==null){
                    callNotes = callRecordManager.getCallRecordByTargetUserId(targetUserId,offset,20L);
                    // A short first page means there is nothing after it.
                    if(callNotes.size()<20)
                        hasMore=false;
                }else{
                    List<CallNote> moreCallNotes = callRecordManager.getCallRecordByTargetUserId(targetUserId,offset,20L);
                    if(moreCallNotes.size()<20)
                        hasMore=false;
                    handler.obtainMessage(0, moreCallNotes).sendToTarget();
                    return;
                }
                // This message is empty and obj is null, so handleMessage only builds the adapter
                // here, or just refreshes if the adapter already exists.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initData(){
        activity=this;
        // Handler(this) uses the looper of the thread running onCreate, the main thread, so
        // handleMessage touches the list views there.
        handler = new Handler(this);
        intent = getIntent();
        // Falls back to -1 when the extra is absent, and that value goes to the manager unchanged.
        targetUserId = intent.getIntExtra("uid",-1);
        callRecordManager = CallHistoryManager.getInstance();
    }

      private void initListView(){
        listView = (ListView) findViewById(com.zennelia.baseall.R.id.listView);
          listView.setDivider(null);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(adapter==null) {
            adapter = new CallRecordAdapter(callNotes,activity);
            listView.setAdapter(adapter);
        }else{
            // Only pages from the else branch of loadRecords carry obj, so the empty message from
            // a first-page fetch appends nothing.
            if(msg.obj!=null)
                callNotes.addAll((List<CallNote>) msg.obj);
            adapter.notifyDataSetChanged();
        }
        loading=false;
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Fires only at rest, with no fetch running and more rows expected, when the last
                // visible row is the last loaded one. With 20 rows loaded and row 19 visible, 19 +
                // 1 == 20, so offset becomes 20 and the next page is fetched.
                if (!loading && hasMore && listView.getLastVisiblePosition() + 1 == callNotes.size()) {
                    offset = callNotes.size();
                    loadRecords();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loading is decided in onScrollStateChanged only, so per-frame scroll updates are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Row taps do nothing; only long presses act on a record.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
